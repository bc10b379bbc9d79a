// Stand-in for Minecraft 1.21.8's net.minecraft.server.MinecraftServer (written for this mod's build; not Mojang's code).
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.function.BooleanSupplier;
import javax.annotation.Nullable;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * The integrated server: one ServerLevel per dimension asked for (the overworld always), the player
 * list, a task queue and the tick. The stand-in's loader builds it with the registries it loaded.
 */
public class MinecraftServer implements CommandSource {
    private final RegistryAccess.Frozen registryAccess;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList;
    private final java.nio.file.Path worldDir;
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private Thread serverThread;
    private int tickCount;
    @Nullable
    private Commands commands;

    public MinecraftServer(RegistryAccess registryAccess) {
        try {
            // Stand-in: every start plays a new world, in a folder of its own.
            this.worldDir = java.nio.file.Files.createTempDirectory("standin-world");
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        this.registryAccess = registryAccess.freeze();
        this.playerList = new PlayerList(this);
        this.serverThread = Thread.currentThread();
        ServerLifecycleHooks.handleServerAboutToStart(this);
        getCommands();
        createLevel(Level.OVERWORLD);
    }

    /** Gets or creates the level of a dimension; a new level is announced with LevelEvent.Load. */
    public ServerLevel createLevel(ResourceKey<Level> dimension) {
        ServerLevel level = levels.get(dimension);
        if (level == null) {
            level = new ServerLevel(this, dimension);
            levels.put(dimension, level);
            NeoForge.EVENT_BUS.post(new LevelEvent.Load(level));
        }
        return level;
    }

    /** A place in the world's folder (its saved data lives under data/, per dimension). */
    public java.nio.file.Path getWorldPath(net.minecraft.world.level.storage.LevelResource resource) {
        return worldDir.resolve(resource.getId()).normalize();
    }

    public RegistryAccess.Frozen registryAccess() {
        return registryAccess;
    }

    /** The command tree; built on first use, which posts RegisterCommandsEvent. */
    public Commands getCommands() {
        if (commands == null) {
            commands = new Commands(Commands.CommandSelection.INTEGRATED,
                    CommandBuildContext.simple(registryAccess, FeatureFlags.DEFAULT_FLAGS));
        }
        return commands;
    }

    /** The console's command source: no entity, permission level 4, feedback printed to stdout. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, net.minecraft.world.phys.Vec3.ZERO, net.minecraft.world.phys.Vec2.ZERO,
                overworld(), 4, "Server", net.minecraft.network.chat.Component.literal("Server"), this, null);
    }

    @Override
    public void sendSystemMessage(net.minecraft.network.chat.Component message) {
        System.out.println("[Server] " + message.getString());
    }

    @Override
    public boolean acceptsSuccess() {
        return true;
    }

    @Override
    public boolean acceptsFailure() {
        return true;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    @Nullable
    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return Collections.unmodifiableCollection(levels.values());
    }

    /** One server tick: queued tasks, tick events, every level (entities, block entities, block ticks). */
    public void tickServer(BooleanSupplier hasTimeLeft) {
        serverThread = Thread.currentThread();
        runQueuedTasks();
        tickCount++;
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(hasTimeLeft, this));
        for (ServerLevel level : levels.values().toArray(new ServerLevel[0])) {
            level.tick(hasTimeLeft);
        }
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(hasTimeLeft, this));
    }

    private void runQueuedTasks() {
        while (true) {
            Runnable task;
            synchronized (tasks) {
                task = tasks.poll();
            }
            if (task == null) {
                return;
            }
            task.run();
        }
    }
}
