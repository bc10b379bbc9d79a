// Stand-in for Minecraft 1.21.8's net.minecraft.client.gui.narration.NarrationSupplier (written for this mod's build; not Mojang's code).
package net.minecraft.client.gui.narration;

/** Something that can describe itself for narration. */
public interface NarrationSupplier {
}
