/*
 * Turns a crossbow item stack into a shareable text string and back. Encoding walks the stack's
 * name, enchantments and charged projectiles into a CrossbowPresetData tree, serializes it to
 * JSON, GZIP-compresses it, Base64-encodes it URL-safe without padding and prepends the version
 * prefix; decoding runs these steps in reverse and builds a fresh crossbow. Both extraction and
 * rebuilding are recursive, because a charged projectile may itself be a crossbow or a bundle
 * holding more projectiles. Encoding and full decoding take a Level, since enchantments are
 * resolved through the level's enchantment registry while items and potions use the built-in
 * registries; the class keeps no mutable state.
 */
package com.fenrino.mafishcrossbow.rougecraft.preset;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.fenrino.mafishcrossbow.MafishCrossbow;
import com.fenrino.mafishcrossbow.rougecraft.preset.data.BundleProjectileData;
import com.fenrino.mafishcrossbow.rougecraft.preset.data.CrossbowPresetData;
import com.fenrino.mafishcrossbow.rougecraft.preset.data.CrossbowProjectileData;
import com.fenrino.mafishcrossbow.rougecraft.preset.data.EnchantmentData;
import com.fenrino.mafishcrossbow.rougecraft.preset.data.ProjectileData;
import com.fenrino.mafishcrossbow.rougecraft.preset.data.SimpleProjectileData;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;

/**
 * 弩预设编解码器
 * <p>
 * 编码格式：MCXB1: + Base64(GZIP(JSON))
 */
public class CrossbowPresetCodec {

    /** 编码版本前缀 */
    private static final String PREFIX = "MCXB1:";

    /** Most bytes a preset's JSON may decompress to; built-in presets take about 1 KiB. */
    private static final int MAX_JSON_BYTES = 8 * 1024 * 1024;

    /** Gson实例（无HTML转义） */
    private static final Gson GSON = new GsonBuilder()
            .disableHtmlEscaping()
            .create();

    /**
     * 编码弩物品为字符串
     *
     * @param crossbow 弩物品栈
     * @param level    世界对象
     * @return 编码后的字符串（以MCXB1:开头）
     * @throws IllegalArgumentException 物品不是弩
     * @throws RuntimeException 编码失败
     */
    public static String encode(ItemStack crossbow, Level level) {
        // The type check sits outside the try block, so a non-crossbow reaches the caller as the
        // IllegalArgumentException itself rather than wrapped like the failures below.
        if (!(crossbow.getItem() instanceof CrossbowItem)) {
            throw new IllegalArgumentException("Item is not a crossbow");
        }

        // Any failure in extraction, serialization or compression is logged and rethrown wrapped
        // in a RuntimeException, so callers see one exception type for everything past the type
        // check.
        try {
            // 提取弩数据
            CrossbowPresetData data = extractData(crossbow, level);

            // 转换为JSON
            String json = GSON.toJson(data.toJson());

            // GZIP压缩
            byte[] compressed = gzipCompress(json.getBytes(StandardCharsets.UTF_8));

            // Base64编码（URL安全，无填充）
            String base64 = Base64.getUrlEncoder().withoutPadding().encodeToString(compressed);

            // 添加前缀
            return PREFIX + base64;

        } catch (Exception e) {
            MafishCrossbow.LOGGER.error("Failed to encode crossbow", e);
            throw new RuntimeException("Failed to encode crossbow", e);
        }
    }

