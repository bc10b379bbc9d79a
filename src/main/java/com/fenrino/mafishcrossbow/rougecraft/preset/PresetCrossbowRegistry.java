/*
 * Builds the list of preset crossbows a player can be given, each paired with a selection weight
 * and a label. getAllPresets decodes every entry of the fixed encoded list against the player's
 * level, skipping entries that fail or decode to nothing, and then appends three crossbows
 * assembled directly in code. The alchemy crossbow draws new random splash potions on every call,
 * so the list has to be rebuilt rather than reused if fresh potions are wanted. Each result is
 * wrapped in PresetCrossbow, which keeps one stack and hands out copies of it through
 * createCrossbow.
 */
package com.fenrino.mafishcrossbow.rougecraft.preset;

import com.fenrino.mafishcrossbow.MafishCrossbow;
import com.fenrino.mafishcrossbow.datacomponents.ModDataConponents;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.item.enchantment.Enchantments;

/**
 * Has only static members and nested types, so nothing here is per-instance; every method needs a
 * non-null player because the level and random source come from it.
 */
public class PresetCrossbowRegistry {
    /**
     * The comment component doubles as the preset's label and as the name printed when decoding
     * that entry fails.
     */
    public record PresetConfig(String encoded, int weight, String comment) {
        /**
         * Omitting the comment leaves it as an empty string, so a failed decode logs a blank
         * label.
         */
        public PresetConfig(String encoded, int weight) {
            this(encoded, weight, "");
        }
        /**
         * Defaults to weight 10, the same weight every listed entry and every code-built preset
         * uses.
         */
        public PresetConfig(String encoded) {
            this(encoded, 10, "");
        }
    }


