/*
 * Fires shots from crossbows built by weapon() and compares, for each enchantment, a measured
 * outcome against the same shot with no enchantment: position, velocity, lifetime, damage, and
 * blocks or entities counted in the world. shot() is the common path. It resets the world, runs a
 * setup such as a wall or a spawned mob, fires the ammo with the imported fire(), picks the single
 * entity of the wanted type, then ticks. Most tests measure twice in a row, so the reset inside
 * shot() is what keeps the first run's entities and blocks out of the second. Autoload tests drive
 * the server player's item use directly and sleep between ticks.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier;

import static com.fenrino.mafishcrossbow.entity.CrossbowShotTest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.UUID;
import java.util.stream.StreamSupport;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenrino.mafishcrossbow.TestGame;
import com.fenrino.mafishcrossbow.block.ModBlocks;
import com.fenrino.mafishcrossbow.datacomponents.ModDataConponents;
import com.fenrino.mafishcrossbow.enchantment.ModEnchantmentHelper;
import com.fenrino.mafishcrossbow.enchantment.datagen.custom.ModEnchantments;
import com.fenrino.mafishcrossbow.entity.custom.BlazeFlameProjectile;
import com.fenrino.mafishcrossbow.entity.custom.BundleProjectile;
import com.fenrino.mafishcrossbow.mixinhandler.damage.DamageScaleManager;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.infinity.TemporaryBlockSavedData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.entity.vehicle.AbstractMinecart;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.piston.PistonBaseBlock;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.Vec3;
import standin.Game;

/** Each enchantment's effect on a shot from an enchanted crossbow, against the same shot unenchanted. */
class EnchantedShotTest {

    @BeforeAll
    static void start() {
        TestGame.start();
    }

    /**
     * With a null key the crossbow stays plain and the level is ignored; this is the baseline
     * every comparison uses.
     */
    static ItemStack weapon(ResourceKey<Enchantment> key, int level) {
        ItemStack weapon = crossbow();
        if (key != null) {
            ModEnchantmentHelper.enchant(key, weapon, level, Game.level().registryAccess());
        }
        return weapon;
    }

    /** Resets the world, runs the setup, fires the ammo from a crossbow with the enchantment (none when null) and ticks. */
    static <T extends Entity> T shot(ResourceKey<Enchantment> key, int level, Runnable setup, ItemStack ammo, Class<T> type, int ticks) {
        // Reset comes first so the setup builds into a fresh area, and the entity is picked before
        // ticking, so the returned entity may already be removed when the caller looks at it.
        reset();
        setup.run();
        T entity = only(fire(weapon(key, level), ammo), type);
        Game.tick(ticks);
        return entity;
    }

    static Snowball snowball(ResourceKey<Enchantment> key, int ticks) {
        // Level 1 with no setup; every snowball-only comparison goes through here.
        return shot(key, 1, () -> { }, new ItemStack(Items.SNOWBALL), Snowball.class, ticks);
    }

    static long count(Class<? extends Entity> type) {
        // Counts every entity of the type in the level, not only the one shot() returned.
        return Game.level().getAllEntities().stream().filter(type::isInstance).count();
    }

    static long blocks(Block block) {
        // Counts matching blocks in the box from (-8, -4, -4) to (8, 8, 24), where these tests
        // build their walls, floors and fills; blocks outside it aren't counted.
        return StreamSupport.stream(box(-8, -4, -4, 8, 8, 24).spliterator(), false)
                .filter(p -> Game.level().getBlockState(p).is(block)).count();
    }

