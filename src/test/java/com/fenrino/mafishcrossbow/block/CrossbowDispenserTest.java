/*
 * Checks the order in which a powered crossbow dispenser takes its ammunition. A dispenser
 * enchanted with accelerate 1 gets a shulker box in slot 0, holding an accelerate 2 book and then
 * one arrow, and two loose arrows in slot 1. The first pulse must fire the box's arrow with the
 * book's levels added and leave slot 1 alone. The second, with only the book left in the box,
 * fires from slot 1 at the dispenser's own level. Both shots must follow the block's facing while
 * the player moves.
 */
package com.fenrino.mafishcrossbow.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenrino.mafishcrossbow.TestGame;
import com.fenrino.mafishcrossbow.block.entity.CrossbowDispenserBlockEntity;
import com.fenrino.mafishcrossbow.enchantment.datagen.custom.ModEnchantments;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.phys.Vec3;
import standin.Game;

/**
 * The crossbow dispenser placed by the player from its item, powered by redstone.
 */
class CrossbowDispenserTest {

    @BeforeAll
    static void start() {
        TestGame.start();
    }

    /** Powers the block at pos for one pulse and returns the projectiles that appeared. */
    static List<Entity> pulse(BlockPos pos) {
        // Entities are recorded before the pulse so that only projectiles spawned by it are
        // returned.
        Set<Entity> before = new HashSet<>(Game.level().getAllEntities());
        // The redstone block goes one cell east of the dispenser and stays for 6 ticks. It is then
        // removed with one more tick, so the next call produces a fresh rising edge.
        Game.runCommand("setblock " + (pos.getX() + 1) + " " + pos.getY() + " " + pos.getZ() + " minecraft:redstone_block");
        Game.tick(6);
        Game.runCommand("setblock " + (pos.getX() + 1) + " " + pos.getY() + " " + pos.getZ() + " minecraft:air");
        Game.tick(1);
        return Game.level().getAllEntities().stream().filter(e -> e instanceof Projectile && !before.contains(e)).toList();
    }

    @Test
    void poweredDispenserShootsFromItsShulkerBoxThenFromItsSlots() {
        // Placing puts the block one above the stone, so pos is 30 65 0.
        BlockPos pos = Placing.place("mafishcrossbow:crossbow_dispenser", 30, 64, 0, "mafishcrossbow:accelerate 1");
        CrossbowDispenserBlockEntity dispenser = (CrossbowDispenserBlockEntity) Game.level().getBlockEntity(pos);

        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
        ItemEnchantments.Mutable stored = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        stored.set(Game.level().holderOrThrow(ModEnchantments.ACCELERATE), 2);
        book.set(DataComponents.STORED_ENCHANTMENTS, stored.toImmutable());
        ItemStack box = new ItemStack(Items.SHULKER_BOX);
        box.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(List.of(book, new ItemStack(Items.ARROW))));
        dispenser.setItem(0, box);
        dispenser.setItem(1, new ItemStack(Items.ARROW, 2));

        // The placer walks sideways meanwhile: the shots keep the dispenser's facing (north, lifted 0.1).
        Game.player().setDeltaMovement(1.5, 0, 0);
        // Expected direction is north (-z) lifted by 0.1, normalised. A dot product above 0.99
        // allows about 8 degrees of drift, so the player's sideways motion must not bend the shot.
        Vec3 facing = new Vec3(0, 0.1, -1).normalize();

        // The book before the box's arrow adds its 2 levels to the dispenser's own 1.
        List<Entity> first = pulse(pos);
        assertEquals(1, first.size());
        // The level adds up as 1 from the dispenser plus 2 from the book, giving 3.
        assertEquals(3, first.getFirst().getPersistentData().getIntOr("mafishcrossbow_accelerate", 0));
        assertTrue(first.getFirst().getDeltaMovement().normalize().dot(facing) > 0.99);
        List<ItemStack> left = dispenser.getItem(0).get(DataComponents.CONTAINER).stream().toList();
        // The box's only arrow is used up while slot 1 still holds both arrows, which shows that
        // the box is used first.
        assertTrue(left.stream().noneMatch(s -> s.is(Items.ARROW)));
        assertEquals(2, dispenser.getItem(1).getCount());

        // With only books left in the box, the next pulse shoots from the slots.
        List<Entity> second = pulse(pos);
        assertEquals(1, second.size());
        // This shot carries only the dispenser's level 1; the book left in the box adds nothing
        // without an arrow after it.
        assertEquals(1, second.getFirst().getPersistentData().getIntOr("mafishcrossbow_accelerate", 0));
        assertTrue(second.getFirst().getDeltaMovement().normalize().dot(facing) > 0.99);
        // The slot 1 stack goes from 2 to 1.
        assertEquals(1, dispenser.getItem(1).getCount());
        // Motion is reset so that later tests start with a still player.
        Game.player().setDeltaMovement(Vec3.ZERO);
    }
}
