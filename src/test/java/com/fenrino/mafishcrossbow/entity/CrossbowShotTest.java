/*
 * Fires items from a plain crossbow held by the test player, with the ammo in the off hand, and
 * checks which entity each item becomes and what that entity does. reset clears entities and
 * blocks around the origin and returns the player to the origin facing +Z; it runs before every
 * test and again inside loops that fire several shots. fire drives the real use path through game
 * commands and returns only the entities that appeared during the shot. only then narrows that
 * list to exactly one entity of the expected class. spawn, wall and fill build small arenas in
 * front of the player.
 */
package com.fenrino.mafishcrossbow.entity;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fenrino.mafishcrossbow.TestGame;
import com.fenrino.mafishcrossbow.block.CrossbowTurretBlock;
import com.fenrino.mafishcrossbow.block.ModBlocks;
import com.fenrino.mafishcrossbow.block.entity.CrossbowTurretBlockEntity;
import com.fenrino.mafishcrossbow.datacomponents.ModDataConponents;
import com.fenrino.mafishcrossbow.enchantment.ModEnchantmentHelper;
import com.fenrino.mafishcrossbow.enchantment.datagen.custom.ModEnchantments;
import com.fenrino.mafishcrossbow.entity.custom.*;
import com.fenrino.mafishcrossbow.item.ModItems;
import com.fenrino.mafishcrossbow.network.packet.C2S.ResetShulkerBoxIndexC2SPacket;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.projectile.*;
import net.minecraft.world.entity.vehicle.AbstractBoat;
import net.minecraft.world.entity.vehicle.AbstractMinecart;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import standin.Game;

/** The crossbow fires any item through its own use path; its helpers serve the enchantment tests too. */
public class CrossbowShotTest {

    @BeforeAll
    static void start() {
        TestGame.start();
    }

    @BeforeEach
    void clear() {
        reset();
    }

    /** Removes every entity but the player and every block near the origin; the player stands at the origin looking south. */
    public static void reset() {
        ServerLevel level = Game.level();
        for (Entity e : level.getAllEntities()) {
            // remove, not discard: a piercing throwable refuses discard() until it hits a block.
            if (e != Game.player()) e.remove(Entity.RemovalReason.DISCARDED);
        }
        // The cleared box spans x −8..8, y −4..8 and z −4..24, which covers every floor, wall and
        // target the tests place.
        for (BlockPos pos : box(-8, -4, -4, 8, 8, 24)) {
            // Flag 3 makes the change notify neighbours and clients; air is skipped to avoid
            // needless updates.
            if (!level.getBlockState(pos).isAir()) level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        }
        Game.tick(1);
        ServerPlayer player = Game.player();
        // Position, velocity, yaw and pitch are all zeroed, so every shot starts level along +Z
        // unless a test tilts the pitch afterwards.
        player.setPos(0, 0, 0);
        player.setDeltaMovement(Vec3.ZERO);
        player.setYRot(0);
        player.setXRot(0);
    }

    /** Loads the main-hand crossbow from the off hand (use, hold past the charge, release), fires it and ticks once. */
    public static List<Entity> fire(ItemStack weapon, ItemStack offhand) {
        ServerPlayer player = Game.player();
        player.setItemInHand(InteractionHand.MAIN_HAND, weapon);
        player.setItemInHand(InteractionHand.OFF_HAND, offhand);
        // The snapshot is taken before charging, so after removeAll the list holds only what this
        // load and shot created.
        List<Entity> before = new ArrayList<>(Game.level().getAllEntities());
        // The hold lasts one tick past the charge duration computed for this weapon and player, so
        // an enchantment that changes charge time still produces a full load.
        Game.runCommand("use " + (CrossbowItem.getChargeDuration(weapon, player) + 1));
        Game.runCommand("use");
        // One tick lets the fired entity enter the level and take its first motion.
        Game.tick(1);
        List<Entity> fired = new ArrayList<>(Game.level().getAllEntities());
        fired.removeAll(before);
        return fired;
    }

    public static <T extends Entity> T only(List<Entity> entities, Class<T> type) {
        List<T> found = entities.stream().filter(type::isInstance).map(type::cast).toList();
        // Zero matches or more than one both fail here, and the message lists every entity fired.
        assertEquals(1, found.size(), type.getSimpleName() + " in " + entities);
        return found.getFirst();
    }

