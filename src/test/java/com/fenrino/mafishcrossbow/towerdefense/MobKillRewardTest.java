/*
 * Turns tower defense on by command, kills mobs with different damage sources and checks the
 * player's emerald balance after each kill. kill creates a mob, adds it to the level and deals it
 * 1000 damage. Every check is an offset from the balance read at the start, so emeralds left by
 * other tests do not affect it.
 */
package com.fenrino.mafishcrossbow.towerdefense;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenrino.mafishcrossbow.TestGame;
import com.fenrino.mafishcrossbow.towerdefense.economy.TowerDefenseEconomy;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Arrow;
import standin.Game;

/** With tower defense on, a monster's killer is paid the mob's emerald reward. */
class MobKillRewardTest {

    @BeforeAll
    static void start() {
        TestGame.start();
    }

    /**
     * 1000 damage is far above a zombie's or cow's health, so each call kills its mob in one hit.
     */
    private static void kill(EntityType<? extends LivingEntity> type, DamageSource source) {
        LivingEntity mob = type.create(Game.level(), EntitySpawnReason.COMMAND);
        mob.setPos(-6, 0, 0);
        Game.level().addFreshEntity(mob);
        mob.hurtServer(Game.level(), source, 1000);
    }

    @Test
    void killsPayTheKillerOnlyWhileTowerDefenseIsOn() {
        var player = Game.player();
        var sources = Game.level().damageSources();
        Game.runCommand("towerdefense on");
        int start = TowerDefenseEconomy.getEmeralds(player);
        // Only output written after this index is searched, so an earlier action-bar message
        // cannot satisfy the check.
        int mark = TestGame.output().length();
        kill(EntityType.ZOMBIE, sources.playerAttack(player));
        // One zombie kill pays 2 emeralds: start + 2.
        assertEquals(start + 2, TowerDefenseEconomy.getEmeralds(player));
        assertTrue(TestGame.output().substring(mark).contains("[Action bar] +2 "));

        // A projectile's owner is credited even when the damage names no attacker.
        Arrow arrow = new Arrow(EntityType.ARROW, Game.level());
        arrow.setOwner(player);
        kill(EntityType.ZOMBIE, sources.arrow(arrow, null));
        // The arrow kill pays 2 more: start + 4.
        assertEquals(start + 4, TowerDefenseEconomy.getEmeralds(player));

        // A cow pays nothing, so the balance stays at start + 4.
        kill(EntityType.COW, sources.playerAttack(player));
        assertEquals(start + 4, TowerDefenseEconomy.getEmeralds(player));
        Game.runCommand("towerdefense off");
        // With tower defense off, the same zombie kill leaves start + 4.
        kill(EntityType.ZOMBIE, sources.playerAttack(player));
        assertEquals(start + 4, TowerDefenseEconomy.getEmeralds(player));
    }
}
