// Stand-in for Minecraft 1.21.8's net.minecraft.client.OptionInstance (written for this mod's build; not Mojang's code).
package net.minecraft.client;

import javax.annotation.Nullable;

import net.minecraft.client.gui.components.Tooltip;

/**
 * One game option. The stand-in holds what the mod's slider accessor names: the slider button
 * with its option and tooltip supplier; nothing here makes one.
 */
public final class OptionInstance<T> {

    @FunctionalInterface
    public interface TooltipSupplier<T> {
        @Nullable
        Tooltip apply(T value);
    }

    /** A slider bound to an option. */
    public static final class OptionInstanceSliderButton<N> {
        private OptionInstance<N> instance;
        private TooltipSupplier<N> tooltipSupplier;
    }
}