    /**
     * 解码字符串为弩物品
     *
     * @param encoded 编码的字符串
     * @param level   世界对象
     * @return 解码后的弩物品栈
     * @throws IllegalArgumentException 字符串格式错误
     * @throws RuntimeException 解码失败
     */
    public static ItemStack decode(String encoded, Level level) {
        // 检查前缀
        if (!encoded.startsWith(PREFIX)) {
            // Like the type check in encode, this is thrown before the try block and reaches the
            // caller unwrapped; a null string fails here with a NullPointerException from
            // startsWith.
            throw new IllegalArgumentException("Invalid preset string: missing prefix");
        }

        // Each stage below can fail its own way (bad Base64 characters, non-GZIP bytes, the size
        // limit, JSON that is not an object, malformed ids); all are caught below and rewrapped
        // with the cause's message appended.
        try {
            // 移除前缀
            String base64 = encoded.substring(PREFIX.length());

            // Base64解码
            byte[] compressed = Base64.getUrlDecoder().decode(base64);
            MafishCrossbow.LOGGER.info("[Decode] Base64解码成功, 压缩数据长度: {} bytes", compressed.length);

            // GZIP解压
            String json = new String(gzipDecompress(compressed), StandardCharsets.UTF_8);
            // The whole decompressed JSON goes to the info log, bounded only by the size limit
            // enforced in gzipDecompress.
            MafishCrossbow.LOGGER.info("[Decode] GZIP解压成功, JSON: {}", json);

            // 解析JSON
            JsonObject jsonObject = JsonParser.parseString(json).getAsJsonObject();
            MafishCrossbow.LOGGER.info("[Decode] JSON解析成功");

            // 解析为数据对象
            CrossbowPresetData data = CrossbowPresetData.fromJson(jsonObject);
            // These counts are of stored entries, so three identical merged arrows count as one
            // projectile here before buildItemStack expands them.
            MafishCrossbow.LOGGER.info("[Decode] CrossbowPresetData解析成功: name={}, enchants={}, projectiles={}",
                data.name(), data.enchantments().size(), data.projectiles().size());

            // 构建弩物品
            ItemStack result = buildItemStack(data, level);
            MafishCrossbow.LOGGER.info("[Decode] ItemStack重建成功");
            return result;

        } catch (Exception e) {
            MafishCrossbow.LOGGER.error("Failed to decode crossbow preset", e);
            // Errors from gzipDecompress arrive already wrapped once, so the cause chain may hold
            // two RuntimeExceptions before the original IOException.
            throw new RuntimeException("Failed to decode crossbow preset: " + e.getMessage(), e);
        }
    }