    /**
     * Immutable and decoded again on each getAllPresets call, so an entry that fails to decode
     * fails every time and is logged every time.
     */
    private static final List<PresetConfig> PRESET_CONFIGS = List.of(
            new PresetConfig("MCXB1:H4sIAAAAAAAA_6tWylOyUno2dfHTDS1P1816OmHi0z0rlXSUUpWsoquVMoFyuZl5qclFiWklVrmlOSWZxRn5JUD5HCUrQ4NaHaiSxDSgeHJRfnFxUn65VVFqSmZRajJUmXFtrI5SAdi4EqDaYqAoqrGJRUX55UDRZCUrI8Pa2FoAjSq75ZMAAAA", 10, "散射弩"),
            new PresetConfig("MCXB1:H4sIAAAAAAAA_3WOQQrCMBBF7zLrbBRxkatIKWk6rQNxUpJBkdJFXYhX8QCCgh6n5BqGijvdvv8e_B4YNEyPVxpv6XJOp_v0vIICBL3pgfK2Mw3FrQ0-xsofdI02oIlYEpOQcWXsEOtcONDLQf1siMVwS5XDj7f447Fvg9mTHL9aoaCbj0iWY6ZzRJw_mEa0sGRmQa9XQzG8AWq5i-DLAAAA", 10, "灵魂爆炸弩"),
            new PresetConfig("MCXB1:H4sIAAAAAAAA_6tWylOyUnqxf--LHauez9__Yu-yp3tWKukopSpZRVcrZQLlchPTMoszkovyi4uT8sutSooSk7Mz89KBanKUrAxrY3WUCsBqS4Bqi4GiYD2ZeanJRYlpJVZgVmJRCVAiGay8FgCTHZzqcgAAAA", 10, "追踪矿车弩"),
            new PresetConfig("MCXB1:H4sIAAAAAAAA_3WQTQ6CQAyF79I1C4XoYq5iCBmgQAMWMzORGMJFdOvGE7jwPJp4C4v4RyKZ2XT6vel7bYFBwfV4uh_Ot8teLniAoFYtkDTWxJgYnTlFnBGT20m7AjXvvBegM7JFYmpr47pRqdCoLUY9S7qK7AYxHTSLCY1mR7nR2-_nswmS2GnOKa7w7SL0YPM064SO5TX5VFaqcYSMDDa1KSNTJyW6gfb7Wf_5ivLCMXEugnSgl34_8mc_Y4OjGMF0jOklBV0o5wExlGhIlgEAAA", 10, "天雷滚滚"),
            new PresetConfig("MCXB1:H4sIAAAAAAAA_3WOMQ7CMAxF7-I5A2XMVVBVJcEBS2lSxREVVB0QA0y9AgfgXCjXIBSVrfL07afnP4AHCfn2yNdXvk_v6QkCEORuACqHVlnio4mBWYde-nCI6kTpXCAHshrFChaRiZPyBheyFtDN2lR4Xbbmn7ik2UIeTVQ2Se3UBZsu9HuMP7Tafg2rxcibiIqxcWQxUbu83Yx1mQ86jT085QAAAA", 10, "烈火燎原"),
            new PresetConfig("MCXB1:H4sIAAAAAAAA_6tWylOyUnratuHlnDlPdnY_3bNSSUcpVckqulopEyiRm5mXmlyUmFZilVaUX1wSX56Yk51aBFSSo2RlVBuro1QAVloCVFoMFEXVUpyXX56UmJMDlEhWsjKsja0FAMV4ZNtuAAAA", 10, "冰霜弩"),
            new PresetConfig("MCXB1:H4sIAAAAAAAA_4WQTQrCQAxG75J1F-pyriKlzEzTGpxOZSbVRelaENwLLlx7B6-j4C2MLRUEf8gqHy-PJC14UHDf7q-74-1wggQQ1LwFkrTSBcWFDXWMpt4oDtouyZfCOFCzLk1g1bMsrJHUvjorXQ6q7eXXy_mXlrwNqCNmjgpkqnDwTydd8pHP0aLDoPkfSJ61L8m4EfwuHBYgT0zaZXGFmL_kb2dGiXsFeZnSBavIobHcBMzWNeXDF6Zd2j3nvt5sauFNEyKPq6VSD3qYcKSMAQAA", 10, "重力星"),
            new PresetConfig("MCXB1:H4sIAAAAAAAA_6tWylOyUnq-cv_Lhv6X8zc_27xISUcpVckqulopEyiRm5iWWZyRXJRfXJyUX26VmVeSmJeemZSTClSVo2RlWKuDQ11yUWpicWp8SmJuYjpUsREhxZl5mSWZiTnxxQWpqSkQPaa1sTpKBWDnlAB1FgNFwSZk5qUmFyWmlVilJmfkxxdnJBaBNCSDXBRbCwBO7Z-A1AAAAA", 10, "穿透音波"),
            new PresetConfig("MCXB1:H4sIAAAAAAAA_6tWylOyUno6YcLT_sXPNmxR0lFKVbKKjtVRKgBS1UolQMlioGAmkM7NzEtNLkpMK7FKz0gsLokvSU0sAkolK1kZ1sbWAgB0jI_RSQAAAA", 10, "吐口水"),
            new PresetConfig("MCXB1:H4sIAAAAAAAA_42OOw7CMBBE77J1mkCDfBUUWf5sxCrBjtZGKaLUiBIabkFNw23IPXAShChQRDm782amAwcCnvfjcDoPj8twu0IGCGLbAaXHXpUUdoZ9CNq3wqJhVAElOYqkahkaRJuIGsSqLzJoJjImUqer-aiQ1JRHLkWoMoqSGFvPlWRvKoyzO--z_-jIZNG9qc3YvLQZa2QVcd65Hjt--BhtmmTi7Mr7YjFVe0apDxy-_f0L2xpcsk4BAAA", 10, "万剑归宗"),
            new PresetConfig("MCXB1:H4sIAAAAAAAA_62UQW7DIBBF78Lam2x9lcpCYI8BmTIWg4uayJv0HN1VqnqwttfoqKkcpVWKJWc58Pj6fGY4iCBq8f7y-vF8_Hx6E5UAUd8dhOPVexegjapPtQu9Cy498rYX9W5uKjF-Y4kxzavtUhFXl4e1n0CCMSdsN1dXwYg5rCLXMBQwa-V9EcwudLK1KhoossmNI3RSRbb6A3MU-DssoASd2CaDuHfBbBTJoB62q5DHLHvO8gaGzmFvDYjvNgQg2igzoiMMN0io4IVGaFNU_kLoD656R7aNSKQx16ey2JX_Ki6Ud8amwE8oI3ZFuovKYJA6gkplB8YqSjKBiusuRnbyA0SpJ-8hrRjRZJmmAZhmVzRMKwZbe7UHOWLu4Kqt85fSWpTEjblE05z-wmZu5i_wCjNvJgUAAA", 10, "大杂烩"),
            new PresetConfig("MCXB1:H4sIAAAAAAAA_6tWylOyUno2ccrzpnVKOkqpSlbRsTpKBUCqWqkEKJMEFEyG84qBvEwgnZuZl5pclFiWolVSV4JRIWhEUgjyJrY2thaAEP3qzuEAAAA", 10, "摔炮"),
            new PresetConfig("MCXB1:H4sIAAAAAAAA_32PQQrCQAxF75J1NyJu5ioiQ9qmNXScKZnBIsWlO8GlIG68hgcqegunLbqqJaufvJ_8tGBBwft26e7P7np6Pc6QAIFat8BxsMOC_TYT533qGsU2oC05NRQpA2pxTCY5tIFLwT2Hwwiu_oA5ZULoSbPlwGi0r4nyr2eTQD1ECdGZxm72Uz6qYR_buAKLoAoWapxUWlxWURjpZX93miebk-iaUMzILvp7M6_PJo31AeveZ5BLAQAA", 10, "随机旅行"),
            new PresetConfig("MCXB1:H4sIAAAAAAAA_6tWylOyUno6Z8PzjranS1Y-mzH_yc7up3tWKukopSpZRVcrZQKlczPzUpOLEtNKrDLz0jLzMksqgdI5SlaGtbE6SgVgZSVAZUlA0WQ4rxjIQ9VcnpmXEp-ckViUngpRaVKrQ6ZOI-w6acHDdE1KZlEJRImZCSgEkAIqMS2zOCO5KL-4OCm_3KqkKDE5OzMvHRJaxiA3Y1GVlF-UGp9UWlRcAg9VkkwdVU0F1bUAtZL-QAkDAAA", 10, "地爆天星"),
            new PresetConfig("MCXB1:H4sIAAAAAAAA_6tWylOyUno2fcGzqT0vF7U9nT__yc7up3tWKukopSpZRVcrZQKlcxPTMoszkovyi4uT8sutMvOSi1ITi1PjczLTUksyc1OBinOUrExrdfArT0nMTUyHKjaujdVRKgDbUALUUgwUBWvNzEtNLkpMK7EqyS9JzY3PT4svzUupzMxLBypIVrIyrI2tBQDiRz6SswAAAA", 10, "无敌领域"),
            new PresetConfig("MCXB1:H4sIAAAAAAAA_6tWylOyUno-Zf6zjgnPNmxR0lFKVbKKjtVRKgBS1UolQMlioGAmkM7NzEtNLkpMK7EqTyxJLYpPKk3OTi0BSiYrWRnWxtYCAHqEr91LAAAA", 10, "生成水"),
            new PresetConfig("MCXB1:H4sIAAAAAAAA_6tWylOyUnrZ3vt0XveLvRueN-1Q0lFKVbKKrlbKBErkJqZlFmckF-UXFyfll1sl5RelxieVFhWXAFXlKFkZ1sbqKBWAVZcAVScBRZPhvGIgD2xGZl5qclFiWolVSV4JRIWhEUgjyJrY2thaAEP3qzuEAAAA", 10, "重型轰炸"),
            new PresetConfig("MCXB1:H4sIAAAAAAAA_3WPTQrCQAxG75J1N-JuriJSpmOqgTpTJqNFihsX4kY8hCuPIPQ6Ax7D1N8Klqy-5H080oIFBfGwv5138XSM3TV2F0gAQU1aILktyaLxugyKbEmWwkbOFahsO02gfmBBsEK25pNY0m9Ze--aJ5OlfXVg0CXxwnjHXLhGNMajZsx7Gekq5xpx9pYmfzuFW1mDLyYdgazzyMRBf9FRcu71eviqzB1jDLFdKwEAAA", 10, "分裂反弹弩")
    );

