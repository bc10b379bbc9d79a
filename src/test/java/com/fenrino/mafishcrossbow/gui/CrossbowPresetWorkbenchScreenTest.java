/*
 * Drives the crossbow preset workbench screen with clicks and typed keys in a running game, then
 * checks what a frame draws and what the menu slots hold. Each test places a workbench at its own
 * x and z and calls open(), which stores the GUI's left and top edges and the menu in static
 * fields. button() and selectPreset() click at offsets from those edges, so open() must run before
 * either. The first test encodes, copies, decodes, saves to the loot pool, loads and deletes a
 * preset. The other two check the error messages and the contents panel.
 */
package com.fenrino.mafishcrossbow.gui;

import static com.fenrino.mafishcrossbow.gui.ScreenInput.click;
import static com.fenrino.mafishcrossbow.gui.ScreenInput.frame;
import static com.fenrino.mafishcrossbow.gui.ScreenInput.screen;
import static com.fenrino.mafishcrossbow.gui.ScreenInput.tr;
import static com.fenrino.mafishcrossbow.gui.ScreenInput.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenrino.mafishcrossbow.TestGame;
import com.fenrino.mafishcrossbow.block.Placing;
import com.fenrino.mafishcrossbow.rougecraft.preset.CrossbowPresetManager;
import com.fenrino.mafishcrossbow.rougecraft.preset.PresetCrossbowRegistry;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ChargedProjectiles;
import standin.Game;

/**
 * The preset workbench screen the player opens by using the workbench, driven with mouse and keys.
 */
class CrossbowPresetWorkbenchScreenTest {
    /**
     * Left and top edges of the open screen's GUI, set by open(); every click position in this
     * class is measured from them.
     */
    private static int l;
    private static int t;
    /**
     * The player's open container menu: slot 1 takes the crossbow to encode, and slot 0 receives
     * decoded or loaded crossbows.
     */
    private static CrossbowPresetWorkbenchMenu menu;

    @BeforeAll
    static void start() {
        // Runs before any test, since every test places blocks and ticks through the started game.
        TestGame.start();
    }

    private static void open(int x, int z) {
        // Each test passes its own x and z, so the three workbenches stand apart.
        Placing.place("mafishcrossbow:crossbow_preset_workbench", x, -1, z);
        ScreenInput.open(x, 0, z);
        // Read only after ScreenInput.open has returned; if no screen opened, screen() is null and
        // this call throws.
        l = ((CrossbowPresetWorkbenchScreen) screen()).getGuiLeft();
        t = ((CrossbowPresetWorkbenchScreen) screen()).getGuiTop();
        menu = (CrossbowPresetWorkbenchMenu) Game.player().containerMenu;
        Game.tick(1);
    }

    /** Clicks a button of the right-hand panel: column 0 or 1, row 0 (encode, decode), 1 (save, copy), 2 (loot pool). */
    private static void button(int column, int row) {
        // Columns are 45 px apart and rows 16 px apart: button(1, 1) clicks at (l + 247, t + 103)
        // and button(0, 2) at (l + 202, t + 119); the tick lets the test see the click's outcome.
        click(l + 202 + 45 * column, t + 87 + 16 * row);
        Game.tick(1);
    }

    private static void selectPreset(String name) {
        // The row is the preset's index in the manager's list for the level, read when the click
        // is made, with rows 12 px apart from t + 30; a name missing from the list gives -1, which
        // clicks 12 px above the first row.
        int row = CrossbowPresetManager.getAllPresets(Game.level()).stream().map(p -> p.name).toList().indexOf(name);
        click(l - 50, t + 30 + 12 * row);
    }

