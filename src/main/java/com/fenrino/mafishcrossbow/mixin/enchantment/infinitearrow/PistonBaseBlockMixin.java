/*
 * Hands a temporary block's remaining lifetime along when a sticky piston pulls it back. On the
 * server, after a successful retracting move, the block two cells out is looked up in the tracker.
 * If time remains, its crack overlay is cleared and a transfer to the cell beside the piston is
 * scheduled.
 */
package com.fenrino.mafishcrossbow.mixin.enchantment.infinitearrow;

import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.infinity.PistonTemporaryBlockHelper;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.infinity.TemporaryBlockTracker;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.piston.PistonBaseBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 拦截活塞结束移动，补偿永远效果的箭。
 */
@Mixin(PistonBaseBlock.class)
public class PistonBaseBlockMixin {

    @Inject(method = "moveBlocks", at = @At("RETURN"))
    private void handleStickyPistonPull(Level level, BlockPos pistonPos, Direction direction, boolean extending, CallbackInfoReturnable<Boolean> cir) {
        // Extending moves are handled by the moving-block entity mixin, and a false return means
        // nothing moved.
        if (level.isClientSide() || extending || !cir.getReturnValue()) {
            return;
        }
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        // For a piston at y=64 facing up, pulledFrom is y=66 and pulledTo is y=65, the cell where
        // the sticky head leaves the block.
        BlockPos pulledFrom = pistonPos.relative(direction, 2);
        BlockPos pulledTo = pistonPos.relative(direction);

        if (TemporaryBlockTracker.isTemporary(level, pulledFrom)) {
            int remainingTime = TemporaryBlockTracker.getRemainingTime(level, pulledFrom);
            if (remainingTime > 0) {
                serverLevel.destroyBlockProgress(pulledFrom.hashCode(), pulledFrom, -1);
                PistonTemporaryBlockHelper.scheduleTransfer(serverLevel, pulledFrom, pulledTo, remainingTime, 3);
            }
        }
    }
}
