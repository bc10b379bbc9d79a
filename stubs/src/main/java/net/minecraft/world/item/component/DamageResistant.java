// Stand-in for Minecraft 1.21.8's net.minecraft.world.item.component.DamageResistant (written for this mod's build; not Mojang's code).
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;

/** The damage types (a tag) that an item entity of this stack is immune to. */
public record DamageResistant(TagKey<DamageType> types) {
    public static final Codec<DamageResistant> CODEC = ResourceLocation.CODEC.xmap(
            id -> new DamageResistant(TagKey.create(Registries.DAMAGE_TYPE, id)), resistant -> resistant.types().location());
    public static final StreamCodec<RegistryFriendlyByteBuf, DamageResistant> STREAM_CODEC =
            ByteBufCodecs.fromCodecWithRegistries(CODEC);
}
