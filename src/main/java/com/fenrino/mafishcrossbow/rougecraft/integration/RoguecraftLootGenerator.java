/*
 * Generates the loot dropped when a player kills a mob during a Roguecraft run: one weighted stack
 * of crossbow ammunition plus one special reward. onMobKilled drives the whole path, first
 * checking the run and the server side, then calling createProjectileStack and
 * generateSpecialLoot. generateSpecialLoot splits into a preset crossbow, a randomly built loaded
 * crossbow, or an enchanted crossbow or turret. Those builders share getAllProjectilePool, the
 * weighted-roll pattern and addRandomEnchantsWithCurse. No state is kept between calls: every pool
 * list is rebuilt per call, and all randomness except the list shuffles comes from the player's
 * RandomSource.
 */
package com.fenrino.mafishcrossbow.rougecraft.integration;

import com.fenrino.mafishcrossbow.MafishCrossbow;
import com.fenrino.mafishcrossbow.enchantment.datagen.custom.ModEnchantments;
import com.fenrino.mafishcrossbow.item.ModItems;
import com.fenrino.mafishcrossbow.rougecraft.preset.CrossbowPresetManager;
import com.fenrino.mafishcrossbow.rougecraft.preset.CrossbowPresetSavedData;
import com.fenrino.mafishcrossbow.rougecraft.preset.PresetCrossbowRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

/**
 * All members are static, so there is nothing to construct; the only entry point is onMobKilled.
 */
public class RoguecraftLootGenerator {

    // 默认掉落数量基数
    private static final int DEFAULT_LOOT_AMOUNT = 2;
    
    // 权重映射表：存储弹药类型和对应的权重规则
    private static class WeightedItem {
        /**
         * Weight is relative to the pool's total, not a percentage, and minCount..maxCount is an
         * inclusive range; maxCount must not be below minCount or the count roll in
         * createProjectileStack throws.
         */
        final Item item;
        final int weight;
        final int minCount;
        final int maxCount;
        
        WeightedItem(Item item, int weight, int minCount, int maxCount) {
            this.item = item;
            this.weight = weight;
            this.minCount = minCount;
            this.maxCount = maxCount;
        }
    }
    
    public static void onMobKilled(Entity mob, Player player) {
        // 只在 Roguecraft run 中生效
        if (!RoguecraftIntegration.isInRun(player)) {
            return;
        }
        
        // 只在服务端生成战利品
        if (!(mob.level() instanceof ServerLevel serverLevel)) {
            return;
        }
        
        // 掉落普通弩弹
        ItemStack projectileStack = createProjectileStack(player);
        // The ammunition drop comes first, and the special reward is spawned and announced after
        // it; both are spawned at the mob's position with no vertical offset.
        mob.spawnAtLocation(serverLevel, projectileStack, 0.0F);
        
        // 掉落特殊奖励
        ItemStack specialLoot = generateSpecialLoot(player);
        mob.spawnAtLocation(serverLevel, specialLoot, 0.0F);
        
        // 通知玩家获得特殊奖励
        player.displayClientMessage(
            Component.literal("★ ").withStyle(ChatFormatting.GOLD)
                .append(specialLoot.getHoverName()),
            true
        );
    }
   
    /**
     * 生成特殊奖励（预设弩 90%、附魔弩 5%、附魔弩炮台 5%）
     * @param player 玩家（用于获取随机数、注册表等）
     * @return 特殊奖励物品
     */
    private static ItemStack generateSpecialLoot(Player player) {
        // nextInt(100) yields 0..99, so the branches below cover 90, 5 and 5 values; for example,
        // a roll of 92 lands in the enchanted crossbow branch.
        int rand = player.getRandom().nextInt(100);

        if (rand < 90) {  // 90% 预设弩（含随机自定义弩）
            return createPresetLoadedCrossbow(player);
        } else if (rand < 95) {  // 5% 附魔弩
            return createEnchantedCrossbow(player);
        } else {  // 5% 附魔弩炮台
            return createEnchantedTurret(player);
        }
    }

    private static ItemStack createProjectileStack(Player player) {
        // 获取所有可用的弩弹列表
        List<WeightedItem> pool = getAllProjectilePool();
        
        // 根据权重选择弩弹
        WeightedItem selected = selectWeightedProjectile(player.getRandom(), pool);
        
        if (selected != null) {
            // 随机数量
            int count = selected.minCount + player.getRandom().nextInt(selected.maxCount - selected.minCount + 1);
            
            // 特殊处理药水（生成真正的随机药水）
            if (selected.item == Items.SPLASH_POTION || selected.item == Items.LINGERING_POTION) {
                // Potion entries are built by the registry helper so that they get contents rather
                // than being plain bottles.
                return PresetCrossbowRegistry.createRandomPotion(selected.item, count, player);
            } else {
                return new ItemStack(selected.item, count);
            }
        }

        // This is reached only when the selection returns null, which happens only for an empty
        // pool, and it yields 10 arrows.
        return new ItemStack(Items.ARROW, DEFAULT_LOOT_AMOUNT * 5);  // 默认掉落箭
    }
    
