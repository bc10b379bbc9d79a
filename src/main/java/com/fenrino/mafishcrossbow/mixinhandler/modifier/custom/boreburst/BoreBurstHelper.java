/*
 * Turns a flagged entity into a one-shot burst on the server, then removes the flag.
 * triggerBoreBurst dispatches on the entity's type. It places a falling block's block near its
 * position, pours a carried bucket's liquid, or forces a projectile's own hit logic through
 * reflection and then discards it. Block and liquid placement share one search scheme: a
 * PlacementContext holds the last placed position and the occupied set, and every search starts
 * from lastSuccessPos so placements cluster. Liquid contexts are cached across calls by block
 * centre and expire after about a second of disuse. Block contexts are fresh per call.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.boreburst;

import com.fenrino.mafishcrossbow.MafishCrossbow;
import com.fenrino.mafishcrossbow.entity.custom.AnyProjectile;
import com.fenrino.mafishcrossbow.entity.custom.BundleProjectile;
import com.fenrino.mafishcrossbow.entity.custom.CustomFallingBlockEntity;
import com.fenrino.mafishcrossbow.entity.custom.FiredCrossbowProjectile;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.infinity.InfinityHelper;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.infinity.TemporaryBlockTracker;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlockContainer;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class BoreBurstHelper {
    // 内部类用于存储放置上下文
    private static class PlacementContext {
        /**
         * Each search starts here and each successful placement moves it, so later blocks build
         * outward from the previous one instead of from the original centre.
         */
        volatile BlockPos lastSuccessPos;
        /**
         * Positions this context has already filled. Every search skips them, and
         * calculateAdjacentScore counts them to favour spots touching earlier placements.
         */
        Set<BlockPos> occupiedPositions;
        Queue<BlockPos> searchQueue;
        /**
         * Upper bound for searchSpherical only. The liquid shell search uses its own fixed bound
         * of 32.
         */
        int maxRadius;

        PlacementContext(BlockPos center) {
            this.lastSuccessPos = center;
            this.occupiedPositions = Collections.synchronizedSet(new HashSet<>());
            this.searchQueue = new LinkedList<>();
            this.maxRadius = 32; // 可根据需要调整
        }
    }
    // 共享的放置上下文映射，键是爆炸中心点
    private static final Map<Vec3, PlacementContext> sharedContexts = new ConcurrentHashMap<>();
    // 跟踪上下文的最后使用时间
    private static final Map<Vec3, Long> contextTimestamps = new ConcurrentHashMap<>();

    // 获取或创建共享上下文
    private static PlacementContext getSharedContext(Vec3 centerPos) {
        // Keys are block centres, so nearby hit points share one context. For example, (3.7, 64.2,
        // -1.5) floors to block (3, 64, -2) and is keyed as (3.5, 64.5, -1.5).
        BlockPos blockPos = BlockPos.containing(centerPos);
        Vec3 key = Vec3.atCenterOf(blockPos); // 使用方块中心作为key，避免浮点精度问题

        long currentTime = System.currentTimeMillis();

        // Expiry first drops timestamps older than 1000 ms, then any context left without a
        // timestamp. A context therefore survives only while it is used at least once a second.
        contextTimestamps.entrySet().removeIf(entry -> currentTime - entry.getValue() > 1000);

        // 同时清理sharedContexts
        sharedContexts.keySet().removeIf(k -> !contextTimestamps.containsKey(k));

        // A context seeded at the block position is created only when none is cached. Liquid
        // bursts at the same block within the window therefore continue from the earlier
        // lastSuccessPos and occupied set.
        PlacementContext context = sharedContexts.computeIfAbsent(key,
                k -> new PlacementContext(blockPos));

        // Refreshing after lookup keeps the new or reused context alive for the next second of
        // calls.
        contextTimestamps.put(key, currentTime);

        return context;
    }
    /**
     * Runs only on the server and only while the key exists. Removing the key right after
     * triggering makes the burst happen once per entity, even if update is called again later.
     */
    public static void update(Entity self, CompoundTag tag) {
        if (!tag.contains("mafishcrossbow_bore_burst") || self.level().isClientSide()) {
            return;
        }

        triggerBoreBurst(self);
        tag.remove("mafishcrossbow_bore_burst");
    }
    /**
     * Every handled branch ends the entity. Falling blocks and bucket carriers are discarded here,
     * while projectile branches discard inside the hit logic. Entity types matching no case fall
     * to default and are left untouched.
     */
    private static void triggerBoreBurst(Entity entity) {
        if (entity.level().isClientSide()) {
            return;
        }

        Vec3 pos = entity.position();
        Level level = entity.level();
        BlockPos blockPos = BlockPos.containing(pos);

        // Handle CustomFallingBlockEntity (single block)
        switch (entity) {
            // Case order matters. The specific projectile classes must precede the general
            // Projectile case, because Java rejects a pattern dominated by an earlier one, and
            // each needs its own infinity or bucket handling.
            case CustomFallingBlockEntity fallingBlock ->{
                    // The single block goes through handleMultipleBlocks as a one-element list.
                    // The entity is discarded afterwards whether or not a spot was found.
                    handleSingleBlock(fallingBlock, pos);
                    entity.discard();

            }
            case FiredCrossbowProjectile firedCrossbow -> {
                // The infinity flag is set before the forced hit runs, so the hit logic can
                // already see it.
                boolean hasInfinitySource = InfinityHelper.hasInfinitySource(firedCrossbow);
                if (hasInfinitySource) {
                    firedCrossbow.setSourceHasInfinity(true);
                }
                triggerDefaultProjectileHit(firedCrossbow, pos, blockPos);

            }
            case BundleProjectile bundleProjectile  -> {
                boolean hasInfinitySource = InfinityHelper.hasInfinitySource(bundleProjectile);
                if (hasInfinitySource) {
                    // Bundle projectiles get the same information as a persistent boolean, also
                    // written before the forced hit.
                    bundleProjectile.getPersistentData().putBoolean("mafishcrossbow_bore_burst_infinity", true);
                }
                triggerDefaultProjectileHit(bundleProjectile, pos, blockPos);
            }
            case AnyProjectile anyProjectile  -> {
                // Handle BucketItem liquid placement
                ItemStack carriedItem = anyProjectile.getItem();
                // Only bucket items take the liquid path. A bucket with no mapped liquid still
                // discards the entity with nothing placed.
                if (carriedItem.getItem() instanceof BucketItem bucketItem) {
                    handleBucketPlacement(bucketItem, pos, level);
                    entity.discard();
                } else {
                    // Default projectile hit behavior
                    triggerDefaultProjectileHit(anyProjectile, pos, blockPos);

                }
            }
            // The general branch repeats triggerDefaultProjectileHit's reflection inline and
            // discards the projectile whether the call succeeds or throws.
            case Projectile projectile -> {
                // Default projectile behavior for other projectile types
                try {
                    Method onHitMethod = null;
                    Class<?> currentClass = projectile.getClass();

                    // 遍历类层次结构查找onHit方法
                    while (currentClass != null && Projectile.class.isAssignableFrom(currentClass)) {
                        try {
                            onHitMethod = currentClass.getDeclaredMethod("onHit", HitResult.class);
                            break; // 找到方法就跳出循环
                        } catch (NoSuchMethodException ignored) {
                            currentClass = currentClass.getSuperclass(); // 向上查找父类
                        }
                    }

                    if (onHitMethod != null) {
                        onHitMethod.setAccessible(true);
                        EntityHitResult entityHit = new EntityHitResult(projectile);
                        onHitMethod.invoke(projectile, entityHit);
                    }
                    else {
                        BlockHitResult hitResult = new BlockHitResult(pos, Direction.UP, blockPos.below(), false);
                        Method onHitBlockMethod = Projectile.class.getDeclaredMethod("onHitBlock", BlockHitResult.class);
                        onHitBlockMethod.setAccessible(true);
                        onHitBlockMethod.invoke(projectile, hitResult);
                    }
                    entity.discard();
                } catch (Exception e) {
                    e.printStackTrace();
                    entity.discard();
                }
            }
            // Don't handle other entity types
            default -> {}
        }
    }

    /**
     * Forces a projectile to resolve its hit where it stands. getDeclaredMethod only sees a
     * class's own methods, so the loop climbs from the runtime class toward Projectile. It takes
     * the first class declaring onHit(HitResult), which makes an override win over inherited
     * versions.
     */
    private static void triggerDefaultProjectileHit(Projectile projectile, Vec3 pos, BlockPos blockPos) {
        try {
            Method onHitMethod = null;
            Class<?> currentClass = projectile.getClass();

            // 遍历类层次结构查找onHit方法
            while (currentClass != null && Projectile.class.isAssignableFrom(currentClass)) {
                try {
                    onHitMethod = currentClass.getDeclaredMethod("onHit", HitResult.class);
                    break; // 找到方法就跳出循环
                } catch (NoSuchMethodException ignored) {
                    currentClass = currentClass.getSuperclass(); // 向上查找父类
                }
            }

            if (onHitMethod != null) {
                onHitMethod.setAccessible(true);
                // The hit result names the projectile itself as the hit entity.
                EntityHitResult entityHit = new EntityHitResult(projectile);
                onHitMethod.invoke(projectile, entityHit);
            }
            else {
                // Fallback when no onHit was found: a block hit on the top face of the block under
                // the projectile, using the exact position as the hit location.
                BlockHitResult hitResult = new BlockHitResult(pos, Direction.UP, blockPos.below(), false);
                Method onHitBlockMethod = Projectile.class.getDeclaredMethod("onHitBlock", BlockHitResult.class);
                onHitBlockMethod.setAccessible(true);
                onHitBlockMethod.invoke(projectile, hitResult);
            }
        } catch (Exception e) {

            // Reflection failures are printed and swallowed. The projectile is still discarded
            // below, so a failed hit never leaves it in flight.
            e.printStackTrace();
        }
        projectile.discard();
    }

    private static void handleBucketPlacement(BucketItem bucketItem, Vec3 pos, Level level) {
        // Non-server levels return before any block is touched.
        if (!(level instanceof ServerLevel serverLevel)) return;

        BlockState liquidState = null;
        // Only water, lava and powder snow map to a block state. Any other bucket item leaves
        // liquidState null and places nothing.
        if (bucketItem == Items.WATER_BUCKET) {
            liquidState = Blocks.WATER.defaultBlockState();
        } else if (bucketItem == Items.LAVA_BUCKET) {
            liquidState = Blocks.LAVA.defaultBlockState();
        } else if (bucketItem == Items.POWDER_SNOW_BUCKET) {
            liquidState = Blocks.POWDER_SNOW.defaultBlockState();
        }

        if (liquidState != null) {
            PlacementContext context = getSharedContext(pos);

            // Contexts are shared through the cache, so the search, the occupied-set update and
            // the move of lastSuccessPos run under the context's lock as one step.
            synchronized(context) {
                BlockPos placePos = findOptimalLiquidPosition(context, serverLevel, liquidState);
                if (placePos != null) {
                    // Marked occupied before placing so later searches in this context skip it,
                    // even though a fluid block still counts as replaceable in the world.
                    context.occupiedPositions.add(placePos);
                    BlockState existing = serverLevel.getBlockState(placePos);
                    // A block that takes in the liquid (a slab, stairs) is waterlogged, not replaced.
                    if (!existing.canBeReplaced() && existing.getBlock() instanceof LiquidBlockContainer container) {
                        container.placeLiquid(serverLevel, placePos, existing, liquidState.getFluidState());
                    } else {
                        // Flag 3 notifies neighbours and sends the change to clients, so the
                        // placed fluid can start to spread.
                        serverLevel.setBlock(placePos, liquidState, 3);
                    }
                    context.lastSuccessPos = placePos;

                    // Lava uses the lava emptying sound, while water and powder snow share the
                    // ordinary bucket sound.
                    serverLevel.playSound(null, placePos,
                            bucketItem == Items.LAVA_BUCKET ? SoundEvents.BUCKET_EMPTY_LAVA : SoundEvents.BUCKET_EMPTY,
                            SoundSource.BLOCKS, 1.0F, 1.0F);
                } else {
                    MafishCrossbow.LOGGER.debug("Could not find suitable position for liquid placement at {}", pos);
                }
            }
        }
    }

    private static BlockPos findOptimalLiquidPosition(PlacementContext context,
                                                      ServerLevel level,
                                                      BlockState liquidState) {
        // Checks go in increasing cost: lastSuccessPos itself, then straight down up to 8 blocks,
        // then the shell search. Liquid therefore tends to settle downward first.
        BlockPos center = context.lastSuccessPos;

        // 快速检查：首先检查中心位置
        if (canPlaceLiquidAt(level, center, liquidState) && !context.occupiedPositions.contains(center)) {
            return center;
        }

        // 快速检查：检查下方8格内的位置
        for (int dy = 1; dy <= 8; dy++) {
            // With lastSuccessPos at y=70 this tries y=69 through y=62 and takes the first free
            // one. The blocks in between need not be open.
            BlockPos below = center.below(dy);
            if (canPlaceLiquidAt(level, below, liquidState) && !context.occupiedPositions.contains(below)) {
                return below;
            }
        }

        // 如果上述检查都失败，进行有限的球面搜索
        return searchSphericalForLiquid(context, level, liquidState);
    }

    private static BlockPos searchSphericalForLiquid(PlacementContext context,
                                                     ServerLevel level, BlockState liquidState) {
        BlockPos center = context.lastSuccessPos;

        // 限制搜索半径，避免无限搜索
        for (int radius = 1; radius <= 32; radius++) {
            List<BlockPos> candidates = new ArrayList<>();

            // 只检查球面上的点，而不是整个球体
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dy = -radius; dy <= radius; dy++) {
                    for (int dz = -radius; dz <= radius; dz++) {
                        // 只检查距离在当前半径的球面上的点
                        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
                        // The shell test keeps offsets whose distance lies from radius-1 to radius
                        // inclusive. Radius 1 keeps the centre and its six face neighbours; radius
                        // 2 keeps distances 1 to 2. Adjacent shells therefore share points at
                        // whole distances.
                        if (distance < radius - 1 || distance > radius) continue;

                        BlockPos testPos = center.offset(dx, dy, dz);
                        if (canPlaceLiquidAt(level, testPos, liquidState) && !context.occupiedPositions.contains(testPos)) {
                            candidates.add(testPos);
                        }
                    }
                }
            }

            // Within the first radius that yields any candidate, the lowest Y wins. Nearer shells
            // always take priority over lower spots farther out.
            if (!candidates.isEmpty()) {
                // 选择最低的位置
                return candidates.stream()
                        .min(Comparator.comparingInt(pos -> pos.getY()))
                        .orElse(candidates.get(0));
            }
        }

        return null; // 如果没找到合适位置
    }

    /**
     * This is the liquid counterpart of canPlaceAt. Its container check is what lets
     * handleBucketPlacement reach the placeLiquid branch.
     */
    private static boolean canPlaceLiquidAt(Level level, BlockPos pos, BlockState liquidState) {
        // Also accepts blocks that can take in this liquid. The null argument stands for no placing
        // player.
        BlockState state = level.getBlockState(pos);
        // 可以放置流体的条件：空气、可替换方块
        return state.isAir() ||
                state.canBeReplaced() ||
                (state.getBlock() instanceof LiquidBlockContainer container &&
                        container.canPlaceLiquid(null, level, pos, state, liquidState.getFluidState().getType()));
    }
    // Handle CustomFallingBlockEntity placement
    private static void handleSingleBlock(CustomFallingBlockEntity entity, Vec3 pos) {
        // Returns early without a server level. The caller still discards the entity afterwards.
        if (!(entity.level() instanceof ServerLevel serverLevel)) return;

        // Create a list with just the block from the entity
        List<BlockState> blocks = new ArrayList<>();
        blocks.add(entity.getBlockState());

        // Check for infinity source
        boolean hasInfinitySource = InfinityHelper.hasInfinitySource(entity);

        // Use the multiple blocks handler
        handleMultipleBlocks(blocks, pos, serverLevel, entity.dropItem, hasInfinitySource);
    }

    // Overload without an infinity source
    public static void handleMultipleBlocks(List<BlockState> blocks, Vec3 centerPos, ServerLevel level, boolean dropItem) {
        // Passing false keeps placed blocks permanent and allows an item drop when no spot is
        // found.
        handleMultipleBlocks(blocks, centerPos, level, dropItem, false);
    }

    public static void handleMultipleBlocks(List<BlockState> blocks, Vec3 centerPos, ServerLevel level, boolean dropItem, boolean hasInfinitySource) {
        if (blocks == null || blocks.isEmpty()) {
            return;
        }

        // Each call gets its own context rather than one from the shared cache, so separate block
        // bursts do not share occupied positions or a search centre.
        PlacementContext context = new PlacementContext(BlockPos.containing(centerPos));

        for (BlockState state : blocks) {
            // Spot choice does not depend on the block being placed; any air or replaceable
            // position fits.
            BlockPos placePos = findOptimalPosition(context, level, state);
            if (placePos != null) {
                if (tryPlaceBlock(level, placePos, state)) {
                    // Advancing lastSuccessPos makes the next block search around this one, so a
                    // list of blocks builds a connected pile.
                    context.lastSuccessPos = placePos;
                    context.occupiedPositions.add(placePos);

                    // Mark as temporary if has infinity source
                    if (hasInfinitySource) {
                        int temporaryLifetime = 20 * 20; // 20 seconds
                        TemporaryBlockTracker.markTemporary(level, placePos, temporaryLifetime);
                    }
                }
            } else if (dropItem && level.getGameRules().getBoolean(GameRules.RULE_DOENTITYDROPS) && !hasInfinitySource) {
                // Only drop if there's no infinity source
                Block.popResource(level, BlockPos.containing(centerPos),
                        new ItemStack(state.getBlock()));
            }
        }
    }

    private static BlockPos findOptimalPosition(PlacementContext context, ServerLevel level, BlockState state) {
        // Face neighbours of the last placement come first. The shell search runs only when all
        // six are occupied or blocked.
        BlockPos nearbyPos = searchNearbyPositions(context, level);
        if (nearbyPos != null) {
            return nearbyPos;
        }

        return searchSpherical(context, level);
    }

    private static BlockPos searchNearbyPositions(PlacementContext context, ServerLevel level) {
        BlockPos lastPos = context.lastSuccessPos;
        // Order is down, up, then the four horizontals. From (0, 64, 0), an open (0, 63, 0) is
        // therefore taken before anything beside it.
        Direction[] directions = {Direction.DOWN, Direction.UP, Direction.NORTH,
                Direction.SOUTH, Direction.EAST, Direction.WEST};

        for (Direction dir : directions) {
            BlockPos testPos = lastPos.relative(dir);
            if (!context.occupiedPositions.contains(testPos) && canPlaceAt(level, testPos)) {
                return testPos;
            }
        }
        return null;
    }

    private static BlockPos searchSpherical(PlacementContext context, ServerLevel level) {
        BlockPos center = context.lastSuccessPos;
        List<BlockPos> candidates = new ArrayList<>();

        for (int radius = 1; radius <= context.maxRadius; radius++) {
            // Candidates are reset per radius, so the ranking only compares spots from the nearest
            // shell that has any.
            candidates.clear();

            for (int dx = -radius; dx <= radius; dx++) {
                for (int dy = -radius; dy <= radius; dy++) {
                    for (int dz = -radius; dz <= radius; dz++) {
                        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
                        // Same shell filter as the liquid search: distances from radius-1 to
                        // radius. Radius 1 therefore includes the centre and its face neighbours.
                        if (distance < radius - 1 || distance > radius) continue;

                        BlockPos testPos = center.offset(dx, dy, dz);
                        if (!context.occupiedPositions.contains(testPos) && canPlaceAt(level, testPos)) {
                            candidates.add(testPos);
                        }
                    }
                }
            }

            if (!candidates.isEmpty()) {
                return selectBestCandidate(candidates, center, context);
            }
        }

        return null;
    }

    /**
     * Ranking is lowest Y first, then the most occupied face neighbours, then the smallest squared
     * distance to the search centre.
     */
    private static BlockPos selectBestCandidate(List<BlockPos> candidates, BlockPos center, PlacementContext context) {
        return candidates.stream()
                .min(Comparator
                        .comparingInt((BlockPos pos) -> pos.getY())
                        .thenComparingInt(pos -> calculateAdjacentScore(pos, context))
                        .thenComparingDouble(pos -> pos.distSqr(center)))
                .orElse(candidates.get(0));
    }

    private static int calculateAdjacentScore(BlockPos pos, PlacementContext context) {
        int adjacentCount = 0;
        for (Direction dir : Direction.values()) {
            if (context.occupiedPositions.contains(pos.relative(dir))) {
                adjacentCount++;
            }
        }
        // Negated so that min in selectBestCandidate prefers spots touching more earlier
        // placements. A spot with 3 occupied neighbours scores -3 and beats one with 1.
        return -adjacentCount;
    }

    /**
     * Solid blocks are never replaced. Only air and states that report themselves replaceable
     * qualify.
     */
    private static boolean canPlaceAt(ServerLevel level, BlockPos pos) {
        BlockState existingState = level.getBlockState(pos);
        return existingState.isAir() || existingState.canBeReplaced();
    }

    private static boolean tryPlaceBlock(ServerLevel level, BlockPos pos, BlockState state) {
        BlockState existingState = level.getBlockState(pos);

        // Rechecks the spot immediately before writing and returns false without placing if it is
        // no longer free.
        if (existingState.isAir() || existingState.canBeReplaced()) {
            // Flag 19 combines 1 (notify neighbours), 2 (send to clients) and 16 (skip neighbour
            // shape updates).
            level.setBlock(pos, state, 19);

            SoundType soundType = state.getSoundType();
            // Uses the block's own sound type, softened and lowered. A type with volume 1.0 and
            // pitch 1.0 plays at volume 1.0 and pitch 0.8.
            level.playSound(null, pos,
                    soundType.getPlaceSound(),
                    SoundSource.BLOCKS,
                    (soundType.getVolume() + 1.0F) / 2.0F,
                    soundType.getPitch() * 0.8F);
            return true;
        }
        return false;
    }
}
