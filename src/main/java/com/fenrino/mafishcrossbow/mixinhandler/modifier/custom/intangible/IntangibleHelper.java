/*
 * Reads the intangible level stored under "mafishcrossbow_intangible" and, on the server only,
 * turns off physics for an arrow or any other entity when that level is positive.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.intangible;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.AbstractArrow;

public class IntangibleHelper {

    /**
     * A missing key or a level of 0 or below both give false.
     */
    public static boolean hasIntangible(CompoundTag tag) {
        return tag.contains("mafishcrossbow_intangible") && tag.getIntOr("mafishcrossbow_intangible", 0) > 0;
    }

    /**
     * Only ever switches physics off; a level of 0 leaves the arrow's current setting unchanged.
     */
    public static void updateArrow(AbstractArrow arrow, CompoundTag tag) {
        if (!tag.contains("mafishcrossbow_intangible"))
            return;

        if (arrow.level().isClientSide()) {
            return;
        }

        int lvl = tag.getIntOr("mafishcrossbow_intangible", 0);

        if (lvl > 0 && !arrow.isNoPhysics()) {
            arrow.setNoPhysics(true);
        }
    }

    public static void updateEntity(Entity entity, CompoundTag tag) {
        if (!tag.contains("mafishcrossbow_intangible"))
            return;

        if (entity.level().isClientSide()) {
            return;
        }

        int lvl = tag.getIntOr("mafishcrossbow_intangible", 0);

        // Writes the public noPhysics field directly, whereas arrows go through setNoPhysics.
        if (lvl > 0 && !entity.noPhysics) {
            entity.noPhysics = true;
        }
    }
}
