/*
 * Checks that CrossbowPresetCodec turns a crossbow into a text code with the MCXB1 prefix and back
 * without losing its enchantments or its loaded projectiles, nested crossbows and bundles
 * included. The crossbow helper builds the outer and the nested crossbow the same way, so each
 * carries Tracking, Infinity and a charged list. The second test feeds a bad prefix and bad base64
 * to the validator and the decoder and checks each exception type and message. It also confirms
 * that encoding a non-crossbow throws.
 */
package com.fenrino.mafishcrossbow.rougecraft.preset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenrino.mafishcrossbow.TestGame;
import com.fenrino.mafishcrossbow.enchantment.ModEnchantmentHelper;
import com.fenrino.mafishcrossbow.enchantment.datagen.custom.ModEnchantments;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.item.enchantment.Enchantments;
import standin.Game;

/** The MCXB1 preset code of a loaded, enchanted crossbow. */
class CrossbowPresetCodecTest {

    @BeforeAll
    static void start() {
        TestGame.start();
    }

    /**
     * Returns a crossbow with Tracking at the given level, Infinity 1, and the given stacks loaded
     * in the order passed.
     */
    private static ItemStack crossbow(int tracking, ItemStack... loaded) {
        ItemStack crossbow = new ItemStack(Items.CROSSBOW);
        ModEnchantmentHelper.enchant(ModEnchantments.TRACKING, crossbow, tracking, Game.level().registryAccess());
        // Decoding gives the outer crossbow Infinity when it lacks it, so the original carries it.
        ModEnchantmentHelper.enchant(Enchantments.INFINITY, crossbow, 1, Game.level().registryAccess());
        crossbow.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.of(List.of(loaded)));
        return crossbow;
    }

    @Test
    void encodeThenDecodeGivesTheSameCrossbow() {
        ItemStack bundle = new ItemStack(Items.BUNDLE);
        bundle.set(DataComponents.BUNDLE_CONTENTS, new BundleContents(List.of(new ItemStack(Items.SNOWBALL, 3), new ItemStack(Items.EGG))));
        // Four loaded stacks: an arrow, a rocket, a crossbow with Tracking 1 holding one arrow,
        // and the bundle of 3 snowballs and 1 egg; indexes 2 and 3 are read back below.
        ItemStack original = crossbow(3, new ItemStack(Items.ARROW), new ItemStack(Items.FIREWORK_ROCKET),
                crossbow(1, new ItemStack(Items.ARROW)), bundle);

        String code = CrossbowPresetCodec.encode(original, Game.level());
        assertTrue(code.startsWith("MCXB1:"));
        ItemStack decoded = CrossbowPresetCodec.decode(code, Game.level());

        assertTrue(decoded.is(Items.CROSSBOW));
        // Tracking 3 and Infinity 1 must match as a whole component.
        assertEquals(original.get(DataComponents.ENCHANTMENTS), decoded.get(DataComponents.ENCHANTMENTS));
        List<ItemStack> expected = original.get(DataComponents.CHARGED_PROJECTILES).getItems();
        List<ItemStack> actual = decoded.get(DataComponents.CHARGED_PROJECTILES).getItems();
        assertEquals(expected.size(), actual.size());
        for (int i = 0; i < expected.size(); i++) {
            // isSameItem compares item types only, so the nested crossbow and the bundle get their
            // own checks below.
            assertTrue(ItemStack.isSameItem(expected.get(i), actual.get(i)), actual.get(i).toString());
        }
        ItemStack nested = actual.get(2);
        assertEquals(1, ModEnchantmentHelper.getEnchantmentLevel(ModEnchantments.TRACKING, nested));
        assertTrue(nested.get(DataComponents.CHARGED_PROJECTILES).getItems().getFirst().is(Items.ARROW));
        // The bundle is refilled as a player fills one, each insert in front, so only the order differs.
        assertEquals(Map.of(Items.SNOWBALL, 3, Items.EGG, 1), actual.get(3).get(DataComponents.BUNDLE_CONTENTS)
                .itemCopyStream().collect(Collectors.toMap(ItemStack::getItem, ItemStack::getCount)));
    }

    @Test
    void malformedCodesFailWithTheCodecsError() {
        assertFalse(CrossbowPresetCodec.isValidEncoded("XXXX1:H4sIAAAA"));
        assertFalse(CrossbowPresetCodec.isValidEncoded("MCXB1:#not base64#"));
        // The prefix plus well-formed base64 passes validation even with a four-character body.
        assertTrue(CrossbowPresetCodec.isValidEncoded("MCXB1:abcd"));
        assertEquals("Invalid preset string: missing prefix", assertThrows(IllegalArgumentException.class,
                () -> CrossbowPresetCodec.decode("XXXX1:H4sIAAAA", Game.level())).getMessage());
        // A bad body fails with a RuntimeException whose message puts the base64 decoder's own
        // "Illegal base64 character" text after the codec's prefix.
        assertTrue(assertThrows(RuntimeException.class, () -> CrossbowPresetCodec.decode("MCXB1:#not base64#", Game.level()))
                .getMessage().startsWith("Failed to decode crossbow preset: Illegal base64 character"));
        // An arrow is not a crossbow, so encode throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> CrossbowPresetCodec.encode(new ItemStack(Items.ARROW), Game.level()));
    }
}
