// Stand-in for Minecraft 1.21.8's net.minecraft.server.level.ServerLevel (written for this mod's build; not Mojang's code).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import javax.annotation.Nullable;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/** A server-side level: ticks its entities, block entities and scheduled block ticks. */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource;
    private final DimensionDataStorage dataStorage;
    private final List<ServerPlayer> players = new ArrayList<>();
    private boolean tickingEntities;
    /** Stand-in hook for the game's entity tracking: told of each entity this level adds (set by the stand-in's client). */
    @Nullable
    public java.util.function.Consumer<Entity> entityTracker;
    /** Stand-in hook for the game's entity event packets: told of each event broadcast for an entity here (set by the stand-in's client). */
    @Nullable
    public java.util.function.BiConsumer<Entity, Byte> entityEvents;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, server.registryAccess(), false);
        this.server = server;
        this.chunkSource = new ServerChunkCache(this);
        java.nio.file.Path root = server.getWorldPath(net.minecraft.world.level.storage.LevelResource.ROOT);
        this.dataStorage = new DimensionDataStorage((dimension == Level.OVERWORLD ? root : root.resolve("dimensions")
                .resolve(dimension.location().getNamespace()).resolve(dimension.location().getPath())).resolve("data"),
                server.registryAccess());
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    @Override
    public List<ServerPlayer> players() {
        return players;
    }

    @Override
    public boolean addFreshEntity(Entity entity) {
        boolean added = super.addFreshEntity(entity);
        if (added && entity instanceof ServerPlayer player && !players.contains(player)) {
            players.add(player);
        }
        if (added && entityTracker != null) {
            entityTracker.accept(entity);
        }
        return added;
    }

    /**
     * One level tick: game time, scheduled block ticks, entities (tickCount is raised before tick(),
     * EntityTickEvent.Post is posted after it, passengers are skipped), block entity tickers, then
     * removed entities are dropped.
     */
    public void tick(BooleanSupplier hasTimeLeft) {
        gameTime++;
        dayTime++;
        runScheduledTicks();
        tickingEntities = true;
        try {
            for (Entity entity : getAllEntities()) {
                if (entity.isRemoved() || entity.isPassenger()) {
                    continue;
                }
                tickNonPassenger(entity);
            }
        } finally {
            tickingEntities = false;
        }
        tickBlockEntities();
        pruneRemovedEntities();
        players.removeIf(Entity::isRemoved);
    }

    @Override
    public void broadcastEntityEvent(Entity entity, byte id) {
        if (entityEvents != null) {
            entityEvents.accept(entity, id);
        }
    }

    public void tickNonPassenger(Entity entity) {
        entity.setOldPosAndRot();
        entity.tickCount++;
        entity.tick();
        NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
        for (Entity passenger : entity.getPassengers()) {
            if (!passenger.isRemoved() && passenger.getVehicle() == entity) {
                passenger.setOldPosAndRot();
                passenger.tickCount++;
                passenger.tick();
                NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(passenger));
            }
        }
    }

    /** Particles are not shown by the stand-in; returns how many would be sent. */
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        return players.size();
    }

    public <T extends ParticleOptions> int sendParticles(T particle, boolean overrideLimiter, boolean alwaysShow, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        return players.size();
    }

    @Override
    public void destroyBlockProgress(int breakerId, net.minecraft.core.BlockPos pos, int progress) {
    }

    @Override
    @Nullable
    public Entity getEntity(UUID uuid) {
        return super.getEntity(uuid);
    }

    @Override
    public String toString() {
        return "ServerLevel[" + dimension().location() + "]";
    }
}
