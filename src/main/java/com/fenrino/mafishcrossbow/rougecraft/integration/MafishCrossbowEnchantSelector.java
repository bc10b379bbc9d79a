/*
 * Runs a kill-driven enchantment reward loop for crossbows during a run. Each tenth mob kill in a
 * run adds one point to the player's ROUGECRAFT_ENCHANT_POINTS attachment. On a key press the
 * server first re-sends any prompt that is still pending. Otherwise it either sends a curse-event
 * prompt or rolls up to three distinct enchantments and caches them in the static maps keyed by
 * UUID. applyChoice reads that cache, so an offer method must fill it first. A completed choice or
 * a skip uses one point and clears every pending map; onRunStart and onRunEnd reset the whole
 * state.
 */
package com.fenrino.mafishcrossbow.rougecraft.integration;

import com.fenrino.mafishcrossbow.ModAttachments;
import com.fenrino.mafishcrossbow.enchantment.datagen.custom.ModEnchantments;
import com.fenrino.mafishcrossbow.rougecraft.client.ModKeys;
import com.fenrino.mafishcrossbow.rougecraft.network.CurseEventS2CPacket;
import com.fenrino.mafishcrossbow.rougecraft.network.EnchantmentOptionsS2CPacket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.util.Unit;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.neoforged.neoforge.network.PacketDistributor;

public class MafishCrossbowEnchantSelector {
    /**
     * Running kill count per player, set to 0 by onRunStart. It keeps growing past ten instead of
     * resetting, so the modulo check in onMobKilled fires at 10, 20, 30 and so on.
     */
    private static final Map<UUID, Integer> playerKills = new HashMap<>();
    private static final Map<UUID, Integer> lastLevel = new HashMap<>();
    private static final double CURSE_EVENT_CHANCE = 0.3; // 30%触发诅咒事件按钮

    /**
     * getRandomCurse draws from this list uniformly. Each key must resolve in the enchantment
     * registry, or the orElseThrow there throws.
     */
    private static final List<ResourceKey<Enchantment>> CURSE_ENCHANTS = List.of(
            ModEnchantments.MISFIRE,
            ModEnchantments.BORE_BURST,
            ModEnchantments.BAD_LUCK_OF_SEA,
            ModEnchantments.INTANGIBLE,
            ModEnchantments.BOWLEFT,
            ModEnchantments.BOWRIGHT,
            ModEnchantments.DECREASE_INITIAL_SPEED,
            ModEnchantments.DECREASE_LIFETIME,
            ModEnchantments.DECREASE_DAMAGE,
            ModEnchantments.LEAKY
    );

    /**
     * The boolean CUSTOM_DATA flag "MafishCrossbow" is what isMafishCrossbow and
     * findMafishCrossbow test. The name and lore only change how the item is shown.
     */
    public static ItemStack createMafishCrossbow() {
        ItemStack crossbow = new ItemStack(Items.CROSSBOW);
        // Custom names render in italics by default, so the style turns italics off.
        crossbow.set(DataComponents.CUSTOM_NAME,
                Component.literal("§6马夫鱼的弩")
                        .withStyle(style -> style.withItalic(false)));
        CompoundTag customData = new CompoundTag();
        customData.putBoolean("MafishCrossbow", true);
        crossbow.set(DataComponents.CUSTOM_DATA, CustomData.of(customData));
        List<Component> loreLines = new ArrayList<>();
        loreLines.add(Component.translatable("tooltip.mafishcrossbow.mafish_crossbow.line1").withStyle(ChatFormatting.GRAY));
        crossbow.set(DataComponents.LORE, new ItemLore(loreLines, List.of()));
        crossbow.set(DataComponents.UNBREAKABLE, Unit.INSTANCE);
        crossbow.set(DataComponents.MAX_STACK_SIZE, 1);
        return crossbow;
    }

