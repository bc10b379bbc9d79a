/*
 * Holds one shared launch-power constant for crossbow projectiles.
 */
package com.fenrino.mafishcrossbow.mixinhandler.crossbowmain;

public class CrossbowProjectileConstants {
    // 弩的弹射力度
    public static final float CROSSBOW_POWER = 1.5F;
}
