/*
 * Reports whether an entity carries a positive "noresistance" entry in its enchantment-data
 * attachment, as written by NoResistanceModifier; a missing entry counts as 0.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.noresistance;

import com.fenrino.mafishcrossbow.ModAttachments;

import net.minecraft.world.entity.Entity;

public class NoResistanceHelper {
    public static boolean hasNoResistance(Entity entity) {
        return entity.getData(ModAttachments.ENCHANTMENT_DATA).getOrDefault("noresistance", 0) > 0;
    }
}
