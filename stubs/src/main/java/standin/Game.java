// Stand-in loader: starts the stand-in game once per JVM and gives tests its server, level, player and client (written for this build; not FML's or Mojang's code).
package standin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import standin.commands.StandinCommands;

/**
 * The single-player game of this JVM: {@link #start()} loads the mods (as FML does), starts the client and the
 * integrated server with one joined player; the accessors reach its parts; {@link #runCommand} runs a line as the
 * player's chat command and {@link #tick} advances server and client.
 */
public final class Game {
    private static boolean started;

    private Game() {
    }

    /** Loads the mods and starts the game; later calls do nothing. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        ModLoader.constructMods();
        ModLoader.fireRegistryEvents();
        ModLoader.loadConfigs();
        ModLoader.commonSetup();
        Minecraft client = Minecraft.getInstance();
        LoaderEvents.fireClientEvents(client);
        LoaderEvents.firePayloadRegistration();
        NeoForge.EVENT_BUS.addListener(StandinCommands::onRegisterCommands);
        // The game's own world start (client side): builds the integrated server (levels, LevelEvent.Load, its
        // Commands with RegisterCommandsEvent), logs the player in and sets the client's level and player.
        client.startSingleplayer();
        if (client.getSingleplayerServer() == null || client.player == null) {
            throw new IllegalStateException("The game started no single-player world");
        }
    }

    public static boolean isStarted() {
        return started;
    }

    public static Minecraft client() {
        return Minecraft.getInstance();
    }

    public static MinecraftServer server() {
        return client().getSingleplayerServer();
    }

    public static ServerLevel level() {
        return server().overworld();
    }

    /** The joined player, on the server side. */
    public static ServerPlayer player() {
        return server().getPlayerList().getPlayers().getFirst();
    }

    /** The joined player, on the client side. */
    public static LocalPlayer localPlayer() {
        return client().player;
    }

    public static ClientLevel clientLevel() {
        return client().level;
    }

    /** Runs a line as a command the player typed in chat (a leading '/' is optional). */
    public static void runCommand(String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        server().getCommands().performPrefixedCommand(player().createCommandSourceStack(), line);
    }

    /** Advances the game: each tick runs one server tick, then one client tick. */
    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server().tickServer(() -> false);
            client().tick();
        }
    }

    /** Turns the client's player to the server player's view. */
    public static void syncClientView(float yaw, float pitch) {
        LocalPlayer local = localPlayer();
        if (local != null) {
            local.setYRot(yaw);
            local.setXRot(pitch);
            local.setYHeadRot(yaw);
        }
    }
}