    /**
     * 获取所有弩弹列表（包含权重规则）
     */
    private static List<WeightedItem> getAllProjectilePool() {
        // The pool is rebuilt on every call, so callers such as createRandomBundle may shuffle it
        // in place without affecting later drops.
        List<WeightedItem> pool = new ArrayList<>();
        
        // 普通弹药：高权重，数量2-4
        pool.add(new WeightedItem(Items.ARROW, 40, 2, 4));
        pool.add(new WeightedItem(Items.SPECTRAL_ARROW, 40, 2, 4));
        pool.add(new WeightedItem(Items.SNOWBALL, 40, 2, 4));
        pool.add(new WeightedItem(Items.EGG, 40, 2, 4));
        pool.add(new WeightedItem(Items.FIREWORK_ROCKET, 40, 2, 4));
        
        // 中等弹药：中等权重，数量1-2
        pool.add(new WeightedItem(Items.ENDER_PEARL, 35, 1, 2));
        pool.add(new WeightedItem(Items.BLAZE_POWDER, 35, 1, 2));
        pool.add(new WeightedItem(Items.TNT, 35, 1, 2));
        pool.add(new WeightedItem(Items.SPLASH_POTION, 35, 1, 2));
        pool.add(new WeightedItem(Items.LINGERING_POTION, 35, 1, 2));
        pool.add(new WeightedItem(Items.EXPERIENCE_BOTTLE, 35, 1, 2));
        pool.add(new WeightedItem(Items.WIND_CHARGE, 35, 1, 2));
        
        // 特殊弹药：低权重，数量1-2
        pool.add(new WeightedItem(Items.LIGHTNING_ROD, 25, 1, 2));
        pool.add(new WeightedItem(Items.WITHER_SKELETON_SKULL, 25, 1, 2));
        pool.add(new WeightedItem(Items.DRAGON_BREATH, 25, 1, 2));
        pool.add(new WeightedItem(Items.GHAST_TEAR, 25, 1, 2));
        pool.add(new WeightedItem(Items.ECHO_SHARD, 25, 1, 2));
        
        // 自定义弹药
        pool.add(new WeightedItem(ModItems.SHULKER_BULLET.get(), 25, 1, 2));
        
        return pool;
    }
    
    /**
     * 根据权重选择弩弹
     * @param random 随机数生成器
     * @param pool 弩弹列表
     * @return 选中的弩弹
     */
    private static WeightedItem selectWeightedProjectile(RandomSource random, List<WeightedItem> pool) {
        // With the current pool this is 5×40 + 7×35 + 6×25 = 595, and the sum must be positive for
        // nextInt.
        int totalWeight = pool.stream().mapToInt(entry -> entry.weight).sum();
        int roll = random.nextInt(totalWeight);
        
        int currentWeight = 0;
        for (WeightedItem entry : pool) {
            currentWeight += entry.weight;
            // Cumulative walk: the five 40-weight entries cover rolls 0..199, so a roll of 210
            // falls in 200..234 and selects the ender pearl.
            if (roll < currentWeight) {
                return entry;
            }
        }
        
        return pool.isEmpty() ? null : pool.get(0);  // 兜底
    }

