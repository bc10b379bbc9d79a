/*
 * Wraps a whole crossbow preset as a projectile with type code "c", storing the preset's JSON
 * under "d" so one crossbow can be loaded into another.
 */
package com.fenrino.mafishcrossbow.rougecraft.preset.data;

import com.google.gson.JsonObject;

public record CrossbowProjectileData(
        CrossbowPresetData nestedCrossbow
) implements ProjectileData {
    @Override
    public String getType() {
        return "c";
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("t","c");
        json.add("d", nestedCrossbow.toJson());
        return json;
    }

    public static CrossbowProjectileData fromJson(JsonObject json) {
        // Recurses into CrossbowPresetData.fromJson, which parses the nested preset's own
        // projectiles in turn.
        JsonObject nestedJson = json.getAsJsonObject("d");
        CrossbowPresetData nestedCrossbow = CrossbowPresetData.fromJson(nestedJson);
        return new CrossbowProjectileData(nestedCrossbow);
    }

}
