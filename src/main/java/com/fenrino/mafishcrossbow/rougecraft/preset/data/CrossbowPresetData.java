/*
 * Describes a crossbow preset as an optional name, the crossbow's enchantments and its loaded
 * projectiles, stored under JSON keys "n", "e" and "p". Projectiles go through the ProjectileData
 * dispatcher, and a crossbow projectile embeds another preset, so presets nest recursively.
 */
package com.fenrino.mafishcrossbow.rougecraft.preset.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public record CrossbowPresetData(
        @Nullable String name,
        List<EnchantmentData> enchantments,
        List<ProjectileData> projectiles
) {

    public JsonObject toJson() {
        JsonObject json = new JsonObject();

        // An empty name is omitted just like a null one, so a preset named "" reads back with a
        // null name.
        if (name != null && !name.isEmpty()) {
            json.addProperty("n", name);
        }

        JsonArray enchArray = new JsonArray();
        for (EnchantmentData ench : enchantments) {
            enchArray.add(ench.toJson());
        }
        json.add("e", enchArray);

        JsonArray projArray = new JsonArray();
        for (ProjectileData proj : projectiles) {
            projArray.add(proj.toJson());
        }
        json.add("p", projArray);

        return json;
    }

    /**
     * Every key is optional: an empty JSON object yields a nameless preset with two empty lists.
     */
    public static CrossbowPresetData fromJson(JsonObject json) {
        String name = null;
        if (json.has("n")) {
            name = json.get("n").getAsString();
        }

        List<EnchantmentData> enchantments = new ArrayList<>();
        if (json.has("e")) {
            JsonArray enchArray = json.getAsJsonArray("e");
            for (JsonElement element : enchArray) {
                enchantments.add(EnchantmentData.fromJson(element.getAsJsonObject()));
            }
        }

        List<ProjectileData> projectiles = new ArrayList<>();
        if (json.has("p")) {
            JsonArray projArray = json.getAsJsonArray("p");
            // Each element must carry a "t" type field, otherwise the dispatcher throws
            // IllegalArgumentException.
            for (JsonElement element : projArray) {
                projectiles.add(ProjectileData.fromJson(element.getAsJsonObject()));
            }
        }

        return new CrossbowPresetData(name, enchantments, projectiles);
    }

}