    @Test
    void trackingTurnsTowardTheNearestLivingEntity() {
        // The cow stands 5 blocks off to the side of the straight path, so tracking must bend the
        // snowball more than a block toward it within 3 ticks.
        Runnable cow = () -> spawn(EntityType.COW, 5, 1, 8);
        double plain = shot(null, 0, cow, new ItemStack(Items.SNOWBALL), Snowball.class, 3).getX();
        assertTrue(shot(ModEnchantments.TRACKING, 1, cow, new ItemStack(Items.SNOWBALL), Snowball.class, 3).getX() > plain + 1);
        // A tracking mob chases the nearest other one, not itself.
        reset();
        LivingEntity chaser = spawn(EntityType.COW, 0, 1, 8);
        // The tracking tag is put straight into the mob's persistent data; with a zombie 5 blocks
        // east, the tagged cow must have moved past x 0.5 in 3 ticks.
        chaser.getPersistentData().putInt("mafishcrossbow_tracking", 1);
        spawn(EntityType.ZOMBIE, 5, 1, 8);
        Game.tick(3);
        assertTrue(chaser.getX() > 0.5, chaser.toString());
    }

    @Test
    void redirectFollowsTheShootersLook() {
        Snowball plain = snowball(null, 1);
        // The player turns to yaw -45 after the shot is already flying; the redirected snowball
        // follows the new look toward +x, and the plain one doesn't.
        Game.player().setYRot(-45);
        Game.tick(8);
        double plainX = plain.getX();
        Snowball redirected = snowball(ModEnchantments.REDIRECT, 1);
        Game.player().setYRot(-45);
        Game.tick(8);
        assertTrue(redirected.getX() > plainX + 0.5, redirected.getX() + " vs " + plainX);
    }

    @Test
    void bounceReflectsOffAWall() {
        // After 2 ticks the plain snowball has hit the wall from wall(6, ...) and is gone, while a
        // bounced one is moving back with negative z velocity.
        Runnable wall = () -> wall(6, Blocks.STONE);
        shot(null, 0, wall, new ItemStack(Items.SNOWBALL), Snowball.class, 2);
        assertEquals(0, count(Snowball.class));
        shot(ModEnchantments.BOUNCE, 1, wall, new ItemStack(Items.SNOWBALL), Snowball.class, 2);
        assertTrue(Game.level().getAllEntities().stream().anyMatch(e -> e instanceof Snowball s && s.getDeltaMovement().z < 0));
    }

    @Test
    void bouncedArrowLandsAndLiesStill() {
        Runnable walls = () -> {
            wall(3, Blocks.STONE);
            // A stone floor at y -1 from z -4 to 3 and a wall at 3, with the player looking 20°
            // down, so the bounced copy comes back onto the floor.
            fill(-4, -1, -4, 4, -1, 3, Blocks.STONE);
            Game.player().setXRot(20);
        };
        Arrow fired = shot(ModEnchantments.BOUNCE, 1, walls, new ItemStack(Items.ARROW), Arrow.class, 5);
        // The copy that bounced back sticks in the floor and stays there, without hitting it again.
        Arrow landed = only(Game.level().getAllEntities(), Arrow.class);
        assertTrue(fired.isRemoved() && landed.getZ() < 2.9, landed.toString());
        Vec3 at = landed.position();
        // The output length is marked so that only the log written during the next 20 ticks is
        // searched for BounceHelper lines.
        int mark = TestGame.output().length();
        Game.tick(20);
        assertEquals(at, landed.position());
        assertFalse(TestGame.output().substring(mark).contains("[BounceHelper]"));
    }

    @Test
    void gravityPullsHarderOncePerTickEvenOnTnt() {
        assertTrue(snowball(ModEnchantments.GRAVITY, 5).getDeltaMovement().y < snowball(null, 5).getDeltaMovement().y - 0.2);
        // TNT runs Entity.tick from its own tick: the extra 0.08 a tick must come once, not twice.
        assertEquals(0.08 * 0.98, fallPerTick(ModEnchantments.GRAVITY) - fallPerTick(null), 0.01);
    }

    static double fallPerTick(ResourceKey<Enchantment> key) {
        // Velocity loss between the second and third tick after the shot, which is the fall added
        // in one tick.
        PrimedTnt tnt = shot(key, 1, () -> { }, new ItemStack(Items.TNT), PrimedTnt.class, 2);
        double before = tnt.getDeltaMovement().y;
        Game.tick(1);
        return before - tnt.getDeltaMovement().y;
    }

