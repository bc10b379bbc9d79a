/*
 * Pairs an enchantment id with a level and round-trips them through JSON keys "i" and "l"; parsing
 * needs both keys and applies no default or range check to the level.
 */
package com.fenrino.mafishcrossbow.rougecraft.preset.data;

import com.google.gson.JsonObject;

public record EnchantmentData(
        String id,
        int level
) {

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("i", id);
        json.addProperty("l", level);
        return json;
    }

    public static EnchantmentData fromJson(JsonObject json) {
        String id = json.get("i").getAsString();
        int level = json.get("l").getAsInt();
        return new EnchantmentData(id, level);
    }

}
