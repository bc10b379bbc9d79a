// Stand-in for Minecraft 1.21.8's net.minecraft.client.gui.narration.NarratedElementType (written for this mod's build; not Mojang's code).
package net.minecraft.client.gui.narration;

/** Kinds of narrated text. */
public enum NarratedElementType {
    TITLE
}
