// Stand-in for Minecraft 1.21.8's net.minecraft.world.entity.LightningBolt (written for this mod's build; not Mojang's code).
package net.minecraft.world.entity;

import java.util.List;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/** Strikes the entities around it once (thunderHit) and disappears after a few ticks. */
public class LightningBolt extends Entity {
    private int life = 2;
    private boolean visualOnly;
    private boolean struck;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
        this.noPhysics = true;
    }

    @Override
    public void tick() {
        super.tick();
        // This stub hits entities once, through struck, and places no fire. The game's bolt calls
        // thunderHit on each tick while life is not below zero and can start fires.
        if (!this.struck && !this.visualOnly && this.level() instanceof ServerLevel serverLevel) {
            this.struck = true;
            List<Entity> hit = this.level().getEntities(this,
                    new net.minecraft.world.phys.AABB(this.getX() - 3.0, this.getY() - 3.0, this.getZ() - 3.0,
                            this.getX() + 3.0, this.getY() + 9.0, this.getZ() + 3.0), Entity::isAlive);
            for (Entity e : hit) {
                e.thunderHit(serverLevel, this);
            }
        }
        if (--this.life < 0) {
            this.discard();
        }
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
    }
}
