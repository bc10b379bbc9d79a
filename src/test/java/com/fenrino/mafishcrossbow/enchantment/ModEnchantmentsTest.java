/*
 * Checks that the data-generation run reproduces the committed JSON resources and that a loaded
 * world registers the mod's enchantments. The first test writes every generated file into a
 * temporary directory and compares each JSON file, parsed, with the classpath resource at the same
 * relative path. The second test reads the server's enchantment registry and applies enchantments
 * through ModEnchantmentHelper, including a key the registry lacks.
 */
package com.fenrino.mafishcrossbow.enchantment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.fenrino.mafishcrossbow.TestGame;
import com.fenrino.mafishcrossbow.enchantment.datagen.custom.ModEnchantments;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import standin.Game;
import standin.LoaderEvents;

/** The data run's output, and the mod's enchantments in a loaded world. */
class ModEnchantmentsTest {

    @BeforeAll
    static void start() {
        TestGame.start();
    }

    @Test
    void dataRunWritesWhatIsCommitted(@TempDir Path out) throws IOException {
        LoaderEvents.gatherClientData(out);
        List<Path> files;
        try (var walk = Files.walk(out)) {
            files = walk.filter(Files::isRegularFile).toList();
        }
        // 23 generated files have "enchantment" in their path, matching the 23 registry entries
        // counted in the world test.
        assertEquals(23, files.stream().filter(f -> f.toString().contains("enchantment")).count());
        assertTrue(files.contains(out.resolve("assets/mafishcrossbow/lang/zh_cn.json")));
        for (Path file : files) {
            // Backslashes become slashes so the relative path also works as a classpath resource
            // name on Windows.
            String path = out.relativize(file).toString().replace('\\', '/');
            if (!path.endsWith(".json")) {
                continue;
            }
            try (InputStream committed = getClass().getClassLoader().getResourceAsStream(path)) {
                assertNotNull(committed, "not committed: " + path);
                // Parsed JSON trees are compared, so only differences in content fail the test,
                // not whitespace or key layout.
                assertEquals(JsonParser.parseString(new String(committed.readAllBytes())),
                        JsonParser.parseString(Files.readString(file)), path);
            }
        }
        // Tracking's definition is spot-checked: weight 5, at most level 3, main hand only, and a
        // minimum cost base of 12.
        JsonObject tracking = JsonParser.parseString(Files.readString(
                out.resolve("data/mafishcrossbow/enchantment/tracking.json"))).getAsJsonObject();
        assertEquals(5, tracking.get("weight").getAsInt());
        assertEquals(3, tracking.get("max_level").getAsInt());
        assertEquals("mainhand", tracking.getAsJsonArray("slots").get(0).getAsString());
        assertEquals(12, tracking.getAsJsonObject("min_cost").get("base").getAsInt());
    }

    @Test
    void worldLoadGivesTheModsEnchantments() {
        var enchantments = Game.server().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        // Only ids in the mafishcrossbow namespace are counted, leaving the vanilla enchantments
        // out.
        assertEquals(23, enchantments.listElementIds()
                .filter(key -> key.location().getNamespace().equals("mafishcrossbow")).count());

        ItemStack crossbow = new ItemStack(Items.CROSSBOW);
        // Level 4 is stored as given, and an enchantment never applied reads back as 0.
        ModEnchantmentHelper.enchant(ModEnchantments.BOUNCE, crossbow, 4, Game.server().registryAccess());
        assertEquals(4, ModEnchantmentHelper.getEnchantmentLevel(ModEnchantments.BOUNCE, crossbow));
        assertEquals(0, ModEnchantmentHelper.getEnchantmentLevel(ModEnchantments.TRACKING, crossbow));

        ItemStack before = crossbow.copy();
        ResourceKey<Enchantment> unknown = ResourceKey.create(Registries.ENCHANTMENT,
                ResourceLocation.fromNamespaceAndPath("mafishcrossbow", "unknown"));
        // The key exists in no registry, so enchant must leave the stack exactly as it was, still
        // carrying Bounce alone, without throwing.
        ModEnchantmentHelper.enchant(unknown, crossbow, 2, Game.server().registryAccess());
        assertTrue(ItemStack.matches(before, crossbow));
        assertEquals(1, crossbow.get(DataComponents.ENCHANTMENTS).size());
    }
}
