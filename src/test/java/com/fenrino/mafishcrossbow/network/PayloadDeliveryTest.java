/*
 * Sends each custom payload the way its own side would, then checks the effect on the other side
 * in the running test game. The client-bound test adds entities to the server level and sends S2C
 * payloads through PacketDistributor. It then reads the outcome straight from the client's copy of
 * the entity, the GUI, the particle list or the screen, with no tick in between. The turret and
 * table tests first open a block with a useon command, because the single-turret and table
 * payloads carry no position. Their results are read from the server's block entities and menu
 * slots. Each test closes any menu or screen it opened.
 */
package com.fenrino.mafishcrossbow.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenrino.mafishcrossbow.TestGame;
import com.fenrino.mafishcrossbow.block.Placing;
import com.fenrino.mafishcrossbow.block.entity.CrossbowTurretBlockEntity;
import com.fenrino.mafishcrossbow.datacomponents.ModDataConponents;
import com.fenrino.mafishcrossbow.entity.ModEntities;
import com.fenrino.mafishcrossbow.entity.custom.BundleProjectile;
import com.fenrino.mafishcrossbow.entity.custom.CustomLightningBoltEntity;
import com.fenrino.mafishcrossbow.gui.EnchantmentTableMenu;
import com.fenrino.mafishcrossbow.mixinhandler.damage.DamageScaleManager;
import com.fenrino.mafishcrossbow.network.packet.C2S.EnchantmentModifyC2SPacket;
import com.fenrino.mafishcrossbow.network.packet.C2S.ItemRenameC2SPacket;
import com.fenrino.mafishcrossbow.network.packet.C2S.TurretBatchConfigC2SPacket;
import com.fenrino.mafishcrossbow.network.packet.C2S.TurretConfigC2SPacket;
import com.fenrino.mafishcrossbow.network.packet.C2S.TurretListRequestC2SPacket;
import com.fenrino.mafishcrossbow.network.packet.S2C.BundleProjectileS2CPacket;
import com.fenrino.mafishcrossbow.network.packet.S2C.CrossbowOverloadNotice;
import com.fenrino.mafishcrossbow.network.packet.S2C.CustomWindChargeS2CPacket;
import com.fenrino.mafishcrossbow.network.packet.S2C.EntityVelocityUpdateS2CPacket;
import com.fenrino.mafishcrossbow.network.packet.S2C.LightningPathSyncPacket;
import com.fenrino.mafishcrossbow.rougecraft.client.CurseEventScreen;
import com.fenrino.mafishcrossbow.rougecraft.network.CurseEventS2CPacket;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.network.PacketDistributor;
import standin.Game;

/** Each payload ModNetworkHandler registers, sent as its sender sends it, arrives decoded at its handler. */
class PayloadDeliveryTest {

    @BeforeAll
    static void start() {
        TestGame.start();
    }

