/*
 * Item subclass that adds no behaviour, passing its properties straight to Item.
 */
package com.fenrino.mafishcrossbow.item;

import net.minecraft.world.item.Item;

public class MafishItem extends Item {
    public MafishItem(Properties properties) {
        super(properties);
    }
}
