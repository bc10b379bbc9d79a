// Stand-in for Minecraft 1.21.8's net.minecraft.world.item.component.Fireworks (written for this mod's build; not Mojang's code).
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/** A firework rocket's flight duration and explosions. */
public record Fireworks(int flightDuration, List<FireworkExplosion> explosions) {
    /**
     * Any int duration and any number of explosions pass here; the game limits the duration to
     * 0–255 and the list to 256 explosions.
     */
    public static final Codec<Fireworks> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.INT.optionalFieldOf("flight_duration", 0).forGetter(Fireworks::flightDuration),
            FireworkExplosion.CODEC.listOf().optionalFieldOf("explosions", List.of()).forGetter(Fireworks::explosions)
    ).apply(instance, Fireworks::new));
    public static final StreamCodec<RegistryFriendlyByteBuf, Fireworks> STREAM_CODEC =
            ByteBufCodecs.fromCodecWithRegistries(CODEC);

    public Fireworks {
        explosions = List.copyOf(explosions);
    }
}