    /**
     * 生成填满好弹的预设弩（从硬编码预设和用户预设中随机选择）
     */
    private static ItemStack createPresetLoadedCrossbow(Player player) {
        // 20% 概率生成自定义弩弹
        if (player.getRandom().nextFloat() < 0.2f) {
            return createRandomLoadedCrossbow(player);
        }

        // 获取硬编码预设列表
        List<PresetCrossbowRegistry.PresetCrossbow> hardcodedPresets =
            PresetCrossbowRegistry.getAllPresets(player);

        // 获取用户预设列表
        List<CrossbowPresetSavedData.PresetEntry> userPresets = new ArrayList<>();
        // User presets are read only on a server level; when it is not one, the list stays empty,
        // so the ServerLevel cast in the user loop below is never reached.
        if (player.level() instanceof ServerLevel serverLevel) {
            userPresets = CrossbowPresetManager.getLootPoolPresets(serverLevel);
        }

        // 计算总权重：硬编码预设权重 + 用户预设固定权重
        int totalWeight = 0;
        for (PresetCrossbowRegistry.PresetCrossbow preset : hardcodedPresets) {
            totalWeight += preset.getWeight();
        }
        // Each user preset weighs 10. For example, hardcoded weights summing to 50 plus 3 user
        // presets gives 80; a roll of 65 passes the hardcoded entries at 50 and the first user
        // preset at 60, then selects the second user preset at 70.
        totalWeight += userPresets.size() * 10; // 用户预设固定权重

        if (totalWeight == 0) {
            return ItemStack.EMPTY;
        }

        // 随机选择预设
        int roll = player.getRandom().nextInt(totalWeight);
        int currentWeight = 0;

        // 先检查硬编码预设
        for (PresetCrossbowRegistry.PresetCrossbow preset : hardcodedPresets) {
            currentWeight += preset.getWeight();
            if (roll < currentWeight) {
                return PresetCrossbowRegistry.createCrossbow(preset, player);
            }
        }

        // 再检查用户预设
        for (CrossbowPresetSavedData.PresetEntry userPreset : userPresets) {
            currentWeight += 10; // 每个用户预设固定权重
            // Once the roll has been passed, the condition stays true for every later user preset.
            // A preset that loads as null or throws therefore moves the attempt on to the next one
            // in list order.
            if (roll < currentWeight) {
                try {
                    ItemStack crossbow = CrossbowPresetManager.loadPreset((ServerLevel) player.level(), userPreset.name);
                    if (crossbow != null) {
                        MafishCrossbow.LOGGER.info("[LootGenerator] 从用户预设生成弩: {}", userPreset.name);
                        return crossbow;
                    }
                } catch (Exception e) {
                    MafishCrossbow.LOGGER.error("[LootGenerator] 加载用户预设失败: {}", userPreset.name, e);
                }
            }
        }

        // 兜底：按权重重新选择一个硬编码预设
        if (!hardcodedPresets.isEmpty()) {
            PresetCrossbowRegistry.PresetCrossbow preset = selectWeightedPreset(player.getRandom(), hardcodedPresets);
            if (preset != null) {
                return PresetCrossbowRegistry.createCrossbow(preset, player);
            }
        }

        return ItemStack.EMPTY;
    }

    /**
     * 根据权重选择预设
     */
    private static PresetCrossbowRegistry.PresetCrossbow selectWeightedPreset(
            RandomSource random,
            List<PresetCrossbowRegistry.PresetCrossbow> presets) {

        // The null result is handled by the caller, which then falls through to an empty stack.
        if (presets.isEmpty()) {
            return null;
        }

        int totalWeight = presets.stream().mapToInt(PresetCrossbowRegistry.PresetCrossbow::getWeight).sum();
        // A zero total would make nextInt throw, so the first preset is returned directly.
        if (totalWeight == 0) {
            return presets.get(0);
        }

        int roll = random.nextInt(totalWeight);
        int currentWeight = 0;

        for (PresetCrossbowRegistry.PresetCrossbow preset : presets) {
            currentWeight += preset.getWeight();
            if (roll < currentWeight) {
                return preset;
            }
        }

        return presets.get(0); // 兜底
    }

    /**
     * 生成随机装填的自定义弩弹（作为预设弩的概率分支）
     * 包含：随机名称 + 随机弩弹捆绑包 + 随机附魔和诅咒 + 最大耐久为1
     */
    private static ItemStack createRandomLoadedCrossbow(Player player) {
        ItemStack crossbow = new ItemStack(Items.CROSSBOW);

        // 生成随机弩名称
        String randomName = getRandomCrossbowName(player.getRandom());
        // Italic is switched off because custom item names otherwise render in italics; the colour
        // and bold come from the section-sign codes in the generated string.
        crossbow.set(DataComponents.CUSTOM_NAME,
            Component.literal(randomName).withStyle(style -> style.withItalic(false)));

        // 生成随机弩弹捆绑包
        ItemStack randomBundle = createRandomBundle(player);
        // The crossbow is charged with the whole bundle as its single projectile, so the
        // ammunition in the bundle rides on one shot.
        crossbow.set(DataComponents.CHARGED_PROJECTILES,
            ChargedProjectiles.of(randomBundle));

        // 添加随机附魔和诅咒（随机诅咒附魔）
        addRandomEnchantsWithCurse(crossbow, player);

        // 最大耐久设为1
        // Max damage 1 with damage 0 makes the crossbow start unworn.
        crossbow.set(DataComponents.MAX_DAMAGE, 1);
        // With a maximum of 1, a single point of wear brings the damage to the limit.
        crossbow.set(DataComponents.DAMAGE, 0); // 新弩未损耗

        return crossbow;
    }

