// Stand-in for NeoForge 21.8's net.neoforged.neoforge.client.gui.IConfigScreenFactory (written for this mod's build; not NeoForge's code).
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.IExtensionPoint;
import net.neoforged.fml.ModContainer;

/** Extension point: builds a mod's config screen from the mod list screen. */
@FunctionalInterface
public interface IConfigScreenFactory extends IExtensionPoint {
    Screen createScreen(ModContainer container, Screen modListScreen);
}
