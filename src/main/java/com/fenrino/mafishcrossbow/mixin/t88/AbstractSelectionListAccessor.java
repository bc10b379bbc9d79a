/*
 * Mixin-generated accessors let mod code set an AbstractSelectionList's hovered entry and read
 * whether it renders its header.
 */
package com.fenrino.mafishcrossbow.mixin.t88;

import net.minecraft.client.gui.components.AbstractSelectionList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AbstractSelectionList.class)
public interface AbstractSelectionListAccessor<E extends AbstractSelectionList.Entry<E>> {
    @Accessor
    void setHovered(E hovered);

    @Accessor
    boolean isRenderHeader();
}