    @Test
    void clientBoundPayloadsReachTheClientHandlers() {
        ServerPlayer player = Game.player();
        var client = Game.clientLevel();
        // The client holds a copy of each entity the server adds, under the server's id.
        Arrow arrow = new Arrow(EntityType.ARROW, Game.level());
        Game.level().addFreshEntity(arrow);
        // arrowCopy is the client's entity, so the check below passes only if the client handler
        // applied the sent vector to it.
        var arrowCopy = client.getEntity(arrow.getId());
        PacketDistributor.sendToAllPlayers(new EntityVelocityUpdateS2CPacket(arrow.getId(), new Vec3(0.5, 1, -2)));
        assertEquals(new Vec3(0.5, 1, -2), arrowCopy.getDeltaMovement());

        CustomLightningBoltEntity bolt = new CustomLightningBoltEntity(ModEntities.CUSTOM_LIGHTNING_BOLT.get(), Game.level());
        Game.level().addFreshEntity(bolt);
        // Three points descending from y 80 to 0; List.equals compares them in order, so the
        // client must keep both the values and their order.
        List<Vec3> path = List.of(new Vec3(1, 80, 1), new Vec3(2, 40, 3), new Vec3(2, 0, 4));
        PacketDistributor.sendToPlayer(player, new LightningPathSyncPacket(bolt.getId(), path));
        assertEquals(path, ((CustomLightningBoltEntity) client.getEntity(bolt.getId())).getRenderPathPoints());

        BundleProjectile bundle = new BundleProjectile(ModEntities.BUNDLE_PROJECTILE.get(), Game.level());
        Game.level().addFreshEntity(bundle);
        ItemStack carried = new ItemStack(Items.BUNDLE);
        // Two stacks go in the bundle (2 rockets, 3 arrows), so the client projectile is expected
        // to list two entries to eject.
        carried.set(DataComponents.BUNDLE_CONTENTS, new BundleContents(List.of(
                new ItemStack(Items.FIREWORK_ROCKET, 2), new ItemStack(Items.ARROW, 3))));
        PacketDistributor.sendToPlayer(player, new BundleProjectileS2CPacket(carried, new ItemStack(Items.CROSSBOW), bundle.getId()));
        // The client projectile's state is read by saving it into a tag, and the flag and list
        // checked below are read from that saved tag.
        TagValueOutput saved = TagValueOutput.createWithContext(ProblemReporter.DISCARDING, client.registryAccess());
        client.getEntity(bundle.getId()).saveWithoutId(saved);
        // An absent flag reads as false, so this fails unless the packet marked the client copy as
        // initialized.
        assertTrue(saved.buildResult().getBooleanOr("HasBeenInitialized", false));
        assertEquals(2, saved.buildResult().getListOrEmpty("ItemsToEject").size());

        PacketDistributor.sendToPlayer(player, new CrossbowOverloadNotice("[Structure Void]", 3));
        // The notice's text and its depth 3 arrive together as the overlay message "[Structure
        // Void] Depth: 3".
        assertEquals("[Structure Void] Depth: 3", Game.client().gui.getOverlayMessage().getString());

        PacketDistributor.sendToPlayer(player, new DamageScalePacket(arrow.getId(), 2.5f));
        // The scale is stored by entity id, and arrow and arrowCopy share that id, so both lookups
        // read the same entry.
        assertEquals(2.5f, DamageScaleManager.getDamageScale(arrowCopy.getId()));
        // Sending 1.0 afterwards sets the entry back, so this id does not keep the 2.5 scale.
        PacketDistributor.sendToPlayer(player, new DamageScalePacket(arrow.getId(), 1.0f));
        assertEquals(1.0f, DamageScaleManager.getDamageScale(arrow.getId()));

        PacketDistributor.sendToPlayer(player, new CustomWindChargeS2CPacket(new Vec3(3, 70, -2)));
        // The position becomes a small gust-emitter particle at the same coordinates, and getLast
        // requires it to be the newest particle added.
        assertEquals(new ClientLevel.Particle(ParticleTypes.GUST_EMITTER_SMALL, 3, 70, -2), client.particles.getLast());

        PacketDistributor.sendToPlayer(player, new CurseEventS2CPacket());
        assertInstanceOf(CurseEventScreen.class, Game.client().screen);
        // Closing the curse screen keeps it from still being open when later tests check the
        // client's screen.
        Game.client().setScreen(null);
        for (var entity : List.of(arrow, bolt, bundle)) {
            entity.discard();
        }
    }

