/*
 * Sets a player's emerald balance and checks that removing more than is held fails, while removing
 * the exact amount succeeds and a negative add stops at zero.
 */
package com.fenrino.mafishcrossbow.towerdefense;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenrino.mafishcrossbow.TestGame;
import com.fenrino.mafishcrossbow.towerdefense.economy.TowerDefenseEconomy;

import net.minecraft.world.entity.player.Player;
import standin.Game;

/** The emerald balance behind the kill rewards (MobKillRewardTest plays the kills). */
class TowerDefenseRewardTest {

    @BeforeAll
    static void start() {
        TestGame.start();
    }

    @Test
    void balanceNeverBelowZero() {
        Player player = Game.player();
        TowerDefenseEconomy.setEmeralds(player, 3);
        // Removing 4 from 3 returns false; the next line still finds 3 to remove.
        assertFalse(TowerDefenseEconomy.removeEmeralds(player, 4));
        assertTrue(TowerDefenseEconomy.removeEmeralds(player, 3));
        // The balance is 0 here, so adding -5 would give -5; it stays at 0.
        TowerDefenseEconomy.addEmeralds(player, -5);
        assertEquals(0, TowerDefenseEconomy.getEmeralds(player));
    }
}
