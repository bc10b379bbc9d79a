/*
 * Generates the en_us and zh_cn language files of the mafishcrossbow namespace during data
 * generation. The superclass is built with the locale and later calls addTranslations, which picks
 * addEnglish or addChinese by comparing the stored locale string. Each of those calls the
 * inherited add methods, either with literal keys or with keys built by the static helpers at the
 * bottom, so each key prefix is written in one place. One instance covers one locale, and any
 * locale other than the two handled ones gets no entries. The two language methods are kept in
 * step by hand: a key written in one has a value in the other only if it is also written there.
 */
package com.fenrino.mafishcrossbow.a_tabs;

import com.fenrino.mafishcrossbow.enchantment.datagen.custom.ModEnchantments;
import com.fenrino.mafishcrossbow.item.ModItems;

import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.neoforged.neoforge.common.data.LanguageProvider;

/**
 * Translation source for a single locale per instance. The same key set is written once per
 * language, and the values may hold § formatting codes and %s or %d placeholders that the game
 * fills in when the text is shown.
 */
public class ModLanguageProvider extends LanguageProvider {
    /**
     * Set once by the constructor and read only by addTranslations. It must be the exact lowercase
     * code, because the switch compares whole strings, so "en_US" would match neither case.
     */
    private final String locale;

    /**
     * Registers every English value. NeoForge's LanguageProvider.add throws when a key has already
     * been added, so a line copied twice here, or two helpers that happen to build the same
     * string, make the data run fail instead of silently overwriting a value.
     */
    private void addEnglish() {
        // Enchantment names
        add(enchantKey(ModEnchantments.TRACKING), "§dTracking");
        // The leading §d shows the name in light purple. Every entry whose second tooltip line
        // below begins with "Curse" uses §c (red) instead, so a new enchantment should follow the
        // same split to keep the two groups apart.
        add(enchantKey(ModEnchantments.REDIRECT), "§dRedirect");
        add(enchantKey(ModEnchantments.AUTOLOAD), "§dAutoload");
        add(enchantKey(ModEnchantments.BOUNCE), "§dBounce");
        // Misfire is the first §c entry, and its tooltip pair below is marked as a curse.
        add(enchantKey(ModEnchantments.MISFIRE), "§cMisfire");
        add(enchantKey(ModEnchantments.BORE_BURST), "§cBore Burst");
        add(enchantKey(ModEnchantments.BAD_LUCK_OF_SEA), "§cBad Luck of Sea");
        add(enchantKey(ModEnchantments.NOGRAVITY), "§dNo Gravity");
        add(enchantKey(ModEnchantments.NORESISTANCE), "§dNo Resistance");
        add(enchantKey(ModEnchantments.INTANGIBLE), "§cIntangible");
        // GRAVITY and ANTIGRAVITY are shown as directional accelerations, so the displayed name
        // differs from the constant name. Their tooltip keys further down use the plain words
        // "gravity" and "antigravity".
        add(enchantKey(ModEnchantments.GRAVITY), "§dDownward Acceleration");
        add(enchantKey(ModEnchantments.ANTIGRAVITY), "§dUpward Acceleration");
        add(enchantKey(ModEnchantments.ACCELERATE), "§dAccelerate");
        add(enchantKey(ModEnchantments.DECELERATE), "§dDecelerate");
        add(enchantKey(ModEnchantments.BOWLEFT), "§cBow Left");
        add(enchantKey(ModEnchantments.BOWRIGHT), "§cBow Right");

        // The speed, lifetime and damage entries come in pairs: each increase is §d and each
        // matching decrease is §c.
        add(enchantKey(ModEnchantments.INCREASE_INITIAL_SPEED), "§dIncrease Initial Speed");
        add(enchantKey(ModEnchantments.DECREASE_INITIAL_SPEED), "§cDecrease Initial Speed");
        add(enchantKey(ModEnchantments.INCREASE_LIFETIME), "§dIncrease Lifetime");
        add(enchantKey(ModEnchantments.DECREASE_LIFETIME), "§cDecrease Lifetime");
        add(enchantKey(ModEnchantments.INCREASE_DAMAGE), "§dIncrease Damage");
        add(enchantKey(ModEnchantments.DECREASE_DAMAGE), "§cDecrease Damage");
        // LEAKY comes last here but earlier in addChinese. The order of add calls has no effect on
        // which value a key gets.
        add(enchantKey(ModEnchantments.LEAKY), "§cLeaky");


        // Tooltip lines come in pairs per enchantment: TooltipKeys("bounce", 1) builds
        // tooltip.mafishcrossbow.book.bounce.line1, and the call with 2 builds the matching line2
        // key. The first argument is a typed word, not the ResourceKey used for names above, so
        // renaming an enchantment does not change these keys.
        add(TooltipKeys("bounce", 1), "Projectiles will bounce before taking effect");
        add(TooltipKeys("bounce", 2), "Number of bounces depends on enchantment level");
        add(TooltipKeys("autoload", 1), "Allows the crossbow to auto-load");
        add(TooltipKeys("autoload", 2), "Hold right-click to keep firing");
        add(TooltipKeys("tracking", 1), "Projectiles track the nearest entity (excluding the shooter)");
        add(TooltipKeys("tracking", 2), "Tracking speed increases with enchantment level");
        add(TooltipKeys("redirect", 1), "Projectiles move toward the shooter's crosshair ray");
        add(TooltipKeys("redirect", 2), "Higher level = faster approach speed to the ray");
        // multishot, piercing, infinity and silk_touch are vanilla enchantments with no
        // ModEnchantments entry in this file. They still get tooltip pairs under the same book
        // prefix, so that prefix is not limited to this mod's enchantments.
        add(TooltipKeys("multishot", 1), "Fires three projectiles simultaneously");
        add(TooltipKeys("multishot", 2), "Use with care when nesting crossbows");
        add(TooltipKeys("piercing", 1), "Projectiles penetrate through entities");
        // The count is stated as level + 1, so a level 4 piercing projectile would hit five
        // entities in total.
        add(TooltipKeys("piercing", 2), "Can hit (level + 1) entities total");
        add(TooltipKeys("infinity", 1), "Records the last fired projectile");
        add(TooltipKeys("infinity", 2), "Loads its copy if the offhand is empty");
        add(TooltipKeys("silk_touch", 1), "Projectiles mine the blocks they hit with Silk Touch");
        add(TooltipKeys("silk_touch", 2), "Piercing and Bounce raise the number of blocks mined");
        add(TooltipKeys("gravity", 1), "Accelerates projectiles downward");
        add(TooltipKeys("gravity", 2), "Stronger downward acceleration with higher levels");
        add(TooltipKeys("antigravity", 1), "Accelerates projectiles upward");
        add(TooltipKeys("antigravity", 2), "Stronger upward acceleration with higher levels");
        add(TooltipKeys("bad_luck_of_sea", 1), "Projectiles are repelled by water");
        add(TooltipKeys("bad_luck_of_sea", 2), "Curse: Cannot be removed normally");
        add(TooltipKeys("accelerate", 1), "Projectiles continuously accelerate");
        add(TooltipKeys("accelerate", 2), "Higher levels increase acceleration rate");
        add(TooltipKeys("decelerate", 1), "Projectiles continuously decelerate");
        add(TooltipKeys("decelerate", 2), "Higher levels increase deceleration rate");
        add(TooltipKeys("nogravity", 1), "Cancels gravity effect on projectiles");
        add(TooltipKeys("nogravity", 2), "Projectiles fly in straight lines");
        add(TooltipKeys("bowleft", 1), "Projectiles veer to the left");
        add(TooltipKeys("bowleft", 2), "Curse: Cannot be removed normally");
        add(TooltipKeys("bowright", 1), "Projectiles veer to the right");
        add(TooltipKeys("bowright", 2), "Curse: Cannot be removed normally");
        add(TooltipKeys("increase_initial_speed", 1), "Increases projectile launch speed");
        // Rates are stated per level, so at level 2 the stated launch speed bonus is +100%. The
        // curse counterparts state -30% per level in the same way.
        add(TooltipKeys("increase_initial_speed", 2), "+50% speed per enchantment level");
        add(TooltipKeys("decrease_initial_speed", 1), "Decreases projectile launch speed");
        add(TooltipKeys("decrease_initial_speed", 2), "Curse: -30% speed per level");
        add(TooltipKeys("increase_lifetime", 1), "Increases projectile lifetime");
        add(TooltipKeys("increase_lifetime", 2), "+30% lifetime per enchantment level");
        add(TooltipKeys("decrease_lifetime", 1), "Decreases projectile lifetime");
        add(TooltipKeys("decrease_lifetime", 2), "Curse: -30% lifetime per level");
        add(TooltipKeys("misfire", 1), "Triggers when dropped on the ground");
        add(TooltipKeys("misfire", 2), "Curse: Fires projectiles opposite to impact");
        add(TooltipKeys("bore_burst", 1), "Projectiles detonate immediately after firing");
        add(TooltipKeys("bore_burst", 2), "Curse: Triggers effect at 1 tick after launch");
        add(TooltipKeys("increase_damage", 1), "Increases projectile damage");
        add(TooltipKeys("increase_damage", 2), "+30% damage per enchantment level");
        add(TooltipKeys("decrease_damage", 1), "Decreases projectile damage");
        add(TooltipKeys("decrease_damage", 2), "Curse: -30% damage per level");
        // frost_walker has a tooltip pair but no name entry above, like the other vanilla
        // enchantments. The radius rule gives side = 2 × (level − 1) + 1: level 3 has radius 2 and
        // a 5x5 area, and level 1 has radius 0 and a single block.
        add(TooltipKeys("frost_walker", 1), "Projectiles leave ice trail behind");
        add(TooltipKeys("frost_walker", 2),
                "Radius = (Level-1): Lvl 1: 1x1, Lvl 2: 3x3, Lvl 3: 5x5, etc.");
        add(TooltipKeys("leaky", 1), "Bundle gradually releases items while flying");
        // The value is split across two source lines only for width. It is still one string, and
        // the text gives only the per-level step, not a starting interval.
        add(TooltipKeys("leaky", 2),
                "Curse: Higher levels reduce release interval (each level -1 tick)");


        // noresistance and intangible close the English tooltip pairs, and addChinese writes the
        // same two keys at the end of its list.
        add(TooltipKeys("noresistance", 1), "Projectiles ignore air resistance");
        add(TooltipKeys("noresistance", 2), "Maintains initial velocity throughout flight");
        add(TooltipKeys("intangible", 1), "Projectiles phase through blocks");
        add(TooltipKeys("intangible", 2), "Curse: Cannot hit blocks or entities");


        //guide
        // ===== Guide Book Main Pages =====
        add(guidebookKey("title"), "§l§nCrossbow: From Novice to Expert§r");
        // guidebookKey puts "guidebook.mafishcrossbow." in front of each short name, so "author"
        // becomes guidebook.mafishcrossbow.author. The page numbers inside these contents values
        // are plain text, so if book pages move, these strings must be edited by hand in both
        // languages.
        add(guidebookKey("author"), "Author: Mafish");
        add(guidebookKey("intro"), "Complete guide to Mafish's Crossbow mod.");
        add(guidebookKey("contents"), "Contents:");
        // Page numbers inside key names such as page3_4 are only part of the identifier and are
        // not read by anything here. The value decides what the reader sees, and page3_4 reads
        // pages 4-5.
        add(guidebookKey("page2"), "Page 3: Basic Introduction");
        add(guidebookKey("page3_4"), "Page 4-5: Nested Firing");
        add(guidebookKey("page5_6"), "Page 6: Bundle System");
        add(guidebookKey("page7"), "Page 7: Firework Burst");
        add(guidebookKey("page8_9"), "Page 8-9: Shulker Box Magazine");
        add(guidebookKey("page10_plus"), "Page 10+: Enchantment List");
        add(guidebookKey("page_second_last"), "Second-to-last pages: Advanced Commands");
        add(guidebookKey("page_last"), "Last page: Advanced Tips");

// ===== Basic Introduction =====
        add(guidebookKey("basic_intro.title"), "§lBasic Introduction§r");
        add(guidebookKey("basic_intro.content1"),
                "This mod extends crossbows to fire almost any item.");
        add(guidebookKey("basic_intro.features"), "Main features:");
        // The • bullet is part of each value. There is no separate list markup, so a new feature
        // line needs its own bullet.
        add(guidebookKey("basic_intro.feature1"), "•Supports nested firing");
        add(guidebookKey("basic_intro.feature2"), "•Bundle multi-shot");
        add(guidebookKey("basic_intro.feature3"), "•Rich enchantment modifiers");
        add(guidebookKey("basic_intro.feature4"), "•Monsters can use too");
        add(guidebookKey("basic_intro.start"), "Start exploring!");

// ===== Nested Firing =====
        add(guidebookKey("nested_fire.title"), "§lNested Firing System§r");
        add(guidebookKey("nested_fire.desc"),
                "You can fire one loaded crossbow from another!");
        add(guidebookKey("nested_fire.how"), "How it works:");
        // Step numbers are written into each value, so inserting a step means renumbering the
        // later values in both languages.
        add(guidebookKey("nested_fire.step1"), "1.Load item into Crossbow B");
        add(guidebookKey("nested_fire.step2"), "2.Load Crossbow B into Crossbow A");
        add(guidebookKey("nested_fire.step3"), "3.Fire Crossbow A");
        add(guidebookKey("nested_fire.step4"), "4.B activates mid-flight and fires");
        add(guidebookKey("nested_fire.infinite"), "Infinitely nestable!");

// ===== Nested Firing Tips =====
        add(guidebookKey("nested_tips.title"), "§lNested Firing Tips§r");
        add(guidebookKey("nested_tips.multishot"), "Combine with Multishot for barrage effects.");
        add(guidebookKey("nested_tips.notes"), "Notes:");
        add(guidebookKey("nested_tips.note1"), "•Watch performance impact");
        add(guidebookKey("nested_tips.note2"), "•Test quickly in Creative mode");
        add(guidebookKey("nested_tips.tip"),
                "Tip: Mobs with Infinity fire continuously!");

// ===== Bundle System =====
        add(guidebookKey("bundle_system.title"), "§lBundle System§r");
        add(guidebookKey("bundle_system.desc"),
                "Fire bundles that unpack on impact for multi-shot.");
        add(guidebookKey("bundle_system.usage"), "Basic usage:");
        add(guidebookKey("bundle_system.step1"), "1.Place items in bundle");
        add(guidebookKey("bundle_system.step2"), "2.Load bundle into crossbow");
        add(guidebookKey("bundle_system.step3"), "3.Fire!");
        add(guidebookKey("bundle_system.result"), "All items will be re-fired");

// ===== Firework Burst =====
        add(guidebookKey("firework_burst.title"), "§lFirework Burst Effect§r");
        add(guidebookKey("firework_burst.desc"),
                "Place firework rockets in bundles for aerial burst effects!");
        add(guidebookKey("firework_burst.mechanics"), "Mechanics:");
        add(guidebookKey("firework_burst.mech1"), "•Fireworks detonate bundles mid-air");
        add(guidebookKey("firework_burst.mech2"), "•Creates chain explosions");
        add(guidebookKey("firework_burst.mech3"), "•Dazzling particle effects");
        // mech4 and the firework tooltip's second line state the same stacking rule, so a change
        // to one text should be mirrored in the other.
        add(guidebookKey("firework_burst.mech4"), "•Stack fireworks to delay trigger");
        add(guidebookKey("firework_burst.try"), "Try different combinations!");

// ===== Shulker Box =====
        add(guidebookKey("shulker_magazine.title"), "§lShulker Box Magazine System§r");
        add(guidebookKey("shulker_magazine.desc"),
                "Use shulker boxes as auto-magazines for continuous fire.");
        // §6 (gold) colours the subheading, and §r returns to the default before any following
        // text.
        add(guidebookKey("shulker_magazine.usage"), "§6How to use:§r");
        add(guidebookKey("shulker_magazine.usage1"), "1.Place shulker box in offhand");
        add(guidebookKey("shulker_magazine.usage2"), "2.Load and fire normally");
        add(guidebookKey("shulker_magazine.enchant"), "§6Special Enchantment Feature:§r");
        // enchant1 to enchant4 describe the offhand magazine in full sentences. short1 to short3
        // and the page9 keys below give shorter texts on the same topic.
        add(guidebookKey("shulker_magazine.enchant1"),
                "•Books in front modify projectiles");
        add(guidebookKey("shulker_magazine.enchant2"),
                "•Enchants accumulate to next item");
        add(guidebookKey("shulker_magazine.enchant3"),
                "•Books skipped, enchants preserved");
        // This "beyond limits" line and page9_3 state the same rule in long and short form.
        add(guidebookKey("shulker_magazine.enchant4"),
                "•Enchants stack beyond limits");

// ===== Shulker Box (short version) =====
        add(guidebookKey("shulker_magazine.short1"), "Place shulker box in offhand");
        add(guidebookKey("shulker_magazine.short2"), "Books modify projectiles");
        add(guidebookKey("shulker_magazine.short3"), "Enchants stack & accumulate");
        // The page9_* keys and enchant.registry_only are written only in this method, so the zh_cn
        // file has no entry for them. Chinese text for these keys needs matching add calls in
        // addChinese.
        add(guidebookKey("shulker_magazine.page9_title"), "§6Enchant Books:§r");
        add(guidebookKey("shulker_magazine.page9_1"), "•Books modify next item");
        add(guidebookKey("shulker_magazine.page9_2"), "•Enchants accumulate");
        add(guidebookKey("shulker_magazine.page9_3"), "•Can exceed limits");
        // page9_tip and shulker_magazine.tip state the same reset rule, in short and long form.
        add(guidebookKey("shulker_magazine.page9_tip"), "§oSwitch box = reset§r");
        add(guidebookKey("enchant.registry_only"), "Registry names only:");

        // §o makes the tip italic, and the closing §r ends it.
        add(guidebookKey("shulker_magazine.tip"),
                "§oTip: Switching boxes resets to first§r");

// ===== Enchantments =====
        add(guidebookKey("enchant_system.title"), "§l§nEnchantment System§r");
        add(guidebookKey("enchant_system.desc"),
                "Unique enchantments modify projectile behavior.");
        add(guidebookKey("enchant_system.applies"), "Enchants apply to:");
        add(guidebookKey("enchant_system.apply1"), "•Crossbows");
        add(guidebookKey("enchant_system.apply2"), "•Bundles");
        add(guidebookKey("enchant_system.pages"),
                "Following pages detail each enchantment.");

// ===== Enchantment Template Page =====
        add(guidebookKey("enchant_category.movement"), "Movement");
        add(guidebookKey("enchant_category.speed"), "Speed");
        add(guidebookKey("enchant_category.special"), "Special");
        add(guidebookKey("enchant_category.function"), "Function");
        add(guidebookKey("enchant_category.suffix"), " Enchantments");

        // ===== Second-to-last Pages: Advanced Commands =====
        add(guidebookKey("advanced_enchant.title"), "§lObtaining Advanced Enchantments§r");
        add(guidebookKey("advanced_enchant.desc"),
                "Get high-level enchants in Creative.");
        add(guidebookKey("advanced_enchant.format"), "§6Basic format:§r");
        add(guidebookKey("advanced_enchant.cmd1"), "§7/give @p§r");
        add(guidebookKey("advanced_enchant.cmd2"), "§7minecraft:crossbow§r");
        add(guidebookKey("advanced_enchant.cmd3"), "§7[minecraft:enchantments=§r");
        // Each \" in the Java literal becomes a plain double quote in the stored value, so the
        // reader sees {"modID:enchantID":level}.
        add(guidebookKey("advanced_enchant.cmd4"), "§7{\"modID:enchantID\":level}]§r");
        add(guidebookKey("advanced_enchant.modid"), "Mod ID is always:");
        // This value is a literal, so it matches the namespace passed to super in the constructor
        // only because both are typed the same.
        add(guidebookKey("advanced_enchant.modid_value"), "§6mafishcrossbow§r");

// ===== Example Commands =====
        add(guidebookKey("example_commands.title"), "§lExample Commands§r");
        // Joining cmd1_1 to cmd1_5 with their §7 and §r codes removed gives /give @p
        // minecraft:crossbow[minecraft:enchantments={"mafishcrossbow:decrease_lifetime":18}]. The
        // pieces join with no spaces between them, so no piece may gain a leading or trailing
        // space.
        add(guidebookKey("example_commands.example1"), "§6Lv18 Decrease Lifetime:§r");
        add(guidebookKey("example_commands.cmd1_1"), "§7/give @p minecraft:§r");
        add(guidebookKey("example_commands.cmd1_2"), "§7crossbow[minecraft:§r");
        add(guidebookKey("example_commands.cmd1_3"), "§7enchantments={§r");
        add(guidebookKey("example_commands.cmd1_4"), "§7\"mafishcrossbow:§r");
        add(guidebookKey("example_commands.cmd1_5"), "§7decrease_lifetime\":18}]§r");
        add(guidebookKey("example_commands.example2"), "§6Multi-enchants:§r");
        // cmd2_1 to cmd2_4 hold only the enchantments map. Joined, they read
        // {"mafishcrossbow:tracking":10,"mafishcrossbow:bounce":20}, which takes the place of the
        // single-entry map in the first example.
        add(guidebookKey("example_commands.cmd2_1"), "§7{\"mafishcrossbow:§r");
        add(guidebookKey("example_commands.cmd2_2"), "§7tracking\":10,§r");
        add(guidebookKey("example_commands.cmd2_3"), "§7\"mafishcrossbow:§r");
        add(guidebookKey("example_commands.cmd2_4"), "§7bounce\":20}§r");

        add(guidebookKey("advanced_tips.title"), "§lAdvanced Tips§r");
        add(guidebookKey("advanced_tips.tip1"), "1.Combine enchants for unique effects");
        add(guidebookKey("advanced_tips.tip2"), "2.Use /give for high-level enchants");
        add(guidebookKey("advanced_tips.tip3"), "3.Give mobs enchanted crossbows");
        add(guidebookKey("advanced_tips.tip4"), "4.Try nesting until overflow!");
        // The text block has its common indentation stripped. The first content line is indented
        // 16 spaces and the second 24, so the value is the italic line, a newline, then eight
        // spaces before the signature line. Because the closing delimiter sits on the last content
        // line, no trailing newline is added.
        add(guidebookKey("advanced_tips.farewell"), """
                §oHave fun!
                        - Mafish""");
        //item
        // ===== Items =====
        add(ModItems.MAFISH.get(), "Mafish");
        // The Item overload of add builds the key from the item's description id. The key
        // therefore follows the item's registration rather than a typed string.
        add(ModItems.CROSSBOW_GUIDE_BOOK.get(), "Crossbow: From Novice to Expert");
        add(ModItems.CROSSBOW_DISPENSER.get(), "Crossbow Dispenser");
        add(ModItems.CROSSBOW_TURRET.get(), "Mafish's Crossbow Turret");
        // ENCHANTMENT_TABLE is shown as an anvil. The item name and the container and gui titles
        // below carry the same text and must be changed together.
        add(ModItems.ENCHANTMENT_TABLE.get(), "Mafish's Anvil");

        // The workbench is named under two literal keys, one with the block. prefix and one with
        // the item. prefix, so both its placed form and its item form have a name without going
        // through ModItems.
        add("block.mafishcrossbow.crossbow_preset_workbench", "Crossbow Preset Workbench");
        add("item.mafishcrossbow.crossbow_preset_workbench", "Crossbow Preset Workbench");
        // ===== Projectiles =====
        add(ModItems.SHULKER_BULLET.get(), "Shulker Bullet");

        // ===== Menu =====
        add("container.mafishcrossbow.crossbow_turret", "Mafish's Crossbow Turret");
        add("container.mafishcrossbow.enchantment_table", "Mafish's Anvil");
        add("gui.mafishcrossbow.enchantment_table", "Mafish's Anvil");
        // Both this key and the shorter gui.mafishcrossbow.current_enchantments exist, and the
        // shorter one ends with a colon. Changing the text of one does not change the other.
        add("gui.mafishcrossbow.enchantment_table.current_enchantments", "Current Enchantments");
        add("gui.mafishcrossbow.enchantment_table.available_enchantments", "Available Enchantments");
        add("gui.mafishcrossbow.current_enchantments", "Current Enchantments:");
        add("gui.mafishcrossbow.available_enchantments", "Available Enchantments:");
        add("gui.mafishcrossbow.add_enchantment", "Add");
        // %s receives the level count when the text is shown. The Chinese value also keeps exactly
        // one %s, and every locale of a key needs the same number of placeholders.
        add("gui.mafishcrossbow.exp_cost", "Experience Cost: %s levels");
        add("gui.mafishcrossbow.need_mafish", "Place Mafish to modify enchantments");

        // ===== Turret GUI (English) =====
        add("gui.mafishcrossbow.turret.mode.auto", "Auto Aim");
        add("gui.mafishcrossbow.turret.mode.fixed", "Manual Aim");
        add("gui.mafishcrossbow.turret.yaw", "Horizontal:");
        add("gui.mafishcrossbow.turret.pitch", "Vertical:");
        add("gui.mafishcrossbow.turret.yaw.offset", "Yaw Offset:");
        add("gui.mafishcrossbow.turret.pitch.offset", "Pitch Offset:");
        // ON and OFF are generic state labels under the turret prefix.
        add("gui.mafishcrossbow.turret.enabled", "ON");
        add("gui.mafishcrossbow.turret.disabled", "OFF");
        add("gui.mafishcrossbow.turret.target.all", "All Mobs");
        add("gui.mafishcrossbow.turret.target.hostile", "Hostile Mobs");
        add("gui.mafishcrossbow.turret.enchantments", "Enchantments");
        add("gui.mafishcrossbow.turret.no_enchantments", "No Enchantments");
        add("gui.mafishcrossbow.turret.manual_aim", "Manual Aim");
        // §e§l gives the bracketed action bold yellow, §r clears both, and §f sets the rest of the
        // line to white.
        add("gui.mafishcrossbow.turret.manual_aim.hint", "§e§l[Right Click]§r §fto Confirm Direction");

        add("gui.mafishcrossbow.turret.select_all", "Select All");
        add("gui.mafishcrossbow.turret.clear_all", "Clear");
        // %d expects an integer argument. The Chinese values for selected, batch_hint and
        // batch_complete keep one %d each.
        add("gui.mafishcrossbow.turret.selected", "Selected: %d");
        // §r after the bracket removes both bold and yellow, so §e is written again to keep the
        // rest of the line yellow.
        add("gui.mafishcrossbow.turret.batch_hint", "§eConfigure %d turrets, §e§l[Right Click]§r §eto confirm");
        // §a (green) marks a finished batch, and %d is the number of turrets configured.
        add("gui.mafishcrossbow.turret.batch_complete", "§aConfigured %d turrets successfully!");

        // This is a third key carrying the same text as the workbench's block and item names
        // above, so all three change together.
        add("container.mafishcrossbow.crossbow_preset_workbench", "Crossbow Preset Workbench");

        // 左侧预设列表
        add("gui.mafishcrossbow.preset_list", "Preset List");

        // 中间槽位标签
        add("gui.mafishcrossbow.slot.output", "Out");
        add("gui.mafishcrossbow.slot.input", "In");

        // 右侧信息面板
        add("gui.mafishcrossbow.contents", "Contents:");
        // Shown when the contents list is empty. "more" below covers the opposite case.
        add("gui.mafishcrossbow.contents.empty", "Empty");
        // %s is the number of entries not listed. The Chinese text keeps it, with reworded text
        // around it.
        add("gui.mafishcrossbow.contents.more", "+%s more...");
        add("gui.mafishcrossbow.encoded_string", "Encoded String");
        add("gui.mafishcrossbow.encoded_string.hint", "Paste encoded string here...");
        add("gui.mafishcrossbow.preset_name", "Preset Name");
        add("gui.mafishcrossbow.preset_name.hint", "Enter preset name...");

        // 按钮
        add("gui.mafishcrossbow.encode", "Encode");
        add("gui.mafishcrossbow.decode", "Decode");
        add("gui.mafishcrossbow.save", "Save");
        add("gui.mafishcrossbow.get", "Get");
        add("gui.mafishcrossbow.delete", "Del");
        add("gui.mafishcrossbow.copy", "Copy");
        // L+ and L- are the on and off labels of one loot_pool toggle. The Chinese values are also
        // two characters each.
        add("gui.mafishcrossbow.loot_pool.on", "L+");
        add("gui.mafishcrossbow.loot_pool.off", "L-");

        // Each button key above has an in-progress counterpart: encode/encoding, decode/decoding,
        // save/saving, get/getting and delete/deleting. Copy has none.
        add("gui.mafishcrossbow.encoding", "Encoding...");
        add("gui.mafishcrossbow.decoding", "Decoding...");
        add("gui.mafishcrossbow.saving", "Saving...");
        add("gui.mafishcrossbow.getting", "Getting...");
        add("gui.mafishcrossbow.deleting", "Deleting...");


        // 提示消息
        add("gui.mafishcrossbow.copied", "Copied to clipboard!");
        // Results come as _success/_failed pairs for encode, decode, save, get and delete. Copy
        // has only the single copied message.
        add("gui.mafishcrossbow.encode_success", "Encode successful!");
        add("gui.mafishcrossbow.encode_failed", "Encode failed!");
        add("gui.mafishcrossbow.decode_success", "Decode successful!");
        add("gui.mafishcrossbow.decode_failed", "Decode failed!");
        add("gui.mafishcrossbow.save_success", "Preset saved!");
        add("gui.mafishcrossbow.save_failed", "Save failed!");
        add("gui.mafishcrossbow.get_success", "Crossbow retrieved!");
        add("gui.mafishcrossbow.get_failed", "Get failed!");
        add("gui.mafishcrossbow.delete_success", "Preset deleted!");
        add("gui.mafishcrossbow.delete_failed", "Delete failed!");
        add("gui.mafishcrossbow.no_encoded_string", "No encoded string!");
        add("gui.mafishcrossbow.no_preset_name", "Please enter preset name!");
        add("gui.mafishcrossbow.no_preset_selected", "Please select a preset!");
        add("gui.mafishcrossbow.unknown_action", "Unknown action!");
        // This message is for a delete aimed at a built-in preset, which is separate from
        // delete_failed.
        add("gui.mafishcrossbow.cannot_delete_builtin", "Cannot delete built-in preset!");
        // Item tooltips
        add(TooltipKeys("mafish", 1), "A fish rejected by the sea.");
        // Item tooltips reuse TooltipKeys, so they share the book prefix with the enchantment
        // lines; TooltipKeys("mafish", 2) gives tooltip.mafishcrossbow.book.mafish.line2. An item
        // word and an enchantment word must never coincide, or the second add throws as a
        // duplicate.
        add(TooltipKeys("mafish", 2), "Rumored to appear on Bilibili...");

        // crossbow, bundle, firework, lightning_rod, totem and shulker_box are vanilla item words.
        // Their text is keyed by word here, not through ModItems.
        add(TooltipKeys("crossbow", 1), "Fires a crossbow that contains a projectile");
        add(TooltipKeys("crossbow", 2), "The fired crossbow activates and shoots its payload");

        add(TooltipKeys("bundle", 1), "Unpacks and relaunches contents on impact");
        add(TooltipKeys("bundle", 2), "Can be combined with fireworks for aerial explosions");

        add(TooltipKeys("firework", 1), "Can be stored in a bundle to trigger explosions");
        add(TooltipKeys("firework", 2), "Stacking multiple delays the detonation");

        add(TooltipKeys("lightning_rod", 1), "Fires a lightning bolt projectile");
        add(TooltipKeys("lightning_rod", 2), "Can accept all enchantment modifiers");

        add(TooltipKeys("totem", 1), "Creates a protective field upon impact");
        add(TooltipKeys("totem", 2), "Protects all entities in range from death");

        // These lines state the same magazine behaviour as the guide's shulker_magazine pages, in
        // two tooltip lines.
        add(TooltipKeys("shulker_box", 1), "Can be placed in offhand as an auto-magazine");
        add(TooltipKeys("shulker_box", 2), "Enchanted books in front modify projectiles");

        // crossbow_dispenser, crossbow_turret, crossbow_preset_workbench and enchantment_table use
        // the same words as this mod's items and blocks named above.
        add(TooltipKeys("crossbow_dispenser", 1), "Dispenser that fires items like a crossbow");
        add(TooltipKeys("crossbow_dispenser", 2), "Applies its enchantments to fired projectiles");

        add(TooltipKeys("crossbow_turret", 1), "Automated turret that fires crossbow projectiles");
        add(TooltipKeys("crossbow_turret", 2), "Supports manual/auto targeting and enchantments");

        add(TooltipKeys("crossbow_preset_workbench", 1), "Workbench for encoding/decoding crossbow presets");
        add(TooltipKeys("crossbow_preset_workbench", 2), "Share presets via encoded strings or save to world");

        add(TooltipKeys("dragon_breath", 1), "Fires a Dragon Fireball projectile");
        add(TooltipKeys("dragon_breath", 2), "Creates an Ender Dragon fireball on impact");

        // The first line names llama spit, so this tooltip describes what is fired, not the item
        // itself.
        add(TooltipKeys("ghast_tear", 1), "Fires a harmless llama spit projectile");
        add(TooltipKeys("ghast_tear", 2), "A tear of sadness turned into a projectile");

        add(TooltipKeys("wither_skull", 1), "Fires a dangerous Wither Skull");
        add(TooltipKeys("wither_skull", 2), "Explodes and inflicts Wither effect on impact");

        add(TooltipKeys("blaze_powder", 1), "Fires a stream of blazing flames");
        add(TooltipKeys("blaze_powder", 2), "Sets enemies and terrain on fire");

        add(TooltipKeys("echo_shard", 1), "Fires a sonic boom projectile");
        add(TooltipKeys("echo_shard", 2), "Similar to the Warden's sonic attack");

        add(TooltipKeys("shulker_bullet", 1), "Tracking missile with hybrid targeting");
        add(TooltipKeys("shulker_bullet", 2), "Locks onto crosshair target or nearest enemy");

        add(TooltipKeys("enchantment_table", 1), "What every enchanter dreams of");
        add(TooltipKeys("enchantment_table", 2), "Each enchantment costs only one fish!");

        // Advancement texts
        add("adv.mafish.title", "What is that fish?");
        // Advancement keys are plain literals under adv.mafish., outside the mafishcrossbow prefix
        // used elsewhere. The advancement that shows them must refer to these exact strings.
        add("adv.mafish.desc", "The First Mafish!");

        // Void depth tooltip
        add(tooltipKey("void_depth"), "Depth: %s");

        // Creative tabs
        add(tabKey("mafish_crossbow"), "Mafish's Crossbow");
        // tabKey builds itemGroup.mafishcrossbow.<name>, so tower_defense becomes
        // itemGroup.mafishcrossbow.tower_defense. The name part must match the title key the
        // creative tab uses.
        add(tabKey("tower_defense"), "Tower Defense");

        // Commands
        add("commands.hudtoggle.hidden", "Hotbar HUD hidden");
        // hidden/shown and enabled/disabled are paired states, and each command key has both
        // states in both languages.
        add("commands.hudtoggle.shown", "Hotbar HUD shown");
        add("commands.towerdefense.enabled", "Tower Defense mode enabled");
        add("commands.towerdefense.disabled", "Tower Defense mode disabled");
        add("commands.towerdefense.status.enabled", "Tower Defense mode: Enabled");
        add("commands.towerdefense.status.disabled", "Tower Defense mode: Disabled");

        // Key binding
        add("key.categories.mafishcrossbow", "Mafish's Crossbow");
        // One category key groups the bindings under a heading, and open_enchant_menu is the only
        // binding named here.
        add("key.mafishcrossbow.open_enchant_menu", "Open Enchantment Menu");

        // RougeCraft 模式消息
        add("message.mafishcrossbow.rougecraft.gained_point", "§6§l【Mafish's Crossbow】§r§aGained 1 enchantment point! Press %s to select! §7(Current: %s points)");
        // §c shows these error messages in red. gained_point above instead starts with §6§l and
        // switches to §a after §r.
        add("message.mafishcrossbow.rougecraft.not_in_run", "§cYou are not in a RougeCraft game!");
        add("message.mafishcrossbow.rougecraft.need_crossbow", "§cYou need to hold Mafish's Crossbow!");
        // need_crossbow asks for this mod's crossbow, while need_hold_crossbow asks for any
        // crossbow in the main hand, so the two are not interchangeable.
        add("message.mafishcrossbow.rougecraft.need_hold_crossbow", "§cYou need to hold a crossbow in your main hand!");
        // %s is the current point count, the same value gained_point shows at its end.
        add("message.mafishcrossbow.rougecraft.insufficient_points", "§cInsufficient enchantment points! §7(Current: %s points)");
        add("message.mafishcrossbow.rougecraft.crossbow_not_found", "§cMafish's Crossbow not found!");
        // Order is name, level, remaining points. Swapping them in one locale puts values
        // in the wrong places.
        add("message.mafishcrossbow.rougecraft.enchant_success", "§a✓ %s §bLv.%s §7(Remaining: %s points)");
        // The single %s is the number of points remaining after the skip.
        add("message.mafishcrossbow.rougecraft.skip_success", "§7Skipped this selection §7(Remaining: %s points)");


        //tooltip
        // Item-specific tooltips
        add("tooltip.mafishcrossbow.mafish_crossbow.line1", "The crossbow seems to be able to load anything...");


        // 诅咒事件界面
        add("gui.mafishcrossbow.rougecraft.curse_event.title", "§4§lPower of the Curse");
        // The curse screen uses a dark red bold title (§4§l), then gray, green and red lines for
        // the question, the reward and the cost.
        add("gui.mafishcrossbow.rougecraft.curse_event.desc1", "§7Accept the dark power?");
        add("gui.mafishcrossbow.rougecraft.curse_event.desc2", "§aMax-level enchantments");
        add("gui.mafishcrossbow.rougecraft.curse_event.desc3", "§c+ Hidden curse");
        add("gui.mafishcrossbow.rougecraft.curse_event.accept", "Accept");
        add("gui.mafishcrossbow.rougecraft.curse_event.decline", "Decline");
        // The hint names ESC as the way to cancel, next to the accept and decline buttons above.
        add("gui.mafishcrossbow.rougecraft.curse_event.hint", "§7Press ESC to cancel");

        // 诅咒模式界面
        add("gui.mafishcrossbow.rougecraft.curse_mode_title", "§4Curse Selection");
        // §c??? is the label for a curse whose identity is hidden. The Chinese value uses
        // full-width question marks.
        add("gui.mafishcrossbow.rougecraft.hidden_curse", "§c???");
        add("gui.mafishcrossbow.rougecraft.skip_button", "Skip");
        add("gui.mafishcrossbow.rougecraft.skip_hint", "§7Skip this selection");

    }

