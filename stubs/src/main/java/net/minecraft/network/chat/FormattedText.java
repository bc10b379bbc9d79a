// Stand-in for Minecraft 1.21.8's net.minecraft.network.chat.FormattedText (written for this mod's build; not Mojang's code).
package net.minecraft.network.chat;

import java.util.Optional;

/** Text that can be walked piece by piece, optionally with the style of each piece. */
public interface FormattedText {
    <T> Optional<T> visit(ContentConsumer<T> consumer);

    static FormattedText of(String text) {
        return new FormattedText() {
            @Override
            public <T> Optional<T> visit(ContentConsumer<T> consumer) {
                return consumer.accept(text);
            }
        };
    }

    /** The plain text, all pieces joined. */
    default String getString() {
        StringBuilder builder = new StringBuilder();
        visit(text -> {
            builder.append(text);
            return Optional.empty();
        });
        return builder.toString();
    }

    interface ContentConsumer<T> {
        Optional<T> accept(String text);
    }
}
