package com.fenrino.mafishcrossbow.mixin.enchantment.bowleft;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Declares no members, so it changes nothing in Entity.
 */
@Mixin(Entity.class)
public abstract class EntityMixin {

}
