package com.fenrino.mafishcrossbow.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Data class to hold enchantment display information
 */
public record EnchantmentDisplayEntry(ResourceLocation id, Component displayName) {

    @Override
    public String toString() {
        return displayName.getString();
    }
}
