// Stand-in for NeoForge 21.8's net.neoforged.fml.event.lifecycle.ModLifecycleEvent (written for this mod's build; not NeoForge's code).
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.IModBusEvent;

/** A loading stage event, posted on each mod's bus with that mod's container. */
public abstract class ModLifecycleEvent extends Event implements IModBusEvent {
    private final ModContainer container;

    protected ModLifecycleEvent(ModContainer container) {
        this.container = container;
    }

    public final String description() {
        String name = getClass().getSimpleName();
        return name.replaceAll("([a-z])([A-Z])", "$1 $2");
    }

    @Override
    public String toString() {
        return description();
    }
}
