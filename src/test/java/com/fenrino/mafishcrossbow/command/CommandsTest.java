/*
 * Drives the mod's commands through the server dispatcher as typed lines, then checks each reply
 * and the static state the command changed. The game is booted once for the class, and the
 * player's inventory is emptied before every test, so crossbow counts start at zero. run returns
 * only the text written while one command ran, so each assertion sees that command's reply alone.
 * Sources lowered to permission level 0 or 1 show that the guarded branches leave state untouched,
 * while the default player source passes the same checks.
 */
package com.fenrino.mafishcrossbow.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fenrino.mafishcrossbow.TestGame;
import com.fenrino.mafishcrossbow.client.SpeedTestClientHandler;
import com.fenrino.mafishcrossbow.enchantment.ModEnchantmentHelper;
import com.fenrino.mafishcrossbow.enchantment.datagen.custom.ModEnchantments;
import com.fenrino.mafishcrossbow.render.CrossbowProjectileRenderer;
import com.fenrino.mafishcrossbow.towerdefense.config.TowerDefenseConfig;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import standin.Game;

/** The mod's commands as typed at the console, through the server's dispatcher. */
class CommandsTest {

    @BeforeAll
    static void start() {
        TestGame.start();
    }

    @BeforeEach
    void emptyInventory() {
        Game.player().getInventory().clearContent();
    }

    /** Runs the line from the source and returns what it printed. */
    static String run(CommandSourceStack source, String line) {
        // The mark is the current end of the output log, and the returned substring starts there;
        // this holds only while the log grows by appending.
        int mark = TestGame.output().length();
        Game.server().getCommands().performPrefixedCommand(source, line);
        return TestGame.output().substring(mark);
    }

    static String run(String line) {
        // The player's own source carries the player's permission level; in these tests it passes
        // the checks that the level 0 and 1 sources fail.
        return run(Game.player().createCommandSourceStack(), line);
    }

    private static int crossbowsHeld() {
        // This counts stacks, not items, but crossbows do not stack, so each successful decode
        // raises the count by exactly one.
        return (int) Game.player().getInventory().getNonEquipmentItems().stream().filter(s -> s.is(Items.CROSSBOW)).count();
    }

    @Test
    void presetEncodeDecodeAndBuffer() {
        // The crossbow lands in the empty first slot and is enchanted there with Tracking 2, which
        // encode then reads from the main hand.
        run("give minecraft:crossbow");
        run("enchant mafishcrossbow:tracking 2");
        // The pattern takes the code, the MCXB1 prefix plus URL-safe Base64 characters, out of the
        // surrounding reply text.
        Matcher code = Pattern.compile("MCXB1:[A-Za-z0-9_-]+").matcher(run("crossbow_preset encode"));
        assertTrue(code.find());
        // Decoding gives a crossbow, so a player without operator rights gets none.
        CommandSourceStack nonOp = Game.player().createCommandSourceStack().withPermission(0);
        run(nonOp, "crossbow_preset decode " + code.group());
        run(nonOp, "crossbow_preset buffer add " + code.group());
        run(nonOp, "crossbow_preset buffer decode");
        assertEquals(1, crossbowsHeld());
        // Clearing with the full-rights source drops whatever the non-operator add may have
        // stored, so the fragment steps below start from an empty buffer.
        run("crossbow_preset buffer clear");

        String decoded = run("crossbow_preset decode " + code.group());
        assertEquals(2, crossbowsHeld());
        // Slot 1, because the original crossbow still fills slot 0.
        ItemStack given = Game.player().getInventory().getItem(1);
        assertEquals(2, ModEnchantmentHelper.getEnchantmentLevel(ModEnchantments.TRACKING, given));
        // The success line names the given crossbow, not the emptied stack.
        assertTrue(decoded.contains("解码成功！已给予: " + given.getHoverName().getString()), decoded);
        assertFalse(decoded.contains("Air"));

        // The code is split after 20 characters. The second add reports the total buffer length,
        // and that total equals the full code length only if fragments are appended in order.
        String half = code.group().substring(0, 20);
        run("crossbow_preset buffer add " + half);
        assertTrue(run("crossbow_preset buffer add " + code.group().substring(20)).contains("缓冲区总长度: " + code.group().length()));
        assertTrue(run("crossbow_preset buffer show").contains("格式: 有效"));
        // Buffer decode gives a third crossbow and also empties the buffer, so the decode right
        // after it finds nothing.
        run("crossbow_preset buffer decode");
        assertEquals(3, crossbowsHeld());
        assertTrue(run("crossbow_preset buffer decode").contains("缓冲区为空"));
        // A partly filled buffer is refilled so that clear is seen to empty a non-empty buffer,
        // confirmed by the show that follows.
        run("crossbow_preset buffer add " + half);
        assertTrue(run("crossbow_preset buffer clear").contains("缓冲区已清空"));
        assertTrue(run("crossbow_preset buffer show").contains("缓冲区为空"));

        assertTrue(run("crossbow_preset validate " + code.group()).contains("编码格式有效！"));
        // The debug dump names the Tracking enchantment that the code carries.
        assertTrue(run("crossbow_preset debug " + code.group()).contains("tracking"));
        assertTrue(run("crossbow_preset help").contains("/crossbow_preset buffer add <片段>"));
    }

