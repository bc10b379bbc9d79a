/*
 * Launches the boat entity of a boat item as a projectile. The boat is created from the item's
 * entity type, placed two blocks ahead along the normalized look direction and turned 90 degrees
 * from the shooter's yaw. Modifiers are then applied, and the boat is wrapped in a projectile
 * shell that shares its position and velocity. Non-boat items, or a failed create, return null.
 */
package com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.strategies;

import com.fenrino.mafishcrossbow.api.CrossbowProjectileStrategy;
import com.fenrino.mafishcrossbow.api.ShooterContext;
import com.fenrino.mafishcrossbow.entity.ModEntities;
import com.fenrino.mafishcrossbow.entity.custom.EntityProjectileShell;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.ModifierManager;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.vehicle.AbstractBoat;
import net.minecraft.world.item.BoatItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class BoatItemProjectileStrategy implements CrossbowProjectileStrategy {
    @Override
    public Projectile tryHandle(Level level, ShooterContext context, ItemStack weapon, ItemStack ammo) {
        if (ammo.getItem() instanceof BoatItem boatItem) {
            EntityType<? extends AbstractBoat> entityType = boatItem.entityType;
            AbstractBoat boat = entityType.create(level, EntitySpawnReason.SPAWN_ITEM_USE);
            // create can return null, in which case nothing is fired and the method falls through
            // to return null.
            if (boat != null) {
                Vec3 look = context.getLookDirection();
                Vec3 normalizedLook = look.normalize();
                Vec3 pos = context.getPosition().add(normalizedLook.scale(2.0));
                boat.setPos(pos.x, pos.y, pos.z);
                boat.setDeltaMovement(normalizedLook.scale(1.5));
                float yaw = context.getShooter() != null ? context.getShooter().getYRot() : 0.0F;
                // The yaw is offset by -90 and wrapped into -180 to 180; for example, a shooter
                // yaw of -170 gives -260, which wraps to 100. With no shooter, the result is -90.
                boat.setYRot(Mth.wrapDegrees(yaw - 90.0F));
                ModifierManager.applyTagModifier(boat, weapon, ammo, context);
                EntityProjectileShell<AbstractBoat> shell = new EntityProjectileShell<>(ModEntities.PROJECTILE_SHELL.get(), level, boat);
                shell.setOwner(context.getShooter());
                shell.setPos(pos);
                // The shell repeats the boat's speed of 1.5 blocks per tick along the unit look
                // vector, whatever the raw look vector's length.
                shell.setDeltaMovement(normalizedLook.scale(1.5));
                return shell;
            }
        }
        return null;
    }
}
