// Stand-in for NeoForge 21.8's net.neoforged.neoforge.registries.RegisterEvent (written for this mod's build; not NeoForge's code).
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.IModBusEvent;

/** Fired on the mod bus once per registry; listeners add their entries to {@link #getRegistry()}. */
public class RegisterEvent extends Event implements IModBusEvent {
    private final ResourceKey<? extends Registry<?>> registryKey;
    private final Registry<?> registry;

    public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey, Registry<?> registry) {
        this.registryKey = registryKey;
        this.registry = registry;
    }

    /** Fires one event per built-in and NeoForge registry on the mod bus, in NeoForge's order. */
    public static void postAll(IEventBus modBus) {
        for (Registry<?> registry : RegistryLookup.inEventOrder()) {
            modBus.post(new RegisterEvent(registry.key(), registry));
        }
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() {
        return registryKey;
    }

    public Registry<?> getRegistry() {
        return registry;
    }

    @Override
    public String toString() {
        return "RegisterEvent[" + registryKey.location() + "]";
    }
}
