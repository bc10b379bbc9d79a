// Stand-in for NeoForge 21.8's net.neoforged.neoforge.network.handling.IPayloadContext (written for this mod's build; not NeoForge's code).
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;
import net.minecraft.world.entity.player.Player;

/** What a payload handler knows about the packet it handles: the player on its side, and the main thread. */
public interface IPayloadContext {
    /** The receiving side's player: the client's local player, or the server player who sent the packet. */
    Player player();

    /** Runs the task on the game's main thread (here the stand-in runs it at once, on the caller's thread). */
    CompletableFuture<Void> enqueueWork(Runnable task);
}
