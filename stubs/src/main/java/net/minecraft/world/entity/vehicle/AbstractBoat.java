// Stand-in for Minecraft 1.21.8's net.minecraft.world.entity.vehicle.AbstractBoat (written for this mod's build; not Mojang's code).
package net.minecraft.world.entity.vehicle;

import java.util.function.Supplier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

/** A boat: gravity, friction (0.9 in air and water, 0.5 on land), water lift; tick() calls super.tick(). */
public abstract class AbstractBoat extends VehicleEntity {
    private final Supplier<Item> dropItem;

    protected AbstractBoat(EntityType<? extends AbstractBoat> type, Level level, Supplier<Item> dropItem) {
        super(type, level);
        this.dropItem = dropItem;
        this.blocksBuilding = true;
    }

    @Override
    protected double getDefaultGravity() {
        return 0.04;
    }

    @Override
    public void tick() {
        this.tickHurt();
        super.tick();
        // In this stub, riders cannot steer. The game's boat turns and speeds up from its
        // controlling passenger's paddle input.
        this.floatBoat();
        this.move(MoverType.SELF, this.getDeltaMovement());
    }

    private void floatBoat() {
        double gravity = -this.getGravity();
        double lift = 0.0;
        float friction;
        if (this.isInWater()) {
            friction = 0.9F;
            lift = 0.06;
            gravity = 0.0;
        } else if (this.onGround()) {
            friction = 0.5F;
        } else {
            friction = 0.9F;
        }
        Vec3 motion = this.getDeltaMovement();
        this.setDeltaMovement(motion.x * friction, motion.y + gravity, motion.z * friction);
        if (lift > 0.0) {
            Vec3 m = this.getDeltaMovement();
            this.setDeltaMovement(m.x, (m.y + lift) * 0.75, m.z);
        }
    }

    @Override
    protected Item getDropItem() {
        return this.dropItem.get();
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
    }
}
