/*
 * Static entry point that fetches the player's TowerDefensePlayerData attachment and forwards each
 * read or change to it, so all economy state lives on that attachment. A wave above zero counts as
 * a game in progress. startNewGame clears everything, seeds the emerald balance and leaves the
 * wave at zero until nextWave advances it.
 */
package com.fenrino.mafishcrossbow.towerdefense.economy;

import com.fenrino.mafishcrossbow.ModAttachments;
import com.fenrino.mafishcrossbow.towerdefense.data.TowerDefensePlayerData;

import net.minecraft.world.entity.player.Player;

public class TowerDefenseEconomy {

    public static int getEmeralds(Player player) {
        return getData(player).getEmeralds();
    }

    public static void addEmeralds(Player player, int amount) {
        TowerDefensePlayerData data = getData(player);
        data.addEmeralds(amount);
    }

    /**
     * Checks and then withdraws on the same data object, so the balance is reduced only when it
     * covers the full amount; with a balance of 10, a cost of 15 returns false and leaves 10.
     */
    public static boolean removeEmeralds(Player player, int amount) {
        TowerDefensePlayerData data = getData(player);
        if (data.hasEnoughEmeralds(amount)) {
            data.addEmeralds(-amount);
            return true;
        }
        return false;
    }

    public static boolean hasEnoughEmeralds(Player player, int amount) {
        return getData(player).hasEnoughEmeralds(amount);
    }

    public static void setEmeralds(Player player, int amount) {
        getData(player).setEmeralds(amount);
    }

    public static int getEnchantmentPoints(Player player) {
        return getData(player).getEnchantmentPoints();
    }

    public static void addEnchantmentPoints(Player player, int amount) {
        getData(player).addEnchantmentPoints(amount);
    }

    public static void setEnchantmentPoints(Player player, int amount) {
        getData(player).setEnchantmentPoints(amount);
    }

    public static int getCurrentWave(Player player) {
        return getData(player).getCurrentWave();
    }

    public static void setCurrentWave(Player player, int wave) {
        getData(player).setCurrentWave(wave);
    }

    /**
     * Reads, increments and stores the wave, then returns the new value; from a fresh game at wave
     * 0 the first call yields 1, which also makes hasActiveGame return true.
     */
    public static int nextWave(Player player) {
        TowerDefensePlayerData data = getData(player);
        int newWave = data.getCurrentWave() + 1;
        data.setCurrentWave(newWave);
        return newWave;
    }

    public static TowerDefensePlayerData getData(Player player) {
        return player.getData(ModAttachments.TOWER_DEFENSE_DATA);
    }

    public static void reset(Player player) {
        getData(player).reset();
    }

    public static boolean hasActiveGame(Player player) {
        return getCurrentWave(player) > 0;
    }

    /**
     * reset already zeroes the wave, and the setCurrentWave(0) call repeats that. A negative
     * starting amount is clamped to 0 by setEmeralds.
     */
    public static void startNewGame(Player player, int startingEmeralds) {
        TowerDefensePlayerData data = getData(player);
        data.reset();
        data.setEmeralds(startingEmeralds);
        data.setCurrentWave(0);
    }
}
