/*
 * At the start of each arrow tick, this copies an integer piercing level stored in the arrow's
 * persistent data into the arrow's own pierce level once. It then sets a synced flag so that later
 * ticks skip the copy.
 */
package com.fenrino.mafishcrossbow.mixin.enchantment.piercing;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.projectile.AbstractArrow;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractArrow.class)
public abstract class AbstractArrowMixin {

    @Shadow
    public abstract void setPierceLevel(byte pierceLevel);

    @Inject(method = "tick", at = @At("HEAD"))
    private void mafishcrossbow$syncPiercingLevel(CallbackInfo ci) {
        AbstractArrow arrow = (AbstractArrow) (Object) this;
        CompoundTag tag = arrow.getPersistentData();

        // Both keys are tested so the copy runs once; without the flag, setPierceLevel would be
        // called again every tick.
        if (tag.contains("mafishcrossbow_piercing_level") && !tag.contains("mafishcrossbow_piercing_synced")) {
            int piercingLevel = tag.getIntOr("mafishcrossbow_piercing_level", 0);
            // A stored level of zero or less sets no flag, so the check repeats each tick with no
            // effect. The byte cast keeps only the low eight bits, so 200 becomes -56.
            if (piercingLevel > 0) {
                setPierceLevel((byte) piercingLevel);
                tag.putBoolean("mafishcrossbow_piercing_synced", true);
            }
        }
    }
}
