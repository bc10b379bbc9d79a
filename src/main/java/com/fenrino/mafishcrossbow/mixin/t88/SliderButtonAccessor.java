/*
 * Setters that repoint an existing options slider button at another OptionInstance and tooltip
 * supplier; @Mutable lets the generated setters assign these otherwise final fields.
 */
package com.fenrino.mafishcrossbow.mixin.t88;

import net.minecraft.client.OptionInstance;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(OptionInstance.OptionInstanceSliderButton.class)
public interface SliderButtonAccessor {
    @Mutable
    @Accessor("instance")
    void setOption(OptionInstance<?> option);

    @Mutable
    @Accessor("tooltipSupplier")
    void setTooltipSupplier(OptionInstance.TooltipSupplier<?> tooltipSupplier);
}
