// Stand-in for Minecraft 1.21.8's net.minecraft.world.level.Level (written for this mod's build; not Mojang's code).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.component.FireworkExplosion;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;

/**
 * A world of blocks (stored per chunk), block entities and entities. Shared by the server level and
 * the client level; the server level adds ticking.
 */
public abstract class Level implements LevelAccessor, BlockAndTintGetter, AutoCloseable {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final RegistryAccess registryAccess;
    private final GameRules gameRules = new GameRules();
    protected long gameTime;
    protected long dayTime;

    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    /** Entities in insertion order; the maps index them by id and UUID. */
    private final Map<Integer, Entity> entitiesById = new LinkedHashMap<>();
    private final Map<UUID, Entity> entitiesByUuid = new HashMap<>();
    /** Tickers of block entities, keyed by position. */
    protected final Map<BlockPos, TickingBlockEntity> blockEntityTickers = new LinkedHashMap<>();

    protected Level(ResourceKey<Level> dimension, RegistryAccess registryAccess, boolean isClientSide) {
        this.dimension = dimension;
        this.registryAccess = registryAccess;
        this.isClientSide = isClientSide;
    }

    @Override
    public boolean isClientSide() {
        return isClientSide;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    @Override
    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    @Override
    public FeatureFlagSet enabledFeatures() {
        // This stub always returns the default flag set. The game returns the features enabled for
        // the world, so features switched on by a datapack are not reflected here.
        return FeatureFlags.DEFAULT_FLAGS;
    }

    @Override
    public RandomSource getRandom() {
        return random;
    }

    // Added by ENTITIES: the damage sources and the scoreboard entities reach through their level.
    private net.minecraft.world.damagesource.DamageSources damageSources;
    private final net.minecraft.world.scores.Scoreboard scoreboard = new net.minecraft.world.scores.Scoreboard();

    public net.minecraft.world.damagesource.DamageSources damageSources() {
        if (damageSources == null) {
            damageSources = new net.minecraft.world.damagesource.DamageSources(registryAccess());
        }
        return damageSources;
    }

    public net.minecraft.world.scores.Scoreboard getScoreboard() {
        return scoreboard;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    @Override
    @Nullable
    public abstract MinecraftServer getServer();

    public abstract List<? extends Player> players();

    // ---- chunks and blocks ----

    public LevelChunk getChunkAt(BlockPos pos) {
        return getChunk(pos.getX() >> 4, pos.getZ() >> 4);
    }

    public LevelChunk getChunk(int chunkX, int chunkZ) {
        return chunks.computeIfAbsent(ChunkPos.asLong(chunkX, chunkZ), k -> new LevelChunk(this, new ChunkPos(chunkX, chunkZ)));
    }

    /** Every chunk that holds anything. */
    public Iterable<LevelChunk> loadedChunks() {
        return Collections.unmodifiableCollection(chunks.values());
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        if (isOutsideBuildHeight(pos)) {
            return Blocks.VOID_AIR.defaultBlockState();
        }
        // A position in a chunk that was never created reads as air here. The game would load or
        // generate that chunk instead.
        LevelChunk chunk = chunks.get(ChunkPos.asLong(pos));
        return chunk == null ? Blocks.AIR.defaultBlockState() : chunk.getBlockState(pos);
    }

    @Override
    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) {
        LevelChunk chunk = chunks.get(ChunkPos.asLong(pos));
        return chunk == null ? null : chunk.getBlockEntity(pos);
    }

    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> Optional<T> getBlockEntity(BlockPos pos, BlockEntityType<T> type) {
        BlockEntity be = getBlockEntity(pos);
        return be != null && be.getType() == type ? Optional.of((T) be) : Optional.empty();
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, 3);
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        return setBlock(pos, state, flags, 512);
    }

