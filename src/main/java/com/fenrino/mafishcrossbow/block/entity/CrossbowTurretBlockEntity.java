/*
 * Stores the projectiles, enchantments and aiming settings of a turret block, and fires from it.
 * The static serverTick runs once per server tick. It advances a cooldown and charge cycle, then
 * sets the aim. In tracking mode (1) it aims at the nearest visible non-player living entity
 * through findNearestTarget and updateAimTowardsTarget; in fixed mode (0) it copies the fixed
 * angles. When the GUI flag or a redstone signal enables the turret, tryFire turns the angles and
 * the block's FACING into a direction, spreads multishot copies and spawns each one through
 * fireProjectile. Setters and tick updates call setChanged and send a block update, so clients
 * receive getUpdateTag's data through loadAdditional.
 */
package com.fenrino.mafishcrossbow.block.entity;

import com.fenrino.mafishcrossbow.MafishCrossbow;
import com.fenrino.mafishcrossbow.block.CrossbowTurretBlock;
import com.fenrino.mafishcrossbow.enchantment.datagen.custom.ModEnchantments;
import com.fenrino.mafishcrossbow.gui.CrossbowTurretMenu;
import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.CrossbowProjectileStrategyHelper;
import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.livingentityadapt.StaticShooterContext;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.infinity.InfinityHelper;
import com.mojang.serialization.Codec;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.UUIDUtil;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.neoforged.neoforge.common.extensions.IMenuProviderExtension;

import org.jetbrains.annotations.Nullable;

/**
 * 弓弩炮塔方块实体
 * <p>
 * [核心职责]
 * - 存储弓弩炮塔的所有状态（库存、附魔、瞄准角度、充能等）
 * <p>
 * [关键特性]
 * - 作为容器方块实体（BaseContainerBlockEntity），存储9个投射物槽位
 * - 自动瞄准功能：记录目标位置的yaw和pitch角度
 * - 充能系统：需要充能后才能发射
 * - 射击间隔：20tick（1秒）冷却
 * <p>
 * [物理参数]
 * - 射速：20 tick（1秒间隔）
 * - 充能时间：15 tick
 * - 投射物速度：3.0 F
 */
public class CrossbowTurretBlockEntity extends BaseContainerBlockEntity implements IMenuProviderExtension {
    /**
     * Replaced as a whole by setItems, and reallocated at getContainerSize() by loadAdditional
     * before stacks are loaded into it.
     */
    private NonNullList<ItemStack> items = NonNullList.withSize(9, ItemStack.EMPTY);
    /**
     * Read every tick for Infinity, by findNearestTarget for Intangible and by tryFire for
     * Infinity and Multishot, and copied onto the mock crossbow in fireProjectile.
     */
    private ItemEnchantments enchantments = ItemEnchantments.EMPTY;
    /**
     * Looked up in fireProjectile to find the owning entity; stays null unless setPlacerUUID or
     * saved data supplies it.
     */
    private UUID placerUUID;
    /**
     * A random value from the constructor, replaced on load by the saved value or by a new random
     * one when the key is missing; fireProjectile writes its two 64-bit halves into each
     * projectile.
     */
    private UUID turretUUID;  // 炮塔唯一标识符，用于追踪发射的投射物
    /**
     * Set to FIRE_RATE when a charge cycle starts and after each successful shot, then decremented
     * by one per tick while positive; firing is only possible at 0 or below.
     */
    private int fireCooldown = 0;
    /**
     * In mode 1 this is relative to the block's facing and already includes fixedYaw; in mode 0
     * serverTick overwrites it with fixedYaw whenever they differ.
     */
    private float targetYaw = 0.0F; // Yaw 角度（-180 ~ 180）
    private float targetPitch = 0.0F; // Pitch 角度（-90 ~ 90）
    /**
     * serverTick runs tracking only for 1 and the fixed branch only for 0, while tryFire aims with
     * the fixed angles for every value other than 1.
     */
    private int mode = 0; // 0 = 定向模式，1 = 追踪模式
    /**
     * Set by serverTick when the cooldown drops to FIRE_RATE - CHARGE_TIME with ammo available,
     * and cleared only after tryFire succeeds.
     */
    private boolean isCharged = false; // 是否已充能（发射前需要充能）
    /**
     * serverTick ORs this with the neighbour redstone signal, so either one is enough to allow
     * firing.
     */
    private boolean enabled = false; // 是否启用
    /**
     * Recomputed on every tick in modes 0 and 1, so the value preset by setMode only lasts until
     * the next tick.
     */
    private boolean hasTarget = false; // 追踪模式：是否锁定目标（服务端使用）
    /**
     * Compared only against 1 in findNearestTarget; any other value accepts every living
     * non-player entity.
     */
    private int targetType = 0; // 目标类型：0=所有生物，1=敌对生物
    /**
     * In mode 0 this is the aim itself; in mode 1 it is added on top of the tracked yaw. tryFire
     * adds it to the facing's base yaw.
     */
    private float fixedYaw = 0.0F; // 定向模式的水平偏移（相对于方向），用于追踪模式无目标时的默认瞄准
    private float fixedPitch = 0.0F; // 定向模式的垂直瞄准（绝对值），用于追踪模式无目标时的默认瞄准

    // 渲染参数
    private float renderOffsetX = 0.0F;
    /**
     * The render offsets, rotations and scale are only set, saved and sent to clients; nothing in
     * this class reads them. The defaults here match the fallbacks used in loadAdditional.
     */
    private float renderOffsetY = 0.0F;
    private float renderOffsetZ = 0.0F;
    private float renderRotationX = 90.0F;
    private float renderRotationY = 90.0F;
    private float renderRotationZ = -45.0F;
    private float renderScale = 2.0F;


