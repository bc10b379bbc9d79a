// Stand-in for NeoForge 21.8's net.neoforged.fml.loading.FMLEnvironment (written for this mod's build; not NeoForge's code).
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

/** The physical side of this process: the stand-in always runs the client (with its integrated server). */
public final class FMLEnvironment {
    public static final Dist dist = Dist.CLIENT;

    private FMLEnvironment() {
    }
}