    @Test
    void antigravityLifts() {
        assertTrue(snowball(ModEnchantments.ANTIGRAVITY, 10).getDeltaMovement().y > snowball(null, 10).getDeltaMovement().y + 0.3);
    }

    @Test
    void noGravityKeepsTheHeight() {
        Snowball plain = snowball(null, 15);
        // Over 15 ticks a plain snowball drops; without gravity it must stay more than 2 blocks
        // higher.
        assertTrue(snowball(ModEnchantments.NOGRAVITY, 15).getY() > plain.getY() + 2);
    }

    @Test
    void accelerateSpeedsUp() {
        // Speed is the length of the velocity vector after 10 ticks, and the 0.4 margin is in
        // blocks per tick.
        assertTrue(snowball(ModEnchantments.ACCELERATE, 10).getDeltaMovement().length() > snowball(null, 10).getDeltaMovement().length() + 0.4);
    }

    @Test
    void decelerateSlowsDown() {
        assertTrue(snowball(ModEnchantments.DECELERATE, 10).getDeltaMovement().length() < snowball(null, 10).getDeltaMovement().length() - 0.4);
    }

    @Test
    void noResistanceKeepsAMinecartsSpeed() {
        // Stone from z 0 to 24 so the minecart runs on a floor for all 15 ticks; horizontal speed
        // leaves out vertical motion.
        Runnable floor = () -> fill(-4, -1, 0, 4, -1, 24, Blocks.STONE);
        double plain = shot(null, 0, floor, new ItemStack(Items.MINECART), AbstractMinecart.class, 15).getDeltaMovement().horizontalDistance();
        assertTrue(shot(ModEnchantments.NORESISTANCE, 1, floor, new ItemStack(Items.MINECART), AbstractMinecart.class, 15)
                .getDeltaMovement().horizontalDistance() > plain + 0.15);
    }

    @Test
    void badLuckOfSeaRepelsFromWater() {
        Runnable sea = () -> {
            // Water from y -4 to -1 under the path, and the player aims 30° down, so the plain
            // snowball goes into the water while the enchanted one must end more than half a block
            // higher.
            fill(-4, -4, 0, 4, -1, 24, Blocks.WATER);
            Game.player().setXRot(30);
        };
        double plain = shot(null, 0, sea, new ItemStack(Items.SNOWBALL), Snowball.class, 8).getY();
        assertTrue(shot(ModEnchantments.BAD_LUCK_OF_SEA, 1, sea, new ItemStack(Items.SNOWBALL), Snowball.class, 8).getY() > plain + 0.5);
    }

    @Test
    void bowLeftTurnsLeft() {
        // With the player as reset() leaves them, turning left raises the x velocity and turning
        // right lowers it, by over 0.5 after one tick.
        assertTrue(snowball(ModEnchantments.BOWLEFT, 1).getDeltaMovement().x > snowball(null, 1).getDeltaMovement().x + 0.5);
    }

    @Test
    void bowRightTurnsRight() {
        assertTrue(snowball(ModEnchantments.BOWRIGHT, 1).getDeltaMovement().x < snowball(null, 1).getDeltaMovement().x - 0.5);
    }

    @Test
    void increaseInitialSpeedLaunchesFaster() {
        // Launch speed one tick in: above 1.3 times plain for the increase, below 0.8 times for
        // the decrease.
        assertTrue(snowball(ModEnchantments.INCREASE_INITIAL_SPEED, 1).getDeltaMovement().length() > 1.3 * snowball(null, 1).getDeltaMovement().length());
    }

    @Test
    void decreaseInitialSpeedLaunchesSlower() {
        assertTrue(snowball(ModEnchantments.DECREASE_INITIAL_SPEED, 1).getDeltaMovement().length() < 0.8 * snowball(null, 1).getDeltaMovement().length());
    }

