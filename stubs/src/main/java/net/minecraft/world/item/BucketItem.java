// Stand-in for Minecraft 1.21.8's net.minecraft.world.item.BucketItem (written for this mod's build; not Mojang's code).
package net.minecraft.world.item;

import net.minecraft.world.level.material.Fluid;

/** A bucket holding a fluid (placing and picking up by hand is not modelled). */
public class BucketItem extends Item {
    public final Fluid content;

    public BucketItem(Fluid content, Properties properties) {
        super(properties);
        this.content = content;
    }

}
