// Stand-in for Minecraft 1.21.8's net.minecraft.world.entity.vehicle.AbstractMinecart (written for this mod's build; not Mojang's code).
package net.minecraft.world.entity.vehicle;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

/**
 * A minecart. The stand-in has no rails, so every minecart moves off track: gravity, speed cap,
 * ground friction 0.5 and air drag 0.95 (comeOffTrack). Like the game, tick() does not call
 * Entity.tick().
 */
public abstract class AbstractMinecart extends VehicleEntity {
    private boolean flipped;

    protected AbstractMinecart(EntityType<?> type, Level level) {
        super(type, level);
        this.blocksBuilding = true;
    }

    @Override
    protected double getDefaultGravity() {
        return this.isInWater() ? 0.005 : 0.04;
    }

    @Override
    public void tick() {
        this.tickHurt();
        this.checkBelowWorld();
        this.setOldPosAndRot();
        this.applyGravity();
        if (this.level() instanceof ServerLevel serverLevel) {
            this.comeOffTrack(serverLevel);
        } else {
            this.move(MoverType.SELF, this.getDeltaMovement());
        }
        this.updateInWaterState();
    }

    protected double getMaxSpeed(ServerLevel level) {
        return (this.isInWater() ? 4.0 : 8.0) / 20.0;
    }

    protected void comeOffTrack(ServerLevel level) {
        double max = this.getMaxSpeed(level);
        Vec3 motion = this.getDeltaMovement();
        this.setDeltaMovement(Math.max(-max, Math.min(max, motion.x)), motion.y, Math.max(-max, Math.min(max, motion.z)));
        if (this.onGround()) {
            this.setDeltaMovement(this.getDeltaMovement().scale(0.5));
        }
        this.move(MoverType.SELF, this.getDeltaMovement());
        if (!this.onGround()) {
            this.setDeltaMovement(this.getDeltaMovement().scale(0.95));
        }
    }

    /** Slowdown along rails (only reached on rails, which the stand-in does not have). */
    protected Vec3 applyNaturalSlowdown(Vec3 motion) {
        Vec3 slowed = motion.multiply(0.997, 0.0, 0.997);
        if (this.isInWater()) {
            slowed = slowed.scale(0.95F);
        }
        return slowed;
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        output.putBoolean("FlippedRotation", this.flipped);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        this.flipped = input.getBooleanOr("FlippedRotation", false);
    }
}
