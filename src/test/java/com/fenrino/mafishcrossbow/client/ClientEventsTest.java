/*
 * Drives the client handlers through simulated input. Manual aiming points a turret where the
 * player looks on each client tick, refuses aim that the server rejects, and a right click
 * confirms it, ends aiming and is swallowed. Once aiming has ended, right clicks reach the game
 * again. The tooltip test checks that lore hidden by the tooltip display still shows once, and
 * only once, in creative tooltips.
 */
package com.fenrino.mafishcrossbow.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenrino.mafishcrossbow.TestGame;
import com.fenrino.mafishcrossbow.block.entity.CrossbowTurretBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.component.TooltipDisplay;
import standin.Game;

/** The mod's client event handlers: manual turret aim on the client tick and the mouse, and the creative tooltip. */
class ClientEventsTest {

    @BeforeAll
    static void start() {
        TestGame.start();
    }

    private static void rightClick() {
        // Button 1 is the right mouse button; action 1 presses it and action 0 releases it.
        Game.client().mouseHandler.onPress(0L, 1, 1, 0);
        Game.client().mouseHandler.onPress(0L, 1, 0, 0);
    }

    @Test
    void manualAimTurnsTheTurretWhereThePlayerLooksUntilARightClick() {
        BlockPos pos = new BlockPos(0, 0, -4);
        Game.runCommand("setblock 0 0 -4 mafishcrossbow:crossbow_turret");
        var turret = (CrossbowTurretBlockEntity) Game.level().getBlockEntity(pos);
        Game.player().setPos(0, 0, 0);
        // One tick lets the client see the new turret. Closing any screen lets the mouse reach the
        // handlers, and draining keyUse means later checks only see this test's clicks.
        Game.tick(1);
        Game.client().setScreen(null);
        var use = Game.client().options.keyUse;
        while (use.consumeClick()) {
        }
        TurretManualAimingHandler.startManualAiming(pos);

        Game.runCommand("look 150 -20");
        Game.tick(1);
        // Both angles are checked to within 0.2 degrees after one client tick.
        assertEquals(-34.6f, turret.getFixedYaw(), 0.2f);
        assertEquals(-22.9f, turret.getFixedPitch(), 0.2f);
        assertTrue(Game.client().gui.getOverlayMessage().getString().contains("to Confirm Direction"));

        // Past the 50 degrees the server checks, the aim is refused and the turret stays.
        Game.runCommand("look 100 0");
        Game.tick(1);
        // The yaw keeps its previous value of -34.6.
        assertEquals(-34.6f, turret.getFixedYaw(), 0.2f);

        // The right click confirms the aim, ends aiming and never reaches the game.
        Game.runCommand("look 200 -10");
        // The click confirms at once, with no tick between the look and the assertions.
        rightClick();
        assertEquals(21.5f, turret.getFixedYaw(), 0.2f);
        assertEquals(-12.4f, turret.getFixedPitch(), 0.2f);
        // No click reaches keyUse, so the right click was consumed by the aiming handler.
        assertFalse(use.consumeClick());
        Game.runCommand("look 150 0");
        Game.tick(1);
        // After confirming, looking elsewhere and ticking no longer turns the turret.
        assertEquals(21.5f, turret.getFixedYaw(), 0.2f);
        rightClick();
        // With aiming ended, the same right click now reaches the game.
        assertTrue(use.consumeClick());
    }

    private static List<String> tooltip(ItemStack stack, TooltipFlag flag) {
        return stack.getTooltipLines(Item.TooltipContext.of(Game.clientLevel()), Game.localPlayer(), flag)
                .stream().map(Component::getString).toList();
    }

    @Test
    void creativeTooltipShowsTheLoreOnce() {
        ItemStack stack = new ItemStack(Items.CROSSBOW);
        stack.set(DataComponents.CUSTOM_NAME, Component.literal("Bow"));
        stack.set(DataComponents.LORE, new ItemLore(List.of(Component.literal("first"), Component.literal("second"))));
        stack.set(DataComponents.TOOLTIP_DISPLAY, TooltipDisplay.DEFAULT.withHidden(DataComponents.LORE, true));
        // Lore is hidden through the tooltip display. It must still appear once in creative
        // tooltips and not at all in normal ones.
        assertEquals(List.of("Bow", "first", "second"), tooltip(stack, TooltipFlag.NORMAL.asCreative()));
        assertEquals(List.of("Bow"), tooltip(stack, TooltipFlag.NORMAL));

        stack.remove(DataComponents.TOOLTIP_DISPLAY);
        // Without the hiding component, creative tooltips show the lore exactly once, not twice.
        assertEquals(List.of("Bow", "first", "second"), tooltip(stack, TooltipFlag.NORMAL.asCreative()));
    }
}
