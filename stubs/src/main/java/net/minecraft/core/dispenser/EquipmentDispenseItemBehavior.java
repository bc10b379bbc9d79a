// Stand-in for Minecraft 1.21.8's net.minecraft.core.dispenser.EquipmentDispenseItemBehavior (written for this mod's build; not Mojang's code).
package net.minecraft.core.dispenser;

import net.minecraft.world.item.ItemStack;

/**
 * Dispenses equippable items. The stand-in has no armour stands or mobs to dress in front of
 * dispensers, so it drops the item like the default behaviour.
 */
public class EquipmentDispenseItemBehavior extends DefaultDispenseItemBehavior {
    public static final EquipmentDispenseItemBehavior INSTANCE = new EquipmentDispenseItemBehavior();

    @Override
    protected ItemStack execute(BlockSource source, ItemStack stack) {
        return super.execute(source, stack);
    }
}