    @Test
    void presetErrorsAndConsole() {
        // The inventory was emptied before this test, so encode finds no crossbow in hand.
        assertTrue(run("crossbow_preset encode").contains("请手持弩！"));
        // A wrong prefix fails validation before any decoding.
        assertTrue(run("crossbow_preset validate XXXX1:abc").contains("编码格式无效！"));
        // The prefix is right but the payload is not gzip data; the reply carries the exception's
        // message, and no crossbow is given.
        assertTrue(run("crossbow_preset decode MCXB1:abcd").contains("解码失败: Not in GZIP format"));
        assertEquals(0, crossbowsHeld());
        // The server's own source is not a player, so decode is refused before the code is read.
        String console = run(Game.server().createCommandSourceStack(), "crossbow_preset decode MCXB1:abcd");
        assertTrue(console.contains("[Server] 此命令只能由玩家执行"), console);
    }

    @Test
    void renderSettingsWithinBoundsForOperators() {
        // Each subcommand name maps to a getter for the renderer's static override. The values are
        // boxed Floats because reset sets them to null.
        Map<String, Supplier<Float>> fields = Map.ofEntries(
                Map.entry("x_offset", () -> CrossbowProjectileRenderer.debugXOffset),
                Map.entry("y_offset", () -> CrossbowProjectileRenderer.debugYOffset),
                Map.entry("z_offset", () -> CrossbowProjectileRenderer.debugZOffset),
                Map.entry("scale", () -> CrossbowProjectileRenderer.debugScale),
                Map.entry("rotation", () -> CrossbowProjectileRenderer.debugRotation),
                Map.entry("stack_spacing", () -> CrossbowProjectileRenderer.debugStackSpacing),
                Map.entry("block_x_offset", () -> CrossbowProjectileRenderer.debugBlockXOffset),
                Map.entry("block_y_offset", () -> CrossbowProjectileRenderer.debugBlockYOffset),
                Map.entry("block_z_offset", () -> CrossbowProjectileRenderer.debugBlockZOffset),
                Map.entry("block_scale", () -> CrossbowProjectileRenderer.debugBlockScale),
                Map.entry("block_rotation", () -> CrossbowProjectileRenderer.debugBlockRotation));
        fields.forEach((name, field) -> {
            // 0.25 lies inside the accepted range of every field, so each set must take effect.
            run("crossbow_render " + name + " 0.25");
            assertEquals(0.25F, field.get(), name);
        });
        assertTrue(run("crossbow_render info").contains("缩放: 0.25"));
        // Scale 5 and a negative spacing fall outside their ranges and are ignored; both fields
        // keep 0.25.
        run("crossbow_render scale 5");
        run("crossbow_render stack_spacing -0.1");
        assertEquals(0.25F, CrossbowProjectileRenderer.debugScale);
        assertEquals(0.25F, CrossbowProjectileRenderer.debugStackSpacing);
        // Level 1 is below what reset needs, so the overrides survive.
        run(Game.player().createCommandSourceStack().withPermission(1), "crossbow_render reset");
        assertEquals(0.25F, CrossbowProjectileRenderer.debugScale);
        run("crossbow_render reset");
        // Reset leaves every override null rather than setting it back to a number.
        fields.forEach((name, field) -> assertNull(field.get(), name));
    }

