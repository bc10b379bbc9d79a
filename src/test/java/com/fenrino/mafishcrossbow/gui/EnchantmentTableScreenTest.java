package com.fenrino.mafishcrossbow.gui;

import static com.fenrino.mafishcrossbow.gui.ScreenInput.click;
import static com.fenrino.mafishcrossbow.gui.ScreenInput.key;
import static com.fenrino.mafishcrossbow.gui.ScreenInput.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenrino.mafishcrossbow.TestGame;
import com.fenrino.mafishcrossbow.block.Placing;
import com.fenrino.mafishcrossbow.item.ModItems;

import net.minecraft.core.Holder;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import standin.Game;

/**
 * Mafish's Anvil: the player edits the crossbow's enchantments and name in the screen, then takes the result.
 */
class EnchantmentTableScreenTest {

    @BeforeAll
    static void start() {
        TestGame.start();
    }

    @Test
    void playerEditsEnchantmentsAndNameThenTakesTheResultForOneMafish() {
        Placing.place("mafishcrossbow:enchantment_table", -2, -1, -5);
        EnchantmentTableScreen screen = (EnchantmentTableScreen) ScreenInput.open(-2, 0, -5);
        EnchantmentTableMenu menu = (EnchantmentTableMenu) Game.player().containerMenu;
        int l = screen.getGuiLeft();
        int t = screen.getGuiTop();
        Holder<Enchantment> piercing = Game.level().holderOrThrow(Enchantments.PIERCING);
        Holder<Enchantment> multishot = Game.level().holderOrThrow(Enchantments.MULTISHOT);
        ItemStack crossbow = new ItemStack(Items.CROSSBOW);
        crossbow.enchant(piercing, 2);
        String name = crossbow.getHoverName().getString() + "!e";
        menu.getSlot(0).set(crossbow);
        menu.getSlot(1).set(new ItemStack(ModItems.MAFISH.get(), 2));
        Game.tick(1);

        // Multishot heads the list on the right; it joins Piercing in the list on the left.
        click(l + 226, t + 39);
        Game.tick(1);
        assertEquals(1, menu.getSlot(2).getItem().getEnchantments().getLevel(multishot));
        // Piercing's level box: clear it and type 4; then the end of the name box, where E (the inventory key) is a
        // letter of the name and leaves the screen open; then Multishot's remove button.
        click(l - 59, t + 56);
        key(259);
        type("4");
        click(l + 100, t + 30);
        key(269);
        type("!");
        key(69);
        type("e");
        click(l - 21, t + 86);
        Game.tick(1);

        ItemStack result = menu.getSlot(2).getItem().copy();
        assertEquals(4, result.getEnchantments().getLevel(piercing));
        assertEquals(0, result.getEnchantments().getLevel(multishot));
        assertEquals(name, result.getHoverName().getString());

        // Each take uses one mafish, whatever the levels: a second edit (Infinity added) uses the other.
        menu.clicked(2, 0, ClickType.QUICK_MOVE, Game.player());
        assertEquals(1, menu.getSlot(1).getItem().getCount());
        assertTrue(menu.getSlot(0).getItem().isEmpty());
        assertTrue(Game.player().getInventory().contains(result));
        menu.getSlot(0).set(new ItemStack(Items.CROSSBOW));
        Game.tick(1);
        click(l + 226, t + 69);
        Game.tick(1);
        ItemStack second = menu.getSlot(2).getItem().copy();
        assertEquals(1, second.getEnchantments().getLevel(Game.level().holderOrThrow(Enchantments.INFINITY)));
        menu.clicked(2, 0, ClickType.QUICK_MOVE, Game.player());
        assertTrue(menu.getSlot(1).getItem().isEmpty());
        assertTrue(Game.player().getInventory().contains(second));
    }
}
