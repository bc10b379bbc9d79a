/*
 * Listens for living-entity deaths and credits the responsible player with the emerald reward from
 * MobRewardConfig, then shows a short action-bar note. getKillerPlayer resolves that player from
 * the damage source in a fixed order: the causing entity, a projectile's owner, the direct entity,
 * and finally an owner UUID kept in the direct entity's persistent data. Nothing is paid while
 * tower defense is disabled, on the client side, without a player killer, or when the reward is
 * zero or less.
 */
package com.fenrino.mafishcrossbow.towerdefense.event;

import com.fenrino.mafishcrossbow.MafishCrossbow;
import com.fenrino.mafishcrossbow.towerdefense.config.MobRewardConfig;
import com.fenrino.mafishcrossbow.towerdefense.config.TowerDefenseConfig;
import com.fenrino.mafishcrossbow.towerdefense.economy.TowerDefenseEconomy;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

@EventBusSubscriber(modid = "mafishcrossbow")
public class MobKillRewardHandler {

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!TowerDefenseConfig.isEnabled()) {
            return;
        }

        LivingEntity deadEntity = event.getEntity();

        if (deadEntity.level().isClientSide) {
            return;
        }

        DamageSource source = event.getSource();
        Player killer = getKillerPlayer(source);

        if (killer == null) {
            return;
        }

        // A zero or negative reward ends here, so neither emeralds nor a message are given.
        int reward = MobRewardConfig.getReward(deadEntity);
        if (reward <= 0) {
            return;
        }

        // Goes through the economy, so the balance floor at zero applies to the added reward too.
        TowerDefenseEconomy.addEmeralds(killer, reward);

        MafishCrossbow.LOGGER.debug(
                "Player {} killed {} and earned {} emeralds",
                killer.getName().getString(),
                deadEntity.getType().getDescriptionId(),
                reward
        );

        sendRewardMessage(killer, deadEntity, reward);
    }

    /**
     * The checks run in priority order, and the first player found wins. An arrow whose source
     * names a player as its cause resolves on the first check. The projectile-owner check covers
     * sources that name no player as cause but have a player-owned projectile as the direct
     * entity. Returns null when no step finds a player.
     */
    private static Player getKillerPlayer(DamageSource source) {
        Entity directEntity = source.getDirectEntity();
        Entity causingEntity = source.getEntity();

        if (causingEntity instanceof Player player) {
            return player;
        }

        if (directEntity instanceof Projectile projectile) {
            Entity owner = projectile.getOwner();
            if (owner instanceof Player projectileOwner) {
                return projectileOwner;
            }
        }

        if (directEntity instanceof Player player) {
            return player;
        }

        // Last fallback for direct killers that carry their owner's UUID as two long halves under
        // the owner_most and owner_least keys. Both halves must be present. The owner must also be
        // an entity found in the same server level, otherwise the method falls through to null.
        if (directEntity != null) {
            // Owner UUID stored on the entity's persistent data (e.g. by turrets)
            if (directEntity.getPersistentData().contains("mafishcrossbow:owner_most")) {
                UUID ownerUUID = null;
                var mostOpt = directEntity.getPersistentData().getLong("mafishcrossbow:owner_most");
                var leastOpt = directEntity.getPersistentData().getLong("mafishcrossbow:owner_least");
                if (mostOpt.isPresent() && leastOpt.isPresent()) {
                    ownerUUID = new UUID(mostOpt.get(), leastOpt.get());
                }
                if (ownerUUID != null && directEntity.level() instanceof ServerLevel serverLevel) {
                    Entity ownerEntity = serverLevel.getEntity(ownerUUID);
                    if (ownerEntity instanceof Player ownerPlayer) {
                        return ownerPlayer;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Sent with the overlay flag set, so it shows above the hotbar rather than in chat. It reads
     * like "+5 Emerald (Zombie)", with the emerald name translated on the client.
     */
    private static void sendRewardMessage(Player player, LivingEntity deadEntity, int reward) {
        Component message = Component.literal("")
                .append(Component.literal("+").withStyle(ChatFormatting.GREEN))
                .append(Component.literal(String.valueOf(reward)).withStyle(ChatFormatting.GOLD))
                .append(Component.literal(" ").withStyle(ChatFormatting.WHITE))
                .append(Component.translatable("item.minecraft.emerald").withStyle(ChatFormatting.GREEN))
                .append(Component.literal(" (").withStyle(ChatFormatting.GRAY))
                .append(deadEntity.getDisplayName().copy().withStyle(ChatFormatting.RED))
                .append(Component.literal(")").withStyle(ChatFormatting.GRAY));

        player.displayClientMessage(message, true);
    }

    /**
     * True only when the direct damage entity is a projectile whose owner is a player; every other
     * case, including a null direct entity, gives false.
     */
    private static boolean isKilledByTurret(DamageSource source) {
        Entity directEntity = source.getDirectEntity();
        if (directEntity instanceof Projectile projectile) {
            Entity owner = projectile.getOwner();
            return owner instanceof Player;
        }
        return false;
    }
}
