// Stand-in for Minecraft 1.21.8's net.minecraft.world.item.alchemy.PotionContents (written for this mod's build; not Mojang's code).
package net.minecraft.world.item.alchemy;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/** The potion in a bottle/arrow, with an optional custom colour and name (custom effects not modelled). */
public record PotionContents(Optional<Holder<Potion>> potion, Optional<Integer> customColor, Optional<String> customName) {
    public static final PotionContents EMPTY = new PotionContents(Optional.empty(), Optional.empty(), Optional.empty());
    public static final Codec<PotionContents> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Potion.CODEC.optionalFieldOf("potion").forGetter(PotionContents::potion),
            Codec.INT.optionalFieldOf("custom_color").forGetter(PotionContents::customColor),
            Codec.STRING.optionalFieldOf("custom_name").forGetter(PotionContents::customName)
    ).apply(instance, PotionContents::new));
    public static final StreamCodec<RegistryFriendlyByteBuf, PotionContents> STREAM_CODEC =
            ByteBufCodecs.fromCodecWithRegistries(CODEC);

    public PotionContents(Holder<Potion> potion) {
        this(Optional.of(potion), Optional.empty(), Optional.empty());
    }

}
