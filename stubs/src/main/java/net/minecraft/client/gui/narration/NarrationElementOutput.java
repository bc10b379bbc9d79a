// Stand-in for Minecraft 1.21.8's net.minecraft.client.gui.narration.NarrationElementOutput (written for this mod's build; not Mojang's code).
package net.minecraft.client.gui.narration;

import net.minecraft.network.chat.Component;

/** Collects narration text. Headless: nothing is spoken. */
public interface NarrationElementOutput {
    void add(NarratedElementType type, Component text);
}