    private static final int FIRE_RATE = 20; // 20 ticks (1 second)
    private static final int CHARGE_TIME = 15; // 15 ticks (3/4 秒) - 充能时间
    /**
     * Half the width of the cube-shaped search box, not a radius: an entity in a corner of the box
     * can be about 55 blocks away (32 × √3 ≈ 55.4).
     */
    private static final double TARGET_RANGE = 32.0; // 目标获取范围：32格

    /**
     * loadAdditional overwrites the random turretUUID assigned here whenever saved data is loaded.
     */
    public CrossbowTurretBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.CROSSBOW_TURRET.get(), pos, blockState);
        // 生成唯一的炮塔ID，用于追踪发射的投射物
        this.turretUUID = UUID.randomUUID();
    }

    @Override
    protected Component getDefaultName() {
        // Translation key used as the container title; BaseContainerBlockEntity uses it only when
        // the block has no custom name.
        return Component.translatable("container.mafishcrossbow.crossbow_turret");
    }

    @Override
    protected AbstractContainerMenu createMenu(int containerId, Inventory playerInventory) {
        return new CrossbowTurretMenu(containerId, playerInventory, this);
    }

    @Override
    public void writeClientSideData(AbstractContainerMenu menu, RegistryFriendlyByteBuf buffer) {
        // 打开 GUI 时发送数据到客户端，让客户端知道是从哪个位置打开容器的
        buffer.writeBlockPos(this.getBlockPos());
    }

    @Override
    protected NonNullList<ItemStack> getItems() {
        return items;
    }

    @Override
    protected void setItems(NonNullList<ItemStack> items) {
        this.items = items;
    }

    @Override
    public int getContainerSize() {
        return 9; // 9 个投射物槽位
    }

    /**
     * The block update makes the server resend getUpdateTag. Because that tag includes
     * saveAdditional's output, the new enchantments reach clients with it.
     */
    public void setEnchantments(ItemEnchantments enchantments) {
        this.enchantments = enchantments;
        this.setChanged();
        // 发送更新到客户端
        if (level != null && !level.isClientSide) {
            // Guarded because level is null before the block entity is placed, and clients must
            // not send block updates; in both cases only setChanged runs.
            level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), 3);
        }
    }

    public ItemEnchantments getEnchantments() {
        return enchantments;
    }

    /**
     * Unlike the other setters, this sends no block update; the UUID reaches clients only with the
     * next update tag.
     */
    public void setPlacerUUID(UUID uuid) {
        this.placerUUID = uuid;
        this.setChanged();
    }

    public UUID getPlacerUUID() {
        return placerUUID;
    }

    public UUID getTurretUUID() {
        return turretUUID;
    }

    public float getTargetYaw() {
        return targetYaw;
    }

    /**
     * serverTick rewrites targetYaw every tick in modes 0 and 1, so a value set here only lasts
     * until the next tick unless the tick logic happens to keep it.
     */
    public void setTargetYaw(float yaw) {
        this.targetYaw = yaw;
        this.setChanged();
        if (level != null && !level.isClientSide) {
            level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), 3);
        }
    }

    public float getTargetPitch() {
        return targetPitch;
    }

    public void setTargetPitch(float pitch) {
        this.targetPitch = pitch;
        this.setChanged();
        if (level != null && !level.isClientSide) {
            level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), 3);
        }
    }

    public void setTargetYawPitch(float yaw, float pitch) {
        // 同时更新 Yaw 和 Pitch，只发送一次同步
        this.targetYaw = yaw;
        this.targetPitch = pitch;
        this.setChanged();
        if (level != null && !level.isClientSide) {
            level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), 3);
        }
    }

    public int getMode() {
        return mode;
    }

    /**
     * Angles reset only on an actual mode change, so fixed aiming starts again straight along the
     * facing. Calling with the current mode just marks the entity changed and resyncs it.
     */
    public void setMode(int mode) {
        // 切换模式时重置所有瞄准角度
        if (this.mode != mode) {
            targetYaw = 0.0F;
            targetPitch = 0.0F;
            fixedYaw = 0.0F;
            fixedPitch = 0.0F;
            // 切换模式时重置目标状态（定向模式=true，追踪模式=false）
            // 服务端会立即检测并更新
            hasTarget = (mode != 1);
        }

        this.mode = mode;
        this.setChanged();
        if (level != null && !level.isClientSide) {
            level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), 3);
        }
    }

    public float getFixedYaw() {
        return fixedYaw;
    }

    /**
     * In mode 0 the next serverTick copies this into targetYaw; in mode 1 it is added to the
     * tracked yaw, or used alone when no target is found.
     */
    public void setFixedYaw(float yaw) {
        this.fixedYaw = yaw;
        this.setChanged();
        if (level != null && !level.isClientSide) {
            level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), 3);
        }
    }

    public float getFixedPitch() {
        return fixedPitch;
    }

    public void setFixedPitch(float pitch) {
        this.fixedPitch = pitch;
        this.setChanged();
        if (level != null && !level.isClientSide) {
            level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), 3);
        }
    }

    public boolean isCharged() {
        return isCharged;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Even while this flag is false, a redstone signal next to the block lets serverTick fire.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        this.setChanged();
        if (level != null && !level.isClientSide) {
            level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), 3);
        }
    }

    public int getTargetType() {
        return targetType;
    }

    /**
     * Takes effect on the next findNearestTarget call, which runs every tick in mode 1.
     */
    public void setTargetType(int targetType) {
        this.targetType = targetType;
        this.setChanged();
        if (level != null && !level.isClientSide) {
            level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), 3);
        }
    }

    // 渲染参数的 getter 方法
    public float getRenderOffsetX() { return renderOffsetX; }
    public float getRenderOffsetY() { return renderOffsetY; }
    public float getRenderOffsetZ() { return renderOffsetZ; }
    public float getRenderRotationX() { return renderRotationX; }
    public float getRenderRotationY() { return renderRotationY; }
    public float getRenderRotationZ() { return renderRotationZ; }
    public float getRenderScale() { return renderScale; }

    /**
     * Syncs the new offsets to clients through getUpdateTag; no logic on the server depends on
     * them.
     */
    public void setRenderOffset(float offsetX, float offsetY, float offsetZ) {
        this.renderOffsetX = offsetX;
        this.renderOffsetY = offsetY;
        this.renderOffsetZ = offsetZ;
        this.setChanged();
        if (level != null && !level.isClientSide) {
            level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), 3);
        }
    }

    public void setRenderRotation(float rotationX, float rotationY, float rotationZ) {
        this.renderRotationX = rotationX;
        this.renderRotationY = rotationY;
        this.renderRotationZ = rotationZ;
        this.setChanged();
        if (level != null && !level.isClientSide) {
            level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), 3);
        }
    }

    public void setRenderScale(float scale) {
        this.renderScale = scale;
        this.setChanged();
        if (level != null && !level.isClientSide) {
            level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), 3);
        }
    }

    @Override
    protected void saveAdditional(ValueOutput out) {
        // Enchantments, placer and turret UUID are written only when present, and loadAdditional
        // falls back to EMPTY, null and a new random UUID when their keys are missing; every other
        // field is always written.
        super.saveAdditional(out);

        // 保存附魔
        if (!enchantments.isEmpty()) {
            out.store("mafishcrossbow_enchantments", ItemEnchantments.CODEC, enchantments);
        }

        // 保存放置者 UUID
        if (placerUUID != null) {
            out.store("mafishcrossbow_placer", UUIDUtil.CODEC, placerUUID);
        }

        // 保存炮塔 UUID（用于追踪发射的投射物）
        if (turretUUID != null) {
            out.store("mafishcrossbow_turret_uuid", UUIDUtil.CODEC, turretUUID);
        }

        // 保存冷却时间
        out.store("mafishcrossbow_fire_cooldown", ExtraCodecs.NON_NEGATIVE_INT, fireCooldown);

        // 保存目标角度
        out.store("mafishcrossbow_target_yaw", Codec.FLOAT, targetYaw);
        out.store("mafishcrossbow_target_pitch", Codec.FLOAT, targetPitch);

        // 保存模式
        out.store("mafishcrossbow_mode", ExtraCodecs.NON_NEGATIVE_INT, mode);

        // 保存充能状态
        out.store("mafishcrossbow_charged", Codec.BOOL, isCharged);

        // 保存启用状态
        out.store("mafishcrossbow_enabled", Codec.BOOL, enabled);

        // 保存目标类型
        out.store("mafishcrossbow_target_type", ExtraCodecs.NON_NEGATIVE_INT, targetType);

        // 保存定向固定瞄准角度
        out.store("mafishcrossbow_fixed_yaw", Codec.FLOAT, fixedYaw);
        out.store("mafishcrossbow_fixed_pitch", Codec.FLOAT, fixedPitch);

        // 保存渲染参数
        out.store("renderOffsetX", Codec.FLOAT, renderOffsetX);
        out.store("renderOffsetY", Codec.FLOAT, renderOffsetY);
        out.store("renderOffsetZ", Codec.FLOAT, renderOffsetZ);
        out.store("renderRotationX", Codec.FLOAT, renderRotationX);
        out.store("renderRotationY", Codec.FLOAT, renderRotationY);
        out.store("renderRotationZ", Codec.FLOAT, renderRotationZ);
        out.store("renderScale", Codec.FLOAT, renderScale);

        // 保存物品栏
        ContainerHelper.saveAllItems(out, items);
    }

    @Override
    protected void loadAdditional(ValueInput in) {
        // Each read has a fallback, so data written before a key existed loads with the same
        // defaults as the field initialisers.
        super.loadAdditional(in);

        // 读取附魔
        enchantments = in.read("mafishcrossbow_enchantments", ItemEnchantments.CODEC).orElse(ItemEnchantments.EMPTY);

        // 读取放置者 UUID
        placerUUID = in.read("mafishcrossbow_placer", UUIDUtil.CODEC).orElse(null);

        // 读取或生成炮塔 UUID
        turretUUID = in.read("mafishcrossbow_turret_uuid", UUIDUtil.CODEC).orElse(UUID.randomUUID());

        // 读取冷却时间
        fireCooldown = in.read("mafishcrossbow_fire_cooldown", ExtraCodecs.NON_NEGATIVE_INT).orElse(0);

        // 读取目标角度
        targetYaw = in.read("mafishcrossbow_target_yaw", Codec.FLOAT).orElse(0.0F);
        targetPitch = in.read("mafishcrossbow_target_pitch", Codec.FLOAT).orElse(0.0F);

        // 读取模式
        mode = in.read("mafishcrossbow_mode", ExtraCodecs.NON_NEGATIVE_INT).orElse(0);

        // 读取充能状态
        isCharged = in.read("mafishcrossbow_charged", Codec.BOOL).orElse(false);

        // 读取启用状态
        enabled = in.read("mafishcrossbow_enabled", Codec.BOOL).orElse(false);

        // 读取目标类型
        targetType = in.read("mafishcrossbow_target_type", ExtraCodecs.NON_NEGATIVE_INT).orElse(0);

        // 读取定向固定瞄准角度
        fixedYaw = in.read("mafishcrossbow_fixed_yaw", Codec.FLOAT).orElse(0.0F);
        fixedPitch = in.read("mafishcrossbow_fixed_pitch", Codec.FLOAT).orElse(0.0F);

        // 读取物品栏
        this.items = NonNullList.withSize(this.getContainerSize(), ItemStack.EMPTY);
        ContainerHelper.loadAllItems(in, this.items);

        // 读取同步数据中的状态键（与 getUpdateTag 对应）
        in.read("targetYaw", Codec.FLOAT).ifPresent(yaw -> this.targetYaw = yaw);
        // getUpdateTag writes these unprefixed keys with the same values as the prefixed ones read
        // above, so a client sync sets the same state. mode and fireCooldown have no unprefixed
        // key and come only from the prefixed ones.
        in.read("targetPitch", Codec.FLOAT).ifPresent(pitch -> this.targetPitch = pitch);
        in.read("isCharged", Codec.BOOL).ifPresent(charged -> this.isCharged = charged);
        in.read("enabled", Codec.BOOL).ifPresent(enabled -> this.enabled = enabled);
        in.read("targetType", ExtraCodecs.NON_NEGATIVE_INT).ifPresent(type -> this.targetType = type);
        in.read("fixedYaw", Codec.FLOAT).ifPresent(yaw -> this.fixedYaw = yaw);
        in.read("fixedPitch", Codec.FLOAT).ifPresent(pitch -> this.fixedPitch = pitch);

        // 读取渲染参数
        this.renderOffsetX = in.read("renderOffsetX", Codec.FLOAT).orElse(0.0F);
        this.renderOffsetY = in.read("renderOffsetY", Codec.FLOAT).orElse(0.0F);
        this.renderOffsetZ = in.read("renderOffsetZ", Codec.FLOAT).orElse(0.0F);
        // These fallbacks (90, 90, -45, scale 2) match the field initialisers, so a tag without
        // render keys restores the default pose.
        this.renderRotationX = in.read("renderRotationX", Codec.FLOAT).orElse(90.0F);
        this.renderRotationY = in.read("renderRotationY", Codec.FLOAT).orElse(90.0F);
        this.renderRotationZ = in.read("renderRotationZ", Codec.FLOAT).orElse(-45.0F);
        this.renderScale = in.read("renderScale", Codec.FLOAT).orElse(2.0F);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // ClientboundBlockEntityDataPacket.create(this) takes its payload from getUpdateTag below.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // saveCustomOnly runs saveAdditional, so the tag already holds the prefixed keys and the
        // items; the keys added below sit next to them with equal values.
        CompoundTag tag = this.saveCustomOnly(registries);
        // 确保瞄准角度包含在同步数据中
        tag.putFloat("targetYaw", targetYaw);
        tag.putFloat("targetPitch", targetPitch);
        tag.putBoolean("isCharged", isCharged);
        tag.putBoolean("enabled", enabled);
        tag.putInt("targetType", targetType);
        tag.putFloat("fixedYaw", fixedYaw);
        tag.putFloat("fixedPitch", fixedPitch);
        // 保存渲染参数
        tag.putFloat("renderOffsetX", renderOffsetX);
        tag.putFloat("renderOffsetY", renderOffsetY);
        tag.putFloat("renderOffsetZ", renderOffsetZ);
        tag.putFloat("renderRotationX", renderRotationX);
        tag.putFloat("renderRotationY", renderRotationY);
        tag.putFloat("renderRotationZ", renderRotationZ);
        tag.putFloat("renderScale", renderScale);
        return tag;
    }

    /**
     * 服务端 Tick 方法
     * <p>
     * [调用条件]
     * - 仅在服务端处理（level 为 ServerLevel 时）
     * <p>
     * [充能系统]
     * - fireCooldown: 发射后的冷却时间（20 tick）
     * - isCharged: 是否已充能（发射前需要充能）
     * - 充能时机：冷却倒计时剩余 5 tick 时完成充能
     * <p>
     * [状态同步]
     * - setChanged(): 标记方块实体已修改，触发保存
     * - level.sendBlockUpdated(): 发送状态到客户端，用于刷新渲染
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, CrossbowTurretBlockEntity blockEntity) {
        // Besides skipping client ticks, the pattern binds serverLevel, which findNearestTarget
        // and tryFire need.
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        // 检查红石信号（用于发射，不影响目标更新）
        // 注意：追踪模式下需要先更新目标位置和瞄准角度，然后再检查红石信号
        boolean hasRedstoneSignal = level.hasNeighborSignal(pos);

        // 检查是否有投射物或者附魔有无限（无限附魔即使没投射物也能发射）
        boolean hasInfinity = blockEntity.enchantments != null &&
                blockEntity.enchantments.getLevel(level.holderOrThrow(Enchantments.INFINITY)) > 0;
        // Infinity counts as ammo even when every slot is empty, so charging can go ahead. tryFire
        // still only shoots from a non-empty slot.
        boolean hasAmmo = hasInfinity || blockEntity.hasProjectiles();

        // 更新充能状态
        if (blockEntity.fireCooldown > 0) {
            // Example trace from cooldown 0, uncharged, with ammo: tick 1 sets 20 through the
            // else-if branch; tick 16 brings it to 5 and charges; tick 21 brings it to 0, and the
            // same tick fires. After a shot the count restarts at 20, so shots are 20 ticks apart.
            blockEntity.fireCooldown--;
            // 冷却剩余 5 tick 时完成充能（只有在有投射物或有无限附魔的情况下）
            if (blockEntity.fireCooldown == (FIRE_RATE - CHARGE_TIME) && !blockEntity.isCharged && hasAmmo) {
                blockEntity.isCharged = true;
                blockEntity.setChanged();
                if (blockEntity.level != null && !blockEntity.level.isClientSide) {
                    blockEntity.level.sendBlockUpdated(blockEntity.worldPosition, blockEntity.getBlockState(), blockEntity.getBlockState(), 3);
                }
            } else {
                // 每 tick 都保存，确保状态同步
                blockEntity.setChanged();
            }
        } else if (!blockEntity.isCharged && hasAmmo) {
            // 如果是第一次或者重置后，开始充能流程（只有有投射物时才开始）
            blockEntity.fireCooldown = FIRE_RATE;
            // This also runs when the turret is disabled, so an idle turret with ammo charges and
            // then waits at cooldown 0 until it is enabled.
            blockEntity.setChanged();
        }

        // 追踪模式：实时更新目标瞄准（无论冷却时间多少，无论是否有投射物、是否有红石信号）
        if (blockEntity.mode == 1) {
            // Runs every tick in mode 1, whether or not the turret is enabled, charged or stocked,
            // so the aim keeps following targets.
            LivingEntity target = blockEntity.findNearestTarget(serverLevel, pos);
            if (target != null) {
                // 找到目标，瞄准目标
                blockEntity.updateAimTowardsTarget(pos, target.position());
                // 叠加定向模式的固定瞄准角度（用于校正追踪误差）
                float baseYaw = blockEntity.targetYaw;  // 追踪目标的朝向
                float basePitch = blockEntity.targetPitch;  // 追踪目标的俯仰

                // updateAimTowardsTarget has already stored the plain tracked angles, and the
                // fixed offsets are added on top. Example: tracked yaw 30 with fixedYaw -5 gives
                // 25, which tryFire later fires along. This sends a second block update after the
                // one inside updateAimTowardsTarget.
                float finalYaw = baseYaw + blockEntity.fixedYaw;
                float finalPitch = basePitch + blockEntity.fixedPitch;

                // 同步到客户端以刷新渲染
                blockEntity.targetYaw = finalYaw;
                blockEntity.targetPitch = finalPitch;
                blockEntity.setChanged();
                if (blockEntity.level != null && !blockEntity.level.isClientSide) {
                    blockEntity.level.sendBlockUpdated(blockEntity.worldPosition, blockEntity.getBlockState(), blockEntity.getBlockState(), 3);
                }
                // 找到目标，更新状态
                blockEntity.hasTarget = true;
            } else {
                // 没找到目标，回到固定角度
                // 确保客户端同步到固定角度状态
                if (blockEntity.targetYaw != blockEntity.fixedYaw || blockEntity.targetPitch != blockEntity.fixedPitch) {
                    // The comparison keeps an idle turret from sending a block update on every
                    // tick; one is sent only when the angles actually change.
                    blockEntity.targetYaw = blockEntity.fixedYaw;
                    blockEntity.targetPitch = blockEntity.fixedPitch;
                    blockEntity.setChanged();
                    if (blockEntity.level != null && !blockEntity.level.isClientSide) {
                        blockEntity.level.sendBlockUpdated(blockEntity.worldPosition, blockEntity.getBlockState(), blockEntity.getBlockState(), 3);
                    }
                }
                // 没找到目标，更新状态
                blockEntity.hasTarget = false;
            }
        } else if (blockEntity.mode == 0) {
            // 定向模式总是准备好
            blockEntity.hasTarget = true;
            // 确保客户端同步固定瞄准角度
            if (blockEntity.targetYaw != blockEntity.fixedYaw || blockEntity.targetPitch != blockEntity.fixedPitch) {
                // Same change-only sync as the no-target branch, so editing fixedYaw or fixedPitch
                // updates the aim on the next tick.
                blockEntity.targetYaw = blockEntity.fixedYaw;
                blockEntity.targetPitch = blockEntity.fixedPitch;
                blockEntity.setChanged();
                if (blockEntity.level != null && !blockEntity.level.isClientSide) {
                    blockEntity.level.sendBlockUpdated(blockEntity.worldPosition, blockEntity.getBlockState(), blockEntity.getBlockState(), 3);
                }
            }
        }

        // 检查是否已启用（GUI 启用 OR 红石信号）+ 冷却完成 + 已充能 + 有目标（追踪模式）
        // 这个检查必须在目标更新之后，确保目标更新不受红石信号影响
        boolean isEnabled = blockEntity.enabled || hasRedstoneSignal;
        // A positive fireCooldown means the cycle is still running. Both the cooldown and the
        // charge come from the block above, which has already run this tick.
        boolean canFire = isEnabled && blockEntity.fireCooldown <= 0 && blockEntity.isCharged;
        if (blockEntity.mode == 1) {
            // hasTarget was just set by this tick's search, so in mode 1 the turret fires only
            // while a visible target exists.
            canFire = canFire && blockEntity.hasTarget;
        }

        // 发射投射物
        if (canFire) {
            // When tryFire fails (no non-empty slot, or no projectile created), the cooldown stays
            // at 0 and the charge is kept, so it retries on the next tick.
            boolean success = blockEntity.tryFire(serverLevel, state, pos);
            if (success) {
                blockEntity.fireCooldown = FIRE_RATE;
                blockEntity.isCharged = false; // 发射后需要重新充能
                blockEntity.setChanged();
                if (blockEntity.level != null && !blockEntity.level.isClientSide) {
                    blockEntity.level.sendBlockUpdated(blockEntity.worldPosition, blockEntity.getBlockState(), blockEntity.getBlockState(), 3);
                }
            }
        }
    }


    /**
     * 检查炮塔是否有投射物
     */
    private boolean hasProjectiles() {
        // Any non-empty stack counts; the item type is not checked here, only later when
        // fireProjectile asks the strategy helper.
        for (int i = 0; i < this.getContainerSize(); i++) {
            ItemStack stack = this.getItem(i);
            if (!stack.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 查找最近的目标实体（追踪模式）
     *
     * @param level 世界
     * @param pos   炮塔位置
     * @return 找到的最近目标，没有则返回 null
     */
    @Nullable
    private LivingEntity findNearestTarget(ServerLevel level, BlockPos pos) {
        // This raised centre is used for the search box, the distance and the line-of-sight ray.
        // updateAimTowardsTarget uses the plain block centre, and tryFire spawns from 0.5 above
        // centre.
        Vec3 turretCenter = Vec3.atCenterOf(pos).add(0, 0.45, 0); // 方块中心上方 0.45 格

        // 创建搜索范围（32格追踪范围）
        AABB searchBox = new AABB(
                turretCenter.subtract(TARGET_RANGE, TARGET_RANGE, TARGET_RANGE),
                turretCenter.add(TARGET_RANGE, TARGET_RANGE, TARGET_RANGE)
        );

        // 检查附魔
        boolean hasIntangible = enchantments != null &&
                enchantments.getLevel(level.holderOrThrow(ModEnchantments.INTANGIBLE)) > 0;

        // 获取范围内所有存活的非玩家生物
        List<LivingEntity> entities = level.getEntitiesOfClass(
                LivingEntity.class,
                searchBox,
                entity -> {
                    // 跳过玩家
                    if (entity instanceof Player) {
                        // Players are excluded for every targetType value.
                        return false;
                    }
                    // 检查实体是否存活
                    if (!entity.isAlive()) {
                        return false;
                    }
                    // 根据目标类型过滤
                    return switch (targetType) {
                        case 1 -> { // 敌对生物
                            // Either condition is enough: the Enemy interface, or a MONSTER spawn
                            // category.
                            yield (entity instanceof Enemy) || (entity.getType().getCategory() == MobCategory.MONSTER);
                        }
                        default -> true; // 所有生物
                    };
                }
        );

        if (entities.isEmpty()) {
            return null;
        }

        // 找到最近的可见目标
        LivingEntity nearest = null;
        // Squared distances keep the same order as real distances, so the comparison needs no
        // square root.
        double minDistance = Double.MAX_VALUE;

        for (LivingEntity entity : entities) {
            // The line-of-sight ray is cast only for an entity closer than the best one so far,
            // which skips rays for farther entities.
            double distance = entity.distanceToSqr(turretCenter);
            if (distance < minDistance) {
                // 如果没有无形附魔，检查实体是否可视（被方块遮挡）
                if (!hasIntangible) {
                    Vec3 targetPos = entity.getEyePosition();
                    Vec3 shootDirection = targetPos.subtract(turretCenter).normalize();
                    // The ray starts half a block out toward the target and ends at the eye
                    // position. It hits collision shapes and ignores fluids.
                    Vec3 spawnPos = turretCenter.add(shootDirection.scale(0.5));

                    BlockHitResult hitResult = level.clip(new ClipContext(
                            spawnPos,
                            targetPos,
                            ClipContext.Block.COLLIDER,
                            ClipContext.Fluid.NONE,
                            CollisionContext.empty()
                    ));

                    // 如果被方块遮挡，跳过这个目标
                    if (hitResult.getType() == HitResult.Type.BLOCK) {
                        // A blocked entity leaves minDistance unchanged, so a farther but visible
                        // entity can still be chosen.
                        continue;
                    }
                }

                // 这是一个可见的目标，或者有无形附魔
                minDistance = distance;
                nearest = entity;
            }
        }

        // Null when the box holds no matching entity or every candidate is blocked, unless
        // Intangible is present.
        return nearest;
    }

    /**
     * 更新炮塔朝向以瞄准目标（追踪模式）
     *
     * @param pos       炮塔位置
     * @param targetPos 目标位置
     */
    private void updateAimTowardsTarget(BlockPos pos, Vec3 targetPos) {
        Vec3 turretPos = Vec3.atCenterOf(pos);
        // serverTick passes target.position(), the entity's feet, while the visibility check in
        // findNearestTarget used the eyes; the pitch therefore aims at the feet.
        Vec3 direction = targetPos.subtract(turretPos).normalize();

        // 计算目标的绝对yaw角度（世界坐标系）
        float absoluteYaw = (float) Math.toDegrees(Math.atan2(-direction.x, direction.z));

        // 各朝向对应的基准方向：
        // SOUTH: (0, 0, 1) - 绝对值 0°（基准方向）
        // NORTH: (0, 0, -1) - 绝对值 180°或-180°
        // EAST: (-1, 0, 0) - 绝对值 90°
        // WEST: (1, 0, 0) - 绝对值 -90° 或 270°
        // UP/DOWN: (0, 1, 0) / (0, -1, 0) - 绝对值 0°（使用水平方向）

        // 计算方块朝向的绝对角度
        Direction facing = this.getBlockState().getValue(CrossbowTurretBlock.FACING);

        // 获取方块朝向对应的方向向量
        Vec3 baseDirection;
        // Base yaw per facing, with x negated for EAST and WEST: EAST (1,0,0) becomes (-1,0,0)
        // with yaw 90; WEST becomes (1,0,0) with yaw -90; SOUTH gives 0, NORTH ±180, UP and DOWN
        // 0.
        if (facing == Direction.EAST || facing == Direction.WEST) {
            baseDirection = new Vec3(-facing.getStepX(), facing.getStepY(), facing.getStepZ()).normalize();
        } else {
            // SOUTH, NORTH, UP, DOWN
            baseDirection = new Vec3(facing.getStepX(), facing.getStepY(), facing.getStepZ()).normalize();
        }

        float baseYaw = (float) Math.toDegrees(Math.atan2(-baseDirection.x, baseDirection.z));

        // 将目标的绝对角度转换为相对于方块朝向的角度
        float relativeYaw = absoluteYaw - baseYaw;

        // 规范化角度到 [-180, 180] 范围
        while (relativeYaw > 180.0F) {
            // Brings the difference into [-180, 180]. Example: absolute 170 minus base -90 gives
            // 260, and one pass gives -100.
            relativeYaw -= 360.0F;
        }
        while (relativeYaw < -180.0F) {
            relativeYaw += 360.0F;
        }

        this.targetYaw = relativeYaw;
        // The sign is flipped, so positive pitch points down. Example: a target 1 block up and 1
        // block away horizontally gives -45.
        this.targetPitch = (float) -Math.toDegrees(Math.atan2(direction.y, direction.horizontalDistance()));

        this.setChanged();
        if (level != null && !level.isClientSide) {
            level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), 3);
        }
    }

    /**
     * 尝试从炮塔方块实体发射投射物（模拟弓弩发射）
     *
     * @param level 世界
     * @param state 方块状态
     * @param pos   方块位置
     * @return 是否成功发射
     */
    private boolean tryFire(ServerLevel level, BlockState state, BlockPos pos) {
        // 检查是否有无限附魔
        boolean hasInfinity = enchantments != null &&
                enchantments.getLevel(level.holderOrThrow(Enchantments.INFINITY)) > 0;

        // Null enchantments count as level 0, giving a single projectile with no spread.
        int multishotLevel = enchantments != null ?
                enchantments.getLevel(level.holderOrThrow(Enchantments.MULTISHOT)) : 0;

        // 计算发射的投射物数量（多重射击：数量 = 1 + 等级 * 2）
        int projectileCount = 1 + multishotLevel * 2;

        // 多重射击散射角度（每增加一级，散射角度 +10 度）
        float spreadAngle = multishotLevel * 10.0F;

        // 遍历所有投射物槽位，找到第一个有物品的槽位
        for (int i = 0; i < this.getContainerSize(); i++) {
            // Only the first non-empty slot that produces at least one projectile is used; if
            // every projectile from a slot fails, the loop moves on to the next slot.
            ItemStack ammo = this.getItem(i);
            if (!ammo.isEmpty()) {
                // 计算发射方向（从yaw/pitch反算）
                Vec3 shootDirection;

                // Mode 1 fires along targetYaw and targetPitch, which already include the fixed
                // offsets. Every other mode fires along fixedYaw and fixedPitch. Both add the same
                // facing base yaw that updateAimTowardsTarget subtracted.
                if (mode == 1) {
                    // 追踪模式：targetYaw是相对于方块朝向的，需要转换为绝对值
                    Direction facing = state.getValue(CrossbowTurretBlock.FACING);

                    // 获取方块朝向对应的方向向量
                    Vec3 baseDirection;
                    if (facing == Direction.EAST || facing == Direction.WEST) {
                        baseDirection = new Vec3(-facing.getStepX(), facing.getStepY(), facing.getStepZ()).normalize();
                    } else {
                        // SOUTH, NORTH, UP, DOWN
                        baseDirection = new Vec3(facing.getStepX(), facing.getStepY(), facing.getStepZ()).normalize();
                    }

                    float baseYaw = (float) Math.toDegrees(Math.atan2(-baseDirection.x, baseDirection.z));
                    double totalYawRad = Math.toRadians(baseYaw + targetYaw);
                    double pitchRad = Math.toRadians(targetPitch);
                    double horizontalScale = Math.cos(pitchRad);
                    // This is the inverse of the yaw = atan2(-x, z) and pitch = -atan2(y,
                    // horizontal) convention: yaw 0 and pitch 0 give (0, 0, 1), and pitch 90 gives
                    // (0, -1, 0).
                    shootDirection = new Vec3(
                            -Math.sin(totalYawRad) * horizontalScale,
                            -Math.sin(pitchRad),
                            Math.cos(totalYawRad) * horizontalScale
                    ).normalize();
                } else {
                    // 定向模式：fixedYaw是相对于方块朝向的角度，需要转换为绝对值
                    Direction facing = state.getValue(CrossbowTurretBlock.FACING);

                    // 获取方块朝向对应的方向向量
                    Vec3 baseDirection;
                    if (facing == Direction.EAST || facing == Direction.WEST) {
                        baseDirection = new Vec3(-facing.getStepX(), facing.getStepY(), facing.getStepZ()).normalize();
                    } else {
                        // SOUTH, NORTH, UP, DOWN
                        baseDirection = new Vec3(facing.getStepX(), facing.getStepY(), facing.getStepZ()).normalize();
                    }
                    
                    float baseYaw = (float) Math.toDegrees(Math.atan2(-baseDirection.x, baseDirection.z));
                    double totalYawRad = Math.toRadians(baseYaw + fixedYaw);
                    double pitchRad = Math.toRadians(fixedPitch);
                    double horizontalScale = Math.cos(pitchRad);
                    shootDirection = new Vec3(
                            -Math.sin(totalYawRad) * horizontalScale,
                            -Math.sin(pitchRad),
                            Math.cos(totalYawRad) * horizontalScale
                    ).normalize();
                }

                // 计算发射位置（炮塔前方）
                Vec3 spawnPos = Vec3.atCenterOf(pos).add(0, 0.5, 0).add(shootDirection.scale(0.5));

                // 创建所有投射物（多重射击）
                boolean anySuccess = false;

                // Offsets are spread evenly around the centre. Multishot 1 gives 3 projectiles
                // over 10°, a step of 5: -5, 0, 5. Multishot 2 gives 5 over 20°: -10, -5, 0, 5,
                // 10.
                for (int projectileIndex = 0; projectileIndex < projectileCount; projectileIndex++) {
                    // 计算散射偏移（居中分布）
                    float angleOffset = 0.0F;
                    if (projectileCount > 1) {
                        // Guarded by projectileCount > 1, so the division never uses a zero
                        // denominator.
                        float step = spreadAngle / (projectileCount - 1);
                        angleOffset = -spreadAngle / 2.0F + projectileIndex * step;
                    }

                    // 应用偏航角度偏移
                    Vec3 scatteredDirection = applyYawOffset(shootDirection, angleOffset);

                    // 发射单个投射物
                    if (fireProjectile(level, pos, spawnPos, scatteredDirection, ammo, hasInfinity)) {
                        anySuccess = true;
                    }
                }

                if (anySuccess) {
                    // 发射成功，消耗弹药（除非有无限附魔）
                    if (!hasInfinity) {
                        // One item is used per volley, however many projectiles multishot created.
                        ammo.shrink(1);
                        this.setChanged();
                    }
                    return true;
                }
            }
        }
        // Reached when no slot produced a projectile, so serverTick keeps the charge and retries.
        return false;
    }

    /**
     * 为方向向量应用yaw偏移（水平旋转）
     *
     * @param direction 原始方向向量
     * @param yawOffset 要应用的偏航偏移（度）
     * @return 应用偏移后的新方向向量
     */
    private Vec3 applyYawOffset(Vec3 direction, float yawOffset) {
        // The centre projectile, and every shot without multishot, keeps the exact input direction
        // without a round trip through angles.
        if (yawOffset == 0.0F) {
            return direction;
        }

        // 从方向向量反算当前角度
        float currentYaw = (float) Math.toDegrees(Math.atan2(-direction.x, direction.z));
        // Pitch is recovered from the vector and reused unchanged, so the offset rotates only
        // around the vertical axis.
        float currentPitch = (float) -Math.toDegrees(Math.atan2(direction.y, direction.horizontalDistance()));

        // 应用偏移
        float newYaw = currentYaw + yawOffset;

        // 从新角度重建方向向量
        double yawRad = Math.toRadians(newYaw);
        double pitchRad = Math.toRadians(currentPitch);
        double horizontalScale = Math.cos(pitchRad);

        return new Vec3(
                -Math.sin(yawRad) * horizontalScale,
                -Math.sin(pitchRad),
                Math.cos(yawRad) * horizontalScale
        ).normalize();
    }

    /**
     * 发射单个投射物（内部辅助方法）
     *
     * @param level     世界
     * @param pos       炮塔位置
     * @param spawnPos  生成位置
     * @param shootVec  射击方向向量
     * @param itemstack 物品栈
     * @param keepItem  是否保留物品
     * @return 是否成功创建投射物
     */
    private boolean fireProjectile(ServerLevel level, BlockPos pos, Vec3 spawnPos, Vec3 shootVec, ItemStack itemstack, boolean keepItem) {
        // 创建 mock 弓弩武器，用于构造 Shooter
        ItemStack turretAsWeapon = new ItemStack(Items.CROSSBOW);

        // 设置 mock 弓弩的附魔
        if (enchantments != null && !enchantments.isEmpty()) {
            // The helper receives a plain crossbow carrying the turret's enchantments; with none
            // it stays unenchanted.
            turretAsWeapon.set(DataComponents.ENCHANTMENTS, enchantments);
        }

        // 尝试获取放置者作为投掷者
        LivingEntity owner = null;
        // Without a placer UUID, owner stays null and no lookup is done.
        if (placerUUID != null) {
            // The owner is found only if the placer entity is currently present in this level.
            // Otherwise owner stays null and the shot has no owner.
            Entity entity = level.getEntity(placerUUID);
            if (entity instanceof LivingEntity living) {
                owner = living;
            }
        }

        StaticShooterContext shooterContext = new StaticShooterContext(spawnPos, shootVec, owner);

        // 尝试作为自定义投射物处理
        Projectile projectile = CrossbowProjectileStrategyHelper.tryHandleCompatibleProjectile(level, shooterContext, turretAsWeapon, itemstack);
        // Null means the helper created nothing for this stack; returning false lets tryFire try
        // more copies or the next slot without using the item.
        if (projectile != null) {
            // 处理无限附魔的回收机制
            if (keepItem) {
                // keepItem is tryFire's Infinity check, passed through so the projectile is marked
                // as coming from an Infinity source.
                InfinityHelper.markAsInfinitySource(projectile);
            }

            // 标记投射物来自炮塔，用于追踪足迹
            if (turretUUID != null) {
                // The UUID is stored as its two long halves together with the dimension id string;
                // merge adds these keys to any persistent data the projectile already has.
                CompoundTag tag = new CompoundTag();
                tag.putBoolean("turret_fired", true);
                tag.putLong("turret_uuid_most", turretUUID.getMostSignificantBits());
                tag.putLong("turret_uuid_least", turretUUID.getLeastSignificantBits());
                tag.putString("turret_dimension", level.dimension().location().toString());
                // 将标记数据存储到 persistentData 中
                projectile.getPersistentData().merge(tag);

                // Logs at info level once for every projectile fired, including each multishot
                // copy.
                MafishCrossbow.LOGGER.info("[Turret] 炮台发射投射物并添加标记 - 类型: {}, UUID: {}, 维度: {}",
                        projectile.getClass().getSimpleName(), turretUUID, level.dimension().location());
            }

            // 直接设置投射物的位置
            projectile.setPos(spawnPos.x, spawnPos.y, spawnPos.z);

            // 计算角度
            float yRot = (float) Math.toDegrees(Math.atan2(-shootVec.x, shootVec.z));
            // Uses the same yaw and pitch formulas as applyYawOffset, so the projectile faces
            // along shootVec.
            float xRot = (float) -Math.toDegrees(Math.atan2(shootVec.y, shootVec.horizontalDistance()));

            projectile.setYRot(yRot);
            projectile.setXRot(xRot);
            // Setting the previous-rotation fields equal to the new ones leaves no rotation change
            // to interpolate on the first tick.
            projectile.yRotO = yRot;
            projectile.xRotO = xRot;

            // 设置投射物的移动方向
            // 根据投射物类型设置不同的参数
            if (projectile instanceof AbstractArrow arrow) {
                // Shot along shootVec at speed 3 with no inaccuracy. Unlike shootFromRotation, shoot
                // adds no shooter's motion, so a moving placer does not turn the shot.
                arrow.shoot(shootVec.x, shootVec.y, shootVec.z, 3.0F, 0.0F);
            } else if (projectile instanceof ThrowableProjectile throwable) {
                // 可投掷物同样使用 shoot
                throwable.shoot(shootVec.x, shootVec.y, shootVec.z, 3.0F, 0.0F);
            } else {
                // 默认设置移动方向
                projectile.setDeltaMovement(shootVec.scale(3.0));
            }

            // 将投射物添加到世界
            level.addFreshEntity(projectile);

            // 播放发射音效
            level.levelEvent(1004, pos, 0);
            // Returns true once the projectile has been added to the level and the level event has
            // been sent at the turret position.
            return true;
        }

        // Returned only when the strategy helper gave no projectile.
        return false;
    }
}
