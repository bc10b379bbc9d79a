/*
 * Common contract for the three projectile kinds, each giving a one-letter type code and
 * serializing itself. The static fromJson reads that code back and hands the object to the
 * matching record.
 */
package com.fenrino.mafishcrossbow.rougecraft.preset.data;

import com.google.gson.JsonObject;

public sealed interface ProjectileData permits SimpleProjectileData, BundleProjectileData, CrossbowProjectileData {

    String getType();

    JsonObject toJson();

    static ProjectileData fromJson(JsonObject json) {
        if (!json.has("t")) {
            throw new IllegalArgumentException("Missing type field 't' in projectile JSON: " + json);
        }

        String type = json.get("t").getAsString();

        // For example {"t":"b",...} goes to BundleProjectileData. Any failure inside, even the
        // unknown-code case below, is rethrown as IllegalArgumentException naming the type and
        // JSON with the original as cause, one wrapper per nesting level.
        try {
            return switch (type) {
                case "s" -> SimpleProjectileData.fromJson(json);
                case "b" -> BundleProjectileData.fromJson(json);
                case "c" -> CrossbowProjectileData.fromJson(json);
                default -> throw new IllegalArgumentException("Unknown projectile type: " + type);
            };
        } catch (Exception e) {
            throw new IllegalArgumentException("Failed to parse projectile of type '" + type + "': " + json, e);
        }
    }

}
