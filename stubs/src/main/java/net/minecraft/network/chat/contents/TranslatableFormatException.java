// Stand-in for Minecraft 1.21.8's net.minecraft.network.chat.contents.TranslatableFormatException (written for this mod's build; not Mojang's code).
package net.minecraft.network.chat.contents;

/** A translation template that cannot be filled with the given arguments. */
public class TranslatableFormatException extends IllegalArgumentException {
    public TranslatableFormatException(TranslatableContents component, String message) {
        super("Error parsing: " + component + ": " + message);
    }

    public TranslatableFormatException(TranslatableContents component, int index) {
        super("Invalid index " + index + " requested for " + component);
    }
}