    /** Ticks a blaze flame fired with the enchantment lives. */
    static int flameLife(ResourceKey<Enchantment> key, int level) {
        // No ticks in shot(), so counting starts at the shot; the loop stops at removal or at 100,
        // so a flame that never expires reports 100.
        BlazeFlameProjectile flame = shot(key, level, () -> { }, new ItemStack(Items.BLAZE_POWDER), BlazeFlameProjectile.class, 0);
        int ticks = 0;
        while (!flame.isRemoved() && ticks < 100) {
            Game.tick(1);
            ticks++;
        }
        return ticks;
    }

    @Test
    void increaseLifetimeLivesLonger() {
        // Level 3 for the increase, while the decrease is checked at level 1.
        assertTrue(flameLife(ModEnchantments.INCREASE_LIFETIME, 3) > flameLife(null, 0) + 2);
    }

    @Test
    void decreaseLifetimeLivesShorter() {
        assertTrue(flameLife(ModEnchantments.DECREASE_LIFETIME, 1) < flameLife(null, 0) - 1);
    }

    /** Health an arrow from the crossbow takes from a zombie in its way. */
    static float arrowDamage(ResourceKey<Enchantment> key, int level) {
        // A one-element array lets the setup lambda hand the spawned zombie out, since a lambda
        // can't assign a local variable.
        LivingEntity[] zombie = new LivingEntity[1];
        // The zombie stands at (0, 0.5, 5), in the arrow's path, and 4 ticks give the arrow time
        // to reach it.
        shot(key, level, () -> zombie[0] = spawn(EntityType.ZOMBIE, 0, 0.5, 5), new ItemStack(Items.ARROW), Arrow.class, 4);
        return zombie[0].getMaxHealth() - zombie[0].getHealth();
    }

    @Test
    void damageEnchantmentsScaleAHit() {
        float plain = arrowDamage(null, 0);
        assertTrue(plain > 0);
        // At level 2 the increase must add over 40% to the plain damage and the decrease must take
        // over 40% away.
        assertTrue(arrowDamage(ModEnchantments.INCREASE_DAMAGE, 2) > plain * 1.4);
        assertTrue(arrowDamage(ModEnchantments.DECREASE_DAMAGE, 2) < plain * 0.6);
    }

    /** Blocks of a floor and a wall that a TNT fired at the wall destroys (out of the player's reach). */
    static long tntCrater(ResourceKey<Enchantment> key) {
        // The floor at y -1 covers x -4..4 and z 8..15, which is 9 × 8 = 72 blocks; the 144 counts
        // the wall as another 72, so the result is the number destroyed. 90 ticks outlast the
        // 80-tick TNT fuse.
        shot(key, 1, () -> {
            fill(-4, -1, 8, 4, -1, 15, Blocks.STONE);
            wall(16, Blocks.STONE);
        }, new ItemStack(Items.TNT), PrimedTnt.class, 90);
        return 144 - blocks(Blocks.STONE);
    }

    @Test
    void damageEnchantmentsScaleTntPower() {
        long plain = tntCrater(null);
        assertTrue(tntCrater(ModEnchantments.INCREASE_DAMAGE) > plain);
        assertTrue(tntCrater(ModEnchantments.DECREASE_DAMAGE) < plain);
    }

    @Test
    void damageScaleReachesTheClientCache() {
        Snowball ball = snowball(ModEnchantments.INCREASE_DAMAGE, 1);
        // Level 1 increase gives a scale of 1.5, read from the cache by the snowball's entity id.
        assertEquals(1.5F, DamageScaleManager.getDamageScale(ball.getId()), 1.0E-4);
    }

