package com.fenrino.mafishcrossbow.towerdefense.config;

/**
 * The global on/off switch of tower defense mode; kill rewards are paid only while it is on.
 * Off at start, held for the running game only.
 */
public class TowerDefenseConfig {

    private static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * Flips the switch and returns the new state.
     */
    public static boolean toggle() {
        enabled = !enabled;
        return enabled;
    }
}
