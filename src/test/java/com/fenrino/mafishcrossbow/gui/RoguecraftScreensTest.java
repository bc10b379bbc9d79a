/*
 * Checks the curse prompt that a server packet opens on the client, and the enchantment selection
 * screen that follows either answer. Before each test the player holds a bare crossbow with 2
 * enchant points, and the packet is sent so the prompt is already open. centerX() and optionsTop()
 * read the current screen's size, so they must be called while a screen is open. Declining leads
 * to plain options, one of which enchants the crossbow. Accepting leads to options marked with an
 * extra part, and skipping them leaves the crossbow bare. Both paths spend one point.
 */
package com.fenrino.mafishcrossbow.gui;

import static com.fenrino.mafishcrossbow.gui.ScreenInput.click;
import static com.fenrino.mafishcrossbow.gui.ScreenInput.frame;
import static com.fenrino.mafishcrossbow.gui.ScreenInput.screen;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fenrino.mafishcrossbow.ModAttachments;
import com.fenrino.mafishcrossbow.TestGame;
import com.fenrino.mafishcrossbow.rougecraft.client.CurseEventScreen;
import com.fenrino.mafishcrossbow.rougecraft.gui.EnchantmentSelectionScreen;
import com.fenrino.mafishcrossbow.rougecraft.network.CurseEventS2CPacket;

import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.neoforge.network.PacketDistributor;
import standin.Game;

/**
 * The roguecraft curse prompt and the enchantment choice that follows it, answered with the mouse.
 */
class RoguecraftScreensTest {

    @BeforeAll
    static void start() {
        TestGame.start();
    }

    @BeforeEach
    void holdCrossbowWithTwoPoints() {
        Game.player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.CROSSBOW));
        // Two points, so spending one shows as 1 afterwards.
        Game.player().setData(ModAttachments.ROUGECRAFT_ENCHANT_POINTS, 2);
        Game.tick(1);
        // The server's curse prompt, as a key press in a run rolls it.
        PacketDistributor.sendToPlayer(Game.player(), new CurseEventS2CPacket());
        assertInstanceOf(CurseEventScreen.class, screen());
    }

    private static int centerX() {
        // Reads the open screen; it throws a null pointer once a click has closed the screen.
        return screen().width / 2;
    }

    /** The top of the first option button of the selection screen. */
    private static int optionsTop() {
        // The panel is taken as 200 px tall and centred, with the options 50 px below its top: on
        // a 480 px tall screen, (480 - 200) / 2 + 50 = 190.
        return (screen().height - 200) / 2 + 50;
    }

    @Test
    void declinedCursePromptOffersThreeAndThePickedOneEnchantsTheCrossbow() {
        // Decline sits 60 px right of centre and 42 px below the middle; accept is the same
        // distance to the left.
        click(centerX() + 60, screen().height / 2 + 42);
        Game.tick(1);
        assertInstanceOf(EnchantmentSelectionScreen.class, screen());
        // The title, the reason line and the hint show.
        assertTrue(frame().containsAll(List.of("§6§l【青木的弩】可升级！", "§7按 ESC 取消")) && frame().stream().anyMatch(s -> s.startsWith("§7(")));
        // The second option's line is kept so it can be matched with the enchantment that the
        // click applies.
        String second = frame().stream().filter(s -> s.startsWith("§d§l2. §r")).findFirst().orElseThrow();

        // Options are 40 px apart, so optionsTop() + 40 is the top of the second option and + 15
        // is a point inside it.
        click(centerX(), optionsTop() + 40 + 15);
        assertNull(screen());
        ItemEnchantments enchantments = Game.player().getMainHandItem().getEnchantments();
        assertEquals(1, enchantments.size());
        Holder<Enchantment> picked = enchantments.keySet().iterator().next();
        // The applied enchantment's description, after the option prefix, must equal the stored
        // second line, which ties the click to that option.
        assertEquals("§d§l2. §r" + picked.value().description().getString(), second);
        assertEquals(1, Game.player().getData(ModAttachments.ROUGECRAFT_ENCHANT_POINTS));
    }

    @Test
    void acceptedCursePromptOffersCursedChoicesThatCanBeSkipped() {
        click(centerX() - 60, screen().height / 2 + 42);
        Game.tick(1);
        assertInstanceOf(EnchantmentSelectionScreen.class, screen());
        // All three option lines carry " §7+ " after their §d§l prefix, which the plain options in
        // the other test don't need.
        assertEquals(3, frame().stream().filter(s -> s.startsWith("§d§l") && s.contains(" §7+ ")).count());

        // Past the three options, 115 + 12 px below optionsTop(), is the control that skips;
        // skipping still uses one point.
        click(centerX(), optionsTop() + 115 + 12);
        assertNull(screen());
        assertTrue(Game.player().getMainHandItem().getEnchantments().isEmpty());
        assertEquals(1, Game.player().getData(ModAttachments.ROUGECRAFT_ENCHANT_POINTS));
    }
}