    /**
     * Stores the state, swaps the block entity as the new block requires, and (flag 1) tells the
     * neighbours. Flag 64 marks a move by a piston.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        // Only flag 1 does anything here. The game also sends the change to clients under flag 2
        // and updates neighbour shapes unless flag 16 is set. This stub does neither, and
        // sendBlockUpdated is empty.
        if (isOutsideBuildHeight(pos)) {
            return false;
        }
        pos = pos.immutable();
        LevelChunk chunk = getChunkAt(pos);
        BlockState old = chunk.getBlockState(pos);
        if (old == state) {
            return false;
        }
        boolean movedByPiston = (flags & 64) != 0;
        chunk.setBlockStateRaw(pos, state);
        BlockEntity oldBe = chunk.getBlockEntity(pos);
        if (oldBe != null && (old.getBlock() != state.getBlock() || !state.hasBlockEntity())) {
            removeBlockEntity(pos);
            oldBe = null;
        }
        if (!isClientSide) {
            old.onRemove(this, pos, state, movedByPiston);
        }
        if (state.hasBlockEntity()) {
            if (oldBe == null) {
                if (state.getBlock() instanceof EntityBlock entityBlock) {
                    BlockEntity created = entityBlock.newBlockEntity(pos, state);
                    if (created != null) {
                        setBlockEntity(created);
                    }
                }
            } else {
                oldBe.setBlockState(state);
                updateTicker(oldBe);
            }
        }
        if (!isClientSide) {
            state.onPlace(this, pos, old, movedByPiston);
        }
        if ((flags & 1) != 0 && recursionLeft > 0) {
            updateNeighborsAt(pos, state.getBlock());
        }
        return true;
    }

    @Override
    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3 | (isMoving ? 64 : 0));
    }

    @Override
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        return destroyBlock(pos, dropBlock, null);
    }

    public boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity entity) {
        return destroyBlock(pos, dropBlock, entity, 512);
    }

    public boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity entity, int recursionLeft) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) {
            return false;
        }
        if (dropBlock && !isClientSide) {
            Block.dropResources(state, this, pos, getBlockEntity(pos));
        }
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3, recursionLeft);
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        BlockPos pos = blockEntity.getBlockPos();
        BlockEntity previous = getChunkAt(pos).getBlockEntity(pos);
        if (previous != null && previous != blockEntity) {
            previous.setRemoved();
        }
        blockEntity.setLevel(this);
        blockEntity.clearRemoved();
        getChunkAt(pos).putBlockEntity(pos, blockEntity);
        updateTicker(blockEntity);
        blockEntity.onLoad();
    }

    public void removeBlockEntity(BlockPos pos) {
        LevelChunk chunk = chunks.get(ChunkPos.asLong(pos));
        if (chunk == null) {
            return;
        }
        BlockEntity be = chunk.removeBlockEntity(pos);
        if (be != null) {
            be.setRemoved();
        }
        blockEntityTickers.remove(pos);
    }

    /** (Re)binds the ticker that the block entity's block asks for, as the game does on load. */
    protected void updateTicker(BlockEntity be) {
        BlockState state = be.getBlockState();
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            @SuppressWarnings("unchecked")
            BlockEntityTicker<BlockEntity> ticker = (BlockEntityTicker<BlockEntity>) entityBlock.getTicker(this, state, (BlockEntityType<BlockEntity>) be.getType());
            if (ticker != null) {
                blockEntityTickers.put(be.getBlockPos(), new TickingBlockEntity(be, ticker));
                return;
            }
        }
        blockEntityTickers.remove(be.getBlockPos());
    }

    /** Runs every block entity ticker once. */
    protected void tickBlockEntities() {
        for (TickingBlockEntity ticking : new ArrayList<>(blockEntityTickers.values())) {
            BlockEntity be = ticking.blockEntity;
            if (be.isRemoved() || getBlockEntity(be.getBlockPos()) != be) {
                blockEntityTickers.remove(be.getBlockPos(), ticking);
                continue;
            }
            ticking.ticker.tick(this, be.getBlockPos(), be.getBlockState(), be);
        }
    }

    protected record TickingBlockEntity(BlockEntity blockEntity, BlockEntityTicker<BlockEntity> ticker) {
    }

    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    public void updateNeighborsAt(BlockPos pos, Block block) {
        // Neighbours are told at once, in Direction.values() order (down, up, north, south, west,
        // east). The game queues these updates and sends them west, east, down, up, north, south.
        for (Direction d : Direction.values()) {
            BlockPos neighbor = pos.relative(d);
            BlockState state = getBlockState(neighbor);
            state.handleNeighborChanged(this, neighbor, block, pos, false);
        }
    }

    public void blockEvent(BlockPos pos, Block block, int type, int data) {
        BlockState state = getBlockState(pos);
        if (state.is(block)) {
            state.triggerEvent(this, pos, type, data);
        }
    }

    // ---- scheduled block ticks ----

    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private long scheduledTickSequence;

    public void scheduleTick(BlockPos pos, Block block, int delay) {
        scheduledTicks.add(new ScheduledTick(pos.immutable(), block, gameTime + Math.max(1, delay), scheduledTickSequence++));
    }

    /** Runs the block ticks that are due, in order of due time then scheduling order. */
    protected void runScheduledTicks() {
        List<ScheduledTick> due = new ArrayList<>();
        Iterator<ScheduledTick> it = scheduledTicks.iterator();
        while (it.hasNext()) {
            ScheduledTick t = it.next();
            if (t.dueTime <= gameTime) {
                due.add(t);
                it.remove();
            }
        }
        due.sort((a, b) -> a.dueTime != b.dueTime ? Long.compare(a.dueTime, b.dueTime) : Long.compare(a.sequence, b.sequence));
        for (ScheduledTick t : due) {
            BlockState state = getBlockState(t.pos);
            if (state.is(t.block) && this instanceof net.minecraft.server.level.ServerLevel serverLevel) {
                state.tick(serverLevel, t.pos, random);
            }
        }
    }

    private record ScheduledTick(BlockPos pos, Block block, long dueTime, long sequence) {
    }

    // ---- redstone ----

    /** Power a neighbour at pos sends towards direction (the side it is read from). */
    public int getSignal(BlockPos pos, Direction direction) {
        BlockState state = getBlockState(pos);
        int weak = state.getSignal(this, pos, direction);
        if (state.isRedstoneConductor(this, pos)) {
            return Math.max(weak, getDirectSignalTo(pos));
        }
        return weak;
    }

    public int getDirectSignalTo(BlockPos pos) {
        int best = 0;
        for (Direction d : Direction.values()) {
            best = Math.max(best, getBlockState(pos.relative(d)).getDirectSignal(this, pos.relative(d), d));
        }
        return best;
    }

    public boolean hasSignal(BlockPos pos, Direction direction) {
        return getSignal(pos, direction) > 0;
    }

    public boolean hasNeighborSignal(BlockPos pos) {
        for (Direction d : Direction.values()) {
            if (getSignal(pos.relative(d), d) > 0) {
                return true;
            }
        }
        return false;
    }

    // ---- entities ----

    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved()) {
            return false;
        }
        if (entitiesByUuid.containsKey(entity.getUUID())) {
            return false;
        }
        entitiesById.put(entity.getId(), entity);
        entitiesByUuid.put(entity.getUUID(), entity);
        return true;
    }

    /** Drops entities whose removal flag is set. */
    protected void pruneRemovedEntities() {
        Iterator<Entity> it = entitiesById.values().iterator();
        while (it.hasNext()) {
            Entity e = it.next();
            if (e.isRemoved()) {
                it.remove();
                entitiesByUuid.remove(e.getUUID(), e);
            }
        }
    }

    /** Snapshot of all entities in the level (not removed). */
    public List<Entity> getAllEntities() {
        List<Entity> list = new ArrayList<>();
        for (Entity e : entitiesById.values()) {
            if (!e.isRemoved()) {
                list.add(e);
            }
        }
        return list;
    }

    @Nullable
    public Entity getEntity(int id) {
        Entity e = entitiesById.get(id);
        return e == null || e.isRemoved() ? null : e;
    }

    @Nullable
    public Entity getEntity(UUID uuid) {
        Entity e = entitiesByUuid.get(uuid);
        return e == null || e.isRemoved() ? null : e;
    }

    public List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> predicate) {
        List<Entity> result = new ArrayList<>();
        for (Entity e : entitiesById.values()) {
            if (e != except && !e.isRemoved() && e.getBoundingBox().intersects(box) && predicate.test(e)) {
                result.add(e);
            }
        }
        return result;
    }

    public List<Entity> getEntities(@Nullable Entity except, AABB box) {
        return getEntities(except, box, e -> !e.isSpectator());
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> result = new ArrayList<>();
        for (Entity e : entitiesById.values()) {
            if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box)) {
                T t = type.cast(e);
                if (predicate.test(t)) {
                    result.add(t);
                }
            }
        }
        return result;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, e -> !e.isSpectator());
    }

    @Nullable
    public Player getNearestPlayer(double x, double y, double z, double maxDistance, boolean creativeOnlyIgnored) {
        Player best = null;
        double bestSq = Double.MAX_VALUE;
        for (Player p : players()) {
            if (p.isSpectator() || !p.isAlive()) {
                continue;
            }
            double d = p.distanceToSqr(x, y, z);
            if ((maxDistance < 0.0 || d < maxDistance * maxDistance) && d < bestSq) {
                bestSq = d;
                best = p;
            }
        }
        return best;
    }

    @Nullable
    public Player getNearestPlayer(Entity entity, double maxDistance) {
        return getNearestPlayer(entity.getX(), entity.getY(), entity.getZ(), maxDistance, false);
    }

    // ---- effects (no-ops headless) ----

    public void playSound(@Nullable Entity entity, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void playSound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void playSound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source) {
    }

    public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
    }

    public void levelEvent(int type, BlockPos pos, int data) {
    }

    public void createFireworks(double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, List<FireworkExplosion> explosions) {
    }

    /** Only a server level sends entity events to the clients. */
    public void broadcastEntityEvent(Entity entity, byte id) {
    }

    public void destroyBlockProgress(int breakerId, BlockPos pos, int progress) {
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        // Every position reports plains in this stub. The game looks up the biome stored for the
        // position.
        return Biome.PLAINS;
    }

    /**
     * A plain explosion: clears breakable blocks within the radius. Entity damage is left to callers.
     */
    public void explode(@Nullable Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        // MOB and TNT act the same here. The game checks the mob-griefing rule before a MOB
        // explosion breaks blocks.
        if (isClientSide || interaction == ExplosionInteraction.NONE) {
            return;
        }
        // This stub does not ray-cast as the game does. It breaks every block within a sphere of
        // the radius whose explosion resistance is under 1200 and whose destroy speed is not
        // negative. Each broken block drops its item, and nothing happens to entities. For radius
        // 2.5, r is 3, and the offset (2,1,1) is kept because 6 is under 6.25.
        int r = (int) Math.ceil(radius);
        BlockPos center = BlockPos.containing(x, y, z);
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    if (dx * dx + dy * dy + dz * dz > radius * radius) {
                        continue;
                    }
                    BlockPos pos = center.offset(dx, dy, dz);
                    BlockState state = getBlockState(pos);
                    if (!state.isAir() && state.getBlock().getExplosionResistance() < 1200.0F && state.getDestroySpeed(this, pos) >= 0.0F) {
                        destroyBlock(pos, true, source);
                    }
                }
            }
        }
    }

    public void explode(@Nullable Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        // The fire flag is dropped here, so no fire is ever placed. The game's explosion sets
        // fires when the flag is true.
        explode(source, x, y, z, radius, interaction);
    }

    public enum ExplosionInteraction {
        NONE,
        MOB,
        TNT
    }

    @Override
    public void close() {
    }
}
