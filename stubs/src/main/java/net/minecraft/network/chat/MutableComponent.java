// Stand-in for Minecraft 1.21.8's net.minecraft.network.chat.MutableComponent (written for this mod's build; not Mojang's code).
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;

/** A component whose style and siblings can be changed; the mod's MutableComponentAccessor sets {@code contents}. */
public class MutableComponent implements Component {
    private final ComponentContents contents;
    private final List<Component> siblings;
    private Style style;

    MutableComponent(ComponentContents contents, List<Component> siblings, Style style) {
        this.contents = contents;
        this.siblings = siblings;
        this.style = style;
    }

    public static MutableComponent create(ComponentContents contents) {
        return new MutableComponent(contents, new ArrayList<>(), Style.EMPTY);
    }

    @Override
    public ComponentContents getContents() {
        return contents;
    }

    @Override
    public List<Component> getSiblings() {
        return siblings;
    }

    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    public MutableComponent append(String text) {
        return text.isEmpty() ? this : append(Component.literal(text));
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent withStyle(UnaryOperator<Style> modifier) {
        setStyle(modifier.apply(getStyle()));
        return this;
    }

    public MutableComponent withStyle(Style newStyle) {
        setStyle(newStyle.applyTo(getStyle()));
        return this;
    }

    /**
     * Only this single-format overload exists here; Minecraft's MutableComponent also takes
     * several formats at once and offers withColor for a raw RGB value.
     */
    public MutableComponent withStyle(ChatFormatting format) {
        setStyle(getStyle().applyFormat(format));
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof MutableComponent other
                && contents.equals(other.contents)
                && style.equals(other.style)
                && siblings.equals(other.siblings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(contents, style, siblings);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(contents.toString());
        boolean hasStyle = !style.isEmpty();
        boolean hasSiblings = !siblings.isEmpty();
        if (hasStyle || hasSiblings) {
            builder.append('[');
            if (hasStyle) {
                builder.append("style=").append(style);
            }
            if (hasStyle && hasSiblings) {
                builder.append(", ");
            }
            if (hasSiblings) {
                builder.append("siblings=").append(siblings);
            }
            builder.append(']');
        }
        return builder.toString();
    }
}
