/*
 * Targets GuiGraphics as a Mixin but declares no members.
 */
package com.fenrino.mafishcrossbow.mixin.t88;

import net.minecraft.client.gui.GuiGraphics;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(GuiGraphics.class)
public class GuiGraphicsMixin {
}
