// Stand-in for NeoForge 21.8's net.neoforged.fml.event.lifecycle.ParallelDispatchEvent (written for this mod's build; not NeoForge's code).
package net.neoforged.fml.event.lifecycle;

import net.neoforged.fml.ModContainer;

/** A lifecycle event FML may dispatch to mods in parallel. */
public abstract class ParallelDispatchEvent extends ModLifecycleEvent {
    protected ParallelDispatchEvent(ModContainer container) {
        super(container);
    }
}
