/*
 * Reads and writes the VOID_DEPTH data component on an item stack; a null stack, or one without
 * the component, reads as depth 0.
 */
package com.fenrino.mafishcrossbow.util;

import com.fenrino.mafishcrossbow.datacomponents.ModDataConponents;

import net.minecraft.world.item.ItemStack;

public final class CrossbowDepthUtil {
    private CrossbowDepthUtil() {}

    public static int get(ItemStack stack) {
        return stack != null && stack.has(ModDataConponents.VOID_DEPTH.get())
                ? stack.get(ModDataConponents.VOID_DEPTH.get()) : 0;
    }

    public static void set(ItemStack stack, int depth) {
        stack.set(ModDataConponents.VOID_DEPTH.get(), depth);
    }
}
