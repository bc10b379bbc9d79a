// Stand-in for Minecraft 1.21.8's net.minecraft.network.chat.Style (written for this mod's build; not Mojang's code).
package net.minecraft.network.chat;

import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.resources.ResourceLocation;

/** Immutable text style; every attribute may be unset (null) and is then inherited from the parent. */
public final class Style {
    public static final Style EMPTY = new Style(null, null, null, null, null, null, null, null, null, null, null);

    @Nullable
    final TextColor color;
    @Nullable
    final Integer shadowColor;
    @Nullable
    final Boolean bold;
    @Nullable
    final Boolean italic;
    @Nullable
    final Boolean underlined;
    @Nullable
    final Boolean strikethrough;
    @Nullable
    final Boolean obfuscated;
    @Nullable
    final ClickEvent clickEvent;
    @Nullable
    final HoverEvent hoverEvent;
    @Nullable
    final String insertion;
    @Nullable
    final ResourceLocation font;

    private Style(@Nullable TextColor color, @Nullable Integer shadowColor, @Nullable Boolean bold,
                  @Nullable Boolean italic, @Nullable Boolean underlined, @Nullable Boolean strikethrough,
                  @Nullable Boolean obfuscated, @Nullable ClickEvent clickEvent, @Nullable HoverEvent hoverEvent,
                  @Nullable String insertion, @Nullable ResourceLocation font) {
        this.color = color;
        this.shadowColor = shadowColor;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
        this.clickEvent = clickEvent;
        this.hoverEvent = hoverEvent;
        this.insertion = insertion;
        this.font = font;
    }

    private static Style create(@Nullable TextColor color, @Nullable Integer shadowColor, @Nullable Boolean bold,
                                @Nullable Boolean italic, @Nullable Boolean underlined, @Nullable Boolean strikethrough,
                                @Nullable Boolean obfuscated, @Nullable ClickEvent clickEvent,
                                @Nullable HoverEvent hoverEvent, @Nullable String insertion,
                                @Nullable ResourceLocation font) {
        Style style = new Style(color, shadowColor, bold, italic, underlined, strikethrough, obfuscated, clickEvent,
                hoverEvent, insertion, font);
        return style.equals(EMPTY) ? EMPTY : style;
    }

    public boolean isEmpty() {
        return this == EMPTY;
    }

    public Style withColor(@Nullable TextColor color) {
        return create(color, shadowColor, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent,
                insertion, font);
    }

    public Style withColor(@Nullable ChatFormatting formatting) {
        return withColor(formatting != null ? TextColor.fromLegacyFormat(formatting) : null);
    }

    public Style withColor(int rgb) {
        return withColor(TextColor.fromRgb(rgb));
    }

    public Style withShadowColor(int argb) {
        return create(color, argb, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent,
                insertion, font);
    }

    public Style withBold(@Nullable Boolean bold) {
        return create(color, shadowColor, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent,
                insertion, font);
    }

    public Style withItalic(@Nullable Boolean italic) {
        return create(color, shadowColor, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent,
                insertion, font);
    }

    public Style withUnderlined(@Nullable Boolean underlined) {
        return create(color, shadowColor, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent,
                insertion, font);
    }

    public Style withStrikethrough(@Nullable Boolean strikethrough) {
        return create(color, shadowColor, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent,
                insertion, font);
    }

    public Style withObfuscated(@Nullable Boolean obfuscated) {
        return create(color, shadowColor, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent,
                insertion, font);
    }

    public Style withClickEvent(@Nullable ClickEvent clickEvent) {
        return create(color, shadowColor, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent,
                insertion, font);
    }

    public Style withHoverEvent(@Nullable HoverEvent hoverEvent) {
        return create(color, shadowColor, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent,
                insertion, font);
    }

    public Style withInsertion(@Nullable String insertion) {
        return create(color, shadowColor, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent,
                insertion, font);
    }

    public Style withFont(@Nullable ResourceLocation font) {
        return create(color, shadowColor, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent,
                insertion, font);
    }

    /** Applies one legacy code: a colour sets the colour, a format sets its flag, RESET clears everything. */
    public Style applyFormat(ChatFormatting formatting) {
        return switch (formatting) {
            case OBFUSCATED -> withObfuscated(true);
            case BOLD -> withBold(true);
            case STRIKETHROUGH -> withStrikethrough(true);
            case UNDERLINE -> withUnderlined(true);
            case ITALIC -> withItalic(true);
            case RESET -> EMPTY;
            default -> withColor(formatting);
        };
    }

    /** This style's set attributes over the given parent's. */
    public Style applyTo(Style parent) {
        if (this == EMPTY) {
            return parent;
        }
        if (parent == EMPTY) {
            return this;
        }
        return create(
                color != null ? color : parent.color,
                shadowColor != null ? shadowColor : parent.shadowColor,
                bold != null ? bold : parent.bold,
                italic != null ? italic : parent.italic,
                underlined != null ? underlined : parent.underlined,
                strikethrough != null ? strikethrough : parent.strikethrough,
                obfuscated != null ? obfuscated : parent.obfuscated,
                clickEvent != null ? clickEvent : parent.clickEvent,
                hoverEvent != null ? hoverEvent : parent.hoverEvent,
                insertion != null ? insertion : parent.insertion,
                font != null ? font : parent.font);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof Style other
                && Objects.equals(color, other.color)
                && Objects.equals(shadowColor, other.shadowColor)
                && Objects.equals(bold, other.bold)
                && Objects.equals(italic, other.italic)
                && Objects.equals(underlined, other.underlined)
                && Objects.equals(strikethrough, other.strikethrough)
                && Objects.equals(obfuscated, other.obfuscated)
                && Objects.equals(clickEvent, other.clickEvent)
                && Objects.equals(hoverEvent, other.hoverEvent)
                && Objects.equals(insertion, other.insertion)
                && Objects.equals(font, other.font);
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, shadowColor, bold, italic, underlined, strikethrough, obfuscated, clickEvent,
                hoverEvent, insertion, font);
    }

    /**
     * Flags print as name=value here, so a red bold style gives {color=red,bold=true}, while
     * Minecraft prints a set flag as its bare name, with a leading '!' when it is false, giving
     * {color=red,bold}.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("{");
        append(builder, "color", color);
        append(builder, "shadowColor", shadowColor);
        append(builder, "bold", bold);
        append(builder, "italic", italic);
        append(builder, "underlined", underlined);
        append(builder, "strikethrough", strikethrough);
        append(builder, "obfuscated", obfuscated);
        append(builder, "clickEvent", clickEvent);
        append(builder, "hoverEvent", hoverEvent);
        append(builder, "insertion", insertion);
        append(builder, "font", font);
        return builder.append('}').toString();
    }

    private static void append(StringBuilder builder, String name, @Nullable Object value) {
        if (value != null) {
            if (builder.length() > 1) {
                builder.append(',');
            }
            builder.append(name).append('=').append(value);
        }
    }
}
