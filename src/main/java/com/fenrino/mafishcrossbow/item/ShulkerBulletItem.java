/*
 * A plain Item subclass for the shulker bullet, adding no behaviour.
 */
package com.fenrino.mafishcrossbow.item;

import net.minecraft.world.item.Item;

public class ShulkerBulletItem extends Item {
    public ShulkerBulletItem(Properties properties) {
        super(properties);
    }
}
