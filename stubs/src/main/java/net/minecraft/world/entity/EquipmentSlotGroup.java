// Stand-in for Minecraft 1.21.8's net.minecraft.world.entity.EquipmentSlotGroup (written for this mod's build; not Mojang's code).
package net.minecraft.world.entity;

import com.mojang.serialization.Codec;
import java.util.List;
import net.minecraft.util.StringRepresentable;

/**
 * The slot list is built but nothing reads it, and this stub has no test(EquipmentSlot) method,
 * unlike the game's EquipmentSlotGroup.
 */
public enum EquipmentSlotGroup implements StringRepresentable {
    ANY("any", EquipmentSlot.values()),
    MAINHAND("mainhand", EquipmentSlot.MAINHAND),
    OFFHAND("offhand", EquipmentSlot.OFFHAND),
    HAND("hand", EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND),
    FEET("feet", EquipmentSlot.FEET),
    LEGS("legs", EquipmentSlot.LEGS),
    CHEST("chest", EquipmentSlot.CHEST),
    HEAD("head", EquipmentSlot.HEAD),
    ARMOR("armor", EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD, EquipmentSlot.BODY),
    BODY("body", EquipmentSlot.BODY),
    SADDLE("saddle", EquipmentSlot.SADDLE);

    public static final Codec<EquipmentSlotGroup> CODEC = StringRepresentable.fromEnum(EquipmentSlotGroup::values);

    private final String key;
    private final List<EquipmentSlot> slots;

    EquipmentSlotGroup(String key, EquipmentSlot... slots) {
        this.key = key;
        this.slots = List.of(slots);
    }

    @Override
    public String getSerializedName() {
        return this.key;
    }
}
