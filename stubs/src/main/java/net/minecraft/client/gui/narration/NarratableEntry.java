// Stand-in for Minecraft 1.21.8's net.minecraft.client.gui.narration.NarratableEntry (written for this mod's build; not Mojang's code).
package net.minecraft.client.gui.narration;

/** A screen element that takes part in narration. */
public interface NarratableEntry extends NarrationSupplier {
    default boolean isActive() {
        return true;
    }
}