    /**
     * Returns true only for a crossbow whose custom data holds the flag as true. Missing custom
     * data or a missing key both give false.
     */
    public static boolean isMafishCrossbow(ItemStack stack) {
        if (stack.getItem() != Items.CROSSBOW) return false;
        CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
        if (customData == null) return false;
        CompoundTag tag = customData.copyTag();
        return tag.getBoolean("MafishCrossbow").orElse(false);
    }

    /**
     * Walks the non-equipment inventory slots in order and returns the first flagged crossbow
     * stack it finds, or ItemStack.EMPTY if there is none. The test is the same one
     * isMafishCrossbow uses, written inline.
     */
    public static ItemStack findMafishCrossbow(Player player) {
        for (ItemStack stack : player.getInventory().getNonEquipmentItems()) {
            if (stack.getItem() == Items.CROSSBOW) {
                CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
                if (customData != null) {
                    CompoundTag tag = customData.copyTag();
                    boolean isMafish = tag.getBoolean("MafishCrossbow").orElse(false);
                    if (isMafish) {
                        return stack;
                    }
                }
            }
        }
        return ItemStack.EMPTY;
    }

    public static void onMobKilled(Player player) {
        // Kills made outside a run are not counted at all.
        if (!RoguecraftIntegration.isInRun(player)) return;

        UUID uuid = player.getUUID();
        int kills = playerKills.getOrDefault(uuid, 0) + 1;
        playerKills.put(uuid, kills);

        // Example: the 10th and 20th kills each award a point, while the 15th awards nothing. The
        // message shows the new total and the bound key.
        if (kills % 10 == 0) {
            int currentPoints = player.getData(ModAttachments.ROUGECRAFT_ENCHANT_POINTS);
            player.setData(ModAttachments.ROUGECRAFT_ENCHANT_POINTS, currentPoints + 1);
            player.displayClientMessage(Component.translatable(
                    "message.mafishcrossbow.rougecraft.gained_point",
                    ModKeys.OPEN_ENCHANT_MENU.getTranslatedKeyMessage(),
                    currentPoints + 1), false);
            // A null player argument makes the sound reach every nearby player, including this
            // one.
            player.level().playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 1.0f, 1.5f);
        }
    }

    /**
     * The checks run in order: server side, in a run, holding a crossbow, at least one point. Only
     * after those does the method look for pending state. An unresolved curse event or a cached
     * option list is re-sent instead of re-rolled, so pressing again cannot fish for better
     * options.
     */
    public static void onKeyPress(Player player) {
        if (!(player instanceof ServerPlayer serverPlayer)) return;

        if (!RoguecraftIntegration.isInRun(player)) {
            player.displayClientMessage(Component.translatable("message.mafishcrossbow.rougecraft.not_in_run"), false);
            return;
        }

        ItemStack mainHandItem = player.getMainHandItem();
        // Any crossbow in the main hand passes this check; the MafishCrossbow flag is not tested.
        if (mainHandItem.getItem() != Items.CROSSBOW) {
            player.displayClientMessage(Component.translatable("message.mafishcrossbow.rougecraft.need_hold_crossbow"), false);
            return;
        }

        int points = player.getData(ModAttachments.ROUGECRAFT_ENCHANT_POINTS);
        if (points <= 0) {
            // Passes 0 as the point count, since points is at most zero here.
            player.displayClientMessage(Component.translatable("message.mafishcrossbow.rougecraft.insufficient_points", 0), false);
            return;
        }

        UUID uuid = player.getUUID();

        // The containsKey check short-circuits first, so get never unboxes a null. This map only
        // ever stores true.
        if (pendingCurseEvent.containsKey(uuid) && pendingCurseEvent.get(uuid)) {
            PacketDistributor.sendToPlayer(serverPlayer, new CurseEventS2CPacket());
            return;
        }

        if (pendingChoices.containsKey(uuid)) {
            resendCachedOptions(serverPlayer);
            return;
        }

        // A curse event only sets a flag here. Rolling happens later in offerNormalChoice or
        // offerCurseChoice, and both of them remove the flag.
        if (player.getRandom().nextDouble() < CURSE_EVENT_CHANCE) {
            pendingCurseEvent.put(uuid, true);
            PacketDistributor.sendToPlayer(serverPlayer, new CurseEventS2CPacket());
        } else {
            offerNormalChoice(serverPlayer);
        }
    }

    /**
     * pendingChoices holds the options last shown to each player, in display order. curseMode
     * records whether those options carry curses. pendingCurseEvent is true while a curse prompt
     * is waiting for an answer.
     */
    private static final Map<UUID, List<EnchantOption>> pendingChoices = new HashMap<>();
    private static final Map<UUID, Boolean> curseMode = new HashMap<>();
    private static final Map<UUID, Boolean> pendingCurseEvent = new HashMap<>();

    // 重新发送已缓存的选项（用于再次按键）
    private static void resendCachedOptions(ServerPlayer player) {
        UUID uuid = player.getUUID();
        List<EnchantOption> options = pendingChoices.get(uuid);
        boolean isCurseMode = curseMode.getOrDefault(uuid, false);

        // Rebuilds the same titles and display strings the offer methods sent, so the text shown
        // again matches the first offer.
        if (options == null) return;

        List<EnchantmentOptionsS2CPacket.EnchantOption> packetOptions = new ArrayList<>();
        for (EnchantOption opt : options) {
            String displayName;
            // The hidden-curse suffix is added only when an option really carries a curse, which
            // matches the check in applyChoice.
            if (isCurseMode && opt.curseHolder != null) {
                displayName = getEnchantmentTranslationKey(opt.holder.getKey()) + " §7+ " +
                        Component.translatable("gui.mafishcrossbow.rougecraft.hidden_curse").getString();
            } else {
                displayName = getEnchantmentTranslationKey(opt.holder.getKey());
            }
            // The display name sent is a translation key string. Only the hidden-curse label is
            // resolved to text on the server.
            packetOptions.add(new EnchantmentOptionsS2CPacket.EnchantOption(opt.holder.getKey().location(), displayName));
        }

        String title = isCurseMode ? Component.translatable("gui.mafishcrossbow.rougecraft.curse_mode_title").getString() : "";
        PacketDistributor.sendToPlayer(player, new EnchantmentOptionsS2CPacket(title, packetOptions));
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(), isCurseMode ? SoundEvents.WITHER_AMBIENT : SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 1.0f, isCurseMode ? 0.8f : 1.5f);
    }

    /**
     * Sets the mode and clears the curse event before rolling. If the roll comes back empty, no
     * cache is stored and nothing is sent, but those flags have already changed.
     */
    public static void offerNormalChoice(ServerPlayer player) {
        UUID uuid = player.getUUID();
        curseMode.put(uuid, false);
        pendingCurseEvent.remove(uuid);

        List<EnchantOption> options = rollThreeEnchantments(player, false);

        // The roll is empty only when none of the pool keys resolve in the registry.
        if (options.isEmpty()) {
            return;
        }

        pendingChoices.put(uuid, options);

        List<EnchantmentOptionsS2CPacket.EnchantOption> packetOptions = new ArrayList<>();
        for (EnchantOption opt : options) {
            String displayName = getEnchantmentTranslationKey(opt.holder.getKey());
            packetOptions.add(new EnchantmentOptionsS2CPacket.EnchantOption(opt.holder.getKey().location(), displayName));
        }

        PacketDistributor.sendToPlayer(player, new EnchantmentOptionsS2CPacket("", packetOptions));
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 1.0f, 1.5f);
    }

    /**
     * Every option here carries a random curse. Only the hidden-curse label goes to the client,
     * never the identity of the curse.
     */
    public static void offerCurseChoice(ServerPlayer player) {
        UUID uuid = player.getUUID();
        curseMode.put(uuid, true);
        pendingCurseEvent.remove(uuid);

        List<EnchantOption> options = rollThreeEnchantments(player, true);

        if (options.isEmpty()) {
            return;
        }

        pendingChoices.put(uuid, options);

        List<EnchantmentOptionsS2CPacket.EnchantOption> packetOptions = new ArrayList<>();
        for (EnchantOption opt : options) {
            String displayName = getEnchantmentTranslationKey(opt.holder.getKey()) + " §7+ " +
                    Component.translatable("gui.mafishcrossbow.rougecraft.hidden_curse").getString();
            packetOptions.add(new EnchantmentOptionsS2CPacket.EnchantOption(opt.holder.getKey().location(), displayName));
        }

        PacketDistributor.sendToPlayer(player,
                new EnchantmentOptionsS2CPacket(
                        Component.translatable("gui.mafishcrossbow.rougecraft.curse_mode_title").getString(),
                        packetOptions));

        player.level().playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.WITHER_AMBIENT, SoundSource.PLAYERS, 1.0f, 0.8f);
    }

    /**
     * Example: minecraft:piercing gives "enchantment.minecraft.piercing".
     */
    private static String getEnchantmentTranslationKey(ResourceKey<Enchantment> key) {
        ResourceLocation loc = key.location();
        return "enchantment." + loc.getNamespace() + "." + loc.getPath();
    }

    /**
     * Builds a weighted pool, shuffles it, then keeps the first entries with distinct keys, up to
     * three. A rarity of r adds 4 - r copies: six rarity-1 keys give 18 entries, four rarity-2
     * keys give 8, three rarity-3 keys give 3, for 29 in all. Fewer than three results happen only
     * if fewer than three keys resolve.
     */
    private static List<EnchantOption> rollThreeEnchantments(Player player, boolean curseMode) {
        HolderGetter<Enchantment> lookup = player.level().holderLookup(Registries.ENCHANTMENT);

        List<EnchantOption> pool = new ArrayList<>();

        addEnchantOption(pool, lookup, ModEnchantments.TRACKING, 1);
        addEnchantOption(pool, lookup, ModEnchantments.BOUNCE, 1);
        addEnchantOption(pool, lookup, ModEnchantments.REDIRECT, 1);
        addEnchantOption(pool, lookup, ModEnchantments.ACCELERATE, 1);
        addEnchantOption(pool, lookup, ModEnchantments.INCREASE_INITIAL_SPEED, 1);
        addEnchantOption(pool, lookup, ModEnchantments.INCREASE_DAMAGE, 2);
        addEnchantOption(pool, lookup, ModEnchantments.INCREASE_LIFETIME, 1);
        addEnchantOption(pool, lookup, Enchantments.PIERCING, 2);
        addEnchantOption(pool, lookup, Enchantments.MULTISHOT, 3);
        addEnchantOption(pool, lookup, Enchantments.INFINITY, 3);
        addEnchantOption(pool, lookup, ModEnchantments.ANTIGRAVITY, 2);
        addEnchantOption(pool, lookup, ModEnchantments.NOGRAVITY, 2);
        addEnchantOption(pool, lookup, ModEnchantments.NORESISTANCE, 3);

        if (pool.isEmpty()) return List.of();

        List<EnchantOption> result = new ArrayList<>();
        Set<ResourceKey<Enchantment>> selectedKeys = new HashSet<>();

        // Collections.shuffle uses its own source of randomness, not the player's RandomSource.
        Collections.shuffle(pool);
        for (EnchantOption option : pool) {
            ResourceKey<Enchantment> key = option.holder.getKey();
            // Skipping keys already chosen stops the weighted copies from showing up twice. Weight
            // only makes a key likelier to come early in the shuffled order.
            if (!selectedKeys.contains(key)) {
                if (curseMode) {
                    // In curse mode the option's forced level is the enchantment's max level,
                    // whatever the crossbow already has; a max level of 3 is applied as 3.
                    int maxLevel = option.holder.value().getMaxLevel();
                    // Each option draws its curse on its own, so two options can carry the same
                    // curse.
                    Holder<Enchantment> curseHolder = getRandomCurse(lookup, player.getRandom());
                    result.add(new EnchantOption(option.holder, maxLevel, curseHolder));
                } else {
                    result.add(option);
                }
                selectedKeys.add(key);
            }
            if (result.size() >= 3) break;
        }

        return result;
    }

    private static void addEnchantOption(List<EnchantOption> pool, HolderGetter<Enchantment> lookup,
                                         ResourceKey<Enchantment> key, int rarity) {
        // Keys missing from the registry are skipped without error. A rarity of 4 or more adds no
        // copies.
        lookup.get(key).ifPresent(holder -> {
            for (int i = 0; i < (4 - rarity); i++) {
                pool.add(new EnchantOption(holder));
            }
        });
    }

    private static Holder<Enchantment> getRandomCurse(HolderGetter<Enchantment> lookup, RandomSource random) {
        ResourceKey<Enchantment> curseKey = CURSE_ENCHANTS.get(random.nextInt(CURSE_ENCHANTS.size()));
        // orElseThrow raises NoSuchElementException if a curse key is not registered.
        return lookup.get(curseKey).orElseThrow();
    }

    /**
     * choice is 1-based. A missing cache or an out-of-range choice returns without spending a
     * point or clearing anything. Points and the held crossbow are checked again because they can
     * change after the offer. Failing either check clears all pending state, so the player has to
     * press the key again.
     */
    public static void applyChoice(Player player, int choice) {
        UUID uuid = player.getUUID();
        List<EnchantOption> options = pendingChoices.get(uuid);

        if (options == null || choice < 1 || choice > options.size()) return;

        int points = player.getData(ModAttachments.ROUGECRAFT_ENCHANT_POINTS);
        if (points <= 0) {
            player.displayClientMessage(Component.translatable("message.mafishcrossbow.rougecraft.insufficient_points", 0), false);
            pendingChoices.remove(uuid);
            curseMode.remove(uuid);
            pendingCurseEvent.remove(uuid);
            return;
        }

        ItemStack mainHandCrossbow = player.getMainHandItem();
        if (mainHandCrossbow.getItem() != Items.CROSSBOW) {
            player.displayClientMessage(Component.translatable("message.mafishcrossbow.rougecraft.need_hold_crossbow"), false);
            pendingChoices.remove(uuid);
            curseMode.remove(uuid);
            pendingCurseEvent.remove(uuid);
            return;
        }

        // choice - 1 turns the 1-based choice into an index into the cached list.
        EnchantOption selected = options.get(choice - 1);
        boolean isCurseMode = curseMode.getOrDefault(uuid, false);

        // The curse path applies the forced level of the chosen enchantment plus the curse at the
        // curse's own max level.
        if (isCurseMode && selected.curseHolder != null) {
            int mainLevel = selected.forcedLevel;
            mainHandCrossbow.enchant(selected.holder, mainLevel);

            int curseLevel = selected.curseHolder.value().getMaxLevel();
            mainHandCrossbow.enchant(selected.curseHolder, curseLevel);

            player.displayClientMessage(Component.translatable(
                    "message.mafishcrossbow.rougecraft.enchant_success",
                    selected.holder.value().description().copy().append(" §7+ ").append(selected.curseHolder.value().description()),
                            mainLevel, points - 1),
                    false);
            player.level().playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.ENCHANTMENT_TABLE_USE, SoundSource.PLAYERS, 1.0f, 1.0f);
            player.level().playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.WITHER_HURT, SoundSource.PLAYERS, 0.5f, 1.2f);
        } else {
            Holder<Enchantment> holder = selected.holder;
            // getEnchantmentLevel returns 0 when the enchantment is absent, so a first pick gives
            // level 1. Example: current 2 with max 3 gives 3; current 3 with max 3 stays at 3, and
            // the point is still spent.
            int currentLevel = mainHandCrossbow.getEnchantmentLevel(holder);
            int maxLevel = holder.value().getMaxLevel();
            int newLevel = Math.min(currentLevel + 1, maxLevel);
            mainHandCrossbow.enchant(holder, newLevel);

            player.displayClientMessage(Component.translatable(
                    "message.mafishcrossbow.rougecraft.enchant_success",
                            holder.value().description(), newLevel, points - 1),
                    false);
            player.level().playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.ENCHANTMENT_TABLE_USE, SoundSource.PLAYERS, 1.0f, 1.0f);
        }

        // A single point is spent on both paths, and only after the enchantments have been
        // applied.
        player.setData(ModAttachments.ROUGECRAFT_ENCHANT_POINTS, points - 1);
        pendingChoices.remove(uuid);
        curseMode.remove(uuid);
        pendingCurseEvent.remove(uuid);
    }

    /**
     * Clears pending state even when no choice was cached. When points remain, skipping costs one
     * point; at zero it only clears the state and tells the player.
     */
    public static void skipChoice(Player player) {
        UUID uuid = player.getUUID();
        int points = player.getData(ModAttachments.ROUGECRAFT_ENCHANT_POINTS);

        pendingChoices.remove(uuid);
        curseMode.remove(uuid);
        pendingCurseEvent.remove(uuid);

        if (points > 0) {
            player.setData(ModAttachments.ROUGECRAFT_ENCHANT_POINTS, points - 1);
            player.displayClientMessage(Component.translatable(
                    "message.mafishcrossbow.rougecraft.skip_success", points - 1), false);
            player.level().playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.PLAYERS, 0.7f, 0.8f);
        } else {
            player.displayClientMessage(Component.literal("§7已跳过本次附魔选择"), false);
        }
    }

    /**
     * Resets the kill count and points to zero and clears pending state. It then hands out a new
     * flagged crossbow and five arrows, dropping each one near the player when the inventory
     * cannot take it.
     */
    public static void onRunStart(Player player) {
        UUID uuid = player.getUUID();
        playerKills.put(uuid, 0);
        player.setData(ModAttachments.ROUGECRAFT_ENCHANT_POINTS, 0);
        lastLevel.remove(uuid);
        pendingChoices.remove(uuid);
        curseMode.remove(uuid);
        pendingCurseEvent.remove(uuid);

        ItemStack mafishCrossbow = createMafishCrossbow();
        if (!player.getInventory().add(mafishCrossbow)) {
            player.drop(mafishCrossbow, false);
        }

        ItemStack arrows = new ItemStack(Items.ARROW, 5);
        if (!player.getInventory().add(arrows)) {
            player.drop(arrows, false);
        }
    }

    /**
     * Clears all per-player map entries and zeroes points. The crossbow is not taken away here.
     */
    public static void onRunEnd(Player player) {
        UUID uuid = player.getUUID();
        playerKills.remove(uuid);
        lastLevel.remove(uuid);
        pendingChoices.remove(uuid);
        curseMode.remove(uuid);
        pendingCurseEvent.remove(uuid);
        player.setData(ModAttachments.ROUGECRAFT_ENCHANT_POINTS, 0);
    }

    /**
     * A normal option has forcedLevel 0 and curseHolder null. A curse option carries the max level
     * of its enchantment and the drawn curse.
     */
    private static class EnchantOption {
        Holder<Enchantment> holder;
        int forcedLevel;
        Holder<Enchantment> curseHolder;

        EnchantOption(Holder<Enchantment> holder) {
            this.holder = holder;
            this.forcedLevel = 0;
            this.curseHolder = null;
        }

        EnchantOption(Holder<Enchantment> holder, int forcedLevel, Holder<Enchantment> curseHolder) {
            this.holder = holder;
            this.forcedLevel = forcedLevel;
            this.curseHolder = curseHolder;
        }
    }
}
