// Stand-in for NeoForge 21.8's net.neoforged.neoforge.client.gui.VanillaGuiLayers (written for this mod's build; not NeoForge's code).
package net.neoforged.neoforge.client.gui;

import net.minecraft.resources.ResourceLocation;

/** The ids of the game's own HUD layers. */
public final class VanillaGuiLayers {
    public static final ResourceLocation HOTBAR = ResourceLocation.withDefaultNamespace("hotbar");

    private VanillaGuiLayers() {
    }
}