    public static <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        T entity = type.create(Game.level(), EntitySpawnReason.COMMAND);
        entity.setPos(x, y, z);
        // Gravity is off so targets stay at the given height even when no floor lies under them.
        entity.setNoGravity(true);
        Game.level().addFreshEntity(entity);
        return entity;
    }

    public static void wall(int z, Block block) {
        // The wall spans x −4..4 and y −2..5 in the single plane z.
        fill(-4, -2, z, 4, 5, z, block);
    }

    public static void fill(int x1, int y1, int z1, int x2, int y2, int z2, Block block) {
        for (BlockPos pos : box(x1, y1, z1, x2, y2, z2)) {
            // immutable() is needed because betweenClosed hands out one mutable position that
            // changes on each step.
            Game.level().setBlock(pos.immutable(), block.defaultBlockState(), 3);
        }
    }

    public static Iterable<BlockPos> box(int x1, int y1, int z1, int x2, int y2, int z2) {
        return BlockPos.betweenClosed(new BlockPos(x1, y1, z1), new BlockPos(x2, y2, z2));
    }

    public static ItemStack crossbow() {
        return new ItemStack(Items.CROSSBOW);
    }

    @Test
    void everyAmmoFiresTheEntityOfItsStrategyAlongTheLook() {
        ItemStack loaded = crossbow();
        // A crossbow already charged with an arrow is itself the ammo; firing it launches the
        // crossbow as a FiredCrossbowProjectile.
        loaded.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.of(new ItemStack(Items.ARROW)));
        Map<ItemStack, Class<? extends Entity>> shots = Map.ofEntries(
                Map.entry(new ItemStack(Items.ARROW), Arrow.class),
                Map.entry(new ItemStack(Items.FIREWORK_ROCKET), FireworkRocketEntity.class),
                Map.entry(new ItemStack(Items.SNOWBALL), Snowball.class),
                Map.entry(new ItemStack(Items.ENDER_PEARL), ThrownEnderpearl.class),
                Map.entry(new ItemStack(Items.STONE), CustomFallingBlockEntity.class),
                Map.entry(new ItemStack(Items.TNT), PrimedTnt.class),
                Map.entry(new ItemStack(Items.OAK_BOAT), AbstractBoat.class),
                Map.entry(new ItemStack(Items.MINECART), AbstractMinecart.class),
                Map.entry(loaded, FiredCrossbowProjectile.class),
                Map.entry(new ItemStack(Items.BUNDLE), BundleProjectile.class),
                Map.entry(new ItemStack(Items.TOTEM_OF_UNDYING), TotemProjectile.class),
                Map.entry(new ItemStack(Items.BLAZE_POWDER), BlazeFlameProjectile.class),
                Map.entry(new ItemStack(Items.ECHO_SHARD), EchoShardProjectile.class),
                Map.entry(new ItemStack(Items.LIGHTNING_ROD), CustomLightningBoltEntity.class),
                Map.entry(new ItemStack(ModItems.SHULKER_BULLET.get()), CustomShulkerBulletEntity.class),
                Map.entry(new ItemStack(Items.STRUCTURE_VOID), BlackholeProjectile.class),
                Map.entry(new ItemStack(Items.EMERALD), AnyProjectile.class));
        shots.forEach((ammo, type) -> {
            // Each shot gets a fresh arena and player pose, so one shot cannot disturb the next.
            clear();
            Entity shot = only(fire(crossbow(), ammo), type);
            Vec3 motion = shot.getDeltaMovement();
            // The speed must exceed 0.1 blocks per tick, and a dot product above 0.9 keeps the
            // direction within about 26 degrees of the player's look.
            assertTrue(motion.length() > 0.1 && motion.normalize().dot(Game.player().getLookAngle()) > 0.9,
                    ammo + " -> " + shot + " " + motion);
        });
    }

    @Test
    void blackHolePullsNearbyEntities() {
        // The cow stands 3 blocks to the side of the line of fire, so a pull toward the hole has
        // to bend its motion sideways.
        LivingEntity cow = spawn(EntityType.COW, 3, 0, 6);
        Entity hole = only(fire(crossbow(), new ItemStack(Items.STRUCTURE_VOID)), BlackholeProjectile.class);
        Vec3 toHole = hole.position().subtract(cow.position());
        // A positive dot product means the cow's velocity points toward the hole.
        assertTrue(cow.getDeltaMovement().dot(toHole) > 0, cow.getDeltaMovement().toString());
    }

    @Test
    void bundleBurstsIntoItsContentsOnAWall() {
        wall(10, Blocks.STONE);
        ItemStack bundle = new ItemStack(Items.BUNDLE);
        // One stack of three snowballs must burst into three separate snowball entities.
        bundle.set(DataComponents.BUNDLE_CONTENTS, new BundleContents(List.of(new ItemStack(Items.SNOWBALL, 3))));
        BundleProjectile projectile = only(fire(crossbow(), bundle), BundleProjectile.class);
        // Up to 10 ticks are run, stopping as soon as the bundle is removed.
        for (int i = 0; i < 10 && !projectile.isRemoved(); i++) {
            Game.tick(1);
        }
        assertTrue(projectile.isRemoved());
        assertEquals(3, Game.level().getAllEntities().stream().filter(Snowball.class::isInstance).count());
    }

    @Test
    void bundleFireworkBurstsWhereThePlayerSeesIt() {
        ItemStack bundle = new ItemStack(Items.BUNDLE);
        bundle.set(DataComponents.BUNDLE_CONTENTS, new BundleContents(List.of(new ItemStack(Items.FIREWORK_ROCKET))));
        // The client's firework record is cleared first, so the single entry afterwards is this
        // burst, which must lie within 0.01 blocks of where the bundle was removed.
        Game.clientLevel().fireworks.clear();
        BundleProjectile projectile = only(fire(crossbow(), bundle), BundleProjectile.class);
        for (int i = 0; i < 10 && !projectile.isRemoved(); i++) {
            Game.tick(1);
        }
        assertTrue(projectile.isRemoved());
        assertEquals(1, Game.clientLevel().fireworks.size());
        var burst = Game.clientLevel().fireworks.getFirst();
        assertTrue(projectile.position().distanceTo(new Vec3(burst.x(), burst.y(), burst.z())) < 0.01, burst.toString());
    }

    @Test
    void blazeFlameSetsEntitiesOnFire() {
        // The cow is directly ahead at eye-level height, 5 blocks away, and 3 ticks are enough for
        // the flame to reach it.
        LivingEntity cow = spawn(EntityType.COW, 0, 1, 5);
        fire(crossbow(), new ItemStack(Items.BLAZE_POWDER));
        Game.tick(3);
        assertTrue(cow.getRemainingFireTicks() > 0);
        assertTrue(cow.getHealth() < cow.getMaxHealth());
    }

    @Test
    void lightningStrikesAlongItsPath() {
        // The cow is 2 blocks off the line and 12 ahead; the bolt's strike must still hurt it.
        LivingEntity cow = spawn(EntityType.COW, 2, 0, 12);
        CustomLightningBoltEntity bolt = only(fire(crossbow(), new ItemStack(Items.LIGHTNING_ROD)), CustomLightningBoltEntity.class);
        Game.tick(12);
        assertTrue(bolt.hasStruck());
        assertTrue(cow.getHealth() < cow.getMaxHealth());
    }

    @Test
    void fallingBlockLandsAsItsBlock() {
        // A floor at y −1 from z 0 to 8 is closed by a wall at z 8. A pitch of 10 degrees aims
        // down, so the block lands inside the searched box.
        fill(-4, -1, 0, 4, -1, 8, Blocks.STONE);
        wall(8, Blocks.STONE);
        Game.player().setXRot(10);
        CustomFallingBlockEntity block = only(fire(crossbow(), new ItemStack(Items.EMERALD_BLOCK)), CustomFallingBlockEntity.class);
        Game.tick(20);
        assertTrue(block.isRemoved());
        assertTrue(java.util.stream.StreamSupport.stream(box(-4, 0, 0, 4, 4, 8).spliterator(), false)
                .anyMatch(p -> Game.level().getBlockState(p).is(Blocks.EMERALD_BLOCK)));
        // An enchanted turret lands with its enchantments and its enchanted contents.
        ItemStack turretItem = new ItemStack(ModItems.CROSSBOW_TURRET.get());
        // The turret item carries Multishot and contains a crossbow enchanted with Infinity; both
        // must survive the fall.
        ModEnchantmentHelper.enchant(Enchantments.MULTISHOT, turretItem, 1, Game.level().registryAccess());
        ItemStack enchanted = crossbow();
        ModEnchantmentHelper.enchant(Enchantments.INFINITY, enchanted, 1, Game.level().registryAccess());
        turretItem.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(List.of(enchanted)));
        fire(crossbow(), turretItem);
        Game.tick(20);
        CrossbowTurretBlockEntity turret = java.util.stream.StreamSupport.stream(box(-4, 0, 0, 4, 4, 8).spliterator(), false)
                .map(p -> Game.level().getBlockEntity(p)).filter(CrossbowTurretBlockEntity.class::isInstance)
                .map(CrossbowTurretBlockEntity.class::cast).findFirst().orElseThrow();
        // The placed block entity reports the item's Multishot level, and slot 0 still holds the
        // Infinity crossbow.
        assertEquals(1, turret.getEnchantments().getLevel(Game.level().holderOrThrow(Enchantments.MULTISHOT)));
        assertEquals(1, ModEnchantmentHelper.getEnchantmentLevel(Enchantments.INFINITY, turret.getItem(0)));
    }

    @Test
    void echoShardHurtsWhatItHits() {
        LivingEntity zombie = spawn(EntityType.ZOMBIE, 0, 0, 6);
        fire(crossbow(), new ItemStack(Items.ECHO_SHARD));
        Game.tick(3);
        assertTrue(zombie.getHealth() < zombie.getMaxHealth());
    }

    @Test
    void shulkerBulletTurnsToAnEnemyBesideItsPath() {
        // The zombie stands 4 blocks off the line of fire, and 80 ticks give the bullet time to
        // turn and reach it.
        LivingEntity zombie = spawn(EntityType.ZOMBIE, 4, 0, 8);
        fire(crossbow(), new ItemStack(ModItems.SHULKER_BULLET.get()));
        Game.tick(80);
        assertNotNull(zombie.getEffect(MobEffects.LEVITATION));
        // The entity under the crosshair comes before a nearer enemy off to the side.
        clear();
        LivingEntity aimed = spawn(EntityType.ZOMBIE, 0, 0, 10);
        // This zombie is about 4.2 blocks away against 10 for the aimed one, yet only the aimed
        // zombie may be hit.
        LivingEntity nearer = spawn(EntityType.ZOMBIE, 3, 0, 3);
        fire(crossbow(), new ItemStack(ModItems.SHULKER_BULLET.get()));
        Game.tick(80);
        assertNotNull(aimed.getEffect(MobEffects.LEVITATION));
        assertNull(nearer.getEffect(MobEffects.LEVITATION));
    }

    @Test
    void totemFieldKeepsEntitiesAliveAndLetsGoOfThemOutside() {
        // The wall at z 6 stops the totem projectile just past the zombie at z 4, so the zombie
        // lies inside the field.
        wall(6, Blocks.STONE);
        LivingEntity zombie = spawn(EntityType.ZOMBIE, 1, 0, 4);
        fire(crossbow(), new ItemStack(Items.TOTEM_OF_UNDYING));
        Game.tick(10);
        assertTrue(zombie.getPersistentData().getBooleanOr("TotemFieldProtection", false));
        List<LivingEntity> deaths = new ArrayList<>();
        Consumer<LivingDeathEvent> listener = event -> deaths.add(event.getEntity());
        NeoForge.EVENT_BUS.addListener(listener);
        // 100 magic damage far exceeds a zombie's health. The field keeps it alive at exactly 1
        // health, and the listener added above records no death.
        zombie.hurtServer(Game.level(), Game.level().damageSources().magic(), 100);
        assertTrue(zombie.isAlive());
        assertEquals(1, zombie.getHealth());
        // The death stops at the field: no other death listener hears of it.
        assertEquals(List.of(), deaths);
        // Moving the zombie 20 blocks behind the player puts it outside the field; 3 ticks later
        // both the protection flag and the glow are gone.
        zombie.setPos(0, 0, -20);
        Game.tick(3);
        assertFalse(zombie.getPersistentData().contains("TotemFieldProtection"));
        assertFalse(zombie.isCurrentlyGlowing());
        // The extra 20 ticks let the damage immunity from the first hit run out, so the second 100
        // counts in full and kills the now unprotected zombie.
        Game.tick(20);
        zombie.hurtServer(Game.level(), Game.level().damageSources().magic(), 100);
        assertEquals(List.of(zombie), deaths);
        // The listener is removed so it cannot collect deaths from later tests.
        NeoForge.EVENT_BUS.unregister(listener);
    }

    @Test
    void witherSkullStartsAtTheEyes() {
        WitherSkull skull = only(fire(crossbow(), new ItemStack(Items.WITHER_SKELETON_SKULL)), WitherSkull.class);
        // The skull must spawn within 0.1 blocks of the player's eye height, not at the feet.
        assertEquals(Game.player().getEyeY(), skull.getY(), 0.1);
    }

    @Test
    void overloadedLoadFiresABlackHoleWithVoidDepth() {
        ItemStack heavy = new ItemStack(Items.EMERALD);
        CompoundTag data = new CompoundTag();
        // A 1,100,000-character string in custom data makes this emerald a heavy load, which fires
        // a black hole instead of the AnyProjectile a plain emerald gives.
        data.putString("weight", "x".repeat(1_100_000));
        heavy.set(DataComponents.CUSTOM_DATA, CustomData.of(data));
        wall(9, Blocks.STONE);
        ItemStack weapon = crossbow();
        BlackholeProjectile hole = only(fire(weapon, heavy), BlackholeProjectile.class);
        Game.tick(4);
        // Depth 1 clears a sphere of radius 3 around the hole (depth 0 clears nothing).
        assertTrue(Game.level().getBlockState(new BlockPos(0, 1, 9)).isAir());
        assertEquals(0, weapon.get(ModDataConponents.VOID_DEPTH.get()));
    }

    @Test
    void shulkerBoxMagazineFeedsItsSlotsInTurn() {
        ItemStack box = new ItemStack(Items.SHULKER_BOX);
        // The snowball fills slot 0 and the egg slot 1. Each load takes the next slot's item, so
        // the two shots differ and both slots end empty.
        box.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(List.of(new ItemStack(Items.SNOWBALL), new ItemStack(Items.EGG))));
        ItemStack weapon = crossbow();
        only(fire(weapon, box), Snowball.class);
        only(fire(weapon, box), ThrownEgg.class);
        assertTrue(box.get(DataComponents.CONTAINER).stream().allMatch(ItemStack::isEmpty));
        // An Infinity crossbow keeps the box full; its index steps on from the 2 the loads above left.
        box.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(List.of(new ItemStack(Items.SNOWBALL), new ItemStack(Items.EGG))));
        // With Infinity the items stay in the box while the index keeps rising: 2 after the first
        // two shots, then 3.
        ModEnchantmentHelper.enchant(Enchantments.INFINITY, weapon, 1, Game.level().registryAccess());
        only(fire(weapon, box), Snowball.class);
        assertEquals(3, weapon.get(ModDataConponents.SHULKER_BOX_INDEX.get()));
        only(fire(weapon, box), ThrownEgg.class);
        // The reset packet goes from client to server; one tick lets the server handle it, after
        // which the held weapon has no index component at all.
        ClientPacketDistributor.sendToServer(new ResetShulkerBoxIndexC2SPacket());
        Game.tick(1);
        assertFalse(Game.player().getMainHandItem().has(ModDataConponents.SHULKER_BOX_INDEX.get()));
    }

    @Test
    void shulkerBoxMagazineBookEnchantsTheNextArrow() {
        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
        // The book stores Accelerate at level 2 and sits in slot 0, ahead of the arrows.
        ItemEnchantments.Mutable stored = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        stored.set(Game.level().holderOrThrow(ModEnchantments.ACCELERATE), 2);
        book.set(DataComponents.STORED_ENCHANTMENTS, stored.toImmutable());
        ItemStack box = new ItemStack(Items.SHULKER_BOX);
        box.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(List.of(book, new ItemStack(Items.ARROW, 2))));
        ItemStack weapon = crossbow();
        // Only one entity appears: the book is not fired but enchants the arrow that follows. The
        // arrow carries level 2 in its persistent data, and the index stands at 2 after both
        // slots.
        List<Entity> fired = fire(weapon, box);
        assertEquals(1, fired.size());
        assertEquals(2, only(fired, Arrow.class).getPersistentData().getIntOr("mafishcrossbow_accelerate", 0));
        assertEquals(2, weapon.get(ModDataConponents.SHULKER_BOX_INDEX.get()));
        // The book and the arrow stack both remain in the box in the same order.
        assertEquals(List.of(Items.ENCHANTED_BOOK, Items.ARROW), box.get(DataComponents.CONTAINER).stream().map(ItemStack::getItem).toList());
    }

    @Test
    void unpickedArrowAndTridentAreRemovedAfterTheirLifetimeAndDropTheirItemOnce() {
        // Without the enchantment, each shot still lies there after 1199 ticks and is gone one
        // tick later, at 1200.
        landAndOutlive(0, 1199, 1);
    }

    @Test
    void increasedLifetimeOutlastsTheGroundDespawn() {
        // At level 1 both shots outlast the 1200-tick ground despawn, still present after 1300
        // ticks and gone within 270 more.
        landAndOutlive(1, 1300, 270);
    }

    /** Fires an arrow and a trident into the floor; each lies there for {@code alive} ticks and is gone, as one item, {@code more} ticks later. */
    private void landAndOutlive(int lifetimeLevel, int alive, int more) {
        Map.of(Items.ARROW, Arrow.class, Items.TRIDENT, ThrownTrident.class).forEach((ammo, type) -> {
            clear();
            // A floor at y −1 and a pitch of 20 degrees down make each shot land on the floor
            // rather than fly off.
            fill(-4, -1, 0, 4, -1, 12, Blocks.STONE);
            Game.player().setXRot(20);
            ItemStack weapon = crossbow();
            if (lifetimeLevel > 0) ModEnchantmentHelper.enchant(ModEnchantments.INCREASE_LIFETIME, weapon, lifetimeLevel, Game.level().registryAccess());
            Entity shot = only(fire(weapon, new ItemStack(ammo)), type);
            Game.tick(alive);
            assertFalse(shot.isRemoved(), type.getSimpleName());
            Game.tick(more);
            assertTrue(shot.isRemoved(), type.getSimpleName());
            // Exactly one dropped item of the ammo's kind shows the item was dropped once, not
            // once per removal path.
            assertEquals(1, Game.level().getAllEntities().stream()
                    .filter(e -> e instanceof ItemEntity item && item.getItem().is(ammo)).count(), type.getSimpleName());
        });
    }

    @Test
    void turretPearlMovesItsTurretWhereItLands() {
        wall(12, Blocks.STONE);
        // The turret stands at (0, 0, 2) facing south toward the wall at z 12, loaded with one
        // pearl and enabled, and gets 30 ticks to fire.
        BlockPos start = new BlockPos(0, 0, 2);
        Game.level().setBlock(start, ModBlocks.CROSSBOW_TURRET.get().defaultBlockState()
                .setValue(CrossbowTurretBlock.FACING, Direction.SOUTH), 3);
        CrossbowTurretBlockEntity turret = (CrossbowTurretBlockEntity) Game.level().getBlockEntity(start);
        turret.setItem(0, new ItemStack(Items.ENDER_PEARL));
        turret.setEnabled(true);
        Game.tick(30);
        // The old spot no longer holds a turret, and a turret with the same UUID now stands
        // somewhere between the start and the wall, so the block moved rather than being copied.
        assertFalse(Game.level().getBlockState(start).is(ModBlocks.CROSSBOW_TURRET.get()));
        assertTrue(java.util.stream.StreamSupport.stream(box(-4, -2, 3, 4, 8, 12).spliterator(), false)
                .anyMatch(p -> Game.level().getBlockEntity(p) instanceof CrossbowTurretBlockEntity moved
                        && moved.getTurretUUID().equals(turret.getTurretUUID())));
    }
}
