/*
 * Drives the turret screen with the mouse on a placed turret that carries Multishot II, and checks
 * each change on the turret block entity as soon as the click returns. One test toggles the mode,
 * target and enabled buttons, moves the yaw and pitch sliders, and checks the enchantment text and
 * the block preview. It then switches back to fixed mode and clicks manual aim, which closes the
 * screen, and removes the turret.
 */
package com.fenrino.mafishcrossbow.gui;

import static com.fenrino.mafishcrossbow.gui.ScreenInput.click;
import static com.fenrino.mafishcrossbow.gui.ScreenInput.frame;
import static com.fenrino.mafishcrossbow.gui.ScreenInput.open;
import static com.fenrino.mafishcrossbow.gui.ScreenInput.screen;
import static com.fenrino.mafishcrossbow.gui.ScreenInput.tr;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenrino.mafishcrossbow.TestGame;
import com.fenrino.mafishcrossbow.block.Placing;
import com.fenrino.mafishcrossbow.block.entity.CrossbowTurretBlockEntity;
import com.fenrino.mafishcrossbow.client.TurretManualAimingHandler;
import com.fenrino.mafishcrossbow.gui.render.state.GuiBlockEntityRenderState;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import standin.Game;

/**
 * The turret screen the player opens by using the turret, driven with the mouse.
 */
class CrossbowTurretScreenTest {

    @BeforeAll
    static void start() {
        TestGame.start();
    }

    @Test
    void playerConfiguresTheTurretInItsScreen() {
        BlockPos pos = Placing.place("mafishcrossbow:crossbow_turret", -5, -1, 2, "minecraft:multishot 2");
        CrossbowTurretBlockEntity turret = (CrossbowTurretBlockEntity) Game.level().getBlockEntity(pos);
        // Set before the screen opens, so the first frame already shows the yaw, rounded to -151.
        turret.setFixedYaw(-150.5F);
        CrossbowTurretScreen screen = (CrossbowTurretScreen) open(-5, 0, 2);
        Game.tick(1);
        int l = screen.getGuiLeft();
        int t = screen.getGuiTop();
        // The angle reaches the screen through the menu's data slots, which carry 16 bits.
        assertTrue(frame().contains(tr("gui.mafishcrossbow.turret.yaw") + " -151°"));

        // The mode, enabled and target buttons share x = l + 149, at t + 12, t + 32 and t + 52.
        // The tick after the mode click lets the screen rebuild, since which button sits at t + 52
        // depends on the mode.
        click(l + 149, t + 12);
        assertEquals(1, turret.getMode());
        Game.tick(1);
        click(l + 149, t + 52);
        assertEquals(1, turret.getTargetType());
        click(l + 149, t + 32);
        assertTrue(turret.isEnabled());

        // Yaw -180..180 and pitch 90..-90 over 50 px: a press at 3/4 of the yaw slider, a drag along the pitch slider.
        click(l + 45.5, t + 38);
        assertEquals(90.0F, turret.getFixedYaw());
        screen.mouseClicked(l + 20.5, t + 63, 0);
        assertEquals(45.0F, turret.getFixedPitch());
        // The press at t + 63 picked the pitch slider, and the drag changes only that one; yaw
        // stays at 90.
        screen.mouseDragged(l + 45.5, t + 63, 0, 25, 0);
        screen.mouseReleased(l + 45.5, t + 63, 0);
        assertEquals(-45.0F, turret.getFixedPitch());
        assertEquals(90.0F, turret.getFixedYaw());

        Game.tick(1);
        assertTrue(frame().contains(Enchantment.getFullname(Game.level().holderOrThrow(Enchantments.MULTISHOT), 2).getString()));
        // The picture-in-picture states of one rendered frame: exactly one block-entity preview,
        // drawn 65 px left of the GUI's left edge, showing this turret.
        var preview = Game.client().renderGui(0, 0, 0).picturesInPicture();
        assertEquals(1, preview.size());
        assertEquals(l - 65, ((GuiBlockEntityRenderState) preview.getFirst()).x0());
        assertEquals(turret, ((GuiBlockEntityRenderState) preview.getFirst()).blockEntity());

        // Back to fixed mode, where the manual-aim button takes the place of the target button.
        click(l + 149, t + 12);
        assertEquals(0, turret.getMode());
        Game.tick(1);
        // In fixed mode the same spot holds the manual-aim button, which starts aiming and closes
        // the screen.
        click(l + 149, t + 52);
        assertNull(screen());
        assertTrue(TurretManualAimingHandler.isActive());
        // Removes the turret so it doesn't stay in the shared world after this test.
        Game.runCommand("setblock -5 0 2 minecraft:air");
        Game.tick(1);
    }
}
