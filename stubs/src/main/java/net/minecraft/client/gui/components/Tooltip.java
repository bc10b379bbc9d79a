// Stand-in for Minecraft 1.21.8's net.minecraft.client.gui.components.Tooltip (written for this mod's build; not Mojang's code).
package net.minecraft.client.gui.components;

/** A widget tooltip; nothing in this headless host makes or shows one. */
public class Tooltip {
}
