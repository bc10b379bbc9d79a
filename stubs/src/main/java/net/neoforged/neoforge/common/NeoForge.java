// Stand-in for NeoForge 21.8's net.neoforged.neoforge.common.NeoForge (written for this mod's build; not NeoForge's code).
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public final class NeoForge {
    /** The game event bus: gameplay, tick, command and client input events are posted here. */
    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();

    private NeoForge() {
    }
}
