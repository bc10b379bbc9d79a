/*
 * Moves a temporary-block countdown from one position to another after a delay. scheduleTransfer
 * queues a task per server level, and each tickPendingTransfers call counts that level's tasks
 * down and hands finished ones to TemporaryBlockTracker. All state sits in static maps shared by
 * every level.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.infinity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public class PistonTemporaryBlockHelper {

    /**
     * Tasks are keyed by a running id, so identical from and to pairs can coexist. A level's entry
     * is dropped once its last task finishes.
     */
    private static final Map<ServerLevel, Map<Integer, TransferTask>> pendingTasks = new HashMap<>();
    private static int nextTaskId = 0;

    public static class TransferTask {
        public final BlockPos from;
        public final BlockPos to;
        /**
         * remainingTime is the countdown handed to the destination, and ticksLeft is the delay
         * before the transfer happens.
         */
        public final int remainingTime;
        public int ticksLeft;

        public TransferTask(BlockPos from, BlockPos to, int remainingTime, int delayTicks) {
            this.from = from;
            this.to = to;
            this.remainingTime = remainingTime;
            this.ticksLeft = delayTicks;
        }
    }

    public static void scheduleTransfer(ServerLevel level, BlockPos from, BlockPos to, int remainingTime, int delayTicks) {
        Map<Integer, TransferTask> levelTasks = pendingTasks.computeIfAbsent(level, k -> new HashMap<>());
        levelTasks.put(nextTaskId++, new TransferTask(from, to, remainingTime, delayTicks));
    }

    public static void tickPendingTransfers(ServerLevel level) {
        Map<Integer, TransferTask> levelTasks = pendingTasks.get(level);
        if (levelTasks == null || levelTasks.isEmpty()) {
            return;
        }

        Map<Integer, TransferTask> toRemove = new HashMap<>();

        for (Map.Entry<Integer, TransferTask> entry : levelTasks.entrySet()) {
            TransferTask task = entry.getValue();
            task.ticksLeft--;

            // Example: a delay of 2 transfers on the second call, and a delay of 0 or less
            // transfers on the first. The destination is marked only if a non-air block stands
            // there.
            if (task.ticksLeft <= 0) {
                TemporaryBlockTracker.removeTemporary(level, task.from);

                if (!level.getBlockState(task.to).isAir()) {
                    TemporaryBlockTracker.markTemporary(level, task.to, task.remainingTime);
                }

                // Finished tasks are collected and removed after the loop, because removing from
                // the map while iterating its entry set would throw
                // ConcurrentModificationException.
                toRemove.put(entry.getKey(), task);
            }
        }

        toRemove.forEach((k, v) -> levelTasks.remove(k));

        if (levelTasks.isEmpty()) {
            pendingTasks.remove(level);
        }
    }

}
