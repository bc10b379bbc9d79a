/*
 * A projectile that carries a block state, with an optional second half and block-entity data. It
 * flies under its own gravity and drag, and on landing on the server it either places the block or
 * drops it as an item. Server ticks copy the states into synced data so clients can render them,
 * while the start position is synced only on the first tick. highestY tracks the peak height,
 * which sets the fall damage when setHurtsEntities has been called. Flight ends by landing, by
 * timing out after 600 ticks, or by falling below the world's minimum height.
 */
package com.fenrino.mafishcrossbow.entity.custom;

import java.util.Optional;

import com.fenrino.mafishcrossbow.api.CustomFallable;
import com.fenrino.mafishcrossbow.api.ICustomFallableExtension;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.infinity.InfinityHelper;
import com.fenrino.mafishcrossbow.util.StructureBlockHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import org.jetbrains.annotations.Nullable;

/**
 * A block fired as a projectile. It flies under gravity and, where it lands, places its block (and
 * the other half of a door, bed or tall plant), fills the placed block entity from blockData and
 * hurts the entities it lands on; where it cannot place, it drops the block as an item.
 */
public class CustomFallingBlockEntity extends Projectile {
    /**
     * Readable on clients through getStartPos; written once, on the first server tick.
     */
    private static final EntityDataAccessor<BlockPos> DATA_START_POS =
            SynchedEntityData.defineId(CustomFallingBlockEntity.class, EntityDataSerializers.BLOCK_POS);
    private static final EntityDataAccessor<BlockState> DATA_BLOCK_STATE =
            SynchedEntityData.defineId(CustomFallingBlockEntity.class, EntityDataSerializers.BLOCK_STATE);
    private static final EntityDataAccessor<Optional<BlockState>> DATA_OTHER_HALF =
            SynchedEntityData.defineId(CustomFallingBlockEntity.class, EntityDataSerializers.OPTIONAL_BLOCK_STATE);

    /**
     * Public, so callers set it before spawning. An air state makes the next server tick discard
     * the entity without dropping anything.
     */
    public BlockState blockState = Blocks.SAND.defaultBlockState();
    @Nullable
    public CompoundTag blockData;
    /**
     * When false, neither a failed landing nor a timeout produces an item.
     */
    public boolean dropItem = true;
    @Nullable
    private BlockState otherHalfState;
    private boolean hurtEntities;
    private float fallDamagePerDistance;
    private int fallDamageMax = 40;
    /**
     * NaN marks that no tick has run yet; after the first tick it holds the greatest Y seen.
     */
    private double highestY = Double.NaN;

