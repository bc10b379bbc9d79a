// Stand-in for Minecraft 1.21.8's net.minecraft.world.entity.item.ItemEntity (written for this mod's build; not Mojang's code).
package net.minecraft.world.entity.item;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

/** A dropped stack: falls, slides, is picked up by nearby players and despawns after 6000 ticks. */
public class ItemEntity extends Entity implements TraceableEntity {
    private static final int LIFETIME = 6000;
    private static final int INFINITE_PICKUP_DELAY = Short.MAX_VALUE;
    private static final int INFINITE_LIFETIME = -Short.MAX_VALUE - 1;
    private ItemStack item = ItemStack.EMPTY;
    private int age;
    private int pickupDelay;
    private float health = 5.0F;
    @Nullable
    private UUID thrower;
    @Nullable
    private Entity cachedThrower;
    @Nullable
    private UUID target;
    public final float bobOffs;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
        this.bobOffs = this.random.nextFloat() * (float) Math.PI * 2.0F;
        this.setYRot(this.random.nextFloat() * 360.0F);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(level, x, y, z, stack, level.random.nextDouble() * 0.2 - 0.1, 0.2, level.random.nextDouble() * 0.2 - 0.1);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack, double dx, double dy, double dz) {
        this(EntityType.ITEM, level);
        this.setPos(x, y, z);
        this.setDeltaMovement(dx, dy, dz);
        this.setItem(stack);
    }

    /**
     * The stack is kept only in a plain field, so nothing is synced. The game stores it in synched
     * entity data that clients read.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected double getDefaultGravity() {
        return 0.04;
    }

    public ItemStack getItem() {
        return this.item;
    }

    public void setItem(ItemStack stack) {
        this.item = stack;
    }

    public int getAge() {
        return this.age;
    }

    @Nullable
    @Override
    public Entity getOwner() {
        if (this.cachedThrower != null && !this.cachedThrower.isRemoved()) {
            return this.cachedThrower;
        }
        if (this.thrower != null && this.level() instanceof ServerLevel serverLevel) {
            this.cachedThrower = serverLevel.getEntity(this.thrower);
            return this.cachedThrower;
        }
        return null;
    }

    public void setThrower(Entity thrower) {
        this.thrower = thrower.getUUID();
        this.cachedThrower = thrower;
    }

    public void setDefaultPickUpDelay() {
        this.pickupDelay = 10;
    }

    public void setPickUpDelay(int ticks) {
        this.pickupDelay = ticks;
    }

    /**
     * Unlike the game, this tick neither floats the item in water or lava nor merges it with
     * nearby item entities holding the same stack.
     */
    @Override
    public void tick() {
        if (this.getItem().isEmpty()) {
            this.discard();
            return;
        }
        super.tick();
        if (this.pickupDelay > 0 && this.pickupDelay != INFINITE_PICKUP_DELAY) {
            this.pickupDelay--;
        }
        this.xo = this.getX();
        this.yo = this.getY();
        this.zo = this.getZ();
        this.applyGravity();
        this.move(MoverType.SELF, this.getDeltaMovement());
        float friction = this.onGround() ? 0.6F * 0.98F : 0.98F;
        this.setDeltaMovement(this.getDeltaMovement().multiply(friction, 0.98, friction));
        if (this.onGround()) {
            Vec3 dm = this.getDeltaMovement();
            if (dm.y < 0.0) {
                this.setDeltaMovement(dm.multiply(1.0, -0.5, 1.0));
            }
        }
        if (this.age != INFINITE_LIFETIME) {
            this.age++;
        }
        if (!this.level().isClientSide()) {
            if (this.age >= LIFETIME) {
                this.discard();
            }
        }
    }

    @Override
    public void playerTouch(Player player) {
        // A successful pickup here plays no pickup animation (Player.take) and records no stat,
        // unlike the game.
        if (this.level().isClientSide() || this.pickupDelay != 0 || this.isRemoved()) {
            return;
        }
        if (this.target != null && !this.target.equals(player.getUUID())) {
            return;
        }
        ItemStack stack = this.getItem();
        player.getInventory().add(stack);
        if (stack.isEmpty()) {
            this.discard();
        }
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Unlike the game, the stack's own damage resistance (ItemStack.canBeHurtBy) is not
        // checked, so any damage that passes the base check lowers health here.
        if (this.isInvulnerableToBase(source)) {
            return false;
        }
        this.health -= amount;
        if (this.health <= 0.0F) {
            this.discard();
        }
        return true;
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        output.putShort("Health", (short) this.health);
        output.putShort("Age", (short) this.age);
        output.putShort("PickupDelay", (short) this.pickupDelay);
        output.storeNullable("Thrower", UUIDUtil.CODEC, this.thrower);
        output.storeNullable("Owner", UUIDUtil.CODEC, this.target);
        if (!this.item.isEmpty()) {
            output.store("Item", ItemStack.CODEC, this.item);
        }
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        this.health = input.getShortOr("Health", (short) 5);
        this.age = input.getShortOr("Age", (short) 0);
        this.pickupDelay = input.getShortOr("PickupDelay", (short) 0);
        this.target = input.read("Owner", UUIDUtil.CODEC).orElse(null);
        this.thrower = input.read("Thrower", UUIDUtil.CODEC).orElse(null);
        this.setItem(input.read("Item", ItemStack.CODEC).orElse(ItemStack.EMPTY));
        if (this.getItem().isEmpty()) {
            this.discard();
        }
    }
}
