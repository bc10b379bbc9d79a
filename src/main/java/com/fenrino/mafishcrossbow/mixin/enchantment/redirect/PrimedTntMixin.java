package com.fenrino.mafishcrossbow.mixin.enchantment.redirect;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 重定向附魔 - TNT
 */
@Mixin(PrimedTnt.class)
public abstract class PrimedTntMixin extends Entity {
    /**
     * Only satisfies the superclass for compilation; not merged into the target.
     */
    public PrimedTntMixin(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Inject(method = "tick", at = @At("HEAD"))
    private void mafishcrossbow$callSuperTick(CallbackInfo ci) {
        // Calls Entity.tick first, which also runs the Entity-level hooks injected there, before
        // the TNT's own tick body.
        super.tick();
    }
}
