/*
 * Lets a projectile with silk touch mine the blocks it hits on the server, and decides whether it
 * keeps flying. The counters live in the projectile's NBT: a mine count checked against a maximum,
 * and a pierces-left budget taken from the piercing level. onHitBlockWithResult resolves the
 * block, removes it and drops it as its own item, updates both counters and returns PIERCE, STOP
 * or NONE. After a mined block leads to PIERCE, it also sets an in-memory flag that
 * checkAndClearBlockPierced reads. A second weak-keyed map remembers the last mined position, so a
 * repeat hit on that block costs nothing.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.silktouch;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * 精准采集工具类 - 处理弹射物的精准采集逻辑
 */
public final class SilkTouchHelper {

    // NBT标签
    private static final String TAG_KEY = "mafishcrossbow_silktouch";
    private static final String TAG_MAX_COUNT = "mafishcrossbow_silktouch_max";
    private static final String TAG_MINE_COUNT = "mafishcrossbow_silktouch_count";
    private static final String TAG_PIERCING = "mafishcrossbow_silktouch_piercing";
    private static final String TAG_PIERCE_LEFT = "mafishcrossbow_silktouch_pierce_left";
    private static final String TAG_LAST_X = "mafishcrossbow_silktouch_last_x";
    private static final String TAG_LAST_Y = "mafishcrossbow_silktouch_last_y";
    private static final String TAG_LAST_Z = "mafishcrossbow_silktouch_last_z";
    private static final String TAG_HAS_LAST_POS = "mafishcrossbow_silktouch_has_last";

    /**
     * 标记弹射物刚刚碰撞了方块并穿透（用于discard拦截判断）
     */
    private static final Map<Entity, Boolean> justPiercedBlockMap = new WeakHashMap<>();

    /**
     * 记录弹射物上一次挖掘的方块位置（用于跳过同一方块）
     */
    private static final Map<Entity, BlockPos> lastMinedPosMap = new WeakHashMap<>();

    /**
     * 检查弹射物是否有精准采集标记
     */
    public static boolean hasSilkTouch(CompoundTag tag) {
        return tag.contains(TAG_KEY) && tag.getIntOr(TAG_KEY, 0) > 0;
    }

    /**
     * 获取精准采集等级
     */
    public static int getSilkTouchLevel(CompoundTag tag) {
        return tag.getIntOr(TAG_KEY, 0);
    }

    /**
     * 获取最大挖掘次数
     */
    private static int getMaxMineCount(CompoundTag tag) {
        // A missing max reads as 1, so a tagged projectile without it can still mine one block.
        return tag.getIntOr(TAG_MAX_COUNT, 1);
    }

    /**
     * 获取当前挖掘次数
     */
    private static int getMineCount(CompoundTag tag) {
        return tag.getIntOr(TAG_MINE_COUNT, 0);
    }

    /**
     * 检查是否还能继续挖掘
     */
    private static boolean canMineMore(CompoundTag tag) {
        // With a max of 6, the projectile can mine while the count is 0 through 5.
        return getMineCount(tag) < getMaxMineCount(tag);
    }

    /**
     * 增加挖掘计数
     */
    private static void incrementMineCount(CompoundTag tag) {
        int current = getMineCount(tag);
        tag.putInt(TAG_MINE_COUNT, current + 1);
    }

    /**
     * 获取穿透等级
     */
    private static int getPiercingLevel(CompoundTag tag) {
        return tag.getIntOr(TAG_PIERCING, 0);
    }

    /**
     * 获取剩余穿透次数
     */
    private static int getPierceLeft(CompoundTag tag) {
        return tag.getIntOr(TAG_PIERCE_LEFT, 0);
    }

    /**
     * 减少剩余穿透次数
     */
    private static void decrementPierceLeft(CompoundTag tag) {
        int current = getPierceLeft(tag);
        // Floors at 0, so the budget never goes negative.
        if (current > 0) {
            tag.putInt(TAG_PIERCE_LEFT, current - 1);
        }
    }

    /**
     * 重置剩余穿透次数为满值
     */
    public static void resetPierceLeft(CompoundTag tag) {
        int piercingLvl = getPiercingLevel(tag);
        // Matches the starting budget that SilkTouchModifier writes: piercing 2 gives 3.
        tag.putInt(TAG_PIERCE_LEFT, piercingLvl + 1); // 穿透等级+1次穿透
    }

    /**
     * 检查是否应该穿透当前方块
     */
    public static boolean shouldPierceBlock(CompoundTag tag) {
        // Both limits must hold; running out of either pierces or mine count ends piercing.
        return getPierceLeft(tag) > 0 && canMineMore(tag);
    }

    /**
     * 标记弹射物刚刚碰撞了方块并穿透
     */
    public static void markBlockPierced(Entity entity) {
        justPiercedBlockMap.put(entity, true);
    }

    /**
     * 检查并清除穿透标记
     */
    public static boolean checkAndClearBlockPierced(Entity entity) {
        // Removes as it reads, so one mark answers true for only one check.
        return justPiercedBlockMap.remove(entity) != null;
    }

    /**
     * 返回值表示精准采集的处理结果
     */
    public enum SilkTouchResult {
        /** 不处理精准采集 */
        NONE,
        /** 穿透方块（继续飞行） */
        PIERCE,
        /** 停止穿透（停止飞行） */
        STOP
    }

