package com.fenrino.mafishcrossbow.rougecraft.preset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenrino.mafishcrossbow.TestGame;
import com.fenrino.mafishcrossbow.network.packet.C2S.PresetWorkbenchActionC2SPacket;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import standin.Game;

/** Crossbow presets: the ones players save, the built-in ones, and which of them the loot draws from. */
class PresetTest {

    @BeforeAll
    static void start() {
        TestGame.start();
    }

    @Test
    void savedPresetsSurviveASaveAndLoadWithTheirLootFlag() {
        var level = Game.level();
        Game.runCommand("setblock -3 0 6 mafishcrossbow:crossbow_preset_workbench");
        ItemStack crossbow = new ItemStack(Items.CROSSBOW);
        crossbow.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.of(new ItemStack(Items.SPECTRAL_ARROW)));
        String code = CrossbowPresetCodec.encode(crossbow, level);
        BlockPos pos = new BlockPos(-3, 0, 6);
        var save = PresetWorkbenchActionC2SPacket.Action.SAVE;
        ClientPacketDistributor.sendToServer(new PresetWorkbenchActionC2SPacket(save, pos, code, "Kept", true));
        ClientPacketDistributor.sendToServer(new PresetWorkbenchActionC2SPacket(save, pos, code, "Private", false));

        level.getDataStorage().saveAndJoin();
        var reopened = new DimensionDataStorage(Game.server().getWorldPath(LevelResource.ROOT).resolve("data"), level.registryAccess());
        CrossbowPresetSavedData loaded = reopened.computeIfAbsent(CrossbowPresetSavedData.TYPE);
        assertEquals(code, loaded.getPreset("Kept").encodedString);
        assertTrue(loaded.hasPreset("Private"));
        var lootNames = loaded.getLootPoolPresets().stream().map(p -> p.name).toList();
        assertTrue(lootNames.contains("Kept"));
        assertFalse(lootNames.contains("Private"));
        // The loot reads the pool from the live data; a preset leaves it when its flag is cleared.
        CrossbowPresetManager.setLootPoolStatus(level, "Kept", false);
        assertFalse(CrossbowPresetManager.getLootPoolPresets(level).stream().anyMatch(p -> p.name.equals("Kept")));
    }

    @Test
    void builtInPresetsDecodeIntoLoadedCrossbows() {
        var presets = PresetCrossbowRegistry.getAllPresets(Game.player());
        // 18 codes and 3 dynamic presets; two of the codes in the source are cut gzip streams that no game can
        // read ("invalid distance too far back"), and are left out with an error, as the registry does.
        assertEquals(19, presets.size());
        var infinity = Game.level().holderOrThrow(Enchantments.INFINITY);
        for (var preset : presets) {
            ItemStack crossbow = preset.getCrossbow();
            assertTrue(crossbow.is(Items.CROSSBOW));
            assertFalse(crossbow.get(DataComponents.CHARGED_PROJECTILES).isEmpty(), preset.getDisplayName());
            assertEquals(1, crossbow.getEnchantmentLevel(infinity), preset.getDisplayName());
        }
        // The mixed preset's bundle carries tipped arrows, each with its potion.
        var mixed = presets.stream().filter(p -> p.getComment().equals("大杂烩")).findFirst().orElseThrow();
        var potions = mixed.getAmmo().get(DataComponents.BUNDLE_CONTENTS).itemCopyStream().filter(s -> s.is(Items.TIPPED_ARROW))
                .map(s -> s.get(DataComponents.POTION_CONTENTS).potion().orElseThrow().getRegisteredName()).sorted().toList();
        assertEquals(List.of("minecraft:infested", "minecraft:oozing", "minecraft:poison", "minecraft:slow_falling",
                "minecraft:slowness", "minecraft:weakness", "minecraft:weaving", "minecraft:wind_charged"), potions);
    }
}
