// Stand-in for NeoForge 21.8's net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent (written for this mod's build; not NeoForge's code).
package net.neoforged.fml.event.lifecycle;

import net.neoforged.fml.ModContainer;

/** Common setup: fired on every mod bus after registration and config loading. */
public class FMLCommonSetupEvent extends ParallelDispatchEvent {
    public FMLCommonSetupEvent(ModContainer container) {
        super(container);
    }
}
