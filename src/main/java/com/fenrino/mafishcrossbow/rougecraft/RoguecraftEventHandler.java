/*
 * Forwards player kills and Roguecraft run transitions to the enchant selector and the loot
 * generator. On any death whose damage source has a player as its entity, both
 * MafishCrossbowEnchantSelector and RoguecraftLootGenerator are notified. After each server-side
 * player tick, the current in-run state is compared with a per-UUID cache. The first tick seen
 * only records that state; later changes fire onRunStart or onRunEnd exactly once per transition.
 */
package com.fenrino.mafishcrossbow.rougecraft;

import com.fenrino.mafishcrossbow.rougecraft.integration.MafishCrossbowEnchantSelector;
import com.fenrino.mafishcrossbow.rougecraft.integration.RoguecraftIntegration;
import com.fenrino.mafishcrossbow.rougecraft.integration.RoguecraftLootGenerator;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Roguecraft 事件处理器
 * 负责监听和转发 Roguecraft 相关事件
 */
@EventBusSubscriber(modid = "mafishcrossbow")
public class RoguecraftEventHandler {

    // 缓存玩家上次的运行状态
    private static final Map<UUID, Boolean> lastRunState = new HashMap<>();

    /**
     * 处理生物死亡事件
     */
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // 检查击杀者是否为玩家
        if (!(event.getSource().getEntity() instanceof Player player)) {
            return;
        }

        // 通知附魔选择器有怪物被玩家击杀
        MafishCrossbowEnchantSelector.onMobKilled(player);

        // 通知掉落生成器有怪物被玩家击杀
        RoguecraftLootGenerator.onMobKilled(event.getEntity(), player);
    }

    /**
     * 服务器玩家Tick事件 - 用于检测Roguecraft运行的开始与结束
     */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();

        // 跳过客户端玩家
        if (player.level().isClientSide) {
            // Only server-side players reach the shared map, so client ticks never fire run
            // events.
            return;
        }

        UUID uuid = player.getUUID();
        boolean currentInRun = RoguecraftIntegration.isInRun(player);
        Boolean lastInRun = lastRunState.get(uuid);

        // 初始化状态
        if (lastInRun == null) {
            // The first observation fires nothing, so a player already in a run when first seen
            // gets no onRunStart.
            lastRunState.put(uuid, currentInRun);
        }
        // 检测从不在运行到运行的转换
        else if (!lastInRun && currentInRun) {
            MafishCrossbowEnchantSelector.onRunStart(player);
            // The cache is written only on a transition; an unchanged state leaves the entry as it
            // was.
            lastRunState.put(uuid, true);
        }
        // 检测从运行到不在运行的转换
        else if (lastInRun && !currentInRun) {
            MafishCrossbowEnchantSelector.onRunEnd(player);
            lastRunState.put(uuid, false);
        }
    }
}
