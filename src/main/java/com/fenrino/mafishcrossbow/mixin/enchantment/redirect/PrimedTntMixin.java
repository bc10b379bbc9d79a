package com.fenrino.mafishcrossbow.mixin.enchantment.redirect;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;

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

    // Entity.tick, and with it the redirect hook, already runs once per TNT tick through
    // tracking/PrimedTntMixin; a second call here would double every per-tick effect.
}
