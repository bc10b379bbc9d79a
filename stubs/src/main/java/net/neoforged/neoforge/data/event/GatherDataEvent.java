// Stand-in for NeoForge 21.8's net.neoforged.neoforge.data.event.GatherDataEvent (written for this mod's build; not NeoForge's code).
package net.neoforged.neoforge.data.event;

import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.IModBusEvent;

/**
 * Fired on a mod's bus during a data run; listeners add data providers, which the generator runs
 * after the event, writing under its output folder.
 */
public abstract class GatherDataEvent extends Event implements IModBusEvent {
    private final ModContainer modContainer;
    private final DataGenerator generator;
    private CompletableFuture<HolderLookup.Provider> lookupProvider;

    protected GatherDataEvent(ModContainer modContainer, DataGenerator generator, CompletableFuture<HolderLookup.Provider> lookupProvider) {
        this.modContainer = modContainer;
        this.generator = generator;
        this.lookupProvider = lookupProvider;
    }

    public DataGenerator getGenerator() {
        return generator;
    }

    public CompletableFuture<HolderLookup.Provider> getLookupProvider() {
        return lookupProvider;
    }

    public <T extends DataProvider> T addProvider(T provider) {
        return generator.addProvider(true, provider);
    }

    public <T extends DataProvider> void createProvider(DataProviderFromOutput<T> builder) {
        addProvider(builder.create(generator.getPackOutput()));
    }

    @FunctionalInterface
    public interface DataProviderFromOutput<T extends DataProvider> {
        T create(PackOutput output);
    }

    /** The data run for client assets (and, in NeoForge 21.8's usual setup, everything else). */
    public static class Client extends GatherDataEvent {
        public Client(ModContainer modContainer, DataGenerator generator, CompletableFuture<HolderLookup.Provider> lookupProvider) {
            super(modContainer, generator, lookupProvider);
        }
    }
}
