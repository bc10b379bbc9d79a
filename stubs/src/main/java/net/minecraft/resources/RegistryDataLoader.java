// Stand-in for Minecraft 1.21.8's net.minecraft.resources.RegistryDataLoader (written for this mod's build; not Mojang's code).
package net.minecraft.resources;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.Lifecycle;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import standin.ClassPathResources;

/**
 * World load: the built-in registries with the item tags of every data pack on the class path
 * (data/&lt;ns&gt;/tags/item/*.json), and the enchantment registry: the vanilla enchantments, then every
 * data/&lt;ns&gt;/enchantment/*.json.
 */
public final class RegistryDataLoader {
    private RegistryDataLoader() {
    }

    /**
     * Unlike the game's loader, which reads data-pack registries through a resource manager, this
     * takes no arguments, scans the class path, and as a side effect binds item tags into the
     * global item registry.
     */
    public static RegistryAccess.Frozen load() {
        Map<String, URL> data = ClassPathResources.list("data");
        bindItemTags(data);
        MappedRegistry<Enchantment> enchantments = new MappedRegistry<>(Registries.ENCHANTMENT);
        List<Registry<?>> registries = new ArrayList<>(BuiltInRegistries.all());
        registries.add(enchantments);
        RegistryAccess.Frozen access = new RegistryAccess.ImmutableRegistryAccess(registries);
        // The vanilla enchantments come from Enchantments.bootstrap here, where the game reads
        // them as json from its own data pack.
        Enchantments.bootstrap(new BootstrapContext<>() {
            @Override
            public Holder.Reference<Enchantment> register(ResourceKey<Enchantment> key, Enchantment value, Lifecycle lifecycle) {
                return enchantments.register(key, value);
            }

            @Override
            public <S> HolderGetter<S> lookup(ResourceKey<? extends Registry<? extends S>> key) {
                return access.lookupOrThrow(key);
            }
        });
        RegistryOps<JsonElement> ops = RegistryOps.create(JsonOps.INSTANCE, access);
        forEachJson(data, "enchantment", (id, json) -> enchantments.register(ResourceKey.create(Registries.ENCHANTMENT, id),
                Enchantment.DIRECT_CODEC.parse(ops, json).getOrThrow(error -> new IllegalStateException("Bad enchantment " + id + ": " + error))));
        return access;
    }

    private static void bindItemTags(Map<String, URL> data) {
        Map<TagKey<Item>, List<Holder<Item>>> tags = new LinkedHashMap<>();
        forEachJson(data, "tags/item", (id, json) -> {
            List<Holder<Item>> members = tags.computeIfAbsent(TagKey.create(Registries.ITEM, id), tag -> new ArrayList<>());
            for (JsonElement value : json.getAsJsonObject().getAsJsonArray("values")) {
                BuiltInRegistries.ITEM.get(ResourceLocation.parse(value.getAsString())).ifPresent(members::add);
            }
        });
        ((MappedRegistry<Item>) BuiltInRegistries.ITEM).bindTags(tags);
    }

    /** Reads every data/&lt;ns&gt;/&lt;dir&gt;/&lt;path&gt;.json as the element &lt;ns&gt;:&lt;path&gt;. */
    private static void forEachJson(Map<String, URL> data, String dir, java.util.function.BiConsumer<ResourceLocation, JsonElement> consumer) {
        data.forEach((path, url) -> {
            int slash = path.indexOf('/');
            String rest = slash < 0 ? "" : path.substring(slash + 1);
            if (rest.startsWith(dir + "/") && rest.endsWith(".json")) {
                ResourceLocation id = ResourceLocation.fromNamespaceAndPath(path.substring(0, slash),
                        rest.substring(dir.length() + 1, rest.length() - ".json".length()));
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    consumer.accept(id, JsonParser.parseReader(reader));
                } catch (IOException e) {
                    throw new IllegalStateException("Cannot read " + url, e);
                }
            }
        });
    }
}
