// Stand-in for Minecraft 1.21.8's net.minecraft.world.item.BundleItem (written for this mod's build; not Mojang's code).
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.component.BundleContents;

/** A bundle: its contents are the BUNDLE_CONTENTS component (GUI insertion is not modelled). */
public class BundleItem extends Item {
    public BundleItem(Properties properties) {
        super(properties);
    }

    public static float getFullnessDisplay(ItemStack stack) {
        BundleContents contents = stack.getOrDefault(DataComponents.BUNDLE_CONTENTS, BundleContents.EMPTY);
        int weight = 0;
        for (ItemStack inner : contents.items()) {
            weight += inner.getCount() * 64 / Math.max(1, inner.getMaxStackSize());
        }
        return weight / 64.0F;
    }

    @Override
    public boolean canFitInsideContainerItems() {
        return true;
    }
}