    /**
     * Chinese counterpart of addEnglish. Its call order differs, with LEAKY earlier and
     * CROSSBOW_DISPENSER later, which does not matter because each add targets a key, not a
     * position. The same duplicate-key rule applies within this method.
     */
    private void addChinese() {
        // 附魔名称
        add(enchantKey(ModEnchantments.TRACKING), "§d追踪");
        // The § colour codes mirror the English list entry for entry, so each enchantment keeps
        // the same colour in both languages.
        add(enchantKey(ModEnchantments.REDIRECT), "§d重定向");
        add(enchantKey(ModEnchantments.AUTOLOAD), "§d自动装填");
        add(enchantKey(ModEnchantments.BOUNCE), "§d反弹");
        add(enchantKey(ModEnchantments.MISFIRE), "§c走火");
        add(enchantKey(ModEnchantments.BORE_BURST), "§c炸膛");
        add(enchantKey(ModEnchantments.BAD_LUCK_OF_SEA), "§c海之嫌弃");
        add(enchantKey(ModEnchantments.NOGRAVITY), "§d无重力");
        add(enchantKey(ModEnchantments.LEAKY), "§c破袋");
        add(enchantKey(ModEnchantments.NORESISTANCE), "§d无阻力");
        add(enchantKey(ModEnchantments.INTANGIBLE), "§c无实体");
        add(enchantKey(ModEnchantments.GRAVITY), "§d向下加速");
        add(enchantKey(ModEnchantments.ANTIGRAVITY), "§d向上加速");
        add(enchantKey(ModEnchantments.ACCELERATE), "§d持续加速");
        add(enchantKey(ModEnchantments.DECELERATE), "§d持续减速");
        add(enchantKey(ModEnchantments.BOWLEFT), "§c弹道偏左");
        add(enchantKey(ModEnchantments.BOWRIGHT), "§c弹道偏右");


        add(enchantKey(ModEnchantments.INCREASE_INITIAL_SPEED), "§d增加初速度");
        add(enchantKey(ModEnchantments.DECREASE_INITIAL_SPEED), "§c减少初速度");
        add(enchantKey(ModEnchantments.INCREASE_LIFETIME), "§d增加持续时间");
        add(enchantKey(ModEnchantments.DECREASE_LIFETIME), "§c减少持续时间");
        add(enchantKey(ModEnchantments.INCREASE_DAMAGE), "§d增加伤害");
        add(enchantKey(ModEnchantments.DECREASE_DAMAGE), "§c减少伤害");


        // These tooltip pairs use the same TooltipKeys words as in English. A word typed
        // differently here would create a new key instead of translating the English one.
        add(TooltipKeys("bounce", 1), "投射物会反弹后再生效");
        add(TooltipKeys("bounce", 2), "反弹次数由附魔等级决定");

        add(TooltipKeys("autoload", 1), "可以让十字弩自动装填");
        add(TooltipKeys("autoload", 2), "按住右键可以持续发射");

        add(TooltipKeys("tracking", 1), "投射物会自动追踪最近的实体（不包括发射者）");
        add(TooltipKeys("tracking", 2), "追踪速度随附魔等级提升");

        add(TooltipKeys("redirect", 1), "投射物朝准星射线方向靠近");
        add(TooltipKeys("redirect", 2), "等级越高，靠近射线的速度越快");

        add(TooltipKeys("multishot", 1), "可同时发射三个投射物");
        add(TooltipKeys("multishot", 2), "嵌套使用弩时请注意控制");

        add(TooltipKeys("piercing", 1), "投射物可以穿透实体");
        add(TooltipKeys("piercing", 2), "可命中 (等级 + 1) 个实体");

        add(TooltipKeys("infinity", 1), "上一次发射的投射物将被记录");
        add(TooltipKeys("infinity", 2), "若副手为空，将装填该投射物的复制");
        add(TooltipKeys("silk_touch", 1), "投射物以精准采集挖掘命中的方块");
        add(TooltipKeys("silk_touch", 2), "穿透与弹射等级增加可挖掘的方块数");

        add(TooltipKeys("gravity", 1), "向下加速投射物");
        add(TooltipKeys("gravity", 2), "等级越高，下坠加速度越大");

        add(TooltipKeys("antigravity", 1), "向上加速投射物");
        add(TooltipKeys("antigravity", 2), "等级越高，上升加速度越大");

        add(TooltipKeys("bad_luck_of_sea", 1), "投射物被水排斥");
        add(TooltipKeys("bad_luck_of_sea", 2), "诅咒：无法正常移除");

        add(TooltipKeys("accelerate", 1), "投射物持续加速");
        add(TooltipKeys("accelerate", 2), "等级越高，加速率越大");

        add(TooltipKeys("decelerate", 1), "投射物持续减速");
        add(TooltipKeys("decelerate", 2), "等级越高，减速率越大");

        add(TooltipKeys("nogravity", 1), "取消投射物受到的重力影响");
        add(TooltipKeys("nogravity", 2), "投射物沿直线飞行");

        add(TooltipKeys("bowleft", 1), "投射物向左偏移");
        add(TooltipKeys("bowleft", 2), "诅咒：无法正常移除");

        add(TooltipKeys("bowright", 1), "投射物向右偏移");
        add(TooltipKeys("bowright", 2), "诅咒：无法正常移除");

        add(TooltipKeys("increase_initial_speed", 1), "增加投射物发射速度");
        add(TooltipKeys("increase_initial_speed", 2), "每级增加50%速度");

        add(TooltipKeys("decrease_initial_speed", 1), "减少投射物发射速度");
        add(TooltipKeys("decrease_initial_speed", 2), "诅咒：每级减少30%速度");

        add(TooltipKeys("increase_lifetime", 1), "增加投射物存在时间");
        add(TooltipKeys("increase_lifetime", 2), "每级增加30%持续时间");

        add(TooltipKeys("decrease_lifetime", 1), "减少投射物存在时间");
        add(TooltipKeys("decrease_lifetime", 2), "诅咒：每级减少30%持续时间");

        add(TooltipKeys("misfire", 1), "掉落到地面时触发");
        add(TooltipKeys("misfire", 2), "诅咒：朝撞击面反向发射投射物");

        add(TooltipKeys("bore_burst", 1), "投射物发射后立即爆炸");
        add(TooltipKeys("bore_burst", 2), "诅咒：发射1tick后在原地触发效果");

        add(TooltipKeys("increase_damage", 1), "增加投射物伤害");
        add(TooltipKeys("increase_damage", 2), "每级增加30%伤害");

        add(TooltipKeys("decrease_damage", 1), "减少投射物伤害");
        add(TooltipKeys("decrease_damage", 2), "诅咒：每级减少30%伤害");

        add(TooltipKeys("leaky", 1), "收纳袋飞行时逐渐释放内容物");
        add(TooltipKeys("leaky", 2), "诅咒：等级越高，释放间隔越短（每级减少1tick）");

        add(TooltipKeys("noresistance", 1), "投射物不受空气阻力影响");
        add(TooltipKeys("noresistance", 2), "在飞行过程中保持初始速度");

        add(TooltipKeys("intangible", 1), "投射物没有碰撞体积");
        add(TooltipKeys("intangible", 2), "诅咒：无法击中方块或实体");


        //guide
        // ===== 指南之书主页 =====
        add(guidebookKey("title"), "§l§n弩从入门到精通§r");
        add(guidebookKey("author"), "作者：马夫鱼");
        add(guidebookKey("intro"), "本书将详细介绍马夫鱼的弩模组的所有功能和使用方法。");
        add(guidebookKey("contents"), "目录：");
        add(guidebookKey("page2"), "第3页：基础介绍");
        add(guidebookKey("page3_4"), "第4-5页：嵌套发射");
        add(guidebookKey("page5_6"), "第6页：收纳袋系统");
        add(guidebookKey("page7"), "第7页：烟花爆裂");
        add(guidebookKey("page8_9"), "第8-9页：潜影盒弹匣");
        add(guidebookKey("page10_plus"), "第10页起：附魔列表");
        add(guidebookKey("page_second_last"), "倒数第3-2页：高级命令");
        add(guidebookKey("page_last"), "最后一页：高级技巧");

// ===== 基础介绍 =====
        add(guidebookKey("basic_intro.title"), "§l基础介绍§r");
        add(guidebookKey("basic_intro.content1"),
                "马夫鱼的弩模组扩展了原版十字弩的功能，使其能够发射几乎所有物品。");
        add(guidebookKey("basic_intro.features"), "主要特性：");
        add(guidebookKey("basic_intro.feature1"), "•支持嵌套发射");
        add(guidebookKey("basic_intro.feature2"), "•收纳袋多重发射");
        add(guidebookKey("basic_intro.feature3"), "•丰富的附魔修正");
        add(guidebookKey("basic_intro.feature4"), "•怪物也能使用");
        add(guidebookKey("basic_intro.start"), "开始探索吧！");

// ===== 嵌套发射 =====
        add(guidebookKey("nested_fire.title"), "§l嵌套发射系统§r");
        add(guidebookKey("nested_fire.desc"),
                "你可以用一把弩发射另一把装填好的弩！");
        add(guidebookKey("nested_fire.how"), "工作原理：");
        add(guidebookKey("nested_fire.step1"), "1.在弩B中装填投射物");
        add(guidebookKey("nested_fire.step2"), "2.将弩B装填到弩A中");
        add(guidebookKey("nested_fire.step3"), "3.发射弩A");
        add(guidebookKey("nested_fire.step4"), "4.弩B飞出后会自动激活并发射它的投射物");
        add(guidebookKey("nested_fire.infinite"), "理论上可以无限嵌套！");

// ===== 嵌套发射技巧 =====
        add(guidebookKey("nested_tips.title"), "§l嵌套发射技巧§r");
        add(guidebookKey("nested_tips.multishot"), "搭配多重射击附魔可以创造弹幕效果。");
        add(guidebookKey("nested_tips.notes"), "注意事项：");
        add(guidebookKey("nested_tips.note1"), "•小心性能影响");
        add(guidebookKey("nested_tips.note2"), "•创造模式下可以快速测试");
        add(guidebookKey("nested_tips.tip"), "提示：敌对生物捡起带有无限附魔的弩后会持续射击！");

// ===== 收纳袋系统 =====
        add(guidebookKey("bundle_system.title"), "§l收纳袋系统§r");
        add(guidebookKey("bundle_system.desc"),
                "收纳袋可以装填进弩中发射，撞击后会解包所有物品并二次投射。");
        add(guidebookKey("bundle_system.usage"), "基础用法：");
        add(guidebookKey("bundle_system.step1"), "1.在收纳袋中放入物品");
        add(guidebookKey("bundle_system.step2"), "2.将收纳袋装填进弩");
        add(guidebookKey("bundle_system.step3"), "3.发射！");
        add(guidebookKey("bundle_system.result"), "所有物品都会被重新发射");

// ===== 烟花爆裂 =====
        add(guidebookKey("firework_burst.title"), "§l烟花爆裂效果§r");
        add(guidebookKey("firework_burst.desc"),
                "在收纳袋中放入烟花火箭可以创造空中爆裂效果！");
        add(guidebookKey("firework_burst.mechanics"), "机制说明：");
        add(guidebookKey("firework_burst.mech1"), "•烟花会在空中引爆收纳袋");
        add(guidebookKey("firework_burst.mech2"), "•产生链式爆炸效果");
        add(guidebookKey("firework_burst.mech3"), "•伴随绚丽粒子效果");
        add(guidebookKey("firework_burst.mech4"), "•叠加烟花可延后触发");
        add(guidebookKey("firework_burst.try"), "试试不同的组合！");

// ===== 潜影盒 =====
        add(guidebookKey("shulker_magazine.title"), "§l潜影盒弹匣系统§r");
        add(guidebookKey("shulker_magazine.desc"),
                "潜影盒可以作为十字弩的自动弹匣，实现连续发射。");
        add(guidebookKey("shulker_magazine.usage"), "§6使用方法：§r");
        add(guidebookKey("shulker_magazine.usage1"), "1.在副手放置装有物品的潜影盒");
        add(guidebookKey("shulker_magazine.usage2"), "2.正常装填和发射十字弩");
        add(guidebookKey("shulker_magazine.enchant"), "§6特殊附魔功能：§r");
        add(guidebookKey("shulker_magazine.enchant1"), "•前面放置附魔书可修正后续投射物");
        add(guidebookKey("shulker_magazine.enchant2"), "•附魔会累积并应用于下一个物品");
        add(guidebookKey("shulker_magazine.enchant3"), "•附魔书会被跳过但附魔效果保留");
        add(guidebookKey("shulker_magazine.enchant4"), "•附魔可以叠加超过正常上限");

// ===== 潜影盒（简化版） =====
        add(guidebookKey("shulker_magazine.short1"), "副手放置潜影盒");
        add(guidebookKey("shulker_magazine.short2"), "附魔书修正投射物");
        add(guidebookKey("shulker_magazine.short3"), "附魔叠加并累积");
        // This block ends without the page9_* keys and enchant.registry_only written in
        // addEnglish, so zh_cn has no value for those keys.
        add(guidebookKey("shulker_magazine.tip"), "§o提示：切换潜影盒会重置到第一个物品§r");

// ===== 附魔列表 =====
        add(guidebookKey("enchant_system.title"), "§l§n附魔系统§r");
        add(guidebookKey("enchant_system.desc"),
                "本模组添加了多种独特的附魔，可以修改投射物的行为。");
        add(guidebookKey("enchant_system.applies"), "所有附魔都可以应用于：");
        add(guidebookKey("enchant_system.apply1"), "•十字弩");
        add(guidebookKey("enchant_system.apply2"), "•收纳袋");
        add(guidebookKey("enchant_system.pages"), "以下页面将详细介绍每个附魔及其注册名。");

// ===== 附魔介绍模板页示例 =====
        add(guidebookKey("enchant_category.movement"), "移动类");
        add(guidebookKey("enchant_category.speed"), "速度类");
        add(guidebookKey("enchant_category.special"), "特殊类");
        add(guidebookKey("enchant_category.function"), "功能类");
        // This suffix has no leading space, so joined with a category it reads 移动类附魔.
        add(guidebookKey("enchant_category.suffix"), "附魔");


// ===== 高级附魔 =====
        add(guidebookKey("advanced_enchant.title"), "§l获取高级附魔§r");
        add(guidebookKey("advanced_enchant.desc"), "创造模式下可获取超高等级附魔。");
        add(guidebookKey("advanced_enchant.format"), "§6基础格式：§r");
        add(guidebookKey("advanced_enchant.cmd1"), "§7/give @p§r");
        add(guidebookKey("advanced_enchant.cmd2"), "§7minecraft:crossbow§r");
        add(guidebookKey("advanced_enchant.cmd3"), "§7[minecraft:enchantments=§r");
        // The template's placeholder words are translated, but the example commands below stay in
        // ASCII because they are real command text.
        add(guidebookKey("advanced_enchant.cmd4"), "§7{\"模组ID:附魔ID\":等级}]§r");
        add(guidebookKey("advanced_enchant.modid"), "模组ID固定为：");
        add(guidebookKey("advanced_enchant.modid_value"), "§6mafishcrossbow§r");

// ===== 示例命令 =====
        add(guidebookKey("example_commands.title"), "§l示例命令§r");

        // The cmd pieces are character for character the same as in English, and only the headings
        // are translated. The joined commands are therefore identical in both languages.
        add(guidebookKey("example_commands.example1"), "§618级减少持续时间：§r");
        add(guidebookKey("example_commands.cmd1_1"), "§7/give @p minecraft:§r");
        add(guidebookKey("example_commands.cmd1_2"), "§7crossbow[minecraft:§r");
        add(guidebookKey("example_commands.cmd1_3"), "§7enchantments={§r");
        add(guidebookKey("example_commands.cmd1_4"), "§7\"mafishcrossbow:§r");
        add(guidebookKey("example_commands.cmd1_5"), "§7decrease_lifetime\":18}]§r");

        add(guidebookKey("example_commands.example2"), "§6多附魔：§r");
        add(guidebookKey("example_commands.cmd2_1"), "§7{\"mafishcrossbow:§r");
        add(guidebookKey("example_commands.cmd2_2"), "§7tracking\":10,§r");
        add(guidebookKey("example_commands.cmd2_3"), "§7\"mafishcrossbow:§r");
        add(guidebookKey("example_commands.cmd2_4"), "§7bounce\":20}§r");

// ===== 高级技巧 =====
        add(guidebookKey("advanced_tips.title"), "§l高级技巧§r");
        add(guidebookKey("advanced_tips.tip1"), "1.组合不同附魔创造独特效果");
        add(guidebookKey("advanced_tips.tip2"), "2.使用创造模式/give获得高等级附魔");
        add(guidebookKey("advanced_tips.tip3"), "3.给怪物装备附魔弩创造挑战");
        add(guidebookKey("advanced_tips.tip4"), "4.持续嵌套直至数据溢出，会发生什么？");
        // The first content line is indented 8 spaces and the second 16, so stripping the common 8
        // leaves the same shape as the English farewell: one italic line, a newline, then eight
        // spaces before the signature line.
        add(guidebookKey("advanced_tips.farewell"),"""
        §o祝你玩得开心！
                - 马夫鱼""");


        //item
        add(ModItems.MAFISH.get(), "马夫鱼");
        // These use the same Item overload as in English. CROSSBOW_DISPENSER is added further down
        // among the messages and still gets the same key.
        add(ModItems.CROSSBOW_GUIDE_BOOK.get(), "弩从入门到精通");
        add(ModItems.CROSSBOW_TURRET.get(), "马夫鱼的弩炮台");
        add(ModItems.ENCHANTMENT_TABLE.get(), "马夫鱼牌铁砧");
        add("block.mafishcrossbow.crossbow_preset_workbench", "弩预设工作台");
        add("item.mafishcrossbow.crossbow_preset_workbench", "弩预设工作台");
        add(ModItems.SHULKER_BULLET.get(), "潜影弹");

        // 界面
        add("container.mafishcrossbow.crossbow_turret", "马夫鱼的弩炮台");
        add("container.mafishcrossbow.enchantment_table", "马夫鱼牌铁砧");
        add("gui.mafishcrossbow.enchantment_table", "马夫鱼牌铁砧");
        add("gui.mafishcrossbow.enchantment_table.current_enchantments", "当前附魔");
        add("gui.mafishcrossbow.enchantment_table.available_enchantments", "可添加的附魔");
        add("gui.mafishcrossbow.current_enchantments", "当前附魔:");
        add("gui.mafishcrossbow.available_enchantments", "可添加的附魔:");
        add("gui.mafishcrossbow.add_enchantment", "添加");
        // The value keeps the single %s of the English exp_cost, with the number placed before the
        // unit word.
        add("gui.mafishcrossbow.exp_cost", "经验消耗: %s 级");
        add("gui.mafishcrossbow.need_mafish", "需要放入马夫鱼才能修改附魔");

        // ===== Turret GUI (中文) =====
        add("gui.mafishcrossbow.turret.mode.auto", "自动瞄准");
        add("gui.mafishcrossbow.turret.mode.fixed", "手动瞄准");
        add("gui.mafishcrossbow.turret.yaw", "水平:");
        add("gui.mafishcrossbow.turret.pitch", "竖直:");
        add("gui.mafishcrossbow.turret.yaw.offset", "水平偏移:");
        add("gui.mafishcrossbow.turret.pitch.offset", "仰角偏移:");
        add("gui.mafishcrossbow.turret.enabled", "开启");
        add("gui.mafishcrossbow.turret.disabled", "关闭");
        add("gui.mafishcrossbow.turret.target.all", "所有生物");
        add("gui.mafishcrossbow.turret.target.hostile", "敌对生物");
        add("gui.mafishcrossbow.turret.enchantments", "附魔列表");
        add("gui.mafishcrossbow.turret.no_enchantments", "无附魔");
        add("gui.mafishcrossbow.turret.manual_aim", "手动指定");
        add("gui.mafishcrossbow.turret.manual_aim.hint", "§e§l[右键点击]§r §f确定炮台方位");

        add("gui.mafishcrossbow.turret.select_all", "全选");
        add("gui.mafishcrossbow.turret.clear_all", "清空");
        // The value keeps the single %d, followed by a counter word.
        add("gui.mafishcrossbow.turret.selected", "已选: %d个");
        add("gui.mafishcrossbow.turret.batch_hint", "§e正在配置 %d 个炮台，§e§l[右键点击]§r §e确认");
        add("gui.mafishcrossbow.turret.batch_complete", "§a已成功配置 %d 个炮台！");
        add("container.mafishcrossbow.crossbow_preset_workbench", "弩预设工作台");

// 左侧预设列表
        add("gui.mafishcrossbow.preset_list", "预设列表");

// 中间槽位标签
        add("gui.mafishcrossbow.slot.output", "出");
        add("gui.mafishcrossbow.slot.input", "入");

// 右侧信息面板
        add("gui.mafishcrossbow.contents", "装填物:");
        add("gui.mafishcrossbow.contents.empty", "空");
        add("gui.mafishcrossbow.contents.more", "还有%s个...");
        add("gui.mafishcrossbow.encoded_string", "编码字符串");
        add("gui.mafishcrossbow.encoded_string.hint", "在此粘贴编码字符串...");
        add("gui.mafishcrossbow.preset_name", "预设名称");
        add("gui.mafishcrossbow.preset_name.hint", "输入预设名称...");

// 按钮
        add("gui.mafishcrossbow.encode", "编码");
        add("gui.mafishcrossbow.decode", "解码");
        add("gui.mafishcrossbow.save", "保存");
        add("gui.mafishcrossbow.get", "获取");
        add("gui.mafishcrossbow.delete", "删除");
        add("gui.mafishcrossbow.copy", "复制");
        // These are the loot pool toggle labels, two characters each like L+ and L-.
        add("gui.mafishcrossbow.loot_pool.on", "掉+");
        add("gui.mafishcrossbow.loot_pool.off", "掉-");
        add("gui.mafishcrossbow.encoding", "正在编码...");
        add("gui.mafishcrossbow.decoding", "正在解码...");
        add("gui.mafishcrossbow.saving", "正在保存...");
        add("gui.mafishcrossbow.getting", "正在获取...");
        add("gui.mafishcrossbow.deleting", "正在删除...");

// 提示消息
        add("gui.mafishcrossbow.copied", "已复制到剪贴板！");
        add("gui.mafishcrossbow.encode_success", "编码成功！");
        add("gui.mafishcrossbow.encode_failed", "编码失败！");
        add("gui.mafishcrossbow.decode_success", "解码成功！");
        add("gui.mafishcrossbow.decode_failed", "解码失败！");
        add("gui.mafishcrossbow.save_success", "预设已保存！");
        add("gui.mafishcrossbow.save_failed", "保存失败！");
        add("gui.mafishcrossbow.get_success", "弩已获取！");
        add("gui.mafishcrossbow.get_failed", "获取失败！");
        add("gui.mafishcrossbow.delete_success", "预设已删除！");
        add("gui.mafishcrossbow.delete_failed", "删除失败！");
        add("gui.mafishcrossbow.no_encoded_string", "请输入编码字符串！");
        add("gui.mafishcrossbow.no_preset_name", "请输入预设名称！");
        add("gui.mafishcrossbow.no_preset_selected", "请选择一个预设！");
        add("gui.mafishcrossbow.unknown_action", "未知操作！");
        add("gui.mafishcrossbow.cannot_delete_builtin", "无法删除内置预设！");
        // This line sits after the messages rather than with the other item names. The order of
        // add calls does not affect the generated key or value.
        add(ModItems.CROSSBOW_DISPENSER.get(), "弩发射器");

        // ===== 物品提示 =====
        add(TooltipKeys("mafish", 1), "一条被海嫌弃的鱼。");
        add(TooltipKeys("mafish", 2), "好像能在bilibili见到他...");

        add(TooltipKeys("crossbow", 1), "用弩A发射装有投射物的弩B");
        add(TooltipKeys("crossbow", 2), "弩B飞出后会激活并发射它的投射物");

        add(TooltipKeys("bundle", 1), "发射后解包内容物并二次投射");
        add(TooltipKeys("bundle", 2), "可与烟花火箭组合实现空中爆裂");

        add(TooltipKeys("firework", 1), "可装入收纳袋作为爆炸触发装置");
        add(TooltipKeys("firework", 2), "叠加数量可以延后触发时间");

        add(TooltipKeys("lightning_rod", 1), "发射闪电投射物");
        add(TooltipKeys("lightning_rod", 2), "可以接受所有附魔修正");

        add(TooltipKeys("totem", 1), "撞击后生成保护立场");
        add(TooltipKeys("totem", 2), "范围内所有生物免于死亡");

        add(TooltipKeys("shulker_box", 1), "可放在副手作为自动弹匣");
        add(TooltipKeys("shulker_box", 2), "前面放附魔书可修正投射物");

        add(TooltipKeys("crossbow_dispenser", 1), "像弩一样可以发射各种东西的发射器");
        add(TooltipKeys("crossbow_dispenser", 2), "会将自身附魔应用于发射物");

        add(TooltipKeys("crossbow_turret", 1), "自动发射弩投射物的炮台");
        add(TooltipKeys("crossbow_turret", 2), "支持手动/自动瞄准和附魔修正");

        add(TooltipKeys("crossbow_preset_workbench", 1), "用于编解码弩预设的工作台");
        add(TooltipKeys("crossbow_preset_workbench", 2), "通过编码字符串分享预设或保存到世界");

        add(TooltipKeys("dragon_breath", 1), "发射末影龙火球投射物");
        add(TooltipKeys("dragon_breath", 2), "撞击后产生末影龙火球爆炸效果");

        add(TooltipKeys("ghast_tear", 1), "发射无害的羊驼唾液投射物");
        add(TooltipKeys("ghast_tear", 2), "恶魂的悲伤之泪化作了投射物");

        add(TooltipKeys("wither_skull", 1), "发射危险的凋灵头颅");
        add(TooltipKeys("wither_skull", 2), "爆炸并造成凋灵效果");

        add(TooltipKeys("blaze_powder", 1), "发射灼热的火焰流");
        add(TooltipKeys("blaze_powder", 2), "点燃敌人和地形");

        add(TooltipKeys("echo_shard", 1), "发射坚守者音波投射物");
        add(TooltipKeys("echo_shard", 2), "类似于坚守者的音波攻击");

        add(TooltipKeys("shulker_bullet", 1), "混合瞄准的追踪导弹");
        add(TooltipKeys("shulker_bullet", 2), "锁定准星目标或最近敌人");

        add(TooltipKeys("frost_walker", 1), "投射物在飞行轨迹上留下冰块");
        // The value states the same radius rule as the English text, so level 2 gives radius 1 and
        // a 3x3 area.
        add(TooltipKeys("frost_walker", 2), "半径=(等级-1): 1级:1x1, 2级:3x3, 3级:5x5, 以此类推");

        add(TooltipKeys("enchantment_table", 1), "每个附魔师都想要的东西");
        add(TooltipKeys("enchantment_table", 2), "每次附魔仅需一条鱼！");

        // 成就文本
        add("adv.mafish.title", "这是什么鱼？");
        add("adv.mafish.desc", "第一只马夫鱼!");

        // 虚空深度提示
        add(tooltipKey("void_depth"), "深度：%s");

        // 创造模式标签页
        add(tabKey("mafish_crossbow"), "马夫鱼的弩");
        add(tabKey("tower_defense"), "马夫鱼塔防");
        // 命令
        add("commands.hudtoggle.hidden", "物品栏HUD已隐藏");
        add("commands.hudtoggle.shown", "物品栏HUD已显示");
        add("commands.towerdefense.enabled", "塔防模式已启用");
        add("commands.towerdefense.disabled", "塔防模式已禁用");
        add("commands.towerdefense.status.enabled", "塔防模式状态：已启用");
        add("commands.towerdefense.status.disabled", "塔防模式状态：已禁用");

        // 按键绑定
        add("key.categories.mafishcrossbow", "马夫鱼的弩");
        add("key.mafishcrossbow.open_enchant_menu", "打开附魔选择界面");

        // RougeCraft 模式消息
        add("message.mafishcrossbow.rougecraft.gained_point", "§6§l【马夫鱼的弩】§r§a获得1个附魔点！按下%s选择附魔！§7(当前: %s 点)");
        // gained_point above has two %s in the same order as in English: the first where the key
        // to press is named, the second where the current points are. A locale needing the reverse
        // order would have to use positional %1$s and %2$s forms.
        add("message.mafishcrossbow.rougecraft.not_in_run", "§c你不在 RougeCraft 游戏中！");
        add("message.mafishcrossbow.rougecraft.need_crossbow", "§c你需要持有马夫鱼的弩！");
        add("message.mafishcrossbow.rougecraft.need_hold_crossbow", "§c你需要在主手持有一把弩！");
        add("message.mafishcrossbow.rougecraft.insufficient_points", "§c附魔点不足！§7(当前: %s 点)");
        add("message.mafishcrossbow.rougecraft.crossbow_not_found", "§c未找到马夫鱼的弩！");
        // The three %s stay in the English order.
        add("message.mafishcrossbow.rougecraft.enchant_success", "§a✓ %s §bLv.%s §7(剩余附魔点: %s)");
        add("message.mafishcrossbow.rougecraft.skip_success", "§7已跳过本次选择 §7(剩余附魔点: %s)");
        //tooltip
        // Item-specific tooltips
        add("tooltip.mafishcrossbow.mafish_crossbow.line1", "弩似乎可以装填一切东西...");

        // 诅咒事件界面
        add("gui.mafishcrossbow.rougecraft.curse_event.title", "§4§l诅咒之力");
        add("gui.mafishcrossbow.rougecraft.curse_event.desc1", "§7是否接受黑暗的力量？");
        add("gui.mafishcrossbow.rougecraft.curse_event.desc2", "§a满级附魔");
        add("gui.mafishcrossbow.rougecraft.curse_event.desc3", "§c+ 隐藏诅咒");
        add("gui.mafishcrossbow.rougecraft.curse_event.accept", "接受");
        add("gui.mafishcrossbow.rougecraft.curse_event.decline", "拒绝");
        add("gui.mafishcrossbow.rougecraft.curse_event.hint", "§7按 ESC 取消");

        // 诅咒模式界面
        add("gui.mafishcrossbow.rougecraft.curse_mode_title", "§4诅咒选择");
        add("gui.mafishcrossbow.rougecraft.hidden_curse", "§c？？？");
        add("gui.mafishcrossbow.rougecraft.skip_button", "跳过");
        add("gui.mafishcrossbow.rougecraft.skip_hint", "§7跳过本次选择");

    }