    /**
     * 弹射物碰撞方块时的处理
     * 使用精准采集挖掘方块
     *
     * @param entity 弹射物实体
     * @param tag    弹射物NBT数据
     * @param hitResult 方块碰撞结果
     * @return SilkTouchResult 表示处理结果
     */
    public static SilkTouchResult onHitBlockWithResult(Entity entity, CompoundTag tag, BlockHitResult hitResult) {
        if (entity.level().isClientSide()) {
            return SilkTouchResult.NONE;
        }

        // 检查是否有精准采集
        if (!hasSilkTouch(tag)) {
            return SilkTouchResult.NONE;
        }

        // 检查是否还能继续挖掘
        if (!canMineMore(tag)) {
            return SilkTouchResult.NONE;
        }

        BlockPos pos = hitResult.getBlockPos();

        // 检查碰撞点方块是否为空气
        BlockState stateAtPos = entity.level().getBlockState(pos);
        // The hit position can be the air cell in front of the struck face; stepping opposite the
        // face, such as one block down after a top-face hit, finds the solid block. If that is air
        // too, pos stays as it was and mining fails below.
        if (stateAtPos.isAir()) {
            // 向hit face的反方向查找实际方块
            BlockPos actualPos = pos.relative(hitResult.getDirection().getOpposite());
            BlockState actualState = entity.level().getBlockState(actualPos);
            if (!actualState.isAir()) {
                pos = actualPos;
            }
        }

        // 检查是否是同一个方块（避免在同一个方块上重复挖掘）
        BlockPos lastMinedPos = lastMinedPosMap.get(entity);
        // A hit on the last mined position returns PIERCE without mining or touching either
        // counter.
        if (lastMinedPos != null && lastMinedPos.equals(pos)) {
            // 同一个方块，不挖掘，直接穿透继续飞行
            // 这样弹射物不会在同一个方块上消耗挖掘次数
            return SilkTouchResult.PIERCE;
        }

        boolean success = mineBlockWithSilkTouch(entity, pos);

        if (!success) {
            // 挖掘失败（可能是基岩或不可挖掘的方块）
            // 停止穿透
            tag.putInt(TAG_PIERCE_LEFT, 0);
            return SilkTouchResult.NONE;
        }

        // 记录刚挖掘的方块位置（防止在同一个方块上重复触发）
        lastMinedPosMap.put(entity, pos.immutable());

        // 增加挖掘计数
        incrementMineCount(tag);

        // 减少穿透次数
        decrementPierceLeft(tag);

        // 检查是否应该穿透
        if (shouldPierceBlock(tag)) {
            // 应该穿透：设置标记（防止 discard）
            markBlockPierced(entity);
            return SilkTouchResult.PIERCE;
        } else {
            // 停止穿透：允许正常停机
            return SilkTouchResult.STOP;
        }
    }

    /**
     * 弹射物碰撞方块时的处理（旧方法，用于兼容）
     * 使用精准采集挖掘方块
     *
     * @param entity 弹射物实体
     * @param tag    弹射物NBT数据
     * @param hitResult 方块碰撞结果
     * @return true 表示应该穿透（继续飞行），false 表示停止穿透
     * @deprecated Use onHitBlockWithResult instead to properly handle pierce/stop distinction
     */
    @Deprecated
    public static boolean onHitBlock(Entity entity, CompoundTag tag, BlockHitResult hitResult) {
        SilkTouchResult result = onHitBlockWithResult(entity, tag, hitResult);
        // Maps PIERCE to true; STOP and NONE both give false.
        return result == SilkTouchResult.PIERCE;
    }

    /**
     * 挖掘单个方块（使用精准采集）
     */
    private static boolean mineBlockWithSilkTouch(Entity entity, BlockPos pos) {
        Level level = entity.level();

        if (level.isClientSide()) {
            return false;
        }

        if (!(level instanceof ServerLevel serverLevel)) {
            return false;
        }

        BlockState state = level.getBlockState(pos);

        // 检查是否可以挖掘
        if (state.isAir() || state.getDestroySpeed(level, pos) < 0.0F) {
            return false;
        }

        // 检查是否有精准采集掉落（排除不可采集的方块）
        if (!canSilkTouch(state)) {
            return false;
        }

        // 获取精准采集掉落
        ItemStack drop = getSilkTouchDrop(state);

        // 移除方块
        level.removeBlock(pos, false);

        // 掉落物品
        if (!drop.isEmpty()) {
            Block.popResource(level, pos, drop);
        }

        return true;
    }

    /**
     * 获取精准采集掉落
     */
    private static ItemStack getSilkTouchDrop(BlockState state) {
        Block block = state.getBlock();
        // The drop is one plain item of the block's own kind; a block with no item form gives an
        // empty stack, and nothing is dropped.
        ItemStack drop = new ItemStack(block);
        return drop.isEmpty() ? ItemStack.EMPTY : drop;
    }

    /**
     * 检查方块是否可以精准采集
     */
    private static boolean canSilkTouch(BlockState state) {
        Block block = state.getBlock();

        // These eight blocks are never mined, even when their destroy speed would allow it.
        if (block == Blocks.AIR) return false;
        if (block == Blocks.BEDROCK) return false;
        if (block == Blocks.END_PORTAL_FRAME) return false;
        if (block == Blocks.END_PORTAL) return false;
        if (block == Blocks.NETHER_PORTAL) return false;
        if (block == Blocks.SPAWNER) return false;
        if (block == Blocks.REINFORCED_DEEPSLATE) return false;
        if (block == Blocks.BUDDING_AMETHYST) return false;

        return true;
    }

    private SilkTouchHelper() {
        // 工具类，不允许实例化
    }
}
