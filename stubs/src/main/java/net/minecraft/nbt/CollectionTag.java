// Stand-in for Minecraft 1.21.8's net.minecraft.nbt.CollectionTag (written for this mod's build; not Mojang's code).
package net.minecraft.nbt;

public interface CollectionTag extends Iterable<Tag>, Tag {
    int size();

    boolean isEmpty();

    Tag get(int index);
}