    /**
     * 仅解码为JSON字符串（用于查看/调试）
     *
     * @param encoded 编码的字符串
     * @return JSON字符串
     */
    public static String decodeToJson(String encoded) {
        // Runs the prefix, Base64 and GZIP steps of decode but stops before JSON parsing, so it
        // returns the text even when the JSON would not parse or names unknown items, and it needs
        // no Level.
        if (!encoded.startsWith(PREFIX)) {
            throw new IllegalArgumentException("Invalid preset string: missing prefix");
        }

        try {
            String base64 = encoded.substring(PREFIX.length());
            byte[] compressed = Base64.getUrlDecoder().decode(base64);
            return new String(gzipDecompress(compressed), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Unlike decode, failures here are only wrapped, not logged.
            throw new RuntimeException("Failed to decode to JSON: " + e.getMessage(), e);
        }
    }

    /**
     * 检查字符串格式是否有效
     *
     * @param encoded 待检查的字符串
     * @return true如果格式有效
     */
    public static boolean isValidEncoded(String encoded) {
        // Null is handled here explicitly, unlike decode and decodeToJson.
        if (encoded == null || !encoded.startsWith(PREFIX)) {
            return false;
        }
        try {
            String base64 = encoded.substring(PREFIX.length());
            // Only the Base64 layer is checked; a true result does not mean the bytes are valid
            // GZIP or that the JSON will rebuild, so decode can still throw for a string that
            // passes here.
            Base64.getUrlDecoder().decode(base64);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // ===== 数据提取 =====

    /**
     * 从弩物品提取预设数据
     */
    private static CrossbowPresetData extractData(ItemStack crossbow, Level level) {
        // 获取名称
        String name = null;
        // A stack without a custom name leaves name null, which buildItemStack treats like an
        // empty name and skips.
        Component customName = crossbow.get(DataComponents.CUSTOM_NAME);
        if (customName != null) {
            name = customName.getString();
        }

        // 获取附魔
        List<EnchantmentData> enchantments = extractEnchantments(crossbow);

        // 获取投射物
        List<ProjectileData> projectiles = new ArrayList<>();
        // Without a charged-projectiles component the projectile list stays empty rather than
        // null.
        ChargedProjectiles charged = crossbow.get(DataComponents.CHARGED_PROJECTILES);
        if (charged != null) {
            // 合并相同类型的简单投射物
            Map<String, ProjectileData> mergedProjectiles = new LinkedHashMap<>();

            // Each charged item goes through extractProjectile, which may recurse into nested
            // crossbows and bundles.
            for (ItemStack ammo : charged.getItems()) {
                ProjectileData projData = extractProjectile(ammo, level);

                // 只对简单投射物进行合并
                if (projData instanceof SimpleProjectileData simple) {
                    // Simple projectiles with the same item, potion and enchantment-list hash
                    // share a key; a missing potion is concatenated as the text null, so a plain
                    // arrow's key is its item id, then null, then the hash of an empty list.
                    String key = simple.itemId() + "|" + simple.potionId() + "|" +
                                simple.enchantments().hashCode();

                    if (mergedProjectiles.containsKey(key)) {
                        // 合并数量
                        SimpleProjectileData existing = (SimpleProjectileData) mergedProjectiles.get(key);
                        // The record is replaced rather than mutated; e.g. two charged arrows of
                        // count 1 become one entry with count 2, which buildItemStack later
                        // expands back into two single arrows.
                        mergedProjectiles.put(key, new SimpleProjectileData(
                            simple.itemId(),
                            existing.count() + simple.count(),
                            simple.enchantments(),
                            simple.potionId()
                        ));
                    } else {
                        // The LinkedHashMap keeps first-seen order, so merged entries stay in the
                        // order their first member was charged.
                        mergedProjectiles.put(key, simple);
                    }
                } else {
                    // 嵌套弩和收纳袋不合并
                    projectiles.add(projData);
                }
            }

            // 添加合并后的简单投射物到列表最前面
            projectiles.addAll(0, mergedProjectiles.values());
        }

        // Because merged simple entries are inserted at index 0, every simple projectile comes
        // before nested crossbows and bundles: a charge order of arrow, crossbow, arrow is stored
        // as one arrow entry of count 2 followed by the crossbow.
        return new CrossbowPresetData(name, enchantments, projectiles);
    }

    /**
     * 提取物品的附魔列表
     */
    private static List<EnchantmentData> extractEnchantments(ItemStack item) {
        // Returns an empty list, never null, when the item has no enchantments component.
        List<EnchantmentData> enchantments = new ArrayList<>();
        ItemEnchantments itemEnchantments = item.get(DataComponents.ENCHANTMENTS);

        if (itemEnchantments != null) {
            for (Object2IntMap.Entry<Holder<Enchantment>> entry : itemEnchantments.entrySet()) {
                Holder<Enchantment> holder = entry.getKey();
                int level = entry.getIntValue();

                // 获取附魔ID
                ResourceLocation enchantId = holder.unwrapKey()
                        .map(key -> key.location())
                        .orElse(null);

                // Holders without a registry key cannot be written as an id and are dropped
                // without a log entry.
                if (enchantId != null) {
                    // The id is written in namespace:path form, which applyEnchantments reads back
                    // with ResourceLocation.parse.
                    enchantments.add(new EnchantmentData(enchantId.toString(), level));
                }
            }
        }

        return enchantments;
    }

    /**
     * 从物品提取投射物数据
     */
    private static ProjectileData extractProjectile(ItemStack item, Level level) {
        MafishCrossbow.LOGGER.info("[extractProjectile] 处理物品: {}, 数量: {}", item.getItem(), item.getCount());
        
        // 检测嵌套弩
        if (item.getItem() instanceof CrossbowItem) {
            MafishCrossbow.LOGGER.info("[extractProjectile] 检测到嵌套弩");
            // Recursing through extractData gives a nested crossbow its own name, enchantments and
            // merged projectiles, at any depth.
            CrossbowPresetData nestedData = extractData(item, level);
            return new CrossbowProjectileData(nestedData);
        }

        // 检测收纳袋
        BundleContents bundleContents = item.get(DataComponents.BUNDLE_CONTENTS);
        // An empty bundle fails this test and falls through to the plain-item path, so it is
        // stored as a simple entry with its stack count rather than as a bundle.
        if (bundleContents != null && !bundleContents.isEmpty()) {
            MafishCrossbow.LOGGER.info("[extractProjectile] 检测到收纳袋, 包含 {} 个物品", bundleContents.size());

            // 提取收纳袋内容（合并相同物品）
            List<ProjectileData> contents = new ArrayList<>();
            // Same merge rule and ordering as in extractData, applied to the bundle's contents:
            // simple items are merged by key and placed ahead of nested crossbows or bundles.
            Map<String, SimpleProjectileData> mergedContents = new LinkedHashMap<>();

            for (ItemStack content : bundleContents.items()) {
                ProjectileData projData = extractProjectile(content, level);

                // 只合并简单投射物
                if (projData instanceof SimpleProjectileData simple) {
                    String key = simple.itemId() + "|" + simple.potionId() + "|" +
                                simple.enchantments().hashCode();

                    if (mergedContents.containsKey(key)) {
                        SimpleProjectileData existing = mergedContents.get(key);
                        mergedContents.put(key, new SimpleProjectileData(
                            simple.itemId(),
                            existing.count() + simple.count(),
                            simple.enchantments(),
                            simple.potionId()
                        ));
                    } else {
                        mergedContents.put(key, simple);
                    }
                } else {
                    contents.add(projData);
                }
            }

            contents.addAll(0, mergedContents.values());
            // The bundle's own enchantments are stored apart from those of its contents.
            List<EnchantmentData> bundleEnchants = extractEnchantments(item);
            return new BundleProjectileData(contents, bundleEnchants);
        }

        // 普通物品
        String itemId = BuiltInRegistries.ITEM.getKey(item.getItem()).toString();
        // Anything that is neither a crossbow nor a non-empty bundle lands here, keeping its stack
        // count so extractData can sum counts when merging.
        String potionId = null;

        // 检查药水
        PotionContents potionContents = item.get(DataComponents.POTION_CONTENTS);
        // Only the base potion's key is recorded; other parts of the potion contents are not
        // carried into the preset.
        if (potionContents != null && potionContents.potion().isPresent()) {
            Holder<Potion> potionHolder = potionContents.potion().get();
            // A potion holder without a key leaves potionId null, the same as an item with no
            // potion.
            potionId = potionHolder.unwrapKey()
                    .map(key -> key.location().toString())
                    .orElse(null);
        }

        // 提取附魔
        List<EnchantmentData> itemEnchants = extractEnchantments(item);

        return new SimpleProjectileData(itemId, item.getCount(), itemEnchants, potionId);
    }

    // ===== 数据重建 =====

    /**
     * 从预设数据构建弩物品
     */
    private static ItemStack buildItemStack(CrossbowPresetData data, Level level) {
        MafishCrossbow.LOGGER.info("[buildItemStack] 开始构建弩, 名称={}, 附魔数={}, 投射物数={}",
            data.name(), data.enchantments().size(), data.projectiles().size());
        
        // 创建弩物品
        ItemStack crossbow = new ItemStack(Items.CROSSBOW);

        // 设置名称
        if (data.name() != null && !data.name().isEmpty()) {
            // The name is written as a literal with italics turned off, so it does not render in
            // the italic style custom item names get by default.
            crossbow.set(DataComponents.CUSTOM_NAME, 
                Component.literal(data.name()).withStyle(style -> style.withItalic(false)));
            MafishCrossbow.LOGGER.info("[buildItemStack] 设置名称: {}", data.name());
        }

        // 设置附魔
        applyEnchantments(crossbow, data.enchantments(), level);

        // 构建投射物列表
        List<ItemStack> ammoList = new ArrayList<>();
        for (int i = 0; i < data.projectiles().size(); i++) {
            ProjectileData proj = data.projectiles().get(i);
            MafishCrossbow.LOGGER.info("[buildItemStack] 处理投射物 {}/{}, 类型={}", 
                i + 1, data.projectiles().size(), proj.getType());
            
            try {
                // For simple entries buildProjectile returns a one-item stack, so the stored count
                // lives only in the data and is applied by the expansion below.
                ItemStack projStack = buildProjectile(proj, level);
                
                // 如果是简单投射物，根据数量展开到列表中
                if (proj instanceof SimpleProjectileData simple && simple.count() > 1) {
                    // 展开多个相同物品到弹药列表中
                    for (int j = 0; j < simple.count(); j++) {
                        // A stored count of 3 yields three separate charged entries of one item
                        // each; a count of 1 or less takes the else branch and adds the single
                        // built stack.
                        ammoList.add(projStack.copyWithCount(1));
                    }
                } else {
                    ammoList.add(projStack);
                }
                
                MafishCrossbow.LOGGER.info("[buildItemStack] 投射物 {} 构建成功: {}", i + 1, projStack.getItem());
            } catch (Exception e) {
                MafishCrossbow.LOGGER.error("[buildItemStack] 投射物 {} 构建失败", i + 1, e);
                // Rethrowing aborts the whole build and decode then wraps the exception, so one
                // bad projectile fails the entire preset.
                throw e;
            }
        }

        // 装载弹药
        ChargedProjectiles charged = ChargedProjectiles.of(ammoList);
        crossbow.set(DataComponents.CHARGED_PROJECTILES, charged);
        MafishCrossbow.LOGGER.info("[buildItemStack] 装载了 {} 个投射物", ammoList.size());

        // 设置耐久值
        crossbow.set(DataComponents.MAX_DAMAGE, 1);
        crossbow.set(DataComponents.DAMAGE, 0);

        // 自动添加无限附魔（如果没有的话）
        crossbow = ensureInfinityEnchantment(crossbow, level);

        // This is the same stack passed to ensureInfinityEnchantment, now carrying Infinity if the
        // registry had it.
        return crossbow;
    }

    /**
     * 确保弩物品有无限附魔，如果没有则自动添加
     */
    private static ItemStack ensureInfinityEnchantment(ItemStack crossbow, Level level) {
        // A missing enchantments component counts as having no Infinity.
        ItemEnchantments enchantments = crossbow.get(DataComponents.ENCHANTMENTS);
        
        // 检查是否已有无限附魔
        boolean hasInfinity = false;
        if (enchantments != null) {
            for (Object2IntMap.Entry<Holder<Enchantment>> entry : enchantments.entrySet()) {
                Holder<Enchantment> holder = entry.getKey();
                ResourceLocation enchantId = holder.unwrapKey()
                        .map(key -> key.location())
                        .orElse(null);
                
                // The full namespaced id is compared, so only the minecraft:infinity key counts.
                if (enchantId != null && enchantId.toString().equals("minecraft:infinity")) {
                    hasInfinity = true;
                    break;
                }
            }
        }
        
        // 如果没有无限附魔，自动添加
        if (!hasInfinity) {
            // Infinity is resolved through the level's registry like any other enchantment; if the
            // lookup misses, the crossbow is returned without it and only a warning is logged.
            HolderGetter<Enchantment> lookup = level.holderLookup(Registries.ENCHANTMENT);
            ResourceKey<Enchantment> infinityKey = ResourceKey.create(
                Registries.ENCHANTMENT,
                ResourceLocation.withDefaultNamespace("infinity")
            );
            
            Optional<Holder.Reference<Enchantment>> optionalHolder = lookup.get(infinityKey);
            if (optionalHolder.isPresent()) {
                // Added at level 1 only when absent, so a preset that already lists Infinity keeps
                // its stored level.
                crossbow.enchant(optionalHolder.get(), 1);
                MafishCrossbow.LOGGER.info("[ensureInfinityEnchantment] 自动添加无限附魔");
            } else {
                MafishCrossbow.LOGGER.warn("[ensureInfinityEnchantment] 找不到无限附魔");
            }
        }
        
        return crossbow;
    }

    /**
     * 根据投射物数据构建物品
     */
    private static ItemStack buildProjectile(ProjectileData data, Level level) {
        MafishCrossbow.LOGGER.info("[buildProjectile] 处理类型: {}", data.getType());
        
        // The branch is chosen by record type; nested crossbows and bundles recurse back into
        // buildItemStack and buildProjectile.
        return switch (data) {
            case SimpleProjectileData simple -> {
                MafishCrossbow.LOGGER.info("[buildProjectile] Simple: itemId={}, count={}", simple.itemId(), simple.count());
                
                // 获取物品
                ResourceLocation itemLoc = ResourceLocation.parse(simple.itemId());
                // An id that parses but names no registered item comes back as air; a malformed id
                // instead throws from ResourceLocation.parse, which is not caught in this method.
                Item item = BuiltInRegistries.ITEM.getValue(itemLoc);
                
                if (item == Items.AIR) {
                    MafishCrossbow.LOGGER.warn("[buildProjectile] 找不到物品: {}, 使用默认箭矢", simple.itemId());
                    // Unknown items become a plain arrow so the preset still loads, e.g. an item
                    // from a mod that is not installed.
                    item = Items.ARROW;
                }

                // Always one item; callers apply the stored count.
                ItemStack stack = new ItemStack(item, 1);

                // 应用附魔
                if (simple.enchantments() != null && !simple.enchantments().isEmpty()) {
                    applyEnchantments(stack, simple.enchantments(), level);
                }

                // 应用药水
                if (simple.potionId() != null) {
                    MafishCrossbow.LOGGER.info("[buildProjectile] 尝试应用药水: {}", simple.potionId());

                    // Potion failures stay inside this block: a bad or unknown potion id leaves
                    // the stack without potion contents and the build continues, unlike bad item
                    // or enchantment ids.
                    try {
                        ResourceLocation potionLoc = ResourceLocation.parse(simple.potionId());
                        Potion potion = BuiltInRegistries.POTION.getValue(potionLoc);
                        if (potion != null) {
                            Holder<Potion> potionHolder = BuiltInRegistries.POTION.wrapAsHolder(potion);
                            stack.set(DataComponents.POTION_CONTENTS, new PotionContents(potionHolder));
                            MafishCrossbow.LOGGER.info("[buildProjectile] 药水应用成功: {}", simple.potionId());
                        } else {
                            MafishCrossbow.LOGGER.warn("[buildProjectile] 找不到药水: {}", simple.potionId());
                        }
                    } catch (Exception e) {
                        MafishCrossbow.LOGGER.error("[buildProjectile] 应用药水失败: {}", simple.potionId(), e);
                    }
                }

                yield stack;
            }

            // A nested crossbow is rebuilt as a full crossbow, so it too gets maximum durability 1
            // and automatic Infinity.
            case CrossbowProjectileData nested -> {
                // 递归构建嵌套弩
                yield buildItemStack(nested.nestedCrossbow(), level);
            }

            case BundleProjectileData bundle -> {
                MafishCrossbow.LOGGER.info("[buildProjectile] Bundle: contents={}, enchants={}", 
                    bundle.contents().size(), bundle.enchantments() != null ? bundle.enchantments().size() : 0);
                
                // 创建收纳袋
                ItemStack bundleStack = new ItemStack(Items.BUNDLE);
                // Contents are gathered in a mutable builder and frozen with toImmutable before
                // being set on the stack.
                BundleContents.Mutable contents = new BundleContents.Mutable(BundleContents.EMPTY);

                // 添加内容
                for (ProjectileData content : bundle.contents()) {
                    ItemStack contentStack = buildProjectile(content, level);
                    // 根据投射物类型获取数量
                    int count = 1;
                    // Only simple entries carry a count; a nested crossbow or bundle inside the
                    // bundle is inserted once.
                    if (content instanceof SimpleProjectileData simple) {
                        count = simple.count();
                    }
                    // 添加指定数量的物品到收纳袋
                    for (int i = 0; i < count; i++) {
                        // The result of tryInsert is not checked, so the bundle's capacity rules
                        // decide how many of the requested copies end up inside.
                        contents.tryInsert(contentStack.copyWithCount(1));
                    }
                }

                bundleStack.set(DataComponents.BUNDLE_CONTENTS, contents.toImmutable());

                // 应用收纳袋附魔
                if (bundle.enchantments() != null && !bundle.enchantments().isEmpty()) {
                    applyEnchantments(bundleStack, bundle.enchantments(), level);
                }

                yield bundleStack;
            }
        };
    }

    /**
     * 应用附魔到物品
     */
    private static void applyEnchantments(ItemStack item, List<EnchantmentData> enchantments, Level level) {
        // Null and empty lists both return before the registry lookup is fetched.
        if (enchantments == null || enchantments.isEmpty()) {
            return;
        }

        HolderGetter<Enchantment> lookup = level.holderLookup(Registries.ENCHANTMENT);

        for (EnchantmentData enchData : enchantments) {
            // A malformed id throws here uncaught and fails the whole decode, while a well-formed
            // but unregistered id is only logged and skipped below.
            ResourceLocation enchLoc = ResourceLocation.parse(enchData.id());
            ResourceKey<Enchantment> enchKey = ResourceKey.create(Registries.ENCHANTMENT, enchLoc);

            // get()返回Optional
            Optional<Holder.Reference<Enchantment>> optionalHolder = lookup.get(enchKey);
            if (optionalHolder.isPresent()) {
                // Levels are applied as stored, with no range check in this method.
                item.enchant(optionalHolder.get(), enchData.level());
                MafishCrossbow.LOGGER.info("[applyEnchantments] 应用附魔: {} lv{}", enchData.id(), enchData.level());
            } else {
                MafishCrossbow.LOGGER.warn("[applyEnchantments] 找不到附魔: {}", enchData.id());
            }
        }
    }

    // ===== GZIP工具方法 =====

    /**
     * GZIP压缩
     */
    private static byte[] gzipCompress(byte[] data) {
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream();
             GZIPOutputStream gzos = new GZIPOutputStream(baos)) {
            gzos.write(data);
            // finish writes the GZIP trailer before the bytes are read; the try-with-resources
            // close runs only after toByteArray, which would leave the output cut short.
            gzos.finish();
            return baos.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException("GZIP compression failed", e);
        }
    }

    /**
     * GZIP解压; fails once the data passes MAX_JSON_BYTES.
     */
    private static byte[] gzipDecompress(byte[] compressed) {
        try (ByteArrayInputStream bais = new ByteArrayInputStream(compressed);
             GZIPInputStream gzis = new GZIPInputStream(bais);
             ByteArrayOutputStream baos = new ByteArrayOutputStream()) {

            // Reading in 1 KiB chunks means the size check runs at most one chunk after the limit
            // is crossed.
            byte[] buffer = new byte[1024];
            int len;
            while ((len = gzis.read(buffer)) > 0) {
                baos.write(buffer, 0, len);
                // With the limit at 8 * 1024 * 1024 = 8,388,608 bytes, the exception fires on the
                // first chunk that pushes the total past it, before the data is copied out and
                // turned into a string.
                if (baos.size() > MAX_JSON_BYTES) {
                    throw new IOException("Preset data larger than " + MAX_JSON_BYTES + " bytes");
                }
            }
            return baos.toByteArray();
        } catch (IOException e) {
            // The size-limit IOException is caught here too, so callers see it as a
            // RuntimeException with this message and the limit message in its cause.
            throw new RuntimeException("GZIP decompression failed", e);
        }
    }
}
