/*
 * Checks the creative tabs, the guide book and the translated messages. It fills the mod's
 * creative tabs the way the creative screen does, then checks their order, the lore on each entry
 * and the enchanted books. It reads every guide book page to confirm that each enchantment in the
 * mod's namespace is named there. It also renders messages with numeric arguments in English and
 * reads the Chinese language file directly.
 */
package com.fenrino.mafishcrossbow.a_tabs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenrino.mafishcrossbow.TestGame;
import com.fenrino.mafishcrossbow.item.ModItems;
import com.fenrino.mafishcrossbow.towerdefense.ModTowerDefenseTabs;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import standin.Game;

/** The creative tabs as the creative screen fills them, the guide book, and the translated texts. */
class CreativeTabsAndTextTest {

    @BeforeAll
    static void start() {
        TestGame.start();
    }

    private static List<ItemStack> contents(CreativeModeTab tab) {
        // buildContents has to run before getDisplayItems returns the entries. The server's
        // registry access lets the enchanted books resolve their enchantment holders. The copy is
        // a snapshot that later builds cannot change.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(FeatureFlags.DEFAULT_FLAGS, true,
                Game.server().registryAccess()));
        return List.copyOf(tab.getDisplayItems());
    }

    @Test
    void tabsListTheirItems() {
        List<ItemStack> items = contents(ModTabs.MAFISH_CROSSBOW.get());
        // The first two positions are fixed: the mafish item, then the guide book.
        assertTrue(items.get(0).is(ModItems.MAFISH.get()));
        assertTrue(items.get(1).is(ModItems.CROSSBOW_GUIDE_BOOK.get()));
        List<ItemStack> books = items.stream().filter(s -> s.is(Items.ENCHANTED_BOOK)).toList();
        assertEquals(ModTabs.ENCHANTMENT_TO_ADD.size(), books.size());
        // Apart from the enchanted books, there must be exactly 18 entries, the two leading items
        // included.
        assertEquals(18, items.size() - books.size());
        // Lore is checked from index 2 on, so the mafish and the guide book are exempt. Each later
        // stack must carry exactly two lore lines, and get on LORE would throw if one had none.
        for (ItemStack stack : items.subList(2, items.size())) {
            List<Component> lore = stack.get(DataComponents.LORE).lines();
            assertEquals(2, lore.size(), stack.toString());
            // Every line, the Silk Touch book's too, has its translation.
            lore.forEach(line -> assertFalse(line.getString().startsWith("tooltip."), line.getString()));
        }
        // Searches the stored enchantments of all books for Piercing; orElseThrow fails if no book
        // carries it. The level must be 4.
        var piercing = books.stream().flatMap(b -> b.get(DataComponents.STORED_ENCHANTMENTS).entrySet().stream())
                .filter(e -> e.getKey().is(net.minecraft.world.item.enchantment.Enchantments.PIERCING)).findFirst().orElseThrow();
        assertEquals(4, piercing.getIntValue());

        // The tower defense tab must list exactly an emerald and then an emerald block.
        assertEquals(List.of(Items.EMERALD, Items.EMERALD_BLOCK), contents(ModTowerDefenseTabs.TOWER_DEFENSE.get())
                .stream().map(ItemStack::getItem).toList());
    }

    @Test
    void guideBookListsEveryEnchantment() {
        // Joins the raw text of every page into one string so that each enchantment can be looked
        // up with a single contains.
        String text = ModItems.CROSSBOW_GUIDE_BOOK.get().getDefaultInstance().get(DataComponents.WRITTEN_BOOK_CONTENT)
                .pages().stream().map(page -> page.raw().getString()).collect(Collectors.joining("\n"));
        // Each enchantment in the mafishcrossbow namespace must appear as " (path)"; accelerate,
        // for example, needs " (accelerate)". A new enchantment with no entry in the book fails
        // with its key.
        Game.server().registryAccess().lookupOrThrow(Registries.ENCHANTMENT).listElementIds()
                .filter(key -> key.location().getNamespace().equals("mafishcrossbow"))
                .forEach(key -> assertTrue(text.contains(" (" + key.location().getPath() + ")"), key.toString()));
        assertTrue(text.contains("Tracking"));
    }

    @Test
    void countsInMessagesAreFormatted() throws IOException {
        // Passing ints checks that the English templates format numbers: "Bounce", 2, 5 must
        // render as level 2 with 5 points remaining.
        assertEquals("§a✓ Bounce §bLv.2 §7(Remaining: 5 points)", Component.translatable(
                "message.mafishcrossbow.rougecraft.enchant_success", "Bounce", 2, 5).getString());
        assertEquals("§cInsufficient enchantment points! §7(Current: 0 points)", Component.translatable(
                "message.mafishcrossbow.rougecraft.insufficient_points", 0).getString());
        assertEquals("+3 more...", Component.translatable("gui.mafishcrossbow.contents.more", 3).getString());
        // The zh_cn file is read from the classpath as raw JSON, so its templates are checked
        // without switching the game's language.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("assets/mafishcrossbow/lang/zh_cn.json")) {
            JsonObject zh = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            // The four rougecraft message templates in Chinese must not contain %d. The "more"
            // entry must match its exact text, which uses %s.
            for (String key : List.of("gained_point", "insufficient_points", "enchant_success", "skip_success")) {
                assertFalse(zh.get("message.mafishcrossbow.rougecraft." + key).getAsString().contains("%d"), key);
            }
            assertEquals("还有%s个...", zh.get("gui.mafishcrossbow.contents.more").getAsString());
        }
    }
}
