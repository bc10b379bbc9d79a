/*
 * On minecarts, three fixed factors are replaced with 1.0 whenever
 * NoResistanceHelper.hasNoResistance returns true for the cart: the 0.5 and 0.95 literals in
 * comeOffTrack and the float-precision 0.95 in applyNaturalSlowdown. Each hook checks the helper
 * independently on every call, and otherwise returns the original constant.
 */
package com.fenrino.mafishcrossbow.mixin.enchantment.noresistance;

import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.noresistance.NoResistanceHelper;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.AbstractMinecart;
import net.minecraft.world.entity.vehicle.VehicleEntity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(AbstractMinecart.class)
abstract class AbstractMinecartMixin extends VehicleEntity {

    public AbstractMinecartMixin(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Every 0.5 double literal in comeOffTrack is matched, not only the first.
     */
    @ModifyConstant(method = "comeOffTrack", constant = @Constant(doubleValue = 0.5))
    private double modifyGroundFriction(double constant) {
        Entity entity = (Entity) (Object) this;
        if (NoResistanceHelper.hasNoResistance(entity)) {
            return 1.0;
        }
        return constant;
    }

    /**
     * This matches the 0.95 double literal in comeOffTrack, separately from the 0.5 hook above.
     */
    @ModifyConstant(method = "comeOffTrack", constant = @Constant(doubleValue = 0.95))
    private double modifyAirResistance(double constant) {
        Entity entity = (Entity) (Object) this;
        if (NoResistanceHelper.hasNoResistance(entity)) {
            return 1.0;
        }
        return constant;
    }

    /**
     * The literal is 0.95f widened to double, so the match needs this exact value; a plain 0.95
     * would find nothing.
     */
    @ModifyConstant(method = "applyNaturalSlowdown", constant = @Constant(doubleValue = 0.949999988079071))
    private double modifyWaterResistance(double constant) {
        Entity entity = (Entity) (Object) this;
        if (NoResistanceHelper.hasNoResistance(entity)) {
            return 1.0;
        }
        return constant;
    }
}
