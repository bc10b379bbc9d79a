// Stand-in for NeoForge 21.8's net.neoforged.fml.ModContainer (written for this mod's build; not NeoForge's code).
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;
import org.jetbrains.annotations.Nullable;

/** One loaded mod: its id, its mod bus, its configs and the extension points it registered. */
public class ModContainer {
    private final String modId;
    @Nullable
    private final IEventBus eventBus;
    private final Map<Class<? extends IExtensionPoint>, Supplier<?>> extensionPoints = new ConcurrentHashMap<>();
    private final Map<ModConfig.Type, List<ModConfig>> configs = new EnumMap<>(ModConfig.Type.class);

    public ModContainer(String modId, @Nullable IEventBus eventBus) {
        this.modId = modId;
        this.eventBus = eventBus;
    }

    public final String getModId() {
        return modId;
    }

    /** The mod's own bus (mod lifecycle and registration events). */
    @Nullable
    public IEventBus getEventBus() {
        return eventBus;
    }

    public <T extends IExtensionPoint> void registerExtensionPoint(Class<T> point, T extension) {
        extensionPoints.put(point, () -> extension);
    }

    /** Registers a config of the given type under the default file name {@code <modid>-<type>.toml}. */
    public void registerConfig(ModConfig.Type type, IConfigSpec spec) {
        addConfig(new ModConfig(type, spec, this));
    }

    private void addConfig(ModConfig config) {
        if (config.getSpec().isEmpty()) {
            return;
        }
        synchronized (configs) {
            configs.computeIfAbsent(config.getType(), t -> new ArrayList<>()).add(config);
        }
        standin.ConfigFiles.onRegistered(config);
    }

    @Override
    public String toString() {
        return "ModContainer[" + modId + "]";
    }
}
