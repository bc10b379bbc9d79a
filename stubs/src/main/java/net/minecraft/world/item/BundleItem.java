// Stand-in for Minecraft 1.21.8's net.minecraft.world.item.BundleItem (written for this mod's build; not Mojang's code).
package net.minecraft.world.item;


/** A bundle: its contents are the BUNDLE_CONTENTS component (GUI insertion is not modelled). */
public class BundleItem extends Item {
    public BundleItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean canFitInsideContainerItems() {
        return true;
    }
}
