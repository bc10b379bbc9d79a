// Stand-in for Minecraft 1.21.8's net.minecraft.client.gui.Font (written for this mod's build; not Mojang's code).
package net.minecraft.client.gui;

import net.minecraft.network.chat.FormattedText;

/**
 * Text measuring. Headless and deterministic: every visible character is 6 pixels wide
 * (5 for the glyph, 1 for spacing) and a line is 9 pixels high; "§x" formatting codes take no width.
 */
public class Font {
    public static final int CHAR_WIDTH = 6;

    public int width(String text) {
        if (text == null) {
            return 0;
        }
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7' && i + 1 < text.length()) {
                i++;
                continue;
            }
            width += CHAR_WIDTH;
        }
        return width;
    }

    public int width(FormattedText text) {
        return width(text.getString());
    }

    /** The longest prefix of text that fits in maxWidth pixels. */
    public String plainSubstrByWidth(String text, int maxWidth) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7' && i + 1 < text.length()) {
                i++;
                continue;
            }
            if (width + CHAR_WIDTH > maxWidth) {
                return text.substring(0, i);
            }
            width += CHAR_WIDTH;
        }
        return text;
    }
}