    @Test
    void turretPacketsConfigureTheTurretsTheyName() {
        ServerPlayer player = Game.player();
        player.setPos(0, 0, 0);
        player.getInventory().clearContent();
        // The player places this turret, and it is read back at y 0; the setblock turret on the
        // next line is not placed by the player, and the batch check relies on that difference.
        Placing.place("mafishcrossbow:crossbow_turret", 3, -1, -3);
        Game.runCommand("setblock -3 0 -3 mafishcrossbow:crossbow_turret");
        var owned = (CrossbowTurretBlockEntity) Game.level().getBlockEntity(new BlockPos(3, 0, -3));
        var other = (CrossbowTurretBlockEntity) Game.level().getBlockEntity(new BlockPos(-3, 0, -3));
        // Using the owned turret opens it, so the position-free config payloads below apply to it.
        Game.runCommand("useon 3 0 -3");

        ClientPacketDistributor.sendToServer(new TurretConfigC2SPacket(TurretConfigC2SPacket.ConfigType.MODE, 1));
        ClientPacketDistributor.sendToServer(new TurretConfigC2SPacket(TurretConfigC2SPacket.ConfigType.FIXED_YAW, -120));
        ClientPacketDistributor.sendToServer(new TurretConfigC2SPacket(TurretConfigC2SPacket.ConfigType.FIXED_PITCH, 95));
        assertEquals(1, owned.getMode());
        assertEquals(-120f, owned.getFixedYaw());
        // Mode 1 and yaw -120 are expected as sent, while pitch 95 is expected to leave the stored
        // pitch at 0.
        assertEquals(0f, owned.getFixedPitch());

        // Only the player's own turrets take a batch setting.
        ClientPacketDistributor.sendToServer(new TurretBatchConfigC2SPacket(List.of(owned.getBlockPos(), other.getBlockPos()),
                TurretBatchConfigC2SPacket.ConfigType.ENABLED, 1));
        assertTrue(owned.isEnabled());
        assertFalse(other.isEnabled());

        // The list of the player's turrets comes back while the turret screen is open.
        int mark = TestGame.output().length();
        ClientPacketDistributor.sendToServer(new TurretListRequestC2SPacket());
        // Unlike the payloads above, the reply is checked after one tick, giving it time to come
        // back to the client.
        Game.tick(1);
        // The count is 1 because the setblock turret is not in the player's list.
        assertTrue(TestGame.output().substring(mark).contains("Received turret list with 1 turrets"));
        player.closeContainer();
    }

    @Test
    void anvilAndInventoryPacketsChangeTheServersItems() {
        ServerPlayer player = Game.player();
        player.getInventory().clearContent();
        Game.runCommand("setblock -3 0 3 mafishcrossbow:enchantment_table");
        // useon opens the table's EnchantmentTableMenu, and the rename and enchant payloads act on
        // that menu, since neither names a block.
        Game.runCommand("useon -3 0 3");
        var menu = assertInstanceOf(EnchantmentTableMenu.class, player.containerMenu);
        // Slot 0 takes the crossbow; slot 2 is where both payloads are expected to leave their
        // result.
        menu.getSlot(0).set(new ItemStack(Items.CROSSBOW));
        ClientPacketDistributor.sendToServer(new ItemRenameC2SPacket("Mine"));
        // Piercing at level 2 is named by its vanilla id, and the level check below looks it up
        // again through the level's registry.
        ClientPacketDistributor.sendToServer(new EnchantmentModifyC2SPacket(EnchantmentModifyC2SPacket.Operation.ADD,
                ResourceLocation.withDefaultNamespace("piercing"), 2));
        ItemStack result = menu.getSlot(2).getItem();
        assertEquals("Mine", result.getHoverName().getString());
        assertEquals(2, result.getEnchantmentLevel(Game.level().holderOrThrow(Enchantments.PIERCING)));
        player.closeContainer();

        // A shulker box arriving in the client's offhand resets the magazine state of the server's crossbows.
        ItemStack crossbow = new ItemStack(Items.CROSSBOW);
        // The check below needs this component removed altogether, not set to another index.
        crossbow.set(ModDataConponents.SHULKER_BOX_INDEX.get(), 4);
        player.getInventory().add(crossbow);
        var local = Game.localPlayer();
        local.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.SHULKER_BOX));
        // Only the client player's offhand changes, while the check reads the server's crossbow,
        // so it passes only if the change reaches the server and the server acts on it.
        local.getInventory().setChanged();
        assertFalse(crossbow.has(ModDataConponents.SHULKER_BOX_INDEX.get()));
        local.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
        // Clearing the offhand and the server inventory keeps the crossbow and shulker box out of
        // other tests.
        player.getInventory().clearContent();
    }
}
