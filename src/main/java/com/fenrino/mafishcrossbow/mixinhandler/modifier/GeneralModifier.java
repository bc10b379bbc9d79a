/*
 * Records the shooter's entity id in the entity's persistent data under mafishcrossbow_shooterid,
 * but only when the context has a shooter.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier;

import com.fenrino.mafishcrossbow.api.EntityModifier;
import com.fenrino.mafishcrossbow.api.ShooterContext;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class GeneralModifier implements EntityModifier {

    @Override
    public void apply(Entity entity, ItemStack weapon, ItemStack ammo, ShooterContext context) {
        // With no shooter nothing is written, and any id tag already on the entity is left as it
        // is.
        if (context.getShooter() != null) {
            entity.getPersistentData().putInt("mafishcrossbow_shooterid", context.getShooter().getId());
        }

    }
}
