/*
 * Describes a single projectile item stack as an item id, a count, optional enchantments and an
 * optional potion id, tagged with type code "s". toJson writes only the optional parts that are
 * non-empty. fromJson requires "i" and "c" and treats "e" and "po" as optional, so a minimal
 * object such as {"t":"s","i":"x","c":1} parses.
 */
package com.fenrino.mafishcrossbow.rougecraft.preset.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public record SimpleProjectileData(
        String itemId,
        int count,
        List<EnchantmentData> enchantments,
        @Nullable String potionId
) implements ProjectileData {
    @Override
    public String getType() {
        return "s";
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("t","s");
        json.addProperty("i",itemId);
        json.addProperty("c",count);

        // A null or empty enchantment list omits "e" entirely, and that parses back as an empty
        // list, never null.
        if (enchantments != null && !enchantments.isEmpty()) {
            JsonArray enchArray = new JsonArray();
            for (EnchantmentData ench : enchantments) {
                enchArray.add(ench.toJson());
            }
            json.add("e", enchArray);
        }

        // An empty potion id is dropped, so "" reads back as null.
        if (potionId != null && !potionId.isEmpty()) {
            json.addProperty("po", potionId);
        }

        return json;
    }
    public static SimpleProjectileData fromJson(JsonObject json) {
        if (!json.has("i")) {
            throw new IllegalArgumentException("Missing 'i' (itemId) in SimpleProjectileData: " + json);
        }
        if (!json.has("c")) {
            throw new IllegalArgumentException("Missing 'c' (count) in SimpleProjectileData: " + json);
        }

        String itemId = json.get("i").getAsString();
        // The count is taken as given with no bounds check.
        int count = json.get("c").getAsInt();

        List<EnchantmentData> enchantments = new ArrayList<>();
        if (json.has("e")) {
            JsonArray enchArray = json.getAsJsonArray("e");
            for (JsonElement element : enchArray) {
                enchantments.add(EnchantmentData.fromJson(element.getAsJsonObject()));
            }
        }

        String potionId = null;
        if (json.has("po")) {
            potionId = json.get("po").getAsString();
        }

        return new SimpleProjectileData(itemId, count, enchantments, potionId);
    }
}
