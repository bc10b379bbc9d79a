// Stand-in for NeoForge 21.8's net.neoforged.neoforge.server.ServerLifecycleHooks (written for this mod's build; not NeoForge's code).
package net.neoforged.neoforge.server;

import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

/** Knows the running server; the stand-in game calls the handle methods when it starts and stops one. */
public final class ServerLifecycleHooks {
    @Nullable
    private static volatile MinecraftServer currentServer;

    private ServerLifecycleHooks() {
    }

    @Nullable
    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    public static void handleServerAboutToStart(MinecraftServer server) {
        currentServer = server;
    }

}
