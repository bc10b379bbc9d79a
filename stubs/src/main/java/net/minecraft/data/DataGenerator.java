// Stand-in for Minecraft 1.21.8's net.minecraft.data.DataGenerator (written for this mod's build; not Mojang's code).
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletionException;

/** Collects the data providers of a data run and runs them, writing under the output folder. */
public class DataGenerator {
    private final PackOutput vanillaPackOutput;
    private final boolean alwaysGenerate;
    private final List<DataProvider> providersToRun = new ArrayList<>();
    private final Set<String> allProviderIds = new LinkedHashSet<>();

    public DataGenerator(Path rootOutputFolder, boolean alwaysGenerate) {
        this.vanillaPackOutput = new PackOutput(rootOutputFolder);
        this.alwaysGenerate = alwaysGenerate;
    }

    public PackOutput getPackOutput() {
        return this.vanillaPackOutput;
    }

    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (!this.allProviderIds.add(provider.getName())) {
            throw new IllegalStateException("Duplicate provider: " + provider.getName());
        }
        if (run || this.alwaysGenerate) {
            this.providersToRun.add(provider);
        }
        return provider;
    }

    /** Runs every provider in order and waits for its writes. */
    public void run() throws IOException {
        for (DataProvider provider : this.providersToRun) {
            try {
                provider.run(CachedOutput.NO_CACHE).join();
            } catch (CompletionException e) {
                if (e.getCause() instanceof IOException io) {
                    throw io;
                }
                throw new IOException("Data provider " + provider.getName() + " failed", e.getCause());
            }
        }
    }
}
