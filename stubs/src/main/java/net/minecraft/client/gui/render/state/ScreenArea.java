// Stand-in for Minecraft 1.21.8's net.minecraft.client.gui.render.state.ScreenArea (written for this mod's build; not Mojang's code).
package net.minecraft.client.gui.render.state;

import javax.annotation.Nullable;

import net.minecraft.client.gui.navigation.ScreenRectangle;

/** Something that covers an area of the screen. */
public interface ScreenArea {
    @Nullable
    ScreenRectangle bounds();
}
