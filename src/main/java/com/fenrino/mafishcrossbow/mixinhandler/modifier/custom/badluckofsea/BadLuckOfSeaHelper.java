package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.badluckofsea;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * Bad Luck of Sea curse: projectiles are repelled by water. A marked projectile in water, or about
 * to enter it, is pushed up and out.
 */
public class BadLuckOfSeaHelper {

    public static void update(Entity self, CompoundTag tag) {
        if (!tag.contains("mafishcrossbow_bad_luck_of_sea") || self.level().isClientSide()) {
            return;
        }
        int lvl = tag.getIntOr("mafishcrossbow_bad_luck_of_sea", 0);
        if (lvl <= 0) {
            return;
        }
        Vec3 motion = self.getDeltaMovement();
        BlockPos next = BlockPos.containing(self.position().add(motion));
        if (!self.isInWater() && !self.level().getFluidState(next).is(FluidTags.WATER)) {
            return;
        }
        // A downward motion is reflected upward, and every level adds a further upward push.
        double newY = Math.abs(motion.y) + 0.2 * lvl;
        self.setDeltaMovement(motion.x, newY, motion.z);
        self.hurtMarked = true;
    }
}
