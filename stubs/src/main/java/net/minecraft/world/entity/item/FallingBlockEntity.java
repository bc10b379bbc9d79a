// Stand-in for Minecraft 1.21.8's net.minecraft.world.entity.item.FallingBlockEntity (written for this mod's build; not Mojang's code).
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/** A block falling as an entity; on landing it places its block (or drops nothing when it cannot). */
public class FallingBlockEntity extends Entity {
    private BlockState blockState = Blocks.SAND.defaultBlockState();
    public int time;
    public boolean dropItem = true;
    private boolean cancelDrop;

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected double getDefaultGravity() {
        return 0.04;
    }

    @Override
    public boolean isPickable() {
        return !this.isRemoved();
    }

    @Override
    public void tick() {
        if (this.blockState.isAir()) {
            this.discard();
            return;
        }
        this.time++;
        this.applyGravity();
        this.move(MoverType.SELF, this.getDeltaMovement());
        if (!this.level().isClientSide()) {
            BlockPos pos = this.blockPosition();
            if (this.onGround()) {
                this.setDeltaMovement(this.getDeltaMovement().multiply(0.7, -0.5, 0.7));
                // Placement checks only canBeReplaced, and nothing drops when it fails. The game
                // drops the block as an item when dropItem is set, but dropItem is never read
                // here.
                if (!this.cancelDrop && this.level().getBlockState(pos).canBeReplaced()) {
                    this.level().setBlock(pos, this.blockState, 3);
                }
                this.discard();
            } else if (this.time > 600 || pos.getY() < this.level().getMinY()) {
                this.discard();
            }
        }
        this.setDeltaMovement(this.getDeltaMovement().scale(0.98));
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        // Saves only the block id, so state properties are lost and reload gives that block's
        // default state. The game saves the full block state.
        output.putString("BlockState", String.valueOf(net.minecraft.core.registries.BuiltInRegistries.BLOCK.getKey(this.blockState.getBlock())));
        output.putInt("Time", this.time);
        output.putBoolean("DropItem", this.dropItem);
        output.putBoolean("CancelDrop", this.cancelDrop);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        this.blockState = input.getString("BlockState")
                .map(id -> net.minecraft.core.registries.BuiltInRegistries.BLOCK.getValue(net.minecraft.resources.ResourceLocation.parse(id)))
                .map(block -> block.defaultBlockState()).orElse(Blocks.SAND.defaultBlockState());
        this.time = input.getIntOr("Time", 0);
        this.dropItem = input.getBooleanOr("DropItem", true);
        this.cancelDrop = input.getBooleanOr("CancelDrop", false);
    }
}
