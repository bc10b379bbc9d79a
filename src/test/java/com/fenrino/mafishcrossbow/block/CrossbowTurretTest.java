/*
 * Checks a crossbow turret placed from its item. One test powers a multishot turret and expects a
 * silent charge, then one volley of marked shots along its facing that uses a single arrow. One
 * puts a turret in mode 1 with target type 1 and expects it to shoot the zombie, not the nearer
 * cow. One sets mode, target, aim angles, enchantment and a slot item, then saves and loads the
 * turret into a new block entity and compares every value. Each turret sits at its own x so the
 * tests do not interfere.
 */
package com.fenrino.mafishcrossbow.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenrino.mafishcrossbow.TestGame;
import com.fenrino.mafishcrossbow.block.entity.CrossbowTurretBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.phys.Vec3;
import standin.Game;

/**
 * The crossbow turret placed by the player from its item, loaded with arrows.
 */
class CrossbowTurretTest {

    @BeforeAll
    static void start() {
        TestGame.start();
    }

    private static List<Entity> tickAndCollectShots(int ticks) {
        // Entities are recorded before ticking so that only new projectiles count as shots.
        Set<Entity> before = new HashSet<>(Game.level().getAllEntities());
        Game.tick(ticks);
        return Game.level().getAllEntities().stream().filter(e -> e instanceof Projectile && !before.contains(e)).toList();
    }

    @Test
    void poweredTurretChargesThenFiresAMarkedMultishotVolley() {
        BlockPos pos = Placing.place("mafishcrossbow:crossbow_turret", 40, 64, 0, "minecraft:multishot 1");
        CrossbowTurretBlockEntity turret = (CrossbowTurretBlockEntity) Game.level().getBlockEntity(pos);
        turret.setItem(0, new ItemStack(Items.ARROW, 2));
        // The redstone block sits beside the turret at 40 65 0.
        Game.runCommand("setblock 41 65 0 minecraft:redstone_block");

        // During the first 16 ticks the turret only charges: no projectile appears, and it is
        // charged afterwards.
        assertTrue(tickAndCollectShots(16).isEmpty());
        assertTrue(turret.isCharged());
        // The placer walks sideways while the turret fires.
        Game.player().setDeltaMovement(1.5, 0, 0);
        List<Entity> shots = tickAndCollectShots(5);
        Game.player().setDeltaMovement(Vec3.ZERO);
        // Multishot 1 gives three projectiles from one arrow: the stack goes from 2 to 1, and the
        // turret is no longer charged.
        assertEquals(3, shots.size());
        for (Entity shot : shots) {
            CompoundTag marks = shot.getPersistentData();
            assertTrue(marks.getBooleanOr("turret_fired", false));
            // Only the upper half of the turret's UUID is compared; the fallback of 0 makes a
            // missing tag fail.
            assertEquals(turret.getTurretUUID().getMostSignificantBits(), marks.getLongOr("turret_uuid_most", 0));
            assertEquals("minecraft:overworld", marks.getStringOr("turret_dimension", ""));
            // Fixed angles 0 shoot where the turret faces (north here), 5 degrees apart, whatever the placer's motion.
            assertTrue(shot.getDeltaMovement().normalize().z < -0.99);
        }
        assertEquals(1, turret.getItem(0).getCount());
        assertFalse(turret.isCharged());
        // Removes the turret itself; the redstone block beside it stays.
        Game.runCommand("setblock 40 65 0 minecraft:air");
    }

    @Test
    void trackingTurretShootsAtTheNearestHostileMob() {
        BlockPos pos = Placing.place("mafishcrossbow:crossbow_turret", 50, 64, 0);
        CrossbowTurretBlockEntity turret = (CrossbowTurretBlockEntity) Game.level().getBlockEntity(pos);
        turret.setItem(0, new ItemStack(Items.ARROW, 4));
        // The cow stands 3.5 blocks north and the zombie 9.5 blocks south. Hitting the zombie
        // shows that target type 1 selects by hostility, not by distance. The stone blocks give
        // both mobs ground at y 65.
        turret.setMode(1);
        turret.setTargetType(1);
        turret.setEnabled(true);
        Game.runCommand("setblock 50 64 -4 minecraft:stone");
        Game.runCommand("setblock 50 64 9 minecraft:stone");
        Game.runCommand("summon minecraft:cow 50.5 65 -3.5");
        Game.runCommand("summon minecraft:zombie 50.5 65 9.5");

        // With 4 arrows loaded, 21 ticks must produce exactly one shot.
        List<Entity> shots = tickAndCollectShots(21);
        assertEquals(1, shots.size());
        // The direction runs from the turret's centre at 50.5 65.5 0.5 to the zombie's feet,
        // almost straight along +z.
        Vec3 toZombie = new Vec3(50.5, 65, 9.5).subtract(Vec3.atCenterOf(pos)).normalize();
        assertTrue(shots.getFirst().getDeltaMovement().normalize().dot(toZombie) > 0.99);
        Game.runCommand("setblock 50 65 0 minecraft:air");
    }

    @Test
    void settingsAndEnchantmentsSurviveSaveAndLoad() {
        BlockPos pos = Placing.place("mafishcrossbow:crossbow_turret", 60, 64, 0, "minecraft:infinity 1");
        CrossbowTurretBlockEntity turret = (CrossbowTurretBlockEntity) Game.level().getBlockEntity(pos);
        turret.setMode(1);
        turret.setTargetType(1);
        turret.setEnabled(true);
        turret.setFixedYaw(30.5F);
        turret.setFixedPitch(-12.0F);
        turret.setItem(4, new ItemStack(Items.ARROW, 7));

        // Saves with full metadata and loads into a new block entity with the same position and
        // state, using registry access so the enchantment holders resolve.
        CompoundTag saved = turret.saveWithFullMetadata(Game.level().registryAccess());
        CrossbowTurretBlockEntity loaded = new CrossbowTurretBlockEntity(pos, turret.getBlockState());
        loaded.loadWithComponents(saved, Game.level().registryAccess());

        assertEquals(1, loaded.getMode());
        assertEquals(1, loaded.getTargetType());
        assertTrue(loaded.isEnabled());
        assertEquals(30.5F, loaded.getFixedYaw());
        assertEquals(-12.0F, loaded.getFixedPitch());
        assertEquals(turret.getTurretUUID(), loaded.getTurretUUID());
        // The placer is the player, because Placing used the item from the player's hand.
        assertEquals(Game.player().getUUID(), loaded.getPlacerUUID());
        assertEquals(1, loaded.getEnchantments().getLevel(Game.level().holderOrThrow(Enchantments.INFINITY)));
        // A stack in slot 4 checks that slots other than 0 also persist.
        assertEquals(7, loaded.getItem(4).getCount());
    }
}
