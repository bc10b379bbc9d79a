// Stand-in for Minecraft 1.21.8's net.minecraft.client.OptionInstance (written for this mod's build; not Mojang's code).
package net.minecraft.client;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;

/** One game option: a caption and a current value. */
public final class OptionInstance<T> {
    private final Component caption;
    private T value;
    private final Consumer<T> onValueUpdate;

    public OptionInstance(Component caption, T initialValue, Consumer<T> onValueUpdate) {
        this.caption = caption;
        this.value = initialValue;
        this.onValueUpdate = onValueUpdate;
    }

    public T get() {
        return value;
    }

    public void set(T newValue) {
        if (!newValue.equals(value)) {
            this.value = newValue;
            onValueUpdate.accept(newValue);
        }
    }

    public Component caption() {
        return caption;
    }

    @FunctionalInterface
    public interface TooltipSupplier<T> {
        @Nullable
        Tooltip apply(T value);
    }

    /** Maps option values to and from a slider position in 0..1. */
    public interface SliderableValueSet<T> {
        double toSliderValue(T value);

        T fromSliderValue(double sliderValue);
    }

    /** A slider bound to an option. */
    public static final class OptionInstanceSliderButton<N> extends AbstractSliderButton {
        private final OptionInstance<N> instance;
        private final SliderableValueSet<N> values;
        private final TooltipSupplier<N> tooltipSupplier;
        private final Consumer<N> onValueChanged;

        OptionInstanceSliderButton(int x, int y, int width, int height, OptionInstance<N> instance,
                                   SliderableValueSet<N> values, TooltipSupplier<N> tooltipSupplier,
                                   Consumer<N> onValueChanged) {
            super(x, y, width, height, Component.empty(), values.toSliderValue(instance.get()));
            this.instance = instance;
            this.values = values;
            this.tooltipSupplier = tooltipSupplier;
            this.onValueChanged = onValueChanged;
            updateMessage();
        }

        @Override
        protected void updateMessage() {
            setMessage(instance.caption());
            setTooltip(tooltipSupplier.apply(values.fromSliderValue(value)));
        }

        @Override
        protected void applyValue() {
            N newValue = values.fromSliderValue(value);
            instance.set(newValue);
            onValueChanged.accept(instance.get());
        }
    }
}