    /**
     * Passes the fixed namespace mafishcrossbow and the locale to LanguageProvider, which writes
     * the result to that namespace's lang/<locale>.json. The locale is also kept here because
     * addTranslations runs later, when the data generator invokes the provider.
     */
    public ModLanguageProvider(PackOutput output, String locale) {
        super(output, "mafishcrossbow", locale);
        this.locale = locale;
    }

    /**
     * Builds the key the game uses for an enchantment's name from its registry location: a key
     * located at mafishcrossbow:tracking becomes enchantment.mafishcrossbow.tracking. Both
     * namespace and path come from the key, so the result follows the enchantment's registration
     * without a hard-coded namespace.
     */
    private static String enchantKey(ResourceKey<?> key) {
        return "enchantment." + key.location().getNamespace() + "." + key.location().getPath();
    }

    /**
     * Creative tab titles: tabKey("mafish_crossbow") gives
     * itemGroup.mafishcrossbow.mafish_crossbow.
     */
    private static String tabKey(String name) {
        return "itemGroup.mafishcrossbow." + name;
    }

    /**
     * General tooltip prefix without the book segment: tooltipKey("void_depth") gives
     * tooltip.mafishcrossbow.void_depth. It differs from TooltipKeys output unless the path itself
     * starts with "book.".
     */
    private static String tooltipKey(String path) {
        return "tooltip.mafishcrossbow." + path;
    }

    /**
     * Two-line tooltip keys: the word and line number are joined as
     * tooltip.mafishcrossbow.book.<word>.line<n>, so ("leaky", 2) gives
     * tooltip.mafishcrossbow.book.leaky.line2. The int is appended in decimal as it is, so 0 or a
     * negative number still forms a key; only 1 and 2 are used in this file.
     */
    private static String TooltipKeys(String enchant, int line) {
        return "tooltip.mafishcrossbow.book." + enchant + ".line" + line;
    }

    /**
     * Guide book text: guidebookKey("basic_intro.title") gives
     * guidebook.mafishcrossbow.basic_intro.title. Dots in the argument are kept, so related
     * entries share the segment before their first dot.
     */
    private static String guidebookKey(String key) {
        return "guidebook.mafishcrossbow." + key;
    }

    /**
     * Called by LanguageProvider when the data run executes this provider. The switch compares the
     * locale exactly, so any other locale reaches the empty default branch and adds nothing. A
     * null locale would throw a NullPointerException from the string switch.
     */
    @Override
    protected void addTranslations() {
        switch (locale) {
            case "en_us" -> addEnglish();
            case "zh_cn" -> addChinese();
            default -> {
            }
        }
    }
}
