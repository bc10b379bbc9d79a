/*
 * Turns trails off for fired entities that are TrailEntity instances; any other entity is left
 * unchanged.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.trail;

import com.fenrino.mafishcrossbow.api.EntityModifier;
import com.fenrino.mafishcrossbow.api.ShooterContext;
import com.fenrino.mafishcrossbow.entity.TrailEntity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class TrailModifier implements EntityModifier {

    @Override
    public void apply(Entity entity, ItemStack weapon, ItemStack ammo, ShooterContext context) {
        // TrailHelper treats "none" as no trail, and this value overrides any trail type stored in
        // NBT.
        if (entity instanceof TrailEntity trailEntity) {
            trailEntity.setTrailType("none");
        }
    }
}
