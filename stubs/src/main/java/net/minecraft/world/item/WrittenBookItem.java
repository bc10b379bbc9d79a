// Stand-in for Minecraft 1.21.8's net.minecraft.world.item.WrittenBookItem (written for this mod's build; not Mojang's code).
package net.minecraft.world.item;

/** A signed book; its text is the WRITTEN_BOOK_CONTENT component (opening the screen is not modelled). */
public class WrittenBookItem extends Item {
    public WrittenBookItem(Properties properties) {
        super(properties);
    }
}
