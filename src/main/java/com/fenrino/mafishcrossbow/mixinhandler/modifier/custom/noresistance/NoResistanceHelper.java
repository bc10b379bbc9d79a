package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.noresistance;

import com.fenrino.mafishcrossbow.ModAttachments;

import java.util.Map;

import net.minecraft.world.entity.Entity;

public class NoResistanceHelper {
    public static boolean hasNoResistance(Entity entity) {
        // A missing key counts as 0. This is true only for a stored positive level.
        return ((Integer) ((Map) entity.getData(ModAttachments.ENCHANTMENT_DATA)).getOrDefault("noresistance", 0)) > 0;
    }
}
