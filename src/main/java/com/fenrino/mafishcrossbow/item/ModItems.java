/*
 * Registers the mod's items in a deferred item register and builds the pages of a written guide
 * book for one of them. Each item supplier gets its properties from itemProps, which sets the
 * registry id the Item constructor needs. The book supplier calls createCrossbowGuideBookContent.
 * That method adds ten fixed pages, then scans ModEnchantments by reflection through
 * getAllEnchantments. It sorts the names it finds into categories with getEnchantmentCategory,
 * pages them eight at a time, and ends with three closing pages. isCurse and
 * getEnchantmentCategoryKey only decide how those enchantment entries are coloured and titled.
 */
package com.fenrino.mafishcrossbow.item;

import com.fenrino.mafishcrossbow.block.ModBlocks;
import com.fenrino.mafishcrossbow.enchantment.datagen.custom.ModEnchantments;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.network.Filterable;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.WrittenBookItem;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.component.WrittenBookContent;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    private static final boolean IS_ENGLISH = true;

    /**
     * Every entry below is created lazily: the suppliers run only once this register is attached
     * to the mod event bus and the item registry fires. Its namespace must match the one itemProps
     * writes into each id.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("mafishcrossbow");

    /**
     * The item is fire-resistant, can be worn in the head slot and carries two dark gray lore
     * lines; the tooltip display component is set with lore not hidden so those lines show.
     */
    public static final DeferredItem<Item> MAFISH = ITEMS.register("mafish", () ->
            new MafishItem(itemProps("mafish")
                    .fireResistant()
                    .equippable(EquipmentSlot.HEAD)
                    .component(DataComponents.LORE, new ItemLore(
                            List.of(
                                    Component.translatable("tooltip.mafishcrossbow.book.mafish.line1")
                                            .withStyle(ChatFormatting.DARK_GRAY),
                                    Component.translatable("tooltip.mafishcrossbow.book.mafish.line2")
                                            .withStyle(ChatFormatting.DARK_GRAY)
                            )
                    ))
                    .component(DataComponents.TOOLTIP_DISPLAY, TooltipDisplay.DEFAULT.withHidden(DataComponents.LORE, false))
            )
    );

    /**
     * Each block item calls get() on its ModBlocks holder inside the supplier, because the holder
     * resolves only after blocks are registered, which NeoForge does before items; reading it at
     * class initialisation would fail.
     */
    public static final DeferredItem<Item> CROSSBOW_DISPENSER = ITEMS.register("crossbow_dispenser", () ->
            new BlockItem(ModBlocks.CROSSBOW_DISPENSER.get(), itemProps("crossbow_dispenser")));
    public static final DeferredItem<Item> ENCHANTMENT_TABLE = ITEMS.register("enchantment_table", () ->
            new BlockItem(ModBlocks.ENCHANTMENT_TABLE.get(), itemProps("enchantment_table")));
    public static final DeferredItem<Item> CROSSBOW_TURRET = ITEMS.register("crossbow_turret", () ->
            new BlockItem(ModBlocks.CROSSBOW_TURRET.get(), itemProps("crossbow_turret")));

    public static final DeferredItem<Item> CROSSBOW_PRESET_WORKBENCH = ITEMS.register("crossbow_preset_workbench", () ->
            new BlockItem(ModBlocks.CROSSBOW_PRESET_WORKBENCH.get(), itemProps("crossbow_preset_workbench")));

    /**
     * The whole book, reflective enchantment scan included, is built when this supplier runs at
     * registration. It is stored as a data component, so every stack of this item carries the same
     * pages; stacksTo(1) matches written books.
     */
    public static final DeferredItem<Item> CROSSBOW_GUIDE_BOOK = ITEMS.register("crossbow_guide_book", () ->
            new WrittenBookItem(itemProps("crossbow_guide_book").stacksTo(1)
                    .component(DataComponents.WRITTEN_BOOK_CONTENT,
                            createCrossbowGuideBookContent())
            )
    );
    // 潜影弹物品注册
    public static final DeferredItem<Item> SHULKER_BULLET = ITEMS.register("shulker_bullet", () ->
            new ShulkerBulletItem(itemProps("shulker_bullet").stacksTo(64)));

    // Collects every ResourceKey field of ModEnchantments, keyed by its lower-cased field name
    private static Map<String, ResourceKey<Enchantment>> getAllEnchantments() {
        // A LinkedHashMap keeps field order, which later decides both the order of categories in
        // the book and the order of names inside each category; that order is whatever
        // getDeclaredFields returns, which the JVM does not specify.
        Map<String, ResourceKey<Enchantment>> enchantments = new LinkedHashMap<>();

        try {
            Field[] fields = ModEnchantments.class.getDeclaredFields();

            for (Field field : fields) {
                // Only fields declared exactly as ResourceKey are taken; fields of any other
                // declared type, such as a String constant, are skipped.
                if (field.getType() == ResourceKey.class) {
                    field.setAccessible(true);
                    // Passing null as the target reads the field statically; setAccessible lets
                    // private fields be read as well.
                    Object value = field.get(null);

                    if (value instanceof ResourceKey) {
                        @SuppressWarnings("unchecked")
                        ResourceKey<Enchantment> key = (ResourceKey<Enchantment>) value;
                        // isCurse, getEnchantmentCategory and the translation keys all rely on
                        // these lower-cased names. The conversion is locale-independent.
                        String name = field.getName().toLowerCase(Locale.ROOT);
                        enchantments.put(name, key);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return enchantments;
    }

    /**
     * Decides which book entries are coloured red; only these five exact lower-cased names count,
     * so a field whose name differs from them is never treated as a curse.
     */
    private static boolean isCurse(String enchantName) {
        return enchantName.equals("bad_luck_of_sea") ||
                enchantName.equals("bowleft") ||
                enchantName.equals("bowright") ||
                enchantName.equals("decrease_initial_speed") ||
                enchantName.equals("decrease_lifetime");
    }

    /**
     * Checks run in order and the first match wins. Movement terms are tested before speed terms,
     * so a name containing both bow and speed lands in movement, while decrease_initial_speed,
     * which matches no movement term, lands in speed through its speed substring. Names that match
     * nothing fall to the function label.
     */
    private static String getEnchantmentCategory(String enchantName) {
        if (enchantName.contains("tracking") ||
                enchantName.contains("bounce") ||
                enchantName.contains("gravity") ||
                enchantName.contains("antigravity") ||
                enchantName.equals("nogravity") ||
                enchantName.contains("bow")) {
            return "移动类";
        }
        if (enchantName.contains("speed") ||
                enchantName.contains("accelerate") ||
                enchantName.contains("decelerate")) {
            return "速度类";
        }
        if (enchantName.equals("bad_luck_of_sea")) {
            return "特殊类";
        }
        return "功能类";
    }

    /**
     * Turns each of the four labels getEnchantmentCategory can return into the suffix of an
     * enchant_category translation key; any other string also maps to function.
     */
    private static String getEnchantmentCategoryKey(String category) {
        return switch (category) {
            case "移动类" -> "movement";
            case "速度类" -> "speed";
            case "特殊类" -> "special";
            case "功能类" -> "function";
            default -> "function";
        };
    }

    private static WrittenBookContent createCrossbowGuideBookContent() {
        // Page order is fixed by insertion: ten hand-written pages, then the generated enchantment
        // pages, then three closing pages.
        List<Filterable<Component>> pages = new ArrayList<>();

        // Every page is wrapped with Filterable.passThrough, which gives no separate filtered
        // text, and is built from translatable components so the reader's language file supplies
        // the words.
        pages.add(Filterable.passThrough(
                Component.empty()
                        .append(Component.translatable("guidebook.mafishcrossbow.title"))
                        .append("\n\n")
                        .append(Component.translatable("guidebook.mafishcrossbow.author"))
                        .append("\n\n")
                        .append(Component.translatable("guidebook.mafishcrossbow.intro"))
        ));

        pages.add(Filterable.passThrough(Component.empty()
                .append(Component.translatable("guidebook.mafishcrossbow.contents")).append("\n\n")
                .append(Component.translatable("guidebook.mafishcrossbow.page2")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.page3_4")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.page5_6")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.page7")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.page8_9")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.page10_plus")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.page_second_last")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.page_last"))
        ));
        pages.add(Filterable.passThrough(Component.empty()
                .append(Component.translatable("guidebook.mafishcrossbow.basic_intro.title")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.basic_intro.content1")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.basic_intro.features")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.basic_intro.feature1")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.basic_intro.feature2")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.basic_intro.feature3")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.basic_intro.feature4")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.basic_intro.start"))
        ));

        pages.add(Filterable.passThrough(Component.empty()
                .append(Component.translatable("guidebook.mafishcrossbow.nested_fire.title")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.nested_fire.desc")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.nested_fire.how")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.nested_fire.step1")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.nested_fire.step2")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.nested_fire.step3")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.nested_fire.step4")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.nested_fire.infinite"))
        ));

        pages.add(Filterable.passThrough(Component.empty()
                .append(Component.translatable("guidebook.mafishcrossbow.nested_tips.title")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.nested_tips.multishot")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.nested_tips.notes")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.nested_tips.note1")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.nested_tips.note2")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.nested_tips.tip"))
        ));

        pages.add(Filterable.passThrough(Component.empty()
                .append(Component.translatable("guidebook.mafishcrossbow.bundle_system.title")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.bundle_system.desc")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.bundle_system.usage")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.bundle_system.step1")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.bundle_system.step2")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.bundle_system.step3")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.bundle_system.result"))
        ));

        pages.add(Filterable.passThrough(Component.empty()
                .append(Component.translatable("guidebook.mafishcrossbow.firework_burst.title")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.firework_burst.desc")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.firework_burst.mechanics")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.firework_burst.mech1")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.firework_burst.mech2")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.firework_burst.mech3")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.firework_burst.mech4")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.firework_burst.try"))
        ));

        pages.add(Filterable.passThrough(Component.empty()
                .append(Component.translatable("guidebook.mafishcrossbow.shulker_magazine.title")).append("\n\n")
                .append(Component.translatable("guidebook.mafishcrossbow.shulker_magazine.desc")).append("\n\n")
                .append(Component.translatable("guidebook.mafishcrossbow.shulker_magazine.usage")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.shulker_magazine.usage1")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.shulker_magazine.usage2"))
        ));
        pages.add(Filterable.passThrough(Component.empty()
                .append(Component.translatable("guidebook.mafishcrossbow.shulker_magazine.enchant")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.shulker_magazine.enchant1")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.shulker_magazine.enchant2")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.shulker_magazine.enchant3")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.shulker_magazine.enchant4")).append("\n\n")
                .append(Component.translatable("guidebook.mafishcrossbow.shulker_magazine.tip"))
        ));

        pages.add(Filterable.passThrough(Component.empty()
                .append(Component.translatable("guidebook.mafishcrossbow.enchant_system.title")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.enchant_system.desc")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.enchant_system.applies")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.enchant_system.apply1")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.enchant_system.apply2")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.enchant_system.pages"))
        ));

        // The names are grouped by category into another insertion-ordered map, so each category
        // appears at the position of its first member in the scan.
        Map<String, ResourceKey<Enchantment>> enchantments = getAllEnchantments();
        Map<String, List<String>> categorizedEnchants = new LinkedHashMap<>();

        for (String enchantName : enchantments.keySet()) {
            String category = getEnchantmentCategory(enchantName);
            categorizedEnchants.computeIfAbsent(category, k -> new ArrayList<>()).add(enchantName);
        }

        // Starts at 11 because ten fixed pages come before the generated ones; it rises by one per
        // generated page.
        int pageNum = 11;
        for (Map.Entry<String, List<String>> categoryEntry : categorizedEnchants.entrySet()) {
            String category = categoryEntry.getKey();
            List<String> enchantList = categoryEntry.getValue();

            // Each generated page holds at most eight names; for a category of 19 names the loop
            // starts pages at i = 0, 8 and 16.
            int enchantsPerPage = 8;
            for (int i = 0; i < enchantList.size(); i += enchantsPerPage) {
                MutableComponent page = Component.empty();
                page.append(Component.translatable("guidebook.mafishcrossbow.enchant_category." +
                        getEnchantmentCategoryKey(category)));
                // The category title and a shared suffix are separate translatable parts, so each
                // language file controls both.
                page.append(Component.translatable("guidebook.mafishcrossbow.enchant_category.suffix"));

                // The page counter appears only when a category needs more than one page. With 19
                // names the total is (19 + 7) / 8 = 3, giving headers (1/3), (2/3) and (3/3); a
                // category of eight or fewer names shows no counter.
                if (enchantList.size() > enchantsPerPage) {
                    page.append(Component.literal(" (" + (i / enchantsPerPage + 1) + "/" +
                            ((enchantList.size() + enchantsPerPage - 1) / enchantsPerPage) + ")"));
                }
                page.append(Component.literal("\n"));

                // Takes names from index i up to the smaller of i + 8 and the list size, so the
                // last page of the 19-name example holds indices 16 to 18.
                for (int j = i; j < Math.min(i + enchantsPerPage, enchantList.size()); j++) {
                    String enchantName = enchantList.get(j);
                    boolean isCurse = isCurse(enchantName);

                    // The key reuses the lower-cased field name, so a language file needs one such
                    // entry per scanned field, or the raw key text is shown instead.
                    String translationKey = "enchantment.mafishcrossbow." + enchantName;
                    // A formatting code reaches only the text of its own component, so the name
                    // carries the colour: red marks curses and light purple the rest. The plain id
                    // in parentheses follows in the page's own style.
                    Component displayName = Component.translatable(translationKey)
                            .withStyle(isCurse ? ChatFormatting.RED : ChatFormatting.LIGHT_PURPLE);

                    page.append(displayName);
                    page.append(Component.literal("§r (" + enchantName + ")"));

                    // A newline goes between entries but not after the last one on a page: for i =
                    // 16 and 19 names the bound is min(23, 18) = 18, so breaks follow entries 16
                    // and 17 only.
                    if (j < Math.min(i + enchantsPerPage - 1, enchantList.size() - 1)) {
                        page.append(Component.literal("\n"));
                    }
                }

                pages.add(Filterable.passThrough(page));
                pageNum++;
            }
        }

        // The closing pages follow the generated ones, so their page numbers shift with the number
        // of enchantment pages.
        pages.add(Filterable.passThrough(Component.empty()
                .append(Component.translatable("guidebook.mafishcrossbow.advanced_enchant.title")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.advanced_enchant.desc")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.advanced_enchant.format")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.advanced_enchant.cmd1")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.advanced_enchant.cmd2")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.advanced_enchant.cmd3")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.advanced_enchant.cmd4")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.advanced_enchant.modid")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.advanced_enchant.modid_value"))
        ));

        pages.add(Filterable.passThrough(Component.empty()
                .append(Component.translatable("guidebook.mafishcrossbow.example_commands.title")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.example_commands.example1")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.example_commands.cmd1_1")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.example_commands.cmd1_2")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.example_commands.cmd1_3")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.example_commands.cmd1_4")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.example_commands.cmd1_5")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.example_commands.example2")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.example_commands.cmd2_1")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.example_commands.cmd2_2")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.example_commands.cmd2_3")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.example_commands.cmd2_4"))
        ));

        pages.add(Filterable.passThrough(Component.empty()
                .append(Component.translatable("guidebook.mafishcrossbow.advanced_tips.title")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.advanced_tips.tip1")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.advanced_tips.tip2")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.advanced_tips.tip3")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.advanced_tips.tip4")).append("\n")
                .append(Component.translatable("guidebook.mafishcrossbow.advanced_tips.farewell"))
        ));

        // Generation 0 marks an original rather than a copy. Resolved set to true marks the pages
        // as already resolved, so the game skips component resolution when the book is opened. The
        // title and author are fixed literal strings, unlike the translatable pages.
        return new WrittenBookContent(Filterable.passThrough("弩从入门到精通"), "示例作者", 0, pages, true);
    }

    /**
     * The Item constructor requires properties that carry a registry id. Every item registered
     * here gets its properties from this method with the same namespace as ITEMS, so each id
     * matches the name it is registered under.
     */
    public static Item.Properties itemProps(String name) {
        return new Item.Properties()
                .setId(ResourceKey.create(Registries.ITEM,
                        ResourceLocation.fromNamespaceAndPath("mafishcrossbow", name)));
    }
}
