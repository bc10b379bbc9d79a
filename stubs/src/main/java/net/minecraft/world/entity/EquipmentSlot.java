// Stand-in for Minecraft 1.21.8's net.minecraft.world.entity.EquipmentSlot (written for this mod's build; not Mojang's code).
package net.minecraft.world.entity;

import com.mojang.serialization.Codec;
import net.minecraft.util.StringRepresentable;

/**
 * Slot names, types and indexes match the game, but this stub has no getType or getIndex, which
 * the game's EquipmentSlot has.
 */
public enum EquipmentSlot implements StringRepresentable {
    MAINHAND(EquipmentSlot.Type.HAND, 0, "mainhand"),
    OFFHAND(EquipmentSlot.Type.HAND, 1, "offhand"),
    FEET(EquipmentSlot.Type.HUMANOID_ARMOR, 0, "feet"),
    LEGS(EquipmentSlot.Type.HUMANOID_ARMOR, 1, "legs"),
    CHEST(EquipmentSlot.Type.HUMANOID_ARMOR, 2, "chest"),
    HEAD(EquipmentSlot.Type.HUMANOID_ARMOR, 3, "head"),
    BODY(EquipmentSlot.Type.ANIMAL_ARMOR, 0, "body"),
    SADDLE(EquipmentSlot.Type.SADDLE, 0, "saddle");

    public static final Codec<EquipmentSlot> CODEC = StringRepresentable.fromEnum(EquipmentSlot::values);

    private final EquipmentSlot.Type type;
    private final int index;
    private final String name;

    EquipmentSlot(EquipmentSlot.Type type, int index, String name) {
        this.type = type;
        this.index = index;
        this.name = name;
    }

    @Override
    public String getSerializedName() {
        return this.name;
    }

    public enum Type {
        HAND,
        HUMANOID_ARMOR,
        ANIMAL_ARMOR,
        SADDLE
    }
}