    // 添加动态创建的预设
    private static void registerDynamicPresets(List<PresetCrossbow> presets, Player player) {
        // 炼金术弩
        presets.add(createAlchemyCrossbow(player));
        // 黑洞弩
        presets.add(createBlackHoleCrossbow(player,1,"§5§l黑洞",10));
        // Same builder as the line above, differing only in a depth of 3 instead of 1, plus its
        // own name.
        presets.add(createBlackHoleCrossbow(player,3,"§5§l巨型黑洞",10));
    }

    /**
     * Returns a new mutable list per call: the decoded entries in list order, then the alchemy
     * crossbow, then the depth-1 and depth-3 black hole crossbows.
     */
    public static List<PresetCrossbow> getAllPresets(Player player) {
        List<PresetCrossbow> presets = new ArrayList<>();
        for (PresetConfig config : PRESET_CONFIGS) {
            try {
                // Decoding needs the level, presumably for registry lookups, so the presets cannot
                // be built without a player in a world.
                ItemStack crossbow = CrossbowPresetCodec.decode(config.encoded(), player.level());
                // A null or empty result is dropped without any log line, unlike an exception.
                if (crossbow != null && !crossbow.isEmpty()) {
                    // The encoded string is passed as null, so getEncodedString returns null even
                    // for presets that did come from a string.
                    presets.add(new PresetCrossbow(null, crossbow, config.weight(), config.comment()));
                }
            } catch (Exception e) {
                // Catching per entry means one bad string costs only that preset instead of
                // aborting the whole list.
                MafishCrossbow.LOGGER.error("[PresetRegistry] 解码预设失败: {}", config.comment(), e);
            }
        }
        // Appended after the loop, so code-built presets always sit at the end and are added even
        // if every decode failed.
        registerDynamicPresets(presets, player);
        return presets;
    }

