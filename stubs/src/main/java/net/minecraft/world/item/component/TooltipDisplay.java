// Stand-in for Minecraft 1.21.8's net.minecraft.world.item.component.TooltipDisplay (written for this mod's build; not Mojang's code).
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.SequencedSet;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/** Whether the tooltip is hidden, and which components it leaves out. */
public record TooltipDisplay(boolean hideTooltip, SequencedSet<DataComponentType<?>> hiddenComponents) {
    public static final TooltipDisplay DEFAULT = new TooltipDisplay(false, new LinkedHashSet<>());
    public static final Codec<TooltipDisplay> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.BOOL.optionalFieldOf("hide_tooltip", false).forGetter(TooltipDisplay::hideTooltip),
            DataComponentType.CODEC.listOf().optionalFieldOf("hidden_components", List.of())
                    .forGetter(display -> List.copyOf(display.hiddenComponents()))
    ).apply(instance, (hide, hidden) -> new TooltipDisplay(hide, new LinkedHashSet<>(hidden))));
    public static final StreamCodec<RegistryFriendlyByteBuf, TooltipDisplay> STREAM_CODEC =
            ByteBufCodecs.fromCodecWithRegistries(CODEC);

    public TooltipDisplay withHidden(DataComponentType<?> type, boolean hidden) {
        if (this.hiddenComponents.contains(type) == hidden) {
            return this;
        }
        SequencedSet<DataComponentType<?>> copy = new LinkedHashSet<>(this.hiddenComponents);
        if (hidden) {
            copy.add(type);
        } else {
            copy.remove(type);
        }
        return new TooltipDisplay(this.hideTooltip, copy);
    }

    public boolean shows(DataComponentType<?> type) {
        return !this.hideTooltip && !this.hiddenComponents.contains(type);
    }
}
