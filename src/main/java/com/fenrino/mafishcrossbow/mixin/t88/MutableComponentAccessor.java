/*
 * Gives mod code a setter for a MutableComponent's contents field; @Mutable removes the field's
 * final modifier so the generated setter can assign it.
 */
package com.fenrino.mafishcrossbow.mixin.t88;

import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.MutableComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(MutableComponent.class)
public interface MutableComponentAccessor {
    @Mutable
    @Accessor("contents")
    void setContents(ComponentContents contents);
}
