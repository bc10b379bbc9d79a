/*
 * Runs the /hudtoggle and /crossbow_render commands and inspects what the client draws. The hotbar
 * test renders the GUI and looks for the held stack among the drawn items. The hand test loads a
 * crossbow with a snowball, sets a scale and an x offset, renders right-handed and then
 * left-handed, and checks the pose of the drawn ammunition. Both settings are reset at the end so
 * later tests see default rendering.
 */
package com.fenrino.mafishcrossbow.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenrino.mafishcrossbow.TestGame;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ChargedProjectiles;
import standin.Game;

/** /hudtoggle and /crossbow_render as the client draws its HUD and the held crossbow. */
class HudAndHandRenderTest {

    @BeforeAll
    static void start() {
        TestGame.start();
    }

    private static boolean hotbarShows(ItemStack stack) {
        // renderGui returns the items it drew; ItemStack.matches compares the item, its count and
        // its components.
        return Game.client().renderGui(0, 0, 0).items().stream().anyMatch(s -> ItemStack.matches(s, stack));
    }

    @Test
    void hudToggleHidesTheHotbar() {
        ItemStack held = new ItemStack(Items.EMERALD);
        Game.player().getInventory().setItem(0, held);
        // One tick lets the client pick up the new stack before the GUI is drawn.
        Game.tick(1);
        Game.runCommand("hudtoggle hide");
        assertFalse(hotbarShows(held));
        Game.runCommand("hudtoggle show");
        assertTrue(hotbarShows(held));
    }

    @Test
    void crossbowRenderMovesTheLoadedAmmoInHand() {
        ItemStack crossbow = new ItemStack(Items.CROSSBOW);
        crossbow.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.of(new ItemStack(Items.SNOWBALL)));
        Game.player().setItemInHand(InteractionHand.MAIN_HAND, crossbow);
        Game.tick(1);
        Game.runCommand("crossbow_render scale 1.5");
        Game.runCommand("crossbow_render x_offset 0.5");
        Game.client().gameRenderer.renderLevel(DeltaTracker.ONE);
        // The right-handed draw list is kept before the arm changes, because the next renderLevel
        // replaces it.
        List<ItemRenderer.Drawn> drawn = Game.client().getItemRenderer().drawn();
        // A left-handed player holds the main hand on the left: the offset is mirrored.
        Game.client().player.setMainArm(HumanoidArm.LEFT);
        Game.client().gameRenderer.renderLevel(DeltaTracker.ONE);
        Matrix4f left = Game.client().getItemRenderer().drawn().stream().filter(d -> d.stack().is(Items.SNOWBALL)).findFirst().orElseThrow().pose();
        Game.client().player.setMainArm(HumanoidArm.RIGHT);
        // Reset restores the default scale and offset for other tests.
        Game.runCommand("crossbow_render reset");

        ItemRenderer.Drawn ammo = drawn.stream().filter(d -> d.stack().is(Items.SNOWBALL)).findFirst().orElseThrow();
        // The snowball is drawn in FIXED display context.
        assertEquals(ItemDisplayContext.FIXED, ammo.displayContext());
        Vector3f scale = ammo.pose().getScale(new Vector3f());
        assertEquals(1.5F, scale.x, 1e-4);
        // m30 is the x translation of the pose: 0.5 for the right hand and -0.5 for the left.
        assertEquals(0.5F, ammo.pose().m30(), 1e-4);
        assertEquals(-0.5F, left.m30(), 1e-4);
        // The crossbow itself is still drawn alongside the moved ammunition.
        assertTrue(drawn.stream().anyMatch(d -> d.stack().is(Items.CROSSBOW)));
    }
}
