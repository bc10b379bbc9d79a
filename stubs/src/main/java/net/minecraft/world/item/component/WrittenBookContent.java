// Stand-in for Minecraft 1.21.8's net.minecraft.world.item.component.WrittenBookContent (written for this mod's build; not Mojang's code).
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.network.Filterable;

/** A signed book: title, author, generation and pages. Saved with the raw (unfiltered) texts. */
public record WrittenBookContent(Filterable<String> title, String author, int generation,
                                 List<Filterable<Component>> pages, boolean resolved) {
    /**
     * The game also stores filtered texts and limits the title to 32 characters and generation to
     * 0–3; this stub accepts any title length and generation.
     */
    public static final Codec<WrittenBookContent> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.STRING.fieldOf("title").forGetter(book -> book.title().raw()),
            Codec.STRING.fieldOf("author").forGetter(WrittenBookContent::author),
            Codec.INT.optionalFieldOf("generation", 0).forGetter(WrittenBookContent::generation),
            ComponentSerialization.CODEC.listOf().optionalFieldOf("pages", List.of())
                    .forGetter(book -> book.pages().stream().map(Filterable::raw).toList()),
            Codec.BOOL.optionalFieldOf("resolved", false).forGetter(WrittenBookContent::resolved)
    ).apply(instance, (title, author, generation, pages, resolved) -> new WrittenBookContent(
            Filterable.passThrough(title), author, generation,
            pages.stream().map(Filterable::passThrough).toList(), resolved)));
    public static final StreamCodec<RegistryFriendlyByteBuf, WrittenBookContent> STREAM_CODEC =
            ByteBufCodecs.fromCodecWithRegistries(CODEC);

    public WrittenBookContent {
        pages = List.copyOf(pages);
    }

}
