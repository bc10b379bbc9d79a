// Stand-in for Minecraft 1.21.8's net.minecraft.client.gui.navigation.ScreenPosition (written for this mod's build; not Mojang's code).
package net.minecraft.client.gui.navigation;

/** A point on screen, in GUI pixels. */
public record ScreenPosition(int x, int y) {
}
