// Stand-in for Minecraft 1.21.8's net.minecraft.network.chat.ComponentContents (written for this mod's build; not Mojang's code).
package net.minecraft.network.chat;

import java.util.Optional;

/** The own content of a component (literal text, a translation, ...), without style or siblings. */
public interface ComponentContents {
    default <T> Optional<T> visit(FormattedText.ContentConsumer<T> consumer) {
        return Optional.empty();
    }
}
