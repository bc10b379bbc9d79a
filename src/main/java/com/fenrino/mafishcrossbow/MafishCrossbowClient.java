package com.fenrino.mafishcrossbow;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

// This class will not load on dedicated servers. Accessing client side code from here is safe.
@Mod(value = MafishCrossbow.MODID, dist = Dist.CLIENT)
@SuppressWarnings("removal")
public class MafishCrossbowClient {
    /**
     * Constructed only on the client dist, so client classes can be referenced here. Registers
     * NeoForge's generic config screen so the Mods list offers a config button for this mod's
     * registered configs.
     */
    public MafishCrossbowClient(ModContainer container) {
        // Allows NeoForge to create a config screen for this mod's configs.
        // The config screen is accessed by going to the Mods screen > clicking on your mod > clicking on config.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }
}
