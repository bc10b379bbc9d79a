/*
 * Builds the mod's creative tab, placed after the vanilla combat tab. Its contents are a fixed
 * list of mod and vanilla items, each given two tooltip lines through CreativeTabItemHelper,
 * followed by one enchanted book at maximum level for each entry of ENCHANTMENT_TO_ADD that exists
 * in the enchantment registry. Every tooltip key follows the pattern
 * tooltip.mafishcrossbow.book.<name>.line1 and line2, whether it comes from the item list or from
 * an enchantment path. The tab's deferred register is handed to the mod bus from the mod
 * constructor.
 */
package com.fenrino.mafishcrossbow.a_tabs;

import com.fenrino.mafishcrossbow.MafishCrossbow;
import com.fenrino.mafishcrossbow.enchantment.ModEnchantmentHelper;
import com.fenrino.mafishcrossbow.enchantment.datagen.custom.ModEnchantments;
import com.fenrino.mafishcrossbow.item.ModItems;
import com.fenrino.mafishcrossbow.util.CreativeTabItemHelper;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.enchantment.Enchantments;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Only static members; the tab is defined by the field initializers below.
 */
public class ModTabs {
    /**
     * The register only creates its tabs when the bus fires registry events, so
     * MAFISH_CROSSBOW.get() is unusable before that.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MafishCrossbow.MODID);

    /**
     * The builder runs when the tab is registered, and the icon sits behind its own supplier so
     * the MAFISH item is looked up only when the icon is first needed.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAFISH_CROSSBOW = CREATIVE_TABS.register("mafish_crossbow", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.mafishcrossbow.mafish_crossbow"))
            .withTabsBefore(CreativeModeTabs.COMBAT)
            .icon(() -> ModItems.MAFISH.get().getDefaultInstance())
            .displayItems((itemDisplayParameters, output) -> {

                // Entries appear in the tab in the order they are passed to output, so this list
                // is also the display order.
                output.accept(ModItems.MAFISH.get().getDefaultInstance());
                output.accept(ModItems.CROSSBOW_GUIDE_BOOK.get().getDefaultInstance());
                // Each remaining item gets two translation keys passed to CreativeTabItemHelper,
                // named after the item under tooltip.mafishcrossbow.book.
                ItemStack crossbowStack = CreativeTabItemHelper.createItemWithTooltip(
                        new ItemStack(Items.CROSSBOW),
                        "tooltip.mafishcrossbow.book.crossbow.line1",
                        "tooltip.mafishcrossbow.book.crossbow.line2"
                );
                output.accept(crossbowStack);
                ItemStack bundleStack = CreativeTabItemHelper.createItemWithTooltip(
                        new ItemStack(Items.BUNDLE),
                        "tooltip.mafishcrossbow.book.bundle.line1",
                        "tooltip.mafishcrossbow.book.bundle.line2"
                );
                output.accept(bundleStack);
                ItemStack fireworkStack = CreativeTabItemHelper.createItemWithTooltip(
                        new ItemStack(Items.FIREWORK_ROCKET),
                        "tooltip.mafishcrossbow.book.firework.line1",
                        "tooltip.mafishcrossbow.book.firework.line2"
                );
                output.accept(fireworkStack);
                ItemStack shulkerBoxStack = CreativeTabItemHelper.createItemWithTooltip(
                        new ItemStack(Items.SHULKER_BOX),
                        "tooltip.mafishcrossbow.book.shulker_box.line1",
                        "tooltip.mafishcrossbow.book.shulker_box.line2"
                );
                output.accept(shulkerBoxStack);
                // Mod items start from their registered default instance, while vanilla items are
                // built with new ItemStack.
                ItemStack crossbowDispenserStack = CreativeTabItemHelper.createItemWithTooltip(
                        ModItems.CROSSBOW_DISPENSER.get().getDefaultInstance(),
                        "tooltip.mafishcrossbow.book.crossbow_dispenser.line1",
                        "tooltip.mafishcrossbow.book.crossbow_dispenser.line2"
                );
                output.accept(crossbowDispenserStack);
                // A new tooltip entry needs both its line1 and line2 keys, following the same
                // naming as its neighbours.
                ItemStack enchantmentTableStack = CreativeTabItemHelper.createItemWithTooltip(
                        ModItems.ENCHANTMENT_TABLE.get().getDefaultInstance(),
                        "tooltip.mafishcrossbow.book.enchantment_table.line1",
                        "tooltip.mafishcrossbow.book.enchantment_table.line2"
                );
                output.accept(enchantmentTableStack);
                // The turret and preset workbench here have menus registered as screens in the mod
                // entry class.
                ItemStack crossbowTurretStack = CreativeTabItemHelper.createItemWithTooltip(
                        ModItems.CROSSBOW_TURRET.get().getDefaultInstance(),
                        "tooltip.mafishcrossbow.book.crossbow_turret.line1",
                        "tooltip.mafishcrossbow.book.crossbow_turret.line2"
                );
                output.accept(crossbowTurretStack);
                // Each createItemWithTooltip call gets its own stack, so tooltips set on one entry
                // do not touch another.
                ItemStack crossbowPresetWorkbenchStack = CreativeTabItemHelper.createItemWithTooltip(
                        ModItems.CROSSBOW_PRESET_WORKBENCH.get().getDefaultInstance(),
                        "tooltip.mafishcrossbow.book.crossbow_preset_workbench.line1",
                        "tooltip.mafishcrossbow.book.crossbow_preset_workbench.line2"
                );
                output.accept(crossbowPresetWorkbenchStack);
                // The vanilla ammunition items from here on are listed with the same two-line
                // tooltip pattern as the ones above.
                ItemStack lightningRodStack = CreativeTabItemHelper.createItemWithTooltip(
                        new ItemStack(Items.LIGHTNING_ROD),
                        "tooltip.mafishcrossbow.book.lightning_rod.line1",
                        "tooltip.mafishcrossbow.book.lightning_rod.line2"
                );
                output.accept(lightningRodStack);
                // The order between the lightning rod and the shulker bullet sets their order in
                // the tab.
                ItemStack totemStack = CreativeTabItemHelper.createItemWithTooltip(
                        new ItemStack(Items.TOTEM_OF_UNDYING),
                        "tooltip.mafishcrossbow.book.totem.line1",
                        "tooltip.mafishcrossbow.book.totem.line2"
                );
                output.accept(totemStack);
                // These vanilla items keep their normal stack behaviour; only the tooltip text is
                // added.
                ItemStack dragonBreathStack = CreativeTabItemHelper.createItemWithTooltip(
                        new ItemStack(Items.DRAGON_BREATH),
                        "tooltip.mafishcrossbow.book.dragon_breath.line1",
                        "tooltip.mafishcrossbow.book.dragon_breath.line2"
                );
                output.accept(dragonBreathStack);
                // A missing translation for one of these keys shows the raw key text instead of a
                // sentence.
                ItemStack ghastTearStack = CreativeTabItemHelper.createItemWithTooltip(
                        new ItemStack(Items.GHAST_TEAR),
                        "tooltip.mafishcrossbow.book.ghast_tear.line1",
                        "tooltip.mafishcrossbow.book.ghast_tear.line2"
                );
                output.accept(ghastTearStack);
                // The wither skeleton skull uses the short name wither_skull in its keys, not the
                // item's registry path.
                ItemStack witherSkullStack = CreativeTabItemHelper.createItemWithTooltip(
                        new ItemStack(Items.WITHER_SKELETON_SKULL),
                        "tooltip.mafishcrossbow.book.wither_skull.line1",
                        "tooltip.mafishcrossbow.book.wither_skull.line2"
                );
                output.accept(witherSkullStack);
                // The blaze powder keys use blaze_powder, matching its registry path.
                ItemStack blazePowderStack = CreativeTabItemHelper.createItemWithTooltip(
                        new ItemStack(Items.BLAZE_POWDER),
                        "tooltip.mafishcrossbow.book.blaze_powder.line1",
                        "tooltip.mafishcrossbow.book.blaze_powder.line2"
                );
                output.accept(blazePowderStack);
                // The echo shard keys use echo_shard, matching its registry path.
                ItemStack echoShardStack = CreativeTabItemHelper.createItemWithTooltip(
                        new ItemStack(Items.ECHO_SHARD),
                        "tooltip.mafishcrossbow.book.echo_shard.line1",
                        "tooltip.mafishcrossbow.book.echo_shard.line2"
                );
                output.accept(echoShardStack);
                // Unlike the vanilla entries, the shulker bullet comes from ModItems, so it
                // follows the mod-item pattern of getDefaultInstance.
                ItemStack shulkerBulletStack = CreativeTabItemHelper.createItemWithTooltip(
                        ModItems.SHULKER_BULLET.get().getDefaultInstance(),
                        "tooltip.mafishcrossbow.book.shulker_bullet.line1",
                        "tooltip.mafishcrossbow.book.shulker_bullet.line2"
                );
                output.accept(shulkerBulletStack);
                // Enchantments are read from the lookup passed in with the display parameters; if
                // that lookup has no enchantment registry, ifPresent skips it and the tab holds no
                // books.
                itemDisplayParameters.holders().lookup(Registries.ENCHANTMENT).ifPresent(enchantmentRegistry -> {
                    addSpecificEnchantedBooks(output, enchantmentRegistry);
                });
            }).build());

    /**
     * List order becomes book order, vanilla enchantments first, then the mod's; an entry missing
     * from the registry at display time is skipped without error.
     */
    public static final List<ResourceLocation> ENCHANTMENT_TO_ADD = List.of(
            ModEnchantmentHelper.getEnchantmentResourceLocation(Enchantments.MULTISHOT),
            ModEnchantmentHelper.getEnchantmentResourceLocation(Enchantments.PIERCING),
            ModEnchantmentHelper.getEnchantmentResourceLocation(Enchantments.INFINITY),
            ModEnchantmentHelper.getEnchantmentResourceLocation(Enchantments.FROST_WALKER),
            ModEnchantmentHelper.getEnchantmentResourceLocation(Enchantments.SILK_TOUCH),

            ModEnchantmentHelper.getEnchantmentResourceLocation(ModEnchantments.TRACKING),
            ModEnchantmentHelper.getEnchantmentResourceLocation(ModEnchantments.REDIRECT),
            ModEnchantmentHelper.getEnchantmentResourceLocation(ModEnchantments.AUTOLOAD),
            ModEnchantmentHelper.getEnchantmentResourceLocation(ModEnchantments.BOUNCE),
            ModEnchantmentHelper.getEnchantmentResourceLocation(ModEnchantments.MISFIRE),
            ModEnchantmentHelper.getEnchantmentResourceLocation(ModEnchantments.BORE_BURST),
            ModEnchantmentHelper.getEnchantmentResourceLocation(ModEnchantments.BAD_LUCK_OF_SEA),
            ModEnchantmentHelper.getEnchantmentResourceLocation(ModEnchantments.NOGRAVITY),
            ModEnchantmentHelper.getEnchantmentResourceLocation(ModEnchantments.LEAKY),

            ModEnchantmentHelper.getEnchantmentResourceLocation(ModEnchantments.NORESISTANCE),
            ModEnchantmentHelper.getEnchantmentResourceLocation(ModEnchantments.INTANGIBLE),
            ModEnchantmentHelper.getEnchantmentResourceLocation(ModEnchantments.GRAVITY),
            ModEnchantmentHelper.getEnchantmentResourceLocation(ModEnchantments.ANTIGRAVITY),
            ModEnchantmentHelper.getEnchantmentResourceLocation(ModEnchantments.ACCELERATE),
            ModEnchantmentHelper.getEnchantmentResourceLocation(ModEnchantments.DECELERATE),
            ModEnchantmentHelper.getEnchantmentResourceLocation(ModEnchantments.BOWLEFT),
            ModEnchantmentHelper.getEnchantmentResourceLocation(ModEnchantments.BOWRIGHT),
            ModEnchantmentHelper.getEnchantmentResourceLocation(ModEnchantments.INCREASE_INITIAL_SPEED),
            ModEnchantmentHelper.getEnchantmentResourceLocation(ModEnchantments.DECREASE_INITIAL_SPEED),
            ModEnchantmentHelper.getEnchantmentResourceLocation(ModEnchantments.INCREASE_LIFETIME),
            ModEnchantmentHelper.getEnchantmentResourceLocation(ModEnchantments.DECREASE_LIFETIME),
            ModEnchantmentHelper.getEnchantmentResourceLocation(ModEnchantments.INCREASE_DAMAGE),
            ModEnchantmentHelper.getEnchantmentResourceLocation(ModEnchantments.DECREASE_DAMAGE)
    );

