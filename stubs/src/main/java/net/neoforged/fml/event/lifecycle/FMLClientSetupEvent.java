// Stand-in for NeoForge 21.8's net.neoforged.fml.event.lifecycle.FMLClientSetupEvent (written for this mod's build; not NeoForge's code).
package net.neoforged.fml.event.lifecycle;

import net.neoforged.fml.ModContainer;

/** Client setup: fired on every mod bus after common setup, on the client only. */
public class FMLClientSetupEvent extends ParallelDispatchEvent {
    public FMLClientSetupEvent(ModContainer container) {
        super(container);
    }
}