    /**
     * 生成随机弩弹捆绑包
     */
    private static ItemStack createRandomBundle(Player player) {
        ItemStack bundle = new ItemStack(Items.BUNDLE);

        // 使用Mutable模式来设置Bundle内容
        BundleContents.Mutable contents =
            new BundleContents.Mutable(BundleContents.EMPTY);

        // 随机生成3-6种不同类型的弹药
        List<WeightedItem> pool = getAllProjectilePool();
        // Shuffling and then taking the first typeCount entries gives distinct ammunition types
        // with no repeats; the weights are ignored here.
        Collections.shuffle(pool);

        // Yields 3..6; the pool has 18 entries, so Math.min only matters if the pool shrinks below
        // that.
        int typeCount = 3 + player.getRandom().nextInt(4); // 3-6种
        for (int i = 0; i < Math.min(typeCount, pool.size()); i++) {
            WeightedItem selectedType = pool.get(i);
            // Yields 2..8 items of the chosen type, each inserted as its own one-item stack.
            int count = 2 + player.getRandom().nextInt(7); // 2-8个

            for (int j = 0; j < count; j++) {
                ItemStack item;
                if (selectedType.item == Items.SPLASH_POTION || selectedType.item == Items.LINGERING_POTION) {
                    // 特殊处理药水
                    item = PresetCrossbowRegistry.createRandomPotion(selectedType.item, 1, player);
                } else {
                    item = new ItemStack(selectedType.item, 1);
                }
                // tryInsert adds only what still fits in the bundle's capacity, so items offered
                // after the bundle is full are not added and no error is raised.
                contents.tryInsert(item);
            }
        }

        // 使用toImmutable()将Mutable转换为Immutable
        bundle.set(DataComponents.BUNDLE_CONTENTS, contents.toImmutable());

        // 给捆绑包本身也附魔
        addRandomEnchantsWithCurse(bundle, player);

        return bundle;
    }

    /**
     * 生成随机弩名称
     */
    private static String getRandomCrossbowName(RandomSource random) {
        String[] colors = {"§a", "§b", "§c", "§d", "§e", "§6", "§9", "§5"};
        // Codes from one list are picked with uniform probability; the same colour and optional
        // bold code are repeated after each §r, because §r resets all formatting.
        String color = colors[random.nextInt(colors.length)];

        String[] prefixes = {"传说", "史诗", "稀有", "神秘", "远古", "禁忌", "圣洁", "暗影", "烈焰", "冰霜", "雷霆", "风暴", "毁灭", "守护", "狂暴", "幽灵"};
        String prefix = prefixes[random.nextInt(prefixes.length)];

        String[] mainNames = {"射手", "猎人", "战士", "法师", "刺客", "游侠", "弩手", "狙击手", "毁灭者", "征服者", "终结者", "裁决者", "审判者", "执行者"};
        String mainName = mainNames[random.nextInt(mainNames.length)];

        String[] suffixes = {"之弩", "的武器", "的礼物", "的遗物", "的宝藏", "之力", "之怒", "之心"};
        String suffix = suffixes[random.nextInt(suffixes.length)];

        // About 30% of names get the §l bold code.
        String bold = random.nextFloat() < 0.3f ? "§l" : "";

        // Each case leaves out one name part: case 0 drops the prefix, case 1 drops the main name
        // and case 2 drops the suffix. The §k-formatted text stands in the gap, and §r after it
        // restores the plain style.
        int obfuscatedPart = random.nextInt(3);

        switch (obfuscatedPart) {
            case 0:
                return color + bold + "§kqwq§r" + color + bold + mainName + suffix;
            case 1:
                return color + bold + prefix + "§kqwq§r" + color + bold + suffix;
            case 2:
                return color + bold + prefix + mainName + "§kqwq";
            default:
                return color + bold + prefix + mainName + suffix;
        }
    }

    /**
     * 附魔弩（无捆绑包）
     */
    private static ItemStack createEnchantedCrossbow(Player player) {
        ItemStack crossbow = new ItemStack(Items.CROSSBOW);
        addRandomEnchantsWithCurse(crossbow, player);
        return crossbow;
    }

    /**
     * 附魔弩炮台
     */
    private static ItemStack createEnchantedTurret(Player player) {
        ItemStack turret = new ItemStack(ModItems.CROSSBOW_TURRET.get());
        addRandomEnchantsWithCurse(turret, player);
        return turret;
    }
    
