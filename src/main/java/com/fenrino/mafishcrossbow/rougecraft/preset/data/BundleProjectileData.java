/*
 * Holds a bundle projectile as a list of nested projectiles plus its own enchantments, tagged with
 * type code "b" in JSON. Each entry serializes through its own toJson and parses back through
 * ProjectileData.fromJson, so a bundle can hold simple projectiles, crossbows or further bundles
 * to any depth.
 */
package com.fenrino.mafishcrossbow.rougecraft.preset.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public record BundleProjectileData(
        List<ProjectileData> contents,
        List<EnchantmentData> enchantments
) implements ProjectileData {
    @Override
    public String getType() {
        return "b";
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        // Writes the same "b" code that getType returns and that ProjectileData.fromJson switches
        // on, so the three must change together for round trips to keep working.
        json.addProperty("t","b");

        JsonArray contentsArray = new JsonArray();
        for (ProjectileData content : contents) {
            contentsArray.add(content.toJson());
        }
        json.add("c", contentsArray);

        JsonArray enchArray = new JsonArray();
        // A null enchantment list still writes an empty "e" array, so it reads back as an empty
        // list rather than null.
        if (enchantments != null) {
            for (EnchantmentData ench : enchantments) {
                enchArray.add(ench.toJson());
            }
        }
        json.add("e", enchArray);

        return json;
    }

    public static BundleProjectileData fromJson(JsonObject json) {
        // Contents are mandatory, while a missing "e" array simply yields no enchantments.
        if (!json.has("c")) {
            throw new IllegalArgumentException("Missing 'c' (contents) in BundleProjectileData: " + json);
        }

        List<ProjectileData> contents = new ArrayList<>();
        JsonArray contentsArray = json.getAsJsonArray("c");
        for (JsonElement element : contentsArray) {
            contents.add(ProjectileData.fromJson(element.getAsJsonObject()));
        }

        List<EnchantmentData> enchantments = new ArrayList<>();
        if (json.has("e")) {
            JsonArray enchArray = json.getAsJsonArray("e");
            for (JsonElement element : enchArray) {
                enchantments.add(EnchantmentData.fromJson(element.getAsJsonObject()));
            }
        }

        return new BundleProjectileData(contents, enchantments);
    }

}