    public CustomFallingBlockEntity(EntityType<CustomFallingBlockEntity> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_START_POS, BlockPos.ZERO);
        builder.define(DATA_BLOCK_STATE, Blocks.SAND.defaultBlockState());
        builder.define(DATA_OTHER_HALF, Optional.empty());
    }

    @Override
    protected double getDefaultGravity() {
        // 0.04 per tick, the same gravity as a vanilla falling block.
        return 0.04;
    }

    public BlockState getBlockState() {
        return blockState;
    }

    @Nullable
    public BlockState getOtherHalfState() {
        return otherHalfState;
    }

    public void setOtherHalfState(@Nullable BlockState otherHalfState) {
        this.otherHalfState = otherHalfState;
    }

    /**
     * Without this call hurtEntities stays false and a landing deals no damage.
     */
    public void setHurtsEntities(float fallDamagePerDistance, int fallDamageMax) {
        this.hurtEntities = true;
        this.fallDamagePerDistance = fallDamagePerDistance;
        this.fallDamageMax = fallDamageMax;
    }

    public BlockPos getStartPos() {
        return this.entityData.get(DATA_START_POS);
    }

    @Override
    public void tick() {
        if (this.level().isClientSide) {
            // Each tick, clients overwrite their local states with the synced values.
            blockState = this.entityData.get(DATA_BLOCK_STATE);
            otherHalfState = this.entityData.get(DATA_OTHER_HALF).orElse(null);
        } else {
            if (blockState.isAir()) {
                this.discard();
                return;
            }
            // While highestY is still NaN, the current cell is the launch point, so the start
            // position is recorded only once.
            if (Double.isNaN(highestY)) {
                this.entityData.set(DATA_START_POS, this.blockPosition());
            }
            // Set every server tick; SynchedEntityData sends a value only when it actually
            // changes.
            this.entityData.set(DATA_BLOCK_STATE, blockState);
            this.entityData.set(DATA_OTHER_HALF, Optional.ofNullable(otherHalfState));
        }
        // Runs on both sides, before the move, so the recorded peak is the highest Y at the start
        // of any tick.
        highestY = Double.isNaN(highestY) ? getY() : Math.max(highestY, getY());
        super.tick();
        this.applyGravity();
        this.move(MoverType.SELF, this.getDeltaMovement());
        // Runs on both sides after the move, so the block can react at the entity's new cell.
        if (blockState.getBlock() instanceof ICustomFallableExtension fallable) {
            fallable.fallingTick(this.level(), this.blockPosition(), this);
        }
        if (!this.level().isClientSide) {
            // onGround reflects the move just made. Returning after land also skips the drag on
            // the removed entity.
            if (this.onGround()) {
                land();
                return;
            }
            // 600 ticks is 30 seconds of flight. Falling below the world's minimum height also
            // drops the item instead of losing it.
            if (this.tickCount > 600 || getY() < this.level().getMinY()) {
                dropAsItem();
                this.discard();
                return;
            }
        }
        // Drag of 2% per tick on every axis, applied only while the entity is still flying.
        this.setDeltaMovement(this.getDeltaMovement().scale(0.98));
    }

    /**
     * Reads the state at the landing cell before anything changes, so onLand receives what was
     * replaced. The block is placed only if that state can be replaced and setBlock with flag 3
     * (update neighbours and send to clients) succeeds. Otherwise onBrokenAfterFall runs and the
     * block drops as an item.
     */
    private void land() {
        Level level = this.level();
        BlockPos pos = this.blockPosition();
        BlockState current = level.getBlockState(pos);
        // Damage comes before discard, while position and bounding box still describe the impact.
        hurtEntitiesBelow();
        this.discard();
        if (current.canBeReplaced() && level.setBlock(pos, blockState, 3)) {
            loadBlockData(pos);
            if (otherHalfState != null) {
                // The second half's cell is the landing cell shifted by StructureBlockHelper's
                // offset between the two states. If that cell is not replaceable, the second half
                // is skipped and nothing drops for it.
                BlockPos otherPos = pos.offset(StructureBlockHelper.getRenderOffset(blockState, otherHalfState));
                if (level.getBlockState(otherPos).canBeReplaced()) {
                    level.setBlock(otherPos, otherHalfState, 3);
                }
            }
            if (blockState.getBlock() instanceof CustomFallable fallable) {
                fallable.onLand(level, pos, blockState, current, this);
            }
        } else {
            if (blockState.getBlock() instanceof CustomFallable fallable) {
                fallable.onBrokenAfterFall(level, pos, this);
            }
            dropAsItem();
        }
    }

    private void loadBlockData(BlockPos pos) {
        if (blockData == null) return;
        BlockEntity blockEntity = this.level().getBlockEntity(pos);
        if (blockEntity != null) {
            // ProblemReporter.DISCARDING ignores problems in the data without reporting them.
            // setChanged then marks the block entity so the chunk saves it.
            blockEntity.loadWithComponents(TagValueInput.create(ProblemReporter.DISCARDING, this.level().registryAccess(), blockData));
            blockEntity.setChanged();
        }
    }

    private void hurtEntitiesBelow() {
        if (!hurtEntities) return;
        // Subtracts one block and rounds up. For example, a peak of 80.0 and a landing at 74.5
        // give ceil(4.5) = 5. At 2.0 per block the damage is floor(10.0) = 10, capped at
        // fallDamageMax (40 by default). A drop of one block or less deals nothing.
        int distance = Mth.ceil(highestY - getY() - 1.0);
        if (distance <= 0) return;
        float damage = Math.min(Mth.floor(distance * fallDamagePerDistance), fallDamageMax);
        DamageSource source = blockState.getBlock() instanceof CustomFallable fallable
                ? fallable.getFallDamageSource(this) : this.damageSources().fallingBlock(this);
        // Hits every entity touching this box stretched half a block downward, except this entity,
        // all with the same damage.
        for (Entity target : this.level().getEntities(this, this.getBoundingBox().expandTowards(0, -0.5, 0))) {
            target.hurt(source, damage);
        }
    }

    private void dropAsItem() {
        // No item when dropItem is false or an Infinity source is attached. A block without an
        // item form gives an empty stack, which is skipped.
        if (dropItem && !InfinityHelper.hasInfinitySource(this)) {
            ItemStack stack = new ItemStack(blockState.getBlock());
            if (!stack.isEmpty()) {
                this.level().addFreshEntity(new ItemEntity(this.level(), getX(), getY(), getZ(), stack));
            }
        }
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.store("BlockState", BlockState.CODEC, blockState);
        if (otherHalfState != null) {
            output.store("OtherHalfState", BlockState.CODEC, otherHalfState);
        }
        if (blockData != null) {
            output.store("TileEntityData", CompoundTag.CODEC, blockData);
        }
        output.putBoolean("DropItem", dropItem);
        output.putBoolean("HurtEntities", hurtEntities);
        output.putFloat("FallHurtAmount", fallDamagePerDistance);
        output.putInt("FallHurtMax", fallDamageMax);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        // highestY is not saved, so after a reload the start position is recorded again and the
        // fall distance counts from the reload height.
        super.readAdditionalSaveData(input);
        // A save without a key restores that field's constructor default, so a missing BlockState
        // loads as sand.
        blockState = input.read("BlockState", BlockState.CODEC).orElse(Blocks.SAND.defaultBlockState());
        otherHalfState = input.read("OtherHalfState", BlockState.CODEC).orElse(null);
        blockData = input.read("TileEntityData", CompoundTag.CODEC).orElse(null);
        dropItem = input.getBooleanOr("DropItem", true);
        hurtEntities = input.getBooleanOr("HurtEntities", false);
        fallDamagePerDistance = input.getFloatOr("FallHurtAmount", 0.0F);
        fallDamageMax = input.getIntOr("FallHurtMax", 40);
    }
}
