/*
 * Lays frosted-ice blocks along the path of an entity whose tag holds a positive
 * "mafishcrossbow_frostwalker" level, and works only in a server level. Each call of update
 * advances its own counter in the tag and samples points between the stored previous position and
 * the current one. Boats and minecarts get ice immediately under those points. Other entities get
 * the points queued in a delayed list, which later calls drain once an entry is 3 counts old. When
 * an arrow stops, generateAllDelayedIce flushes the queue early, and onEntityRemoved flushes it on
 * removal. All placement goes through placeIce.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.frostwalker;

import com.fenrino.mafishcrossbow.block.CustomFrostedIceBlock;
import com.fenrino.mafishcrossbow.block.ModBlocks;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.vehicle.AbstractMinecart;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class FrostWalkerHelper {
    /**
     * Tag keys for the per-entity state that update carries between calls: the previous position,
     * its own call counter, the queued ice entries, and whether an arrow was moving on the last
     * call.
     */
    private static final String LAST_POS_X = "mafishcrossbow_frostwalker_lastX";
    private static final String LAST_POS_Y = "mafishcrossbow_frostwalker_lastY";
    private static final String LAST_POS_Z = "mafishcrossbow_frostwalker_lastZ";
    private static final String TICK_COUNTER = "mafishcrossbow_frostwalker_tick";
    private static final String DELAYED_POSITIONS = "mafishcrossbow_frostwalker_delayed";
    private static final String WAS_MOVING = "mafishcrossbow_frostwalker_wasMoving";

    // 速度阈值：判断射弹是否停止
    private static final double STOPPED_THRESHOLD = 0.01;

    /**
     * 当实体被移除时，生成所有延迟的位置
     */
    public static void onEntityRemoved(Entity entity, CompoundTag tag) {
        if (!tag.contains("mafishcrossbow_frostwalker") || entity.level().isClientSide()) {
            return;
        }

        Level level = entity.level();
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        // A missing list yields an empty one, so removal with nothing queued places no ice. Unlike
        // update, this places every entry regardless of its age or needsSafetyCheck flag.
        ListTag delayedList = tag.contains(DELAYED_POSITIONS)
                ? (ListTag) tag.get(DELAYED_POSITIONS)
                : new ListTag();

        // 生成所有待生成的冰块
        for (Tag t : delayedList) {
            if (t instanceof CompoundTag posTag) {
                int x = posTag.getIntOr("x", 0);
                int y = posTag.getIntOr("y", 0);
                int z = posTag.getIntOr("z", 0);
                // An entry without a level falls back to 1, which is radius 0 and a single block;
                // missing coordinates fall back to 0.
                int entryLevel = posTag.getIntOr("level", 1);
                
                BlockPos pos = new BlockPos(x, y, z);
                int radius = entryLevel - 1;
                
                // The square is 2 × radius + 1 blocks per side at the entry's own y, so level 3
                // gives radius 2 and 25 placements.
                for (int dx = -radius; dx <= radius; dx++) {
                    for (int dz = -radius; dz <= radius; dz++) {
                        BlockPos offsetPos = pos.offset(dx, 0, dz);
                        placeIce(serverLevel, offsetPos, entryLevel);
                    }
                }
            }
        }
    }

    /**
     * Every delay here counts calls through TICK_COUNTER, not entity.tickCount, so delays equal
     * ticks only if this runs once per tick.
     */
    public static void update(Entity entity, CompoundTag tag) {
        if (!tag.contains("mafishcrossbow_frostwalker") || entity.level().isClientSide()) {
            return;
        }

        // The -1 default covers a value of the wrong type, and any non-positive level returns
        // before the counter advances.
        int lvl = tag.getIntOr("mafishcrossbow_frostwalker", -1);
        if (lvl <= 0) return;

        Level level = entity.level();
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        // 增加 tick 计数器
        int tickCounter = tag.getIntOr(TICK_COUNTER, 0);
        tickCounter++;
        tag.putInt(TICK_COUNTER, tickCounter);

        // 获取当前位置和速度
        Vec3 currentPos = entity.position();
        Vec3 velocity = entity.getDeltaMovement();
        // speed is read only by the arrow branch, to detect the arrow stopping.
        double speed = velocity.length();

        // 获取延迟位置列表
        ListTag delayedList = tag.contains(DELAYED_POSITIONS)
                ? (ListTag) tag.get(DELAYED_POSITIONS)
                : new ListTag();

        // 检查实体类型
        boolean isVehicle = entity instanceof Boat
                || entity instanceof AbstractMinecart;

        // 船或矿车：连续放置路径，每2刻执行一次
        if (isVehicle) {
            // 每2刻执行一次
            if (tickCounter % 2 != 0) {
                // 保存当前位置
                if (!tag.contains(LAST_POS_X)) {
                    tag.putDouble(LAST_POS_X, currentPos.x);
                    tag.putDouble(LAST_POS_Y, currentPos.y);
                    tag.putDouble(LAST_POS_Z, currentPos.z);
                }
                // Odd ticks only store the first position and keep the last even tick's, so each
                // even tick ices the whole path since the one before; ice is placed on even ticks.
                return;
            }

            // 在路径上立即生成冰块（不经过延迟列表）
            if (tag.contains(LAST_POS_X)) {
                // The first call (counter 1) is odd and stores the start position, so a vehicle
                // first gets ice on the call with counter 2.
                double lastX = tag.getDoubleOr(LAST_POS_X, currentPos.x);
                double lastY = tag.getDoubleOr(LAST_POS_Y, currentPos.y);
                double lastZ = tag.getDoubleOr(LAST_POS_Z, currentPos.z);

                Vec3 lastPos = new Vec3(lastX, lastY, lastZ);
                double distance = currentPos.distanceTo(lastPos);

                // 确定间隔：等级1用0.5格，其他用0.3格
                double spacing = lvl == 1 ? 0.5 : 0.3;
                // steps is at least 1, so a stationary vehicle still samples t = 0 and t = 1. For
                // example, 1.2 blocks at level 1 (spacing 0.5) gives ceil(2.4) = 3 steps and 4
                // sample points.
                int steps = Math.max(1, (int) Math.ceil(distance / spacing));

                // The set removes duplicates within this call only, so two samples in one block
                // place its square once.
                Set<BlockPos> recordedPositions = new HashSet<>();

                // 在路径上的每个点下方生成冰块
                for (int i = 0; i <= steps; i++) {
                    double t = steps > 0 ? (double) i / steps : 0.0;
                    Vec3 interpolatedPos = lastPos.lerp(currentPos, t);
                    // Vehicles ice the block under each point, while the queued path for other
                    // entities records the block containing the point itself.
                    BlockPos icePos = BlockPos.containing(interpolatedPos).below();

                    if (!recordedPositions.contains(icePos)) {
                        recordedPositions.add(icePos);

                        // 立即生成冰块
                        int radius = lvl - 1;
                        for (int dx = -radius; dx <= radius; dx++) {
                            for (int dz = -radius; dz <= radius; dz++) {
                                BlockPos offsetPos = icePos.offset(dx, 0, dz);
                                placeIce(serverLevel, offsetPos, lvl);
                            }
                        }
                    }
                }
            }

            // 保存当前位置
            tag.putDouble(LAST_POS_X, currentPos.x);
            tag.putDouble(LAST_POS_Y, currentPos.y);
            tag.putDouble(LAST_POS_Z, currentPos.z);
            // Vehicles return here and never touch the delayed list or WAS_MOVING.
            return;
        }

        // 箭：检测是否停止
        if (entity instanceof AbstractArrow) {
            // A missing WAS_MOVING counts as moving. A speed at or below STOPPED_THRESHOLD (0.01)
            // counts as stopped.
            boolean wasMoving = tag.getBooleanOr(WAS_MOVING, true);
            boolean isMoving = speed > STOPPED_THRESHOLD;

            // 箭停止了
            if (wasMoving && !isMoving) {
                // 生成所有延迟列表中的位置（不等待3刻）
                if (!delayedList.isEmpty()) {
                    // On the moving-to-stopped edge, every queued entry is placed at once,
                    // ignoring the 3-count delay, the 10-count expiry and needsSafetyCheck. With
                    // an empty queue, the edge falls through and is recorded as stopped.
                    generateAllDelayedIce(serverLevel, delayedList, lvl);
                    // 清空延迟列表
                    delayedList = new ListTag();
                    tag.put(DELAYED_POSITIONS, delayedList);
                    // 更新状态标记
                    tag.putBoolean(WAS_MOVING, false);
                    // Returning skips recording and leaves the stored position unchanged, so the
                    // next call's path starts from where the arrow was before it stopped.
                    return;
                }
            }

            // 更新运动状态标记
            tag.putBoolean(WAS_MOVING, isMoving);
        }

        // 记录路径上的位置
        if (tag.contains(LAST_POS_X)) {
            // Nothing is recorded on the first call; that call only stores the starting position
            // at the end.
            double lastX = tag.getDoubleOr(LAST_POS_X, currentPos.x);
            double lastY = tag.getDoubleOr(LAST_POS_Y, currentPos.y);
            double lastZ = tag.getDoubleOr(LAST_POS_Z, currentPos.z);

            Vec3 lastPos = new Vec3(lastX, lastY, lastZ);
            double distance = currentPos.distanceTo(lastPos);

            // 确定间隔：等级1用0.5格，其他用0.3格
            double spacing = lvl == 1 ? 0.5 : 0.3;
            int steps = Math.max(1, (int) Math.ceil(distance / spacing));

            Set<BlockPos> recordedPositions = new HashSet<>();
            BlockPos currentBlockPos = BlockPos.containing(currentPos);

            // 在路径上的每个点记录位置到延迟列表
            for (int i = 0; i <= steps; i++) {
                double t = steps > 0 ? (double) i / steps : 0.0;
                Vec3 interpolatedPos = lastPos.lerp(currentPos, t);
                BlockPos icePos = BlockPos.containing(interpolatedPos);

                // 检查是否与实体位置距离不超过附魔等级减一的方块
                // 等级1: 只检查当前位置（radius = 0）
                // 等级2: 检查周围1格（radius = 1，3x3范围）
                // 等级3: 检查周围2格（radius = 2，5x5范围）
                boolean tooCloseToEntity = false;
                int radius = lvl - 1;
                for (int dx = -radius; dx <= radius; dx++) {
                    for (int dz = -radius; dz <= radius; dz++) {
                        // Equality needs the same y, so this matches only when the entity's block
                        // is in the entry's layer and within radius on both x and z. For example,
                        // at level 2 an entry at (5, 64, 5) matches an entity block at (6, 64, 4).
                        if (icePos.offset(dx, 0, dz).equals(currentBlockPos)) {
                            tooCloseToEntity = true;
                            break;
                        }
                    }
                    if (tooCloseToEntity) break;
                }

                // 如果太靠近实体，记录位置并标记需要安全检测
                if (tooCloseToEntity) {
                    // Entries whose square holds the entity's current block are flagged, so their
                    // ice waits until the entity's block has left that square.
                    if (!recordedPositions.contains(icePos)) {
                        recordedPositions.add(icePos);
                        CompoundTag posTag = new CompoundTag();
                        posTag.putInt("x", icePos.getX());
                        posTag.putInt("y", icePos.getY());
                        posTag.putInt("z", icePos.getZ());
                        // The delay below is measured from this counter value. The level is stored
                        // per entry, so placement uses the level at recording time.
                        posTag.putInt("tick", tickCounter);
                        posTag.putInt("level", lvl);
                        posTag.putBoolean("needsSafetyCheck", true); // 需要额外的格挡安全检测
                        delayedList.add(posTag);
                    }
                } else {
                    // 不太靠近实体，延迟3刻再生成
                    if (!recordedPositions.contains(icePos)) {
                        // The sample at t = 0 is the previous call's endpoint, so its block is
                        // usually queued again. The repeat places nothing once the first placement
                        // has turned the block to ice.
                        recordedPositions.add(icePos);
                        CompoundTag posTag = new CompoundTag();
                        posTag.putInt("x", icePos.getX());
                        posTag.putInt("y", icePos.getY());
                        posTag.putInt("z", icePos.getZ());
                        posTag.putInt("tick", tickCounter);
                        posTag.putInt("level", lvl);
                        delayedList.add(posTag);
                    }
                }
            }
        }

        // 处理延迟生成的冰块（延迟3刻）
        ListTag newDelayedList = new ListTag();
        BlockPos currentBlockPos = BlockPos.containing(currentPos);

        for (Tag t : delayedList) {
            if (t instanceof CompoundTag posTag) {
                int recordedTick = posTag.getIntOr("tick", 0);
                // An entry recorded at count 5 becomes placeable at count 8. It is dropped
                // unplaced at count 16 if still waiting.
                int delay = tickCounter - recordedTick;

                // 如果已经超过10刻，丢弃（不等待移除）
                if (delay > 10) {
                    // A flagged entry whose square keeps holding the entity's block for more than
                    // 10 counts expires here without ever getting ice.
                    continue;
                }

                // 延迟大于等于3刻，生成效果
                if (delay >= 3) {
                    int x = posTag.getIntOr("x", 0);
                    int y = posTag.getIntOr("y", 0);
                    int z = posTag.getIntOr("z", 0);
                    int entryLevel = posTag.getIntOr("level", 1);
                    boolean needsSafetyCheck = posTag.getBooleanOr("needsSafetyCheck", false);

                    BlockPos pos = new BlockPos(x, y, z);

                    // 如果需要安全检测（当前实体位置不能在记录位置的范围内）
                    if (needsSafetyCheck) {
                        // 检查当前实体位置是否仍在记录位置的范围内
                        boolean stillTooClose = false;
                        int safetyRadius = entryLevel - 1;
                        for (int dx = -safetyRadius; dx <= safetyRadius; dx++) {
                            for (int dz = -safetyRadius; dz <= safetyRadius; dz++) {
                                // This is the same square test as at recording, but against where
                                // the entity is now; a match keeps the entry for the next call.
                                if (pos.offset(dx, 0, dz).equals(currentBlockPos)) {
                                    stillTooClose = true;
                                    break;
                                }
                            }
                            if (stillTooClose) break;
                        }

                        // 如果还在格挡范围内，不生成
                        if (stillTooClose) {
                            newDelayedList.add(posTag);
                            continue;
                        }
                    }

                    // 生成冰块（可能是平台）
                    int radius = entryLevel - 1;
                    for (int dx = -radius; dx <= radius; dx++) {
                        for (int dz = -radius; dz <= radius; dz++) {
                            BlockPos offsetPos = pos.offset(dx, 0, dz);
                            placeIce(serverLevel, offsetPos, entryLevel);
                        }
                    }
                } else {
                    // 延迟不足3刻，保留
                    newDelayedList.add(posTag);
                }
            }
        }

        // 保存新的延迟列表
        tag.put(DELAYED_POSITIONS, newDelayedList);

        // 保存当前位置
        tag.putDouble(LAST_POS_X, currentPos.x);
        // The position is saved after the queue is processed, so the next call's path starts here.
        tag.putDouble(LAST_POS_Y, currentPos.y);
        tag.putDouble(LAST_POS_Z, currentPos.z);
    }

    /**
     * 生成所有延迟列表中的位置（用于箭停止时）
     */
    private static void generateAllDelayedIce(ServerLevel serverLevel, ListTag delayedList, int lvl) {
        // Each entry's square size comes from the level stored in that entry.
        for (Tag t : delayedList) {
            if (t instanceof CompoundTag posTag) {
                int x = posTag.getIntOr("x", 0);
                int y = posTag.getIntOr("y", 0);
                int z = posTag.getIntOr("z", 0);
                int entryLevel = posTag.getIntOr("level", 1);

                BlockPos pos = new BlockPos(x, y, z);
                int radius = entryLevel - 1;

                for (int dx = -radius; dx <= radius; dx++) {
                    for (int dz = -radius; dz <= radius; dz++) {
                        BlockPos offsetPos = pos.offset(dx, 0, dz);
                        placeIce(serverLevel, offsetPos, entryLevel);
                    }
                }
            }
        }
    }

    private static void placeIce(ServerLevel level, BlockPos pos, int enchantLevel) {
        BlockState currentState = level.getBlockState(pos);
        // Only air is replaced, so water, existing ice and solid blocks are left alone, and a
        // repeat call on an iced position does nothing.
        if (currentState.isAir()) {
            BlockState iceState = ModBlocks.CUSTOM_FROSTED_ICE.get().defaultBlockState()
                    .setValue(CustomFrostedIceBlock.AGE, 0);
            // setBlockAndUpdate also updates neighbouring blocks and sends the change to clients.
            level.setBlockAndUpdate(pos, iceState);
        }
    }
}
