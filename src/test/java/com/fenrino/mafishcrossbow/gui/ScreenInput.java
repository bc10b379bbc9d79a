package com.fenrino.mafishcrossbow.gui;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import standin.Game;

/**
 * The player's mouse and keyboard on the open screen, and what one frame of it shows.
 */
public final class ScreenInput {
    private ScreenInput() {
    }

    /** The player steps to the origin, next to the block at x y z, the client catches up, and the player uses the block. */
    public static Screen open(int x, int y, int z) {
        Game.player().setPos(0, 0, 0);
        Game.tick(1);
        Game.runCommand("useon " + x + " " + y + " " + z);
        return screen();
    }

    public static Screen screen() {
        return Game.client().screen;
    }

    /** A left click (press and release) at x y. */
    public static void click(double x, double y) {
        screen().mouseClicked(x, y, 0);
        if (screen() != null) {
            screen().mouseReleased(x, y, 0);
        }
    }

    public static void type(String text) {
        for (char c : text.toCharArray()) {
            screen().charTyped(c, 0);
        }
    }

    public static void key(int keyCode) {
        screen().keyPressed(keyCode, 0, 0);
    }

    /** The texts drawn in one frame of the open screen. */
    public static List<String> frame() {
        return Game.client().renderGui(0, 0, 0).texts();
    }

    public static String tr(String key, Object... args) {
        return Component.translatable(key, args).getString();
    }
}
