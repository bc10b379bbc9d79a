/*
 * Carries a temporary block's remaining lifetime along with a piston push. On the first server
 * tick of each extending moving-block entity, the cell behind it is checked in the tracker. If
 * time remains, the crack overlay there is cleared and a transfer to the entity's own position is
 * scheduled.
 */
package com.fenrino.mafishcrossbow.mixin.enchantment.infinitearrow;

import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.infinity.PistonTemporaryBlockHelper;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.infinity.TemporaryBlockTracker;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.piston.PistonMovingBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 活塞推出临时方块时，将其剩余时间转移到新位置
 */
@Mixin(PistonMovingBlockEntity.class)
public abstract class PistonMovingBlockEntityMixin extends BlockEntity {

    @Shadow
    private Direction direction;
    @Shadow
    private boolean extending;
    @Shadow
    public abstract BlockState getMovedState();

    /**
     * Per-entity flag, so later ticks of the same moving entity skip the lookup and never schedule
     * a second transfer.
     */
    @Unique
    private boolean mafishcrossbow$processed = false;

    public PistonMovingBlockEntityMixin() {
        super(null, null, null);
    }

    @Inject(method = "tick", at = @At("HEAD"))
    private static void onTick(Level level, BlockPos pos, BlockState state, PistonMovingBlockEntity blockEntity, CallbackInfo ci) {
        if (level.isClientSide() || !(level instanceof ServerLevel serverLevel)) {
            return;
        }

        // tick is static, so the block entity is cast through Object to this mixin type to reach
        // the shadowed and unique fields.
        PistonMovingBlockEntityMixin mixin = (PistonMovingBlockEntityMixin)(Object) blockEntity;

        if (mixin.mafishcrossbow$processed) {
            return;
        }
        // The flag is set before the extending check, so retracting entities are marked too and
        // are never checked again.
        mixin.mafishcrossbow$processed = true;

        final Direction direction = mixin.direction;
        final boolean extending = mixin.extending;

        if (extending) {
            // The entity already sits at the destination, so stepping back gives the source: a
            // block pushed east into x=11 came from x=10.
            BlockPos sourcePos = pos.relative(direction.getOpposite());
            if (TemporaryBlockTracker.isTemporary(serverLevel, sourcePos)) {
                int remainingTime = TemporaryBlockTracker.getRemainingTime(serverLevel, sourcePos);
                if (remainingTime > 0) {
                    serverLevel.destroyBlockProgress(sourcePos.hashCode(), sourcePos, -1);
                    PistonTemporaryBlockHelper.scheduleTransfer(serverLevel, sourcePos, pos, remainingTime, 3);
                }
            }
        }
    }
}
