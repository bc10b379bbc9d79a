/*
 * Checks data that ammo keeps along two crossbow paths: the overload handler's replacement ammo,
 * and a shulker box fired as a block projectile. The first test reads the loaded item and its lore
 * straight from the crossbow's components. The second builds the projectile with the block-item
 * strategy, drops it onto a stone block and reads the shulker box that lands on top.
 */
package com.fenrino.mafishcrossbow.mixinhandler.crossbowmain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenrino.mafishcrossbow.TestGame;
import com.fenrino.mafishcrossbow.enchantment.ModEnchantmentHelper;
import com.fenrino.mafishcrossbow.enchantment.datagen.custom.ModEnchantments;
import com.fenrino.mafishcrossbow.entity.custom.EntityProjectileShell;
import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.crossbowoverload.OverloadHandler;
import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.livingentityadapt.LivingShooterContext;
import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.strategies.BlockItemProjectileStrategy;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ShulkerBoxBlockEntity;
import net.minecraft.world.phys.Vec3;
import standin.Game;

/** What fired and overloaded ammo carries with it. */
class AmmoDataTest {

    @BeforeAll
    static void start() {
        TestGame.start();
    }

    @Test
    void overloadedCrossbowsVoidAmmoShowsItsDepth() {
        ItemStack crossbow = new ItemStack(Items.CROSSBOW);
        // Called on a fresh crossbow with no charged projectiles, and the arrow given is not what
        // ends up loaded.
        OverloadHandler.addBlackHoleInstead(Game.player(), crossbow, new ItemStack(Items.ARROW));
        ItemStack voidAmmo = crossbow.get(DataComponents.CHARGED_PROJECTILES).getItems().getFirst();
        assertTrue(voidAmmo.is(Items.STRUCTURE_VOID));
        assertEquals("Depth: 1", voidAmmo.get(DataComponents.LORE).lines().getFirst().getString());
    }

    @Test
    void firedShulkerBoxLandsWithItsEnchantedItems() {
        ItemStack enchanted = new ItemStack(Items.CROSSBOW);
        // A crossbow with Tracking III inside the box, so after landing the check can see that the
        // stored item kept its enchantment level.
        ModEnchantmentHelper.enchant(ModEnchantments.TRACKING, enchanted, 3, Game.level().registryAccess());
        ItemStack box = new ItemStack(Items.SHULKER_BOX);
        box.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(List.of(enchanted)));

        // tryHandle gets the shooter context, the firing crossbow and the box as ammo; the entity
        // it returns is cast to a shell and is not in the world until addFreshEntity below.
        var shell = (EntityProjectileShell<?>) new BlockItemProjectileStrategy().tryHandle(Game.level(),
                new LivingShooterContext(Game.player()), new ItemStack(Items.CROSSBOW), box);
        BlockPos floor = new BlockPos(40, 0, 40);
        // Flag 3 both updates neighbours and sends the change to clients.
        Game.level().setBlock(floor, Blocks.STONE.defaultBlockState(), 3);
        // Centred one block above the stone's top and falling 0.5 a tick, the shell reaches the
        // floor well within 10 ticks and places the box at floor.above().
        shell.setPos(40.5, 1.5, 40.5);
        shell.setDeltaMovement(new Vec3(0, -0.5, 0));
        Game.level().addFreshEntity(shell);
        Game.tick(10);

        ShulkerBoxBlockEntity placed = (ShulkerBoxBlockEntity) Game.level().getBlockEntity(floor.above());
        assertEquals(3, ModEnchantmentHelper.getEnchantmentLevel(ModEnchantments.TRACKING, placed.getItem(0)));
    }
}