    /**
     * 添加随机附魔和诅咒（35%诅咒概率）- 使用 holderLookup + ifPresent 方式
     */
    private static void addRandomEnchantsWithCurse(ItemStack item, Player player) {
        // Enchantments are resolved through the level's registry lookup, so a key that is not
        // registered is skipped by ifPresent instead of failing.
        HolderGetter<Enchantment> lookup = player.level().holderLookup(Registries.ENCHANTMENT);

        // Yields 1 or 2 enchantment attempts; each attempt rolls separately for whether it draws
        // from the curse pool.
        int enchantCount = 1 + player.getRandom().nextInt(2);  // 1-2个附魔
        float curseChance = 0.35f;  // 35%概率出现诅咒

        // 可调整的附魔等级范围
        int minLevel = 2;
        int maxLevel = 3;

        // 跟踪已添加的附魔，避免重复
        Set<ResourceKey<Enchantment>> appliedEnchants = new HashSet<>();

        for (int i = 0; i < enchantCount; i++) {
            boolean isCurse = player.getRandom().nextFloat() < curseChance;

            // 从附魔池中选择
            List<ResourceKey<Enchantment>> pool =
                isCurse ? getCurseEnchantmentPool() : getNormalEnchantmentPool();
            // Both pools are rebuilt on each iteration, so shuffling here only randomizes the
            // order for this one attempt.
            Collections.shuffle(pool);

            // 选择未添加的附魔
            for (ResourceKey<Enchantment> enchantKey : pool) {
                if (!appliedEnchants.contains(enchantKey)) {
                    lookup.get(enchantKey).ifPresent(holder -> {
                        // 获取附魔的最大等级
                        int enchantMaxLevel = holder.value().getMaxLevel();

                        // 确保等级在有效范围内
                        int actualMinLevel = Math.min(minLevel, enchantMaxLevel);
                        int actualMaxLevel = Math.min(maxLevel, enchantMaxLevel);

                        // 随机选择等级
                        int range = Math.max(1, actualMaxLevel - actualMinLevel + 1);
                        int level = actualMinLevel + player.getRandom().nextInt(range);
                        item.enchant(holder, level);
                    });
                    // The key is recorded even when the lookup found nothing, so that attempt
                    // still uses up one of the 1..2 slots without enchanting the item.
                    appliedEnchants.add(enchantKey);
                    // Only the first unapplied key from the shuffled pool is used per attempt, so
                    // each attempt adds at most one enchantment.
                    break;
                }
            }
        }
    }

    /**
     * 获取普通附魔池
     */
    private static List<ResourceKey<Enchantment>> getNormalEnchantmentPool() {
        // These keys can land on a crossbow, a bundle or a turret alike, because
        // addRandomEnchantsWithCurse applies them without checking which items each enchantment
        // supports.
        List<ResourceKey<Enchantment>> pool = new ArrayList<>();

        // 自定义附魔
        pool.add(ModEnchantments.TRACKING);
        pool.add(ModEnchantments.BOUNCE);
        pool.add(ModEnchantments.REDIRECT);
        pool.add(ModEnchantments.ACCELERATE);
        pool.add(ModEnchantments.INCREASE_INITIAL_SPEED);
        pool.add(ModEnchantments.INCREASE_DAMAGE);
        pool.add(ModEnchantments.INCREASE_LIFETIME);

        // 原版附魔
        pool.add(Enchantments.PIERCING);
        pool.add(Enchantments.MULTISHOT);
        pool.add(Enchantments.INFINITY);

        // 其他自定义附魔
        pool.add(ModEnchantments.ANTIGRAVITY);
        pool.add(ModEnchantments.NOGRAVITY);
        pool.add(ModEnchantments.NORESISTANCE);

        return pool;
    }

    /**
     * 获取诅咒附魔池
     */
    private static List<ResourceKey<Enchantment>> getCurseEnchantmentPool() {
        // Drawn from in about 35% of attempts; the keys here do not overlap with the normal pool,
        // so the applied-set check only stops repeats within one item.
        List<ResourceKey<Enchantment>> pool = new ArrayList<>();

        // 诅咒
        pool.add(ModEnchantments.DECREASE_INITIAL_SPEED);
        pool.add(ModEnchantments.DECREASE_LIFETIME);
        pool.add(ModEnchantments.DECREASE_DAMAGE);
        pool.add(ModEnchantments.LEAKY);
        pool.add(ModEnchantments.BOWLEFT);
        pool.add(ModEnchantments.BOWRIGHT);
        pool.add(ModEnchantments.BAD_LUCK_OF_SEA);
        pool.add(ModEnchantments.MISFIRE);
        pool.add(ModEnchantments.BORE_BURST);
        pool.add(ModEnchantments.INTANGIBLE);

        return pool;
    }
}