    @Test
    void playerEncodesSavesLoadsDecodesAndDeletesAPreset() {
        open(2, 5);
        // The list asked for in init() shows the built-in presets.
        String builtIn = PresetCrossbowRegistry.getAllPresets(Game.player()).getFirst().getDisplayName();
        assertTrue(frame().stream().anyMatch(s -> s.endsWith(builtIn)));

        ItemStack crossbow = new ItemStack(Items.CROSSBOW);
        crossbow.set(DataComponents.CUSTOM_NAME, Component.literal("Volley"));
        // Named and loaded with two different projectiles, so the later decoded and loaded copies
        // can be recognised by name and by a projectile count of 2.
        crossbow.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.of(List.of(new ItemStack(Items.ARROW), new ItemStack(Items.SNOWBALL))));
        menu.getSlot(1).set(crossbow);
        button(0, 0);
        assertTrue(frame().contains(tr("gui.mafishcrossbow.encode_success")));
        // The copy button puts the code on the system clipboard, which is read back through the
        // client's keyboard handler.
        button(1, 1);
        String code = Game.client().keyboardHandler.getClipboard();
        // Only the prefix of the code is checked, not its body.
        assertTrue(code.startsWith("MCXB1:"));

        // Decode the code just made: the crossbow comes out, the input goes back to the player.
        button(1, 0);
        assertEquals(2, menu.getSlot(0).getItem().get(DataComponents.CHARGED_PROJECTILES).getItems().size());
        assertTrue(menu.getSlot(1).getItem().isEmpty());
        // Slot 0 is emptied so the later load lands in an empty slot.
        menu.getSlot(0).set(ItemStack.EMPTY);

        // The name box holds the crossbow's name from encoding; save it into the loot pool.
        button(0, 2);
        // The loot-pool toggle is clicked before saving, so the saved preset has addToLootPool set
        // and its list row carries the §a[L] mark.
        button(0, 1);
        assertTrue(frame().contains("Volley §a[L]"));
        assertTrue(CrossbowPresetManager.getAllPresets(Game.level()).stream().anyMatch(p -> p.name.equals("Volley") && p.addToLootPool));

        // No tick follows the selection, so the load click right after relies on the screen taking
        // the selection within the click.
        selectPreset("Volley");
        // The load button, which acts on the selected preset.
        click(l - 73, t + 133);
        Game.tick(1);
        assertEquals("Volley", menu.getSlot(0).getItem().getHoverName().getString());
        assertEquals(2, menu.getSlot(0).getItem().get(DataComponents.CHARGED_PROJECTILES).getItems().size());
        assertTrue(frame().contains(tr("gui.mafishcrossbow.get_success")));

        // The delete button, 45 px to the right of load, acting on the same selected preset.
        click(l - 28, t + 133);
        Game.tick(1);
        assertFalse(CrossbowPresetManager.hasPreset(Game.level(), "Volley"));
        assertFalse(frame().contains("Volley §a[L]"));
    }

    @Test
    void emptyFieldsAndABadCodeShowTheirErrors() {
        open(5, 2);
        // Nothing has been typed, so decode meets an empty code box.
        button(1, 0);
        assertTrue(frame().contains(tr("gui.mafishcrossbow.no_encoded_string")));

        // Click into the code box first so that the typed characters land in it; the name box
        // stays empty, which is what the save below reports.
        click(l + 226, t + 42);
        type("MCXB1:AAAA");
        button(0, 1);
        assertTrue(frame().contains(tr("gui.mafishcrossbow.no_preset_name")));

        // Decode now has text, but it fails decompression, as the logged message shows, and slot 0
        // gets nothing.
        button(1, 0);
        assertTrue(frame().contains(tr("gui.mafishcrossbow.decode_failed")));
        assertTrue(TestGame.output().contains("Failed to decode crossbow preset: GZIP decompression failed"));
        assertTrue(menu.getSlot(0).getItem().isEmpty());
    }

    @Test
    void contentsPanelNamesTheLoadedAmmo() {
        open(-5, -2);
        assertTrue(frame().contains(tr("gui.mafishcrossbow.contents.empty")));
        ItemStack ball = new ItemStack(Items.SNOWBALL);
        ball.set(DataComponents.CUSTOM_NAME, Component.literal("Ball"));
        ItemStack crossbow = new ItemStack(Items.CROSSBOW);
        // Four projectiles, all named Ball: the frame must show the name and the "more" line with
        // the count 1.
        crossbow.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.of(List.of(ball, ball, ball, ball)));
        menu.getSlot(1).set(crossbow);
        // No click is made here; a tick is enough for the panel to pick up the new contents of
        // slot 1.
        Game.tick(1);
        assertTrue(frame().containsAll(List.of("Ball", tr("gui.mafishcrossbow.contents.more", 1))));
    }
}