    /**
     * Turns each location in ENCHANTMENT_TO_ADD into one enchanted book at its maximum level with
     * two dark gray lore lines, and adds it to the tab and the search tab.
     */
    private static void addSpecificEnchantedBooks(CreativeModeTab.Output output,
                                                  HolderGetter<Enchantment> enchantmentRegistry) {
        // Runs once per list entry, so a location listed twice would add two identical books.
        for (ResourceLocation enchLoc : ENCHANTMENT_TO_ADD) {
            // The registry lookup takes a ResourceKey, so each location is wrapped with the
            // enchantment registry as its parent.
            ResourceKey<Enchantment> enchantmentKey = ResourceKey.create(Registries.ENCHANTMENT, enchLoc);
            // get returns an empty Optional for an enchantment the registry does not contain,
            // which leaves that book out.
            Optional<Holder.Reference<Enchantment>> enchantmentEntry = enchantmentRegistry.get(enchantmentKey);
            enchantmentEntry.ifPresent(enchantmentHolder -> {
                // The book carries the enchantment's own maximum: for example Piercing, with a
                // maximum of 4, yields a Piercing IV book, while Multishot, with a maximum of 1,
                // yields level I.
                int maxLevel = enchantmentHolder.value().getMaxLevel();
                ItemStack enchantedBook = EnchantmentHelper.createBook(new EnchantmentInstance(enchantmentHolder, maxLevel));

                // Only the path is used, so minecraft:piercing gives
                // tooltip.mafishcrossbow.book.piercing; the namespace is dropped, and two
                // enchantments sharing a path from different namespaces would share keys.
                String baseKey = "tooltip.mafishcrossbow.book." + enchLoc.getPath();
                // The two lines resolve from baseKey plus .line1 and .line2, both shown in dark
                // gray.
                List<Component> loreComponents = List.of(
                        Component.translatable(baseKey + ".line1").withStyle(ChatFormatting.DARK_GRAY),
                        Component.translatable(baseKey + ".line2").withStyle(ChatFormatting.DARK_GRAY)
                );

                // The second ItemLore list is left empty, so the lore is built from the two
                // translatable lines alone.
                enchantedBook.set(DataComponents.LORE, new ItemLore(loreComponents, List.of()));
                // Marks lore as not hidden in the tooltip display, so the two lines show under the
                // enchantment name.
                enchantedBook.set(DataComponents.TOOLTIP_DISPLAY,
                        TooltipDisplay.DEFAULT.withHidden(DataComponents.LORE, false));
                // PARENT_AND_SEARCH_TABS puts each book both in this tab and in the creative
                // search results.
                output.accept(enchantedBook, CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
            });
        }
    }

}