    /** Snowballs in the world after a loaded crossbow with the enchantment is dropped onto a floor. */
    static long misfireShots(ResourceKey<Enchantment> key) {
        reset();
        fill(-4, -1, -4, 4, -1, 4, Blocks.STONE);
        ItemStack loaded = weapon(key, 1);
        loaded.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.of(new ItemStack(Items.SNOWBALL)));
        // The player drops the loaded crossbow onto the stone floor; reset() ran first, so any
        // snowball found after 20 ticks came from the dropped crossbow.
        Game.player().drop(loaded, true);
        Game.tick(20);
        return count(Snowball.class);
    }

    @Test
    void misfireFiresWhenDropped() {
        assertEquals(0, misfireShots(null));
        assertEquals(1, misfireShots(ModEnchantments.MISFIRE));
    }

    @Test
    void boreBurstPlacesTheBlockAtOnce() {
        // Entity.class accepts whatever fire() makes of the block; after 3 ticks the plain shot
        // hasn't placed it and the bore-burst one has.
        shot(null, 0, () -> { }, new ItemStack(Items.EMERALD_BLOCK), Entity.class, 3);
        assertEquals(0, blocks(Blocks.EMERALD_BLOCK));
        shot(ModEnchantments.BORE_BURST, 1, () -> { }, new ItemStack(Items.EMERALD_BLOCK), Entity.class, 3);
        assertEquals(1, blocks(Blocks.EMERALD_BLOCK));
    }

    /** Bursts a bore-burst bucket at once amid 120 slabs around the player. */
    static void liquidBurst(Item bucket) {
        reset();
        // Slabs over x -2..2, y 0..3, z -2..3: 5 × 4 × 6 = 120, the count that must survive the
        // burst.
        fill(-2, 0, -2, 2, 3, 3, Blocks.STONE_SLAB);
        // No tick follows, so the burst acts within the fire call.
        fire(weapon(ModEnchantments.BORE_BURST, 1), new ItemStack(bucket));
    }

    @Test
    void boreBurstLiquidFillsASlabWithoutBreakingIt() {
        liquidBurst(Items.WATER_BUCKET);
        assertEquals(120, blocks(Blocks.STONE_SLAB));
        assertEquals(0, blocks(Blocks.WATER));
        // The water ends up in a slab's fluid state, waterlogging it, instead of as a water block.
        assertTrue(StreamSupport.stream(box(-2, 0, -2, 2, 3, 3).spliterator(), false)
                .anyMatch(p -> Game.level().getBlockState(p).getFluidState().is(Fluids.WATER)));
        // A slab takes in no lava: the lava goes to the nearest free cell instead.
        liquidBurst(Items.LAVA_BUCKET);
        assertEquals(120, blocks(Blocks.STONE_SLAB));
        assertEquals(1, blocks(Blocks.LAVA));
    }

    static long leakedSnowballs(ResourceKey<Enchantment> key) {
        ItemStack bundle = new ItemStack(Items.BUNDLE);
        bundle.set(DataComponents.BUNDLE_CONTENTS, new BundleContents(List.of(new ItemStack(Items.SNOWBALL, 8))));
        // Level 5 for every call; with a null key the level is ignored.
        shot(key, 5, () -> { }, bundle, BundleProjectile.class, 6);
        return count(Snowball.class);
    }

    @Test
    void leakyBundleDropsItsContentsInFlight() {
        assertEquals(0, leakedSnowballs(null));
        assertTrue(leakedSnowballs(ModEnchantments.LEAKY) > 0);
    }

    @Test
    void intangiblePassesThroughBlocks() {
        Runnable wall = () -> wall(6, Blocks.STONE);
        // After 5 ticks the plain snowball has met the wall and is removed, while the intangible
        // one is still flying and past z 7.
        assertTrue(shot(null, 0, wall, new ItemStack(Items.SNOWBALL), Snowball.class, 5).isRemoved());
        Snowball ghost = shot(ModEnchantments.INTANGIBLE, 1, wall, new ItemStack(Items.SNOWBALL), Snowball.class, 5);
        assertFalse(ghost.isRemoved());
        assertTrue(ghost.getZ() > 7);
    }

    @Test
    void multishotFiresTwoMorePerLevel() {
        reset();
        // From a stack of 3 snowballs, Multishot II fires 1 + 2 × 2 = 5 and the plain crossbow
        // fires 1.
        assertEquals(5, fire(weapon(Enchantments.MULTISHOT, 2), new ItemStack(Items.SNOWBALL, 3)).size());
        reset();
        assertEquals(1, fire(weapon(null, 0), new ItemStack(Items.SNOWBALL, 3)).size());
    }

    @Test
    void piercingThrowableFliesOnThroughAnEntity() {
        Runnable cow = () -> spawn(EntityType.COW, 0, 0.5, 5);
        // The cow at (0, 0.5, 5) blocks the straight path.
        assertTrue(shot(null, 0, cow, new ItemStack(Items.SNOWBALL), Snowball.class, 4).isRemoved());
        Snowball pierced = shot(Enchantments.PIERCING, 1, cow, new ItemStack(Items.SNOWBALL), Snowball.class, 4);
        assertFalse(pierced.isRemoved());
        assertTrue(pierced.getZ() > 7);
    }

    @Test
    void infinityFiresAgainWithoutAmmo() {
        reset();
        ItemStack weapon = weapon(Enchantments.INFINITY, 1);
        ItemStack ammo = new ItemStack(Items.SNOWBALL);
        only(fire(weapon, ammo), Snowball.class);
        assertEquals(1, ammo.getCount());
        only(fire(weapon, ItemStack.EMPTY), Snowball.class);
        // Arrows loaded from the inventory stay there.
        reset();
        ItemStack arrows = new ItemStack(Items.ARROW, 2);
        // Arrows in inventory slot 9 feed the shot when no ammo is passed in.
        Game.player().getInventory().setItem(9, arrows);
        only(fire(weapon(Enchantments.INFINITY, 1), ItemStack.EMPTY), Arrow.class);
        assertEquals(2, arrows.getCount());
        // The inventory is cleared so the last shot, a plain crossbow with no ammo, has nothing to
        // fire.
        Game.player().getInventory().clearContent();
        reset();
        assertTrue(fire(crossbow(), ItemStack.EMPTY).isEmpty());
    }

    @Test
    void infinityBlockIsTemporaryAndStaysSoAfterAPistonPush() {
        reset();
        ItemStack weapon = weapon(Enchantments.INFINITY, 1);
        // Bore burst is added on top of Infinity so that the emerald block is placed in the world,
        // and Infinity makes that block temporary.
        ModEnchantmentHelper.enchant(ModEnchantments.BORE_BURST, weapon, 1, Game.level().registryAccess());
        fire(weapon, new ItemStack(Items.EMERALD_BLOCK));
        Game.tick(2);
        // immutable() because the positions from the box iterator may be one mutable position
        // reused for each element.
        BlockPos placed = StreamSupport.stream(box(-8, -4, -4, 8, 8, 24).spliterator(), false)
                .filter(p -> Game.level().getBlockState(p).is(Blocks.EMERALD_BLOCK)).findFirst().orElseThrow().immutable();
        // A piston west of the block, facing east and powered by a redstone block behind it,
        // pushes the block one step east.
        Game.level().setBlock(placed.west(), Blocks.PISTON.defaultBlockState().setValue(PistonBaseBlock.FACING, Direction.EAST), 3);
        Game.level().setBlock(placed.west().west(), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        Game.tick(5);
        assertTrue(Game.level().getBlockState(placed.east()).is(Blocks.EMERALD_BLOCK));
        // 420 more ticks let the temporary block expire at its new place.
        Game.tick(420);
        assertEquals(0, blocks(Blocks.EMERALD_BLOCK));
        // What the world save keeps is empty too, so a reload brings back no temporary block.
        assertTrue(TemporaryBlockSavedData.get(Game.level()).getAllBlocks().isEmpty());
    }

    @Test
    void frostWalkerLeavesFrostedIceThatMelts() {
        snowball(null, 10);
        assertEquals(0, blocks(ModBlocks.CUSTOM_FROSTED_ICE.get()));
        snowball(Enchantments.FROST_WALKER, 10);
        assertTrue(blocks(ModBlocks.CUSTOM_FROSTED_ICE.get()) > 0);
        // 800 ticks is the wait for all the frosted ice to melt.
        Game.tick(800);
        assertEquals(0, blocks(ModBlocks.CUSTOM_FROSTED_ICE.get()));
    }

    @Test
    void silkTouchMinesTheHitBlockAsAnItem() {
        Runnable wall = () -> wall(6, Blocks.EMERALD_BLOCK);
        shot(null, 0, wall, new ItemStack(Items.SNOWBALL), Snowball.class, 4);
        assertEquals(0, count(ItemEntity.class));
        // The plain shot leaves no item entity; silk touch leaves the emerald block as an item.
        shot(Enchantments.SILK_TOUCH, 1, wall, new ItemStack(Items.SNOWBALL), Snowball.class, 4);
        assertTrue(Game.level().getAllEntities().stream().anyMatch(e -> e instanceof ItemEntity item && item.getItem().is(Items.EMERALD_BLOCK)));
    }

    @Test
    void autoloadKeepsFiringWhileHeld() throws InterruptedException {
        // Level 3 for both; a plain crossbow held for the same time fires no snowball.
        assertEquals(0, heldShots(null));
        assertTrue(heldShots(ModEnchantments.AUTOLOAD) > 1);
    }

    @Test
    void autoloadTimesAndReloadsEachShooterApart() throws InterruptedException {
        reset();
        ServerPlayer player = Game.player();
        // A second server player 3 blocks east, with 4 arrows in inventory slot 9.
        ServerPlayer other = new ServerPlayer(Game.level().getServer(), Game.level(), UUID.randomUUID(), "Other");
        other.setPos(3, 0, 0);
        Game.level().addFreshEntity(other);
        other.getInventory().setItem(9, new ItemStack(Items.ARROW, 4));
        for (ServerPlayer shooter : List.of(player, other)) {
            ItemStack weapon = weapon(ModEnchantments.AUTOLOAD, 3);
            ModEnchantmentHelper.enchant(Enchantments.INFINITY, weapon, 1, Game.level().registryAccess());
            shooter.setItemInHand(InteractionHand.MAIN_HAND, weapon);
            // Each shooter starts using its crossbow; the player's snowballs go into the off hand
            // only after the loop, so the other has only its arrows.
            shooter.gameMode.useItem(shooter, Game.level(), weapon, InteractionHand.MAIN_HAND);
        }
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.SNOWBALL, 16));
        // Both fire in the same tick; once the player lets go, the other's next shot reuses its own arrow load.
        Game.tick(1);
        player.releaseUsingItem();
        // Sleeps 60 ms between the two ticks, the same gap heldShots uses.
        Thread.sleep(60);
        Game.tick(1);
        // The other player must own exactly two projectiles, and both must be arrows.
        assertEquals(List.of(Arrow.class, Arrow.class), Game.level().getAllEntities().stream()
                .filter(e -> e instanceof Projectile p && p.getOwner() == other).map(Entity::getClass).toList());
    }

    /** Snowballs fired while the use key is held for 10 ticks, 60 ms apart. */
    static long heldShots(ResourceKey<Enchantment> key) throws InterruptedException {
        reset();
        ServerPlayer player = Game.player();
        // Autoload III, or a plain crossbow when key is null; the 16 snowballs in the off hand are
        // the ammo.
        ItemStack weapon = weapon(key, 3);
        player.setItemInHand(InteractionHand.MAIN_HAND, weapon);
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.SNOWBALL, 16));
        player.gameMode.useItem(player, Game.level(), weapon, InteractionHand.MAIN_HAND);
        for (int i = 0; i < 10; i++) {
            Game.tick(1);
            Thread.sleep(60);
        }
        // The count covers every snowball in the level and is taken after the release.
        player.releaseUsingItem();
        return count(Snowball.class);
    }
}
