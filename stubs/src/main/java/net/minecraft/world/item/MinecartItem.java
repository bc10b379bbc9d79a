// Stand-in for Minecraft 1.21.8's net.minecraft.world.item.MinecartItem (written for this mod's build; not Mojang's code).
package net.minecraft.world.item;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.AbstractMinecart;

/** A minecart item; type is the cart entity it places (public, as the mod reads it). */
public class MinecartItem extends Item {
    public final EntityType<? extends AbstractMinecart> type;

    public MinecartItem(EntityType<? extends AbstractMinecart> type, Properties properties) {
        super(properties);
        this.type = type;
    }
}
