// Stand-in for Minecraft 1.21.8's net.minecraft.world.item.equipment.Equippable (written for this mod's build; not Mojang's code).
package net.minecraft.world.item.equipment;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.entity.EquipmentSlot;

/** Makes an item wearable in an equipment slot (sounds, models and the like are not modelled). */
public record Equippable(EquipmentSlot slot, boolean dispensable, boolean swappable) {
    public static final Codec<Equippable> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            EquipmentSlot.CODEC.fieldOf("slot").forGetter(Equippable::slot),
            Codec.BOOL.optionalFieldOf("dispensable", true).forGetter(Equippable::dispensable),
            Codec.BOOL.optionalFieldOf("swappable", true).forGetter(Equippable::swappable)
    ).apply(instance, Equippable::new));
    public static final StreamCodec<RegistryFriendlyByteBuf, Equippable> STREAM_CODEC =
            ByteBufCodecs.fromCodecWithRegistries(CODEC);

    public static Builder builder(EquipmentSlot slot) {
        return new Builder(slot);
    }

    /**
     * Unlike the game's Equippable.Builder, this stub's builder has no setters, so every
     * Equippable it builds is dispensable and swappable; only the record constructor or the codec
     * can make either false.
     */
    public static class Builder {
        private final EquipmentSlot slot;
        private boolean dispensable = true;
        private boolean swappable = true;

        Builder(EquipmentSlot slot) {
            this.slot = slot;
        }

        public Equippable build() {
            return new Equippable(this.slot, this.dispensable, this.swappable);
        }
    }
}
