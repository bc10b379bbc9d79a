// Stand-in for Minecraft 1.21.8's net.minecraft.world.entity.LivingEntity (written for this mod's build; not Mojang's code).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

/**
 * Entities with health, equipment, item use and simple walking physics. Death posts NeoForge's
 * LivingDeathEvent; a dead entity is removed 20 ticks later, as in the game.
 */
public abstract class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    /**
     * Effects here are only stored: none tick down, expire or take effect. The game ticks each
     * active effect every tick.
     */
    private final List<MobEffectInstance> activeEffects = new ArrayList<>();
    /**
     * Health is a plain field here, not synced entity data as in the game.
     */
    private float health;
    private float maxHealth = 20.0F;
    public int hurtTime;
    public int hurtDuration;
    public int deathTime;
    public int invulnerableTime;
    protected float lastHurt;
    protected boolean dead;
    public float yBodyRot;
    public float yBodyRotO;
    public float yHeadRot;
    public float yHeadRotO;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    @Nullable
    private InteractionHand usedHand;
    @Nullable
    private DamageSource lastDamageSource;
    @Nullable
    private LivingEntity lastHurtByMob;
    public float xxa;
    public float yya;
    public float zza;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.health = this.getMaxHealth();
        this.blocksBuilding = true;
        this.setYRot((float) (Math.random() * Math.PI * 2.0));
        this.yHeadRot = this.getYRot();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected double getDefaultGravity() {
        return 0.08;
    }

    // ---- health ----

    public float getHealth() {
        return this.health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, this.getMaxHealth()));
    }

    public final float getMaxHealth() {
        return this.maxHealth;
    }

    /** Stand-in for the MAX_HEALTH attribute. */
    public void setMaxHealth(float maxHealth) {
        this.maxHealth = maxHealth;
    }

    public boolean isDeadOrDying() {
        return this.getHealth() <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return !this.isRemoved() && this.getHealth() > 0.0F;
    }

    @Override
    public boolean isPickable() {
        return !this.isRemoved();
    }

    public boolean isInvulnerableTo(ServerLevel level, DamageSource source) {
        return this.isInvulnerableToBase(source);
    }

    /**
     * Unlike the game, no armor, enchantment, effect or shield reduction applies, and no NeoForge
     * damage events are posted. Only the invulnerability window reduces the amount.
     */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (this.isInvulnerableTo(level, source) || this.isDeadOrDying()) {
            return false;
        }
        if (amount < 0.0F) {
            amount = 0.0F;
        }
        float dealt;
        if (this.invulnerableTime > 10) {
            if (amount <= this.lastHurt) {
                return false;
            }
            dealt = amount - this.lastHurt;
            this.lastHurt = amount;
        } else {
            this.lastHurt = amount;
            this.invulnerableTime = 20;
            dealt = amount;
            this.hurtDuration = 10;
            this.hurtTime = this.hurtDuration;
        }
        this.actuallyHurt(level, source, dealt);
        this.lastDamageSource = source;
        if (source.getEntity() instanceof LivingEntity attacker) {
            this.lastHurtByMob = attacker;
        }
        Entity direct = source.getDirectEntity();
        if (direct != null) {
            double dx = direct.getX() - this.getX();
            double dz = direct.getZ() - this.getZ();
            this.knockback(0.4, dx, dz);
        }
        this.hurtMarked = true;
        if (this.isDeadOrDying()) {
            this.die(source);
        }
        return true;
    }

    protected void actuallyHurt(ServerLevel level, DamageSource source, float amount) {
        if (!this.isInvulnerableTo(level, source)) {
            this.setHealth(this.getHealth() - amount);
        }
    }

    /**
     * Uses the same push as the game's knockback, but without knockback-resistance scaling or
     * NeoForge's knockback event.
     */
    public void knockback(double strength, double dx, double dz) {
        if (strength <= 0.0) {
            return;
        }
        double len = Math.sqrt(dx * dx + dz * dz);
        if (len < 1.0E-5) {
            return;
        }
        Vec3 dm = this.getDeltaMovement();
        Vec3 push = new Vec3(dx / len, 0.0, dz / len).scale(strength);
        this.setDeltaMovement(dm.x / 2.0 - push.x, this.onGround() ? Math.min(0.4, dm.y / 2.0 + strength) : dm.y, dm.z / 2.0 - push.z);
    }

    /**
     * This stub only posts the event and sets dead. The game's die also drops loot and experience.
     */
    public void die(DamageSource source) {
        if (this.isRemoved() || this.dead) {
            return;
        }
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) {
            return;
        }
        this.dead = true;
    }

    protected void tickDeath() {
        this.deathTime++;
        if (this.deathTime >= 20 && !this.level().isClientSide() && !this.isRemoved()) {
            this.remove(Entity.RemovalReason.KILLED);
        }
    }

    // ---- effects ----

    public boolean addEffect(MobEffectInstance effect, @Nullable Entity source) {
        // Replaces any instance of the same effect outright, with no events. The game merges it
        // with the existing instance and posts NeoForge's effect events.
        this.activeEffects.removeIf(e -> e.getEffect().equals(effect.getEffect()));
        this.activeEffects.add(effect);
        return true;
    }

    @Nullable
    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        for (MobEffectInstance e : this.activeEffects) {
            if (e.getEffect().equals(effect)) {
                return e;
            }
        }
        return null;
    }

    // ---- equipment ----

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return this.equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        this.equipment.put(slot, stack);
    }

    public ItemStack getMainHandItem() {
        return this.getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return this.getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return switch (hand) {
            case MAIN_HAND -> this.getItemBySlot(EquipmentSlot.MAINHAND);
            case OFF_HAND -> this.getItemBySlot(EquipmentSlot.OFFHAND);
        };
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        this.setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack getProjectile(ItemStack weapon) {
        return ItemStack.EMPTY;
    }

    /** Whether this entity uses items without using them up (players in creative override it). */
    public boolean hasInfiniteMaterials() {
        return false;
    }

    // ---- item use ----

    public boolean isUsingItem() {
        return !this.useItem.isEmpty();
    }

    public int getUseItemRemainingTicks() {
        return this.useItemRemaining;
    }

    public InteractionHand getUsedItemHand() {
        return this.usedHand == null ? InteractionHand.MAIN_HAND : this.usedHand;
    }

    /**
     * The game also posts NeoForge's use-start event, which can change or cancel the duration. No
     * such event is posted here.
     */
    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = this.getItemInHand(hand);
        if (!stack.isEmpty() && !this.isUsingItem()) {
            this.useItem = stack;
            this.useItemRemaining = stack.getUseDuration(this);
            this.usedHand = hand;
        }
    }

    protected void updatingUsingItem() {
        if (this.isUsingItem()) {
            ItemStack inHand = this.getItemInHand(this.getUsedItemHand());
            if (ItemStack.isSameItem(inHand, this.useItem)) {
                this.useItem = inHand;
                this.updateUsingItem(this.useItem);
            } else {
                this.stopUsingItem();
            }
        }
    }

    protected void updateUsingItem(ItemStack stack) {
        stack.onUseTick(this.level(), this, this.getUseItemRemainingTicks());
        if (--this.useItemRemaining == 0 && !this.level().isClientSide() && !stack.useOnRelease()) {
            this.completeUsingItem();
        }
    }

    protected void completeUsingItem() {
        if (!this.level().isClientSide() && this.isUsingItem()) {
            InteractionHand hand = this.getUsedItemHand();
            ItemStack result = this.useItem.finishUsingItem(this.level(), this);
            if (result != this.useItem) {
                this.setItemInHand(hand, result);
            }
            this.stopUsingItem();
        }
    }

    public void releaseUsingItem() {
        ItemStack stack = this.getItemInHand(this.getUsedItemHand());
        if (!this.useItem.isEmpty() && ItemStack.isSameItem(stack, this.useItem)) {
            this.useItem = stack;
            this.useItem.releaseUsing(this.level(), this, this.getUseItemRemainingTicks());
            if (this.useItem.useOnRelease()) {
                this.updatingUsingItem();
            }
        }
        this.stopUsingItem();
    }

    public void stopUsingItem() {
        this.useItem = ItemStack.EMPTY;
        this.useItemRemaining = 0;
        this.usedHand = null;
    }

    // ---- rotation ----

    @Override
    public void setYHeadRot(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }

    @Override
    public void setYBodyRot(float yBodyRot) {
        this.yBodyRot = yBodyRot;
    }

    // ---- ticking ----

    @Override
    public void tick() {
        super.tick();
        this.updatingUsingItem();
        this.aiStep();
        if (this.isDeadOrDying() && this.level() instanceof ServerLevel) {
            this.tickDeath();
        }
    }

    @Override
    public void baseTick() {
        super.baseTick();
        if (this.hurtTime > 0) {
            this.hurtTime--;
        }
        if (this.invulnerableTime > 0) {
            this.invulnerableTime--;
        }
        this.yHeadRotO = this.yHeadRot;
        this.yBodyRotO = this.yBodyRot;
    }

    public void aiStep() {
        this.travel(new Vec3(this.xxa, this.yya, this.zza));
    }

    /** Moves by the current motion, then applies gravity, air drag and ground friction. */
    protected void travel(Vec3 input) {
        // The input is ignored, so xxa, yya and zza never move the entity. The game turns input
        // into walking motion and uses the friction of the block underfoot.
        this.move(MoverType.SELF, this.getDeltaMovement());
        Vec3 dm = this.getDeltaMovement();
        double y = dm.y - this.getGravity();
        float friction = this.onGround() ? 0.6F * 0.91F : 0.91F;
        this.setDeltaMovement(dm.x * friction, y * 0.98F, dm.z * friction);
    }

    // ---- save ----

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        // Only these three values are saved. The game also saves effects, equipment, attributes
        // and absorption.
        output.putFloat("Health", this.getHealth());
        output.putInt("HurtTime", this.hurtTime);
        output.putInt("DeathTime", this.deathTime);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        this.setHealth(input.getFloatOr("Health", this.getMaxHealth()));
        this.hurtTime = input.getIntOr("HurtTime", 0);
        this.deathTime = input.getIntOr("DeathTime", 0);
    }
}
