// Stand-in for Minecraft 1.21.8's net.minecraft.client.gui.components.Renderable (written for this mod's build; not Mojang's code).
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

/** Something a screen draws each frame. */
public interface Renderable {
    void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick);
}
