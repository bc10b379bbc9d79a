// Stand-in for Minecraft 1.21.8's net.minecraft.world.entity.vehicle.VehicleEntity (written for this mod's build; not Mojang's code).
package net.minecraft.world.entity.vehicle;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Minecarts and boats: accumulate damage from hits and break (dropping their item) above 40. */
public abstract class VehicleEntity extends Entity {
    private float damage;
    private int hurtTime;

    public VehicleEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    /**
     * Empty in this stub, which keeps hurt time and damage as plain fields; the game defines them
     * here as synced entity data.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // An invulnerable source returns true in this stub; the game returns false for it.
        if (this.isRemoved() || this.isInvulnerableToBase(source)) {
            return true;
        }
        this.hurtTime = 10;
        this.damage += amount * 10.0F;
        if (this.damage > 40.0F) {
            this.destroy(level, source);
        }
        return true;
    }

    public void destroy(ServerLevel level, DamageSource source) {
        this.kill(level);
        this.spawnAtLocation(level, new ItemStack(this.getDropItem()));
    }

    protected abstract Item getDropItem();

    protected void tickHurt() {
        if (this.hurtTime > 0) {
            this.hurtTime--;
        }
        if (this.damage > 0.0F) {
            this.damage--;
        }
    }

    @Override
    public boolean isPickable() {
        return !this.isRemoved();
    }
}
