package com.fenrino.mafishcrossbow.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import standin.Game;

/**
 * The player places a block from its item, as a user sets one up with commands.
 */
public final class Placing {
    private Placing() {
    }

    /** Gives the player the item in hand, runs the enchant lines on it and uses it on a stone at x y z (clearing the cell above); returns the placed block's position. */
    public static BlockPos place(String item, int x, int y, int z, String... enchants) {
        Game.runCommand("setblock " + x + " " + (y + 1) + " " + z + " minecraft:air");
        Game.runCommand("setblock " + x + " " + y + " " + z + " minecraft:stone");
        Game.player().getInventory().setItem(Game.player().getInventory().getSelectedSlot(), ItemStack.EMPTY);
        Game.runCommand("give " + item);
        for (String enchant : enchants) {
            Game.runCommand("enchant " + enchant);
        }
        Game.runCommand("useon " + x + " " + y + " " + z);
        return new BlockPos(x, y + 1, z);
    }
}
