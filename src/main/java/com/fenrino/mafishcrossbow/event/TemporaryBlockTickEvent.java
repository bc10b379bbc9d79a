/*
 * Drives the temporary-block system on the server. When a server level loads, its records are
 * restored from saved data. After every server tick, each level has its temporary blocks and
 * pending piston transfers advanced.
 */
package com.fenrino.mafishcrossbow.event;

import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.infinity.PistonTemporaryBlockHelper;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.infinity.TemporaryBlockScheduler;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.infinity.TemporaryBlockTracker;

import net.minecraft.server.level.ServerLevel;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "mafishcrossbow")
public class TemporaryBlockTickEvent {

    @SubscribeEvent
    public static void onLevelLoad(LevelEvent.Load event) {
        // The pattern match skips any level that is not a ServerLevel, so only server levels read
        // saved data.
        if (event.getLevel() instanceof ServerLevel serverLevel) {
            // 关卡加载时从保存的数据恢复记录
            TemporaryBlockTracker.loadFromSavedData(serverLevel);
        }
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // 在每个维度进行更新检查
        for (ServerLevel level : event.getServer().getAllLevels()) {
            // Per level, scheduled temporary blocks are ticked before pending piston transfers, in
            // that fixed order.
            TemporaryBlockScheduler.tickTemporaryBlocks(level);
            PistonTemporaryBlockHelper.tickPendingTransfers(level);
        }
    }
}
