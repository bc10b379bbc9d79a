/*
 * In a boat's floatBoat method, the 0.9f literal is swapped for 1.0f whenever
 * NoResistanceHelper.hasNoResistance reports true for the boat; otherwise it is left unchanged.
 */
package com.fenrino.mafishcrossbow.mixin.enchantment.noresistance;

import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.noresistance.NoResistanceHelper;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.AbstractBoat;
import net.minecraft.world.entity.vehicle.VehicleEntity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(AbstractBoat.class)
abstract class AbstractBoatMixin extends VehicleEntity {

    /**
     * This constructor only satisfies Java, because the mixin extends VehicleEntity; it is not
     * merged into the boat.
     */
    public AbstractBoatMixin(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Every 0.9f literal in floatBoat is routed through this method, and the helper is asked again
     * on each call, so the effect turns on or off as soon as its answer changes.
     */
    @ModifyConstant(method = "floatBoat", constant = @Constant(floatValue = 0.9f))
    private float modifyWaterResistance(float constant) {
        Entity entity = (Entity) (Object) this;
        if (NoResistanceHelper.hasNoResistance(entity)) {
            return 1.0f;
        }
        return constant;
    }
}
