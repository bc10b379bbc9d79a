// Stand-in for Minecraft 1.21.8's net.minecraft.world.item.TooltipFlag (written for this mod's build; not Mojang's code).
package net.minecraft.world.item;

/** How a tooltip is shown: advanced (F3+H) and/or in creative mode. */
public interface TooltipFlag {
    Default NORMAL = new Default(false, false);

    boolean isCreative();

    record Default(boolean advanced, boolean creative) implements TooltipFlag {
        @Override
        public boolean isCreative() {
            return this.creative;
        }

        public Default asCreative() {
            return new Default(this.advanced, true);
        }
    }
}