    /**
     * The name is used both as the visible item name and as the preset's comment, and depth goes
     * into the mod's own VOID_DEPTH component.
     */
    private static PresetCrossbow createBlackHoleCrossbow(Player player, int depth,String name,int weight) {
        ItemStack crossbow = new ItemStack(Items.CROSSBOW);
        // Vanilla renders custom names in italics, so italic is switched off explicitly.
        crossbow.set(DataComponents.CUSTOM_NAME, Component.literal(name)
                .withStyle(style -> style.withItalic(false)));

        // A single structure void stack is loaded as the charged projectile, so getAmmo returns it
        // for these presets.
        ItemStack structureVoid = new ItemStack(Items.STRUCTURE_VOID, 1);
        crossbow.set(DataComponents.CHARGED_PROJECTILES,
                ChargedProjectiles.of(structureVoid));

        crossbow.set(ModDataConponents.VOID_DEPTH.get(),depth);

        // 无限
        var lookup = player.level().holderLookup(Registries.ENCHANTMENT);
        // If the level's enchantment registry lacks Infinity, the crossbow is built without it and
        // nothing is logged.
        lookup.get(Enchantments.INFINITY)
                .ifPresent(ench -> crossbow.enchant(ench, 1));

        // Gives the stack a durability of exactly 1 with no damage taken yet; both values are set
        // together so the damage stays within the new maximum.
        crossbow.set(DataComponents.MAX_DAMAGE, 1);
        crossbow.set(DataComponents.DAMAGE, 0);

        // Marked dynamic and given no encoded string.
        return new PresetCrossbow(null, crossbow, weight, name, true);
    }

    /**
     * Each call draws five independent potions, so two calls yield different ammunition and the
     * same potion may appear more than once.
     */
    private static PresetCrossbow createAlchemyCrossbow(Player player) {
        ItemStack crossbow = new ItemStack(Items.CROSSBOW);
        crossbow.set(DataComponents.CUSTOM_NAME, Component.literal("§5§l炼金术弩")
                .withStyle(style -> style.withItalic(false)));

        // 5个随机药水弹药
        List<ItemStack> potions = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // Each potion comes from createRandomPotion with a count of 1.
            potions.add(createRandomPotion(Items.SPLASH_POTION, 1, player));
        }
        crossbow.set(DataComponents.CHARGED_PROJECTILES,
                ChargedProjectiles.of(potions));

        // 附魔
        var lookup = player.level().holderLookup(Registries.ENCHANTMENT);
        lookup.get(Enchantments.INFINITY)
                .ifPresent(ench -> crossbow.enchant(ench, 1));
        // Multishot is applied at level 2, above the level-1 Infinity, and skipped silently if
        // missing from the registry.
        lookup.get(Enchantments.MULTISHOT)
                .ifPresent(ench -> crossbow.enchant(ench, 2));

