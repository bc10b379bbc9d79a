// Stand-in for Minecraft 1.21.8's net.minecraft.world.item.BoatItem (written for this mod's build; not Mojang's code).
package net.minecraft.world.item;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.AbstractBoat;

/** A boat item; entityType is the boat entity it places (public, as the mod reads it). */
public class BoatItem extends Item {
    public final EntityType<? extends AbstractBoat> entityType;

    public BoatItem(EntityType<? extends AbstractBoat> entityType, Properties properties) {
        super(properties);
        this.entityType = entityType;
    }
}
