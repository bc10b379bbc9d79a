// Stand-in for Minecraft 1.21.8's net.minecraft.world.entity.Entity (written for this mod's build; not Mojang's code).
package net.minecraft.world.entity;

import com.google.common.collect.ImmutableList;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.UUIDUtil;
import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SyncedDataHolder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.ScoreHolder;
import net.minecraft.world.scores.Scoreboard;
import net.neoforged.neoforge.attachment.AttachmentHolder;
import net.neoforged.neoforge.common.extensions.IEntityExtension;

/**
 * Base of all entities: position, rotation, motion, bounding box, block collision, fire, removal,
 * tags, persistent data and save/load. Subclasses move themselves in tick(), as in the game.
 */
public abstract class Entity extends AttachmentHolder implements SyncedDataHolder, net.minecraft.world.level.entity.EntityAccess, DataComponentGetter, ScoreHolder, IEntityExtension {
    public static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    public static final String TAG_ID = "id";
    public static final String TAG_UUID = "UUID";

    private final EntityType<?> type;
    private int id = ENTITY_COUNTER.incrementAndGet();
    public boolean blocksBuilding;
    private ImmutableList<Entity> passengers = ImmutableList.of();
    @Nullable
    private Entity vehicle;
    private Level level;
    public double xo;
    public double yo;
    public double zo;
    public double xOld;
    public double yOld;
    public double zOld;
    private Vec3 position = Vec3.ZERO;
    private BlockPos blockPosition = BlockPos.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    public float yRotO;
    public float xRotO;
    private AABB bb = new AABB(0, 0, 0, 0, 0, 0);
    private boolean onGround;
    public boolean horizontalCollision;
    public boolean verticalCollision;
    public boolean hurtMarked;
    public boolean hasImpulse;
    public double fallDistance;
    public int tickCount;
    private int remainingFireTicks = -this.getFireImmuneTicks();
    protected boolean wasTouchingWater;
    public boolean noPhysics;
    protected final RandomSource random = RandomSource.create();
    protected UUID uuid = createUuid(this.random);
    protected String stringUUID = this.uuid.toString();
    protected final SynchedEntityData entityData;
    @Nullable
    private Entity.RemovalReason removalReason;
    private final Set<String> tags = new HashSet<>();
    private EntityDimensions dimensions;
    private float eyeHeight;
    private boolean noGravity;
    private boolean silent;
    private boolean invulnerable;
    private boolean glowingTag;
    private boolean invisible;
    @Nullable
    private Component customName;
    private boolean customNameVisible;
    @Nullable
    private CompoundTag persistentData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.getDimensions();
        this.eyeHeight = this.dimensions.eyeHeight();
        this.setPos(0.0, 0.0, 0.0);
        // Only the subclass's entries go in; the game first defines its own shared flags, air
        // supply, custom name, silent, no-gravity, pose and frozen-ticks entries, which this stub
        // keeps as plain fields or lacks.
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        this.defineSynchedData(builder);
        this.entityData = builder.build();
    }

    private static UUID createUuid(RandomSource random) {
        return new UUID(random.nextLong() & -61441L | 16384L, random.nextLong() & 0x3FFFFFFFFFFFFFFFL | Long.MIN_VALUE);
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    public SynchedEntityData getEntityData() {
        return this.entityData;
    }

    public void onSyncedDataUpdated(EntityDataAccessor<?> accessor) {
    }

    /** An event the server broadcast for this entity, reaching its client copy; a plain entity ignores it. */
    public void handleEntityEvent(byte id) {
    }

    // ---- identity ----

    public EntityType<?> getType() {
        return this.type;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID getUUID() {
        return this.uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
        this.stringUUID = uuid.toString();
    }

    @Override
    public String getScoreboardName() {
        return this.stringUUID;
    }

    public Set<String> getTags() {
        return this.tags;
    }

    public boolean addTag(String tag) {
        return this.tags.size() < 1024 && this.tags.add(tag);
    }

    public boolean removeTag(String tag) {
        return this.tags.remove(tag);
    }

    @Override
    public CompoundTag getPersistentData() {
        if (this.persistentData == null) {
            this.persistentData = new CompoundTag();
        }
        return this.persistentData;
    }

    @Override
    @Nullable
    public <T> T get(DataComponentType<? extends T> type) {
        return null;
    }

    // ---- level ----

    public Level level() {
        return this.level;
    }

    public RandomSource getRandom() {
        return this.random;
    }

    public DamageSources damageSources() {
        return this.level().damageSources();
    }

    public Scoreboard getScoreboard() {
        return this.level().getScoreboard();
    }

    // ---- position, rotation and box ----

    public final Vec3 position() {
        return this.position;
    }

    public final double getX() {
        return this.position.x;
    }

    public final double getY() {
        return this.position.y;
    }

    public double getY(double scale) {
        return this.position.y + this.getBbHeight() * scale;
    }

    public final double getZ() {
        return this.position.z;
    }

    public final double getEyeY() {
        return this.position.y + this.eyeHeight;
    }

    public final float getEyeHeight() {
        return this.eyeHeight;
    }

    public final Vec3 getEyePosition() {
        return new Vec3(this.getX(), this.getEyeY(), this.getZ());
    }

    public final Vec3 getEyePosition(float partialTick) {
        double x = this.xo + (this.getX() - this.xo) * partialTick;
        double y = this.yo + (this.getY() - this.yo) * partialTick + this.eyeHeight;
        double z = this.zo + (this.getZ() - this.zo) * partialTick;
        return new Vec3(x, y, z);
    }

    public Vec3 getPosition(float partialTick) {
        double x = this.xo + (this.getX() - this.xo) * partialTick;
        double y = this.yo + (this.getY() - this.yo) * partialTick;
        double z = this.zo + (this.getZ() - this.zo) * partialTick;
        return new Vec3(x, y, z);
    }

    public BlockPos blockPosition() {
        return this.blockPosition;
    }

    public final void setPos(Vec3 pos) {
        this.setPos(pos.x(), pos.y(), pos.z());
    }

    public void setPos(double x, double y, double z) {
        this.setPosRaw(x, y, z);
        this.setBoundingBox(this.makeBoundingBox());
    }

    public final void setPosRaw(double x, double y, double z) {
        if (this.position.x != x || this.position.y != y || this.position.z != z) {
            this.position = new Vec3(x, y, z);
            // The game also tracks the chunk position and tells the level's entity callback of the
            // move; this stub only replaces these two fields.
            this.blockPosition = BlockPos.containing(x, y, z);
        }
    }

    public void setOldPosAndRot() {
        this.xo = this.xOld = this.getX();
        this.yo = this.yOld = this.getY();
        this.zo = this.zOld = this.getZ();
        this.yRotO = this.getYRot();
        this.xRotO = this.getXRot();
    }

    public void snapTo(double x, double y, double z, float yRot, float xRot) {
        this.setPosRaw(x, y, z);
        this.setYRot(yRot);
        this.setXRot(xRot);
        this.setOldPosAndRot();
        this.setBoundingBox(this.makeBoundingBox());
    }

    public void snapTo(double x, double y, double z) {
        this.snapTo(x, y, z, this.getYRot(), this.getXRot());
    }

    public void teleportTo(double x, double y, double z) {
        this.snapTo(x, y, z);
    }

    public float getYRot() {
        return this.yRot;
    }

    public void setYRot(float yRot) {
        if (Float.isFinite(yRot)) {
            this.yRot = yRot;
        }
    }

    public float getXRot() {
        return this.xRot;
    }

    public void setXRot(float xRot) {
        if (Float.isFinite(xRot)) {
            this.xRot = Math.max(-90.0F, Math.min(90.0F, xRot % 360.0F));
        }
    }

    protected void setRot(float yRot, float xRot) {
        this.setYRot(yRot % 360.0F);
        this.setXRot(xRot % 360.0F);
    }

    public float getYRot(float partialTick) {
        return partialTick == 1.0F ? this.yRot : this.yRotO + (this.yRot - this.yRotO) * partialTick;
    }

    public float getXRot(float partialTick) {
        return partialTick == 1.0F ? this.xRot : this.xRotO + (this.xRot - this.xRotO) * partialTick;
    }

    public Vec2 getRotationVector() {
        return new Vec2(this.getXRot(), this.getYRot());
    }

    public void setYHeadRot(float yHeadRot) {
    }

    public void setYBodyRot(float yBodyRot) {
    }

    public Vec3 getLookAngle() {
        return this.calculateViewVector(this.getXRot(), this.getYRot());
    }

    public Vec3 getViewVector(float partialTick) {
        return this.calculateViewVector(this.getXRot(partialTick), this.getYRot(partialTick));
    }

    protected final Vec3 calculateViewVector(float xRot, float yRot) {
        float pitch = xRot * (float) (Math.PI / 180.0);
        float yaw = -yRot * (float) (Math.PI / 180.0);
        // The game takes sine and cosine from Mth, which reads a lookup table, so its vector can
        // differ slightly from this Math-based one.
        float cy = (float) Math.cos(yaw);
        float sy = (float) Math.sin(yaw);
        float cp = (float) Math.cos(pitch);
        float sp = (float) Math.sin(pitch);
        return new Vec3(sy * cp, -sp, cy * cp);
    }

    public Direction getDirection() {
        return Direction.fromYRot(this.getYRot());
    }

    public final AABB getBoundingBox() {
        return this.bb;
    }

    public final void setBoundingBox(AABB bb) {
        this.bb = bb;
    }

    protected AABB makeBoundingBox() {
        return this.makeBoundingBox(this.position);
    }

    protected AABB makeBoundingBox(Vec3 pos) {
        return this.dimensions.makeBoundingBox(pos);
    }

    public final float getBbWidth() {
        return this.dimensions.width();
    }

    public final float getBbHeight() {
        return this.dimensions.height();
    }

    public float distanceTo(Entity other) {
        float dx = (float) (this.getX() - other.getX());
        float dy = (float) (this.getY() - other.getY());
        float dz = (float) (this.getZ() - other.getZ());
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public double distanceToSqr(double x, double y, double z) {
        double dx = this.getX() - x;
        double dy = this.getY() - y;
        double dz = this.getZ() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Entity other) {
        return this.distanceToSqr(other.position());
    }

    public double distanceToSqr(Vec3 pos) {
        return this.distanceToSqr(pos.x, pos.y, pos.z);
    }

    // ---- motion ----

    public Vec3 getDeltaMovement() {
        return this.deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        if (motion.x == motion.x && motion.y == motion.y && motion.z == motion.z) {
            this.deltaMovement = motion;
        }
    }

    public void setDeltaMovement(double x, double y, double z) {
        this.setDeltaMovement(new Vec3(x, y, z));
    }

    public void push(double x, double y, double z) {
        this.setDeltaMovement(this.getDeltaMovement().add(x, y, z));
    }

    public Vec3 getKnownMovement() {
        return this.getDeltaMovement();
    }

    public boolean onGround() {
        return this.onGround;
    }

    public boolean isNoGravity() {
        return this.noGravity;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    protected double getDefaultGravity() {
        return 0.0;
    }

    public final double getGravity() {
        return this.isNoGravity() ? 0.0 : this.getDefaultGravity();
    }

    protected void applyGravity() {
        double g = this.getGravity();
        if (g != 0.0) {
            this.setDeltaMovement(this.getDeltaMovement().add(0.0, -g, 0.0));
        }
    }

    /** Moves the entity by the given amount, stopping at solid block shapes (unless noPhysics). */
    public void move(MoverType type, Vec3 movement) {
        if (this.noPhysics) {
            this.setPos(this.getX() + movement.x, this.getY() + movement.y, this.getZ() + movement.z);
            this.horizontalCollision = false;
            this.verticalCollision = false;
            return;
        }
        // Unlike the game's move, this one never steps up onto ledges, meets entity collision
        // shapes or the world border, or applies fall damage on landing.
        Vec3 allowed = this.collide(movement);
        if (allowed.lengthSqr() > 1.0E-7) {
            this.setPos(this.getX() + allowed.x, this.getY() + allowed.y, this.getZ() + allowed.z);
        }
        boolean xBlocked = !equalsEps(movement.x, allowed.x);
        boolean zBlocked = !equalsEps(movement.z, allowed.z);
        this.horizontalCollision = xBlocked || zBlocked;
        this.verticalCollision = movement.y != allowed.y;
        this.onGround = this.verticalCollision && movement.y < 0.0;
        if (this.onGround) {
            this.fallDistance = 0.0;
        } else if (movement.y < 0.0) {
            this.fallDistance -= movement.y;
        }
        if (this.horizontalCollision) {
            Vec3 dm = this.getDeltaMovement();
            this.setDeltaMovement(xBlocked ? 0.0 : dm.x, dm.y, zBlocked ? 0.0 : dm.z);
        }
        if (this.verticalCollision) {
            // The game hands this to the block below (updateEntityMovementAfterFallOn), so slime
            // blocks and beds bounce; this stub always zeroes vertical speed.
            this.setDeltaMovement(this.getDeltaMovement().multiply(1.0, 0.0, 1.0));
        }
    }

    private static boolean equalsEps(double a, double b) {
        return Math.abs(a - b) < 1.0E-5;
    }

    /** The part of movement the bounding box can travel before it meets solid block shapes. */
    protected Vec3 collide(Vec3 movement) {
        AABB box = this.getBoundingBox();
        List<AABB> obstacles = this.collectBlockBoxes(box.expandTowards(movement).inflate(1.0E-7));
        if (obstacles.isEmpty()) {
            return movement;
        }
        double dy = clipAxis(obstacles, box, movement.y, Direction.Axis.Y);
        box = box.move(0.0, dy, 0.0);
        double dx;
        double dz;
        if (Math.abs(movement.x) < Math.abs(movement.z)) {
            dz = clipAxis(obstacles, box, movement.z, Direction.Axis.Z);
            box = box.move(0.0, 0.0, dz);
            dx = clipAxis(obstacles, box, movement.x, Direction.Axis.X);
        } else {
            dx = clipAxis(obstacles, box, movement.x, Direction.Axis.X);
            box = box.move(dx, 0.0, 0.0);
            dz = clipAxis(obstacles, box, movement.z, Direction.Axis.Z);
        }
        return new Vec3(dx, dy, dz);
    }

    private static double clipAxis(List<AABB> obstacles, AABB box, double d, Direction.Axis axis) {
        if (Math.abs(d) < 1.0E-7) {
            return 0.0;
        }
        final double eps = 1.0E-7;
        for (AABB o : obstacles) {
            boolean overlapOthers = switch (axis) {
                case X -> o.maxY > box.minY + eps && o.minY < box.maxY - eps && o.maxZ > box.minZ + eps && o.minZ < box.maxZ - eps;
                case Y -> o.maxX > box.minX + eps && o.minX < box.maxX - eps && o.maxZ > box.minZ + eps && o.minZ < box.maxZ - eps;
                case Z -> o.maxX > box.minX + eps && o.minX < box.maxX - eps && o.maxY > box.minY + eps && o.minY < box.maxY - eps;
            };
            if (!overlapOthers) {
                continue;
            }
            double boxMin = box.min(axis);
            double boxMax = box.max(axis);
            if (d > 0.0 && o.min(axis) >= boxMax - eps) {
                d = Math.min(d, o.min(axis) - boxMax);
            } else if (d < 0.0 && o.max(axis) <= boxMin + eps) {
                d = Math.max(d, o.max(axis) - boxMin);
            }
        }
        return d;
    }

    /** World-space collision boxes of the blocks inside region (none when the region is huge). */
    protected List<AABB> collectBlockBoxes(AABB region) {
        List<AABB> out = new ArrayList<>();
        int x0 = (int) Math.floor(region.minX);
        int y0 = (int) Math.floor(region.minY);
        int z0 = (int) Math.floor(region.minZ);
        int x1 = (int) Math.floor(region.maxX);
        int y1 = (int) Math.floor(region.maxY);
        int z1 = (int) Math.floor(region.maxZ);
        long volume = (long) (x1 - x0 + 1) * (y1 - y0 + 1) * (z1 - z0 + 1);
        // A region over 65536 blocks yields no boxes here, letting a very fast entity pass through
        // blocks; the game's block collision walk has no such cap.
        if (volume > 65536L || this.level == null) {
            return out;
        }
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                for (int z = z0; z <= z1; z++) {
                    pos.set(x, y, z);
                    BlockState state = this.level.getBlockState(pos);
                    if (state.blocksMotion()) {
                        // Any block that blocks motion counts as a full cube here; the game uses
                        // each state's own collision shape, so slabs, stairs and fences differ.
                        out.add(new AABB(x, y, z, x + 1.0, y + 1.0, z + 1.0));
                    }
                }
            }
        }
        return out;
    }

    // ---- ticking ----

    public void tick() {
        this.baseTick();
    }

    public void baseTick() {
        this.wasTouchingWater = this.updateInWaterState();
        if (this.level() instanceof ServerLevel) {
            if (this.remainingFireTicks > 0) {
                if (this.fireImmune()) {
                    this.setRemainingFireTicks(Math.max(0, this.remainingFireTicks - 4));
                } else {
                    // The game also hurts a burning entity not in lava every 20 ticks here; this
                    // stub only counts the fire down, so burning does no damage.
                    this.setRemainingFireTicks(this.remainingFireTicks - 1);
                }
            }
        }
        if (this.wasTouchingWater && this.remainingFireTicks > 0) {
            this.clearFire();
        }
        this.checkBelowWorld();
    }

    protected boolean updateInWaterState() {
        // Only the fluid at the feet (0.1 up) is checked and nothing pushes the entity; the game
        // measures water over the whole bounding box and applies its current.
        BlockPos pos = BlockPos.containing(this.getX(), this.getY() + 0.1, this.getZ());
        if (this.level == null) {
            return false;
        }
        return !this.level.getFluidState(pos).isEmpty()
                && this.level.getFluidState(pos).is(net.minecraft.world.level.material.Fluids.WATER);
    }

    public void checkBelowWorld() {
        if (this.getY() < this.level().getMinY() - 64) {
            this.onBelowWorld();
        }
    }

    protected void onBelowWorld() {
        this.discard();
    }

    public boolean isInWater() {
        return this.wasTouchingWater;
    }

    // ---- fire ----

    protected int getFireImmuneTicks() {
        return 0;
    }

    public boolean fireImmune() {
        return this.type.fireImmune();
    }

    public void igniteForSeconds(float seconds) {
        this.igniteForTicks((int) Math.floor(seconds * 20.0F));
    }

    public void igniteForTicks(int ticks) {
        if (this.remainingFireTicks < ticks) {
            this.setRemainingFireTicks(ticks);
        }
    }

    public void setRemainingFireTicks(int ticks) {
        this.remainingFireTicks = ticks;
    }

    public int getRemainingFireTicks() {
        return this.remainingFireTicks;
    }

    public void clearFire() {
        this.setRemainingFireTicks(Math.min(0, this.getRemainingFireTicks()));
    }

    public boolean isOnFire() {
        // The game also reports fire on the client from a synced shared flag; here only the
        // server-side tick count decides.
        return !this.fireImmune() && this.remainingFireTicks > 0;
    }

    // ---- damage ----

    public abstract boolean hurtServer(ServerLevel level, DamageSource source, float amount);

    public boolean hurtClient(DamageSource source) {
        return false;
    }

    public final boolean hurtOrSimulate(DamageSource source, float amount) {
        return this.level() instanceof ServerLevel serverLevel ? this.hurtServer(serverLevel, source, amount) : this.hurtClient(source);
    }

    /** 1.21.8 keeps this old entry point; it routes to hurtServer on the server side. */
    @Deprecated
    public boolean hurt(DamageSource source, float amount) {
        return this.hurtOrSimulate(source, amount);
    }

    public boolean isInvulnerableToBase(DamageSource source) {
        // The source is ignored here; the game lets damage tagged to bypass invulnerability and
        // creative players through, and also blocks fire damage for fire-immune types and fall
        // damage for fall-immune types.
        return this.isRemoved() || this.invulnerable;
    }

    public boolean isPickable() {
        return false;
    }

    public boolean isPushable() {
        return false;
    }

    public boolean canBeHitByProjectile() {
        return this.isAlive() && this.isPickable();
    }

    /** How this entity turns a projectile that hits it (no vanilla entity here deflects). */
    public net.minecraft.world.entity.projectile.ProjectileDeflection deflection(net.minecraft.world.entity.projectile.Projectile projectile) {
        // The game returns REVERSE for entity types in the deflects_projectiles tag; this stub
        // returns NONE for every type.
        return net.minecraft.world.entity.projectile.ProjectileDeflection.NONE;
    }

    /** Called each tick for entities a player touches (item pick-up, arrow pick-up). */
    public void playerTouch(net.minecraft.world.entity.player.Player player) {
    }

    public void thunderHit(ServerLevel level, LightningBolt bolt) {
        this.setRemainingFireTicks(this.remainingFireTicks + 1);
        if (this.remainingFireTicks == 0) {
            this.igniteForSeconds(8.0F);
        }
        this.hurtServer(level, this.damageSources().lightningBolt(), 5.0F);
    }

    // ---- removal ----

    public void kill(ServerLevel level) {
        this.remove(Entity.RemovalReason.KILLED);
    }

    public final void discard() {
        this.remove(Entity.RemovalReason.DISCARDED);
    }

    public void remove(Entity.RemovalReason reason) {
        this.setRemoved(reason);
    }

    /**
     * After unmounting, the game also passes the reason to the level's entity callback and
     * onRemoval, which take the entity out of the level; this stub only records the reason and
     * unmounts.
     */
    public final void setRemoved(Entity.RemovalReason reason) {
        if (this.removalReason == null) {
            this.removalReason = reason;
        }
        if (this.removalReason.shouldDestroy()) {
            this.stopRiding();
        }
        this.getPassengers().forEach(Entity::stopRiding);
    }

    public final boolean isRemoved() {
        return this.removalReason != null;
    }

    public boolean isAlive() {
        return !this.isRemoved();
    }

    // ---- riding ----

    @Nullable
    public Entity getVehicle() {
        return this.vehicle;
    }

    public List<Entity> getPassengers() {
        return this.passengers;
    }

    @Nullable
    public Entity getFirstPassenger() {
        return this.passengers.isEmpty() ? null : this.passengers.get(0);
    }

    public boolean isPassenger() {
        return this.vehicle != null;
    }

    public Stream<Entity> getSelfAndPassengers() {
        return Stream.concat(Stream.of(this), this.passengers.stream().flatMap(Entity::getSelfAndPassengers));
    }

    public void stopRiding() {
        if (this.vehicle != null) {
            Entity old = this.vehicle;
            this.vehicle = null;
            List<Entity> rest = new ArrayList<>(old.passengers);
            rest.remove(this);
            old.passengers = ImmutableList.copyOf(rest);
        }
    }

    public Entity getRootVehicle() {
        Entity e = this;
        while (e.isPassenger()) {
            e = e.getVehicle();
        }
        return e;
    }

    public boolean isPassengerOfSameVehicle(Entity other) {
        return this.getRootVehicle() == other.getRootVehicle();
    }

    // ---- flags and names ----

    public boolean isInvisible() {
        return this.invisible;
    }

    public void setGlowingTag(boolean glowing) {
        this.glowingTag = glowing;
    }

    public boolean isCurrentlyGlowing() {
        return this.glowingTag;
    }

    public boolean isSpectator() {
        return false;
    }

    public Component getName() {
        Component custom = this.getCustomName();
        return custom != null ? custom : this.getTypeName();
    }

    protected Component getTypeName() {
        return this.type.getDescription();
    }

    public Component getDisplayName() {
        // The game adds team formatting, a hover event showing the entity and the UUID as
        // insertion text; this stub returns the bare name.
        return this.getName();
    }

    @Nullable
    public Component getCustomName() {
        return this.customName;
    }

    // ---- sound and drops ----

    public void playSound(SoundEvent sound, float volume, float pitch) {
        // Sound plays nothing in the stand-in.
    }

    @Nullable
    public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
        return this.spawnAtLocation(level, stack, 0.0F);
    }

    @Nullable
    public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack, float yOffset) {
        if (stack.isEmpty()) {
            return null;
        }
        ItemEntity drop = new ItemEntity(level, this.getX(), this.getY() + yOffset, this.getZ(), stack);
        drop.setDefaultPickUpDelay();
        level.addFreshEntity(drop);
        return drop;
    }

    // ---- save / load ----

    public void saveWithoutId(ValueOutput output) {
        // The game also saves Air, CustomName, PortalCooldown, TicksFrozen, HasVisualFire and the
        // Passengers list; this stub writes none of them, so riders are not saved.
        output.store("Pos", Vec3.CODEC, this.position());
        output.store("Motion", Vec3.CODEC, this.getDeltaMovement());
        output.store("Rotation", Vec2.CODEC, new Vec2(this.getYRot(), this.getXRot()));
        output.store("fall_distance", com.mojang.serialization.Codec.DOUBLE, this.fallDistance);
        output.putInt("Fire", this.remainingFireTicks);
        output.putBoolean("OnGround", this.onGround());
        output.putBoolean("Invulnerable", this.invulnerable);
        output.store(TAG_UUID, UUIDUtil.CODEC, this.getUUID());
        if (this.customNameVisible) {
            output.putBoolean("CustomNameVisible", true);
        }
        if (this.silent) {
            output.putBoolean("Silent", true);
        }
        if (this.noGravity) {
            output.putBoolean("NoGravity", true);
        }
        if (this.glowingTag) {
            output.putBoolean("Glowing", true);
        }
        if (!this.tags.isEmpty()) {
            output.store("Tags", com.mojang.serialization.Codec.STRING.listOf(), List.copyOf(this.tags));
        }
        if (this.persistentData != null) {
            output.store("NeoForgeData", CompoundTag.CODEC, this.persistentData);
        }
        this.serializeAttachments(output);
        this.addAdditionalSaveData(output);
    }

    public void load(ValueInput input) {
        Vec3 pos = input.read("Pos", Vec3.CODEC).orElse(Vec3.ZERO);
        Vec3 motion = input.read("Motion", Vec3.CODEC).orElse(Vec3.ZERO);
        Vec2 rot = input.read("Rotation", Vec2.CODEC).orElse(Vec2.ZERO);
        this.setDeltaMovement(Math.abs(motion.x) > 10.0 ? 0.0 : motion.x, Math.abs(motion.y) > 10.0 ? 0.0 : motion.y,
                Math.abs(motion.z) > 10.0 ? 0.0 : motion.z);
        // The game clamps each coordinate to the world limits and throws on a non-finite position
        // or rotation; here the saved values are used as read.
        this.setPosRaw(pos.x, pos.y, pos.z);
        this.setYRot(rot.x);
        this.setXRot(rot.y);
        this.setOldPosAndRot();
        this.setYHeadRot(this.getYRot());
        this.setYBodyRot(this.getYRot());
        this.fallDistance = input.read("fall_distance", com.mojang.serialization.Codec.DOUBLE).orElse(0.0);
        this.remainingFireTicks = input.getIntOr("Fire", 0);
        this.onGround = input.getBooleanOr("OnGround", false);
        this.invulnerable = input.getBooleanOr("Invulnerable", false);
        input.read(TAG_UUID, UUIDUtil.CODEC).ifPresent(this::setUUID);
        this.customNameVisible = input.getBooleanOr("CustomNameVisible", false);
        this.silent = input.getBooleanOr("Silent", false);
        this.noGravity = input.getBooleanOr("NoGravity", false);
        this.glowingTag = input.getBooleanOr("Glowing", false);
        this.tags.clear();
        input.read("Tags", com.mojang.serialization.Codec.STRING.listOf()).ifPresent(this.tags::addAll);
        this.persistentData = input.read("NeoForgeData", CompoundTag.CODEC).orElse(null);
        this.deserializeAttachments(input);
        this.readAdditionalSaveData(input);
        this.setBoundingBox(this.makeBoundingBox());
    }

    protected abstract void readAdditionalSaveData(ValueInput input);

    protected abstract void addAdditionalSaveData(ValueOutput output);

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + "['" + this.getName().getString() + "'/" + this.id + ", x=" + this.getX()
                + ", y=" + this.getY() + ", z=" + this.getZ() + "]";
    }

    /**
     * Only KILLED and DISCARDED exist here and both destroy, so shouldDestroy is always true and
     * save is never read; the game also has unload and dimension-change reasons that do not
     * destroy.
     */
    public enum RemovalReason {
        KILLED(true, false),
        DISCARDED(true, false);

        private final boolean destroy;
        private final boolean save;

        RemovalReason(boolean destroy, boolean save) {
            this.destroy = destroy;
            this.save = save;
        }

        public boolean shouldDestroy() {
            return this.destroy;
        }
    }
}