    @Test
    void hudToggle() {
        // The flag is static and shared across tests, so it is pinned to shown before the toggles
        // are checked.
        HudToggleCommand.isHotbarHidden = false;
        // With no argument the command flips the flag; hide and show set it outright.
        assertTrue(run("hudtoggle").contains("Hotbar HUD hidden"));
        assertTrue(HudToggleCommand.isHotbarHidden);
        assertTrue(run("hudtoggle").contains("Hotbar HUD shown"));
        run("hudtoggle hide");
        assertTrue(HudToggleCommand.isHotbarHidden);
        run("hudtoggle show");
        assertFalse(HudToggleCommand.isHotbarHidden);
    }

    @Test
    void speedReadOutWhileMoving() {
        run("speedtest on");
        // One tick after switching on gives the read-out its starting position.
        Game.tick(1);
        for (int i = 0; i < 5; i++) {
            // 0.5 blocks per tick at 20 ticks a second reads as 10.0 blocks per second.
            Game.player().setPos(Game.player().getX() + 0.5, Game.player().getY(), Game.player().getZ());
            Game.tick(1);
        }
        String bar = Game.client().gui.getOverlayMessage().getString();
        // The § codes are the formatting colours embedded in the action-bar text.
        assertTrue(bar.contains("水平: §f10.0 §7b/s"), bar);
        run("speedtest reset");
        run("speedtest off");
        assertFalse(SpeedTestClientHandler.isSpeedDisplayEnabled);
        // With no argument, speedtest toggles the display.
        run("speedtest");
        assertTrue(SpeedTestClientHandler.isSpeedDisplayEnabled);
        run("speedtest");
        assertFalse(SpeedTestClientHandler.isSpeedDisplayEnabled);
        // Moved while off: switched on again, the read-out measures from there, two ticks a sample.
        Game.player().setPos(Game.player().getX() + 3, Game.player().getY(), Game.player().getZ());
        Game.tick(1);
        run("speedtest on");
        Game.tick(1);
        for (int i = 0; i < 2; i++) {
            // 0.25 blocks per tick gives 5.0 b/s. The maximum reads 5.0 rather than 10.0 because
            // reset cleared the earlier peak and the jump went unmeasured.
            Game.player().setPos(Game.player().getX() + 0.25, Game.player().getY(), Game.player().getZ());
            Game.tick(1);
        }
        bar = Game.client().gui.getOverlayMessage().getString();
        assertTrue(bar.contains("水平: §f5.0 §7b/s") && bar.contains("最高: §e5.0"), bar);
        run("speedtest off");
    }

    @Test
    void towerDefenseSwitchForOperators() {
        // Starting from disabled means the bare command must turn the mode on.
        TowerDefenseConfig.setEnabled(false);
        assertTrue(run("towerdefense").contains("Tower Defense mode enabled"));
        assertTrue(run("towerdefense status").contains("Tower Defense mode: Enabled"));
        run("towerdefense off");
        assertTrue(run("towerdefense status").contains("Tower Defense mode: Disabled"));
        // A level 1 source cannot switch the mode, so it stays disabled.
        run(Game.player().createCommandSourceStack().withPermission(1), "towerdefense on");
        assertFalse(TowerDefenseConfig.isEnabled());
        run("towerdefense on");
        assertTrue(TowerDefenseConfig.isEnabled());
        // The mode is left off so that later tests start from the default.
        run("towerdefense off");
    }
}
