/*
 * Reapplies no-gravity on the server to an entity whose given tag holds a positive
 * "mafishcrossbow_nogravity" level.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.nogravity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;

public class NoGravityHelper {
    public static void update(Entity self, CompoundTag tag) {
        // A missing key, a zero level or the client side leaves gravity untouched; this never
        // turns gravity back on.
        if (tag.contains("mafishcrossbow_nogravity") && !self.level().isClientSide()) {
            int lvl = tag.getIntOr("mafishcrossbow_nogravity", 0);
            if (lvl > 0 && !self.isNoGravity()) {
                self.setNoGravity(true);
            }
            return;
        }
    }
}
