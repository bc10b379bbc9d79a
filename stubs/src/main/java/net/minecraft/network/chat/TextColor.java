// Stand-in for Minecraft 1.21.8's net.minecraft.network.chat.TextColor (written for this mod's build; not Mojang's code).
package net.minecraft.network.chat;

import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;

/** An RGB text colour, named when it is one of the sixteen legacy colours. */
public final class TextColor {
    private static final String CUSTOM_COLOR_PREFIX = "#";

    private final int value;
    @Nullable
    private final String name;

    private TextColor(int value, @Nullable String name) {
        this.value = value & 0xFFFFFF;
        this.name = name;
    }

    private TextColor(int value) {
        this(value, null);
    }

    public String serialize() {
        return name != null ? name : formatValue();
    }

    public String formatValue() {
        return String.format(Locale.ROOT, CUSTOM_COLOR_PREFIX + "%06X", value);
    }

    @Nullable
    public static TextColor fromLegacyFormat(ChatFormatting formatting) {
        Integer color = formatting.getColor();
        return color == null ? null : new TextColor(color, formatting.getName());
    }

    public static TextColor fromRgb(int rgb) {
        return new TextColor(rgb);
    }

    /** Reads "#RRGGBB" or a colour name; null when it is neither. */
    @Nullable
    static TextColor parse(String text) {
        if (text.startsWith(CUSTOM_COLOR_PREFIX)) {
            try {
                return fromRgb(Integer.parseInt(text.substring(1), 16));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        ChatFormatting formatting = ChatFormatting.getByName(text);
        return formatting == null ? null : fromLegacyFormat(formatting);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof TextColor other && value == other.value;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(value);
    }

    @Override
    public String toString() {
        return serialize();
    }
}
