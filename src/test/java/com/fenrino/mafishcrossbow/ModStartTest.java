/*
 * Checks that starting the game leaves the mod fully set up. Each registry must resolve the mod's
 * ids to the objects its holders expose. Each menu needs a screen factory, each entity type a
 * renderer, and the enchant-menu key must be in the client's key list. Setup must also have logged
 * its welcome and registered modifiers that mark fired projectiles. All three tests share the
 * single game that TestGame starts once per JVM, so they also see state left by other test
 * classes.
 */
package com.fenrino.mafishcrossbow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenrino.mafishcrossbow.block.ModBlocks;
import com.fenrino.mafishcrossbow.block.entity.ModBlockEntities;
import com.fenrino.mafishcrossbow.datacomponents.ModDataConponents;
import com.fenrino.mafishcrossbow.entity.ModEntities;
import com.fenrino.mafishcrossbow.gui.ModMenuTypes;
import com.fenrino.mafishcrossbow.item.ModItems;
import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.livingentityadapt.LivingShooterContext;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.ModifierManager;
import com.fenrino.mafishcrossbow.rougecraft.client.ModKeys;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import standin.Game;

/**
 * The mod's own start in the stand-in host, as FML runs it.
 */
class ModStartTest {

    @BeforeAll
    static void start() {
        // TestGame.start only starts the game if it is not running yet, so every test class can
        // call it.
        TestGame.start();
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("mafishcrossbow", path);
    }

    @Test
    void everyRegistryHoldsTheModsEntries() {
        // Comparing the registry lookup with the holder's value checks the id path as well:
        // id("mafish") must resolve to the very item ModItems.MAFISH holds.
        assertEquals(ModItems.MAFISH.get(), BuiltInRegistries.ITEM.getValue(id("mafish")));
        assertEquals(ModBlocks.CROSSBOW_TURRET.get(), BuiltInRegistries.BLOCK.getValue(id("crossbow_turret")));
        assertEquals(ModBlockEntities.CROSSBOW_TURRET.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(id("crossbow_turret")));
        assertEquals(ModEntities.BUNDLE_PROJECTILE.get(), BuiltInRegistries.ENTITY_TYPE.getValue(id("bundle_projectile")));
        assertEquals(ModMenuTypes.CROSSBOW_TURRET.get(), BuiltInRegistries.MENU.getValue(id("crossbow_turret")));
        // For the creative tab, only its presence under the id is checked.
        assertNotNull(BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id("mafish_crossbow")));
        assertEquals(ModDataConponents.VOID_DEPTH.get(), BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(id("void_depth")));
        // The attachment type is checked by key alone.
        assertTrue(NeoForgeRegistries.ATTACHMENT_TYPES.containsKey(id("tower_defense_data")));
    }

    @Test
    void clientPartsAreRegistered() {
        // Both loops cover every entry of the deferred registers, so a menu or entity type added
        // without a screen or renderer fails here. Its id is the failure message.
        for (var menu : ModMenuTypes.MENUS.getEntries()) {
            assertTrue(MenuScreens.getScreenFactory(menu.get()).isPresent(), menu.getId().toString());
        }
        for (var type : ModEntities.ENTITY_TYPES.getEntries()) {
            assertTrue(EntityRenderers.isRegistered(type.get()), type.getId().toString());
        }
        assertTrue(java.util.Arrays.asList(Game.client().options.keyMappings).contains(ModKeys.OPEN_ENCHANT_MENU));
    }

    @Test
    void setupRanAndWelcomeWasLogged() {
        // The welcome text is found only because TestGame redirected stdout and stderr before the
        // game started.
        assertTrue(TestGame.output().contains("WelCome to the world of mafishcrossbow!"));
        // The registered modifiers mark every fired projectile, the first one with its shooter's id.
        Snowball projectile = new Snowball(EntityType.SNOWBALL, Game.level());
        ModifierManager.applyTagModifier(projectile, new ItemStack(Items.CROSSBOW), new ItemStack(Items.SNOWBALL),
                new LivingShooterContext(Game.player()));
        // getIntOr falls back to -1 when the tag is absent, so an unmarked projectile fails
        // instead of matching an id of 0.
        assertEquals(Game.player().getId(), projectile.getPersistentData().getIntOr("mafishcrossbow_shooterid", -1));
    }
}