        crossbow.set(DataComponents.MAX_DAMAGE, 1);
        crossbow.set(DataComponents.DAMAGE, 0);

        // 权重10
        return new PresetCrossbow(null, crossbow, 10, "炼金术弩", true);
    }

    /**
     * The player argument is unused; the result is getCrossbow's copy, so callers may modify it
     * without changing the stored preset.
     */
    public static ItemStack createCrossbow(PresetCrossbow preset, Player player) {
        // 直接返回缓存的弩
        return preset.getCrossbow();
    }

    /**
     * Picks uniformly over every registered potion with the player's random; with 40 registered
     * entries, nextInt(40) yields an index from 0 to 39.
     */
    public static ItemStack createRandomPotion(Item potionItem, int count, Player player) {
        ItemStack potion = new ItemStack(potionItem, count);

        // 从所有已注册药水中随机选择
        // 先收集所有药水
        List<Potion> allPotions = new ArrayList<>();
        // The registry is copied into a list on every call because indexed random access is
        // needed.
        for (Potion p : BuiltInRegistries.POTION) {
            allPotions.add(p);
        }

        // With an empty registry the stack is returned without potion contents rather than
        // failing.
        if (!allPotions.isEmpty()) {
            Potion randomPotion = allPotions.get(player.getRandom().nextInt(allPotions.size()));
            Holder<Potion> potionHolder =
                    BuiltInRegistries.POTION.wrapAsHolder(randomPotion);
            potion.set(DataComponents.POTION_CONTENTS,
                    new PotionContents(potionHolder));
        }

        return potion;
    }

    /**
     * Returns null both for a string rejected by the validity check and for a decode that throws,
     * so callers must null-check; an empty stack is passed through unfiltered.
     */
    public static ItemStack createFromEncodedString(String encodedString, Player player) {
        // The cheap format check runs first, so malformed input logs a short message without a
        // stack trace.
        if (!CrossbowPresetCodec.isValidEncoded(encodedString)) {
            MafishCrossbow.LOGGER.error("[PresetRegistry] 无效的编码字符串");
            return null;
        }
        try {
            return CrossbowPresetCodec.decode(encodedString, player.level());
        } catch (Exception e) {
            MafishCrossbow.LOGGER.error("[PresetRegistry] 解码预设失败", e);
            return null;
        }
    }

    /**
     * Fields are final, but the stored stack is mutable, which is why getCrossbow returns a copy.
     */
    public static class PresetCrossbow {
        private final String encodedString;
        private final ItemStack cachedCrossbow;
        private final int weight;
        private final String comment;
        private final boolean isDynamic;

        public PresetCrossbow(String encodedString, ItemStack crossbow, int weight, String comment) {
            this(encodedString, crossbow, weight, comment, false);
        }

        public PresetCrossbow(String encodedString, ItemStack crossbow, int weight, String comment, boolean isDynamic) {
            this.encodedString = encodedString;
            this.cachedCrossbow = crossbow;
            this.weight = weight;
            this.comment = comment;
            this.isDynamic = isDynamic;
        }

        public String getDisplayName() {
            // Uses the hover name, which is the custom name when one is set and otherwise the
            // item's default name.
            return cachedCrossbow.getHoverName().getString();
        }

        public ItemStack getAmmo() {
            // Reads the charged projectiles component, which may be absent on a decoded stack.
            var charged = cachedCrossbow.get(DataComponents.CHARGED_PROJECTILES);
            if (charged != null && !charged.isEmpty()) {
                // Only the first loaded projectile is returned, so for the alchemy crossbow this
                // is one of its five potions.
                return charged.getItems().getFirst();
            }
            return ItemStack.EMPTY;
        }

        public int getWeight() { return weight; }
        public String getComment() { return comment; }
        public String getEncodedString() { return encodedString; }

        // 获取缓存的弩（返回副本）
        public ItemStack getCrossbow() { return cachedCrossbow.copy(); }

        /**
         * True only for the presets built in code, which carry no encoded string.
         */
        public boolean isDynamic() { return isDynamic; }
    }
}
