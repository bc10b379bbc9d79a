package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.bowright;

import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.bowleft.BowLeftHelper;

import net.minecraft.world.entity.Entity;

/**
 * Bow Right curse: turns a marked projectile's motion to the right by the angle the bundle burst
 * uses, once per entity.
 */
public class BowRightHelper {

    public static void applyBowRight(Entity entity) {
        BowLeftHelper.turnOnce(entity, "mafishcrossbow_bowright", 15);
    }
}
