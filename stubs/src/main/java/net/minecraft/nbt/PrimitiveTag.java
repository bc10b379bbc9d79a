// Stand-in for Minecraft 1.21.8's net.minecraft.nbt.PrimitiveTag (written for this mod's build; not Mojang's code).
package net.minecraft.nbt;

public interface PrimitiveTag extends Tag {
    @Override
    default Tag copy() {
        return this;
    }
}
