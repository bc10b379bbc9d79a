package com.fenrino.mafishcrossbow.towerdefense;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenrino.mafishcrossbow.TestGame;
import com.fenrino.mafishcrossbow.towerdefense.config.MobRewardConfig;
import com.fenrino.mafishcrossbow.towerdefense.config.TowerDefenseConfig;
import com.fenrino.mafishcrossbow.towerdefense.economy.TowerDefenseEconomy;

import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import standin.Game;

/** Emeralds for killed mobs while tower defense is on. */
class TowerDefenseRewardTest {

    @BeforeAll
    static void start() {
        TestGame.start();
    }

    private static LivingEntity spawn(EntityType<? extends LivingEntity> type) {
        LivingEntity mob = type.create(Game.level(), EntitySpawnReason.COMMAND);
        mob.setPos(Game.player().position().add(2, 0, 0));
        Game.level().addFreshEntity(mob);
        return mob;
    }

    @Test
    void killingAMobPaysItsReward() {
        Player player = Game.player();
        TowerDefenseEconomy.setEmeralds(player, 0);
        Game.runCommand("towerdefense on");
        LivingEntity zombie = spawn(EntityType.ZOMBIE);
        zombie.hurtServer(Game.level(), player.damageSources().playerAttack(player), 1000);
        assertEquals(2, TowerDefenseEconomy.getEmeralds(player));
        Game.runCommand("towerdefense off");
        LivingEntity creeper = spawn(EntityType.CREEPER);
        creeper.hurtServer(Game.level(), player.damageSources().playerAttack(player), 1000);
        assertEquals(2, TowerDefenseEconomy.getEmeralds(player));
        assertFalse(TowerDefenseConfig.isEnabled());
    }

    @Test
    void rewardsByKindAndBalanceNeverBelowZero() {
        assertEquals(5, MobRewardConfig.getReward(spawn(EntityType.CREEPER)));
        assertEquals(0, MobRewardConfig.getReward(spawn(EntityType.COW)));
        Player player = Game.player();
        TowerDefenseEconomy.setEmeralds(player, 3);
        assertFalse(TowerDefenseEconomy.removeEmeralds(player, 4));
        assertTrue(TowerDefenseEconomy.removeEmeralds(player, 3));
        TowerDefenseEconomy.addEmeralds(player, -5);
        assertEquals(0, TowerDefenseEconomy.getEmeralds(player));
    }
}
