// Stand-in for Minecraft 1.21.8's net.minecraft.client.multiplayer.ClientLevel (written for this mod's build; not Mojang's code).
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.item.component.FireworkExplosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The client's copy of a level (isClientSide is true). Its entities tick in tickEntities.
 * Stand-in: one process plays single player and nothing syncs chunks, so blocks and block
 * entities are read through from the integrated server's level of the same dimension when one
 * is given (the game would hold a synced copy of them). The server level's entities arrive as
 * copies, as the game's entity tracking makes them: see trackEntity and updateTrackedEntities.
 */
public class ClientLevel extends Level {
    private static final int KEPT_PARTICLES = 256;
    @Nullable
    private final Level serverLevel;
    /** The last particles added (nothing draws them), newest last. */
    public final java.util.ArrayDeque<Particle> particles = new java.util.ArrayDeque<>();
    /** The copy of each server entity, keyed by the server's entity. */
    private final Map<Entity, Entity> tracked = new HashMap<>();

    public record Particle(net.minecraft.core.particles.ParticleOptions options, double x, double y, double z) {
    }

    /** The last firework bursts started (nothing draws them), newest last. */
    public final java.util.ArrayDeque<Firework> fireworks = new java.util.ArrayDeque<>();

    public record Firework(double x, double y, double z, List<FireworkExplosion> explosions) {
    }

    public ClientLevel(ResourceKey<Level> dimension, RegistryAccess registryAccess, @Nullable Level serverLevel) {
        super(dimension, registryAccess, true);
        this.serverLevel = serverLevel;
    }

    @Override
    public void addParticle(net.minecraft.core.particles.ParticleOptions particle, double x, double y, double z,
            double xSpeed, double ySpeed, double zSpeed) {
        if (particles.size() == KEPT_PARTICLES) {
            particles.removeFirst();
        }
        particles.addLast(new Particle(particle, x, y, z));
    }

    @Override
    public void createFireworks(double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, List<FireworkExplosion> explosions) {
        if (fireworks.size() == KEPT_PARTICLES) {
            fireworks.removeFirst();
        }
        fireworks.addLast(new Firework(x, y, z, explosions));
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return serverLevel != null ? serverLevel.getBlockState(pos) : super.getBlockState(pos);
    }

    @Nullable
    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return serverLevel != null ? serverLevel.getBlockEntity(pos) : super.getBlockEntity(pos);
    }

    @Nullable
    @Override
    public MinecraftServer getServer() {
        return null;
    }

    @Override
    public List<AbstractClientPlayer> players() {
        List<AbstractClientPlayer> players = new ArrayList<>();
        for (Entity entity : getAllEntities()) {
            if (entity instanceof AbstractClientPlayer player) {
                players.add(player);
            }
        }
        return players;
    }

    public void addEntity(Entity entity) {
        addFreshEntity(entity);
    }

    /** Adds a copy of an entity the server added: same id, UUID and type, at its place and with its motion (players have their own). */
    public void trackEntity(Entity serverEntity) {
        Entity copy = serverEntity.getType().create(this, EntitySpawnReason.LOAD);
        if (copy == null) {
            return;
        }
        copy.setId(serverEntity.getId());
        copy.setUUID(serverEntity.getUUID());
        copy.snapTo(serverEntity.getX(), serverEntity.getY(), serverEntity.getZ(), serverEntity.getYRot(), serverEntity.getXRot());
        copy.setDeltaMovement(serverEntity.getDeltaMovement());
        if (addFreshEntity(copy)) {
            tracked.put(serverEntity, copy);
        }
    }

    /** An event the server broadcast for one of its entities reaches that entity's copy. */
    public void handleEntityEvent(Entity serverEntity, byte id) {
        Entity copy = tracked.get(serverEntity);
        if (copy != null) {
            copy.handleEntityEvent(id);
        }
    }

    /** Brings each copy to its server entity's position and motion, and removes the copies whose server entity is gone. */
    public void updateTrackedEntities() {
        Iterator<Map.Entry<Entity, Entity>> it = tracked.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Entity, Entity> entry = it.next();
            Entity server = entry.getKey();
            Entity copy = entry.getValue();
            if (server.isRemoved() || copy.isRemoved()) {
                copy.setRemoved(Entity.RemovalReason.DISCARDED);
                it.remove();
            } else {
                copy.setPos(server.position());
                copy.setDeltaMovement(server.getDeltaMovement());
            }
        }
        pruneRemovedEntities();
    }

    /** Ticks every entity that is still in the level, in insertion order. */
    public void tickEntities() {
        for (Entity entity : List.copyOf(getAllEntities())) {
            if (!entity.isRemoved()) {
                entity.tickCount++;
                entity.tick();
            }
        }
    }
}
