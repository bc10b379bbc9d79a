/*
 * Handlers for the mod's server-to-client packets. Each one defers its work with
 * context.enqueueWork so it runs on the client main thread, where the level, player and screens
 * may be touched. Entities are resolved by network id through clientEntity. When the player, level
 * or entity is missing, the packet does nothing. Two handlers open a screen instead of changing
 * the world.
 */
package com.fenrino.mafishcrossbow.client;

import com.fenrino.mafishcrossbow.entity.custom.BundleProjectile;
import com.fenrino.mafishcrossbow.entity.custom.CustomLightningBoltEntity;
import com.fenrino.mafishcrossbow.network.packet.S2C.BundleProjectileS2CPacket;
import com.fenrino.mafishcrossbow.network.packet.S2C.CrossbowOverloadNotice;
import com.fenrino.mafishcrossbow.network.packet.S2C.CustomWindChargeS2CPacket;
import com.fenrino.mafishcrossbow.network.packet.S2C.EntityVelocityUpdateS2CPacket;
import com.fenrino.mafishcrossbow.network.packet.S2C.LightningPathSyncPacket;
import com.fenrino.mafishcrossbow.rougecraft.client.CurseEventScreen;
import com.fenrino.mafishcrossbow.rougecraft.gui.EnchantmentSelectionScreen;
import com.fenrino.mafishcrossbow.rougecraft.network.CurseEventS2CPacket;
import com.fenrino.mafishcrossbow.rougecraft.network.EnchantmentOptionsS2CPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * The client side of the mod's client-bound packets, reached by name from ClientPacketHandlerWrapper.
 */
public class ClientPayloadHandler {

    public static void handleCrossbowOverloadNotice(CrossbowOverloadNotice payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Minecraft mc = Minecraft.getInstance();
            if (mc.player != null) {
                // The second argument, true, puts the name and translated depth line on the action
                // bar instead of in chat.
                mc.player.displayClientMessage(Component.literal(payload.name() + " ")
                        .append(Component.translatable("tooltip.mafishcrossbow.void_depth", payload.depth())), true);
            }
        });
    }

    public static void handleCustomWindCharge(CustomWindChargeS2CPacket payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Minecraft mc = Minecraft.getInstance();
            if (mc.level != null) {
                // Spawns a single small gust emitter particle at the packet's position, with zero
                // velocity.
                mc.level.addParticle(ParticleTypes.GUST_EMITTER_SMALL, payload.position().x, payload.position().y, payload.position().z, 0, 0, 0);
            }
        });
    }

    public static void handleEntityVelocityUpdate(EntityVelocityUpdateS2CPacket payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Entity entity = clientEntity(payload.entityId());
            if (entity != null) {
                // Overwrites the client's copy of the motion with the server's value, so the
                // client keeps moving the entity the way the server does.
                entity.setDeltaMovement(payload.velocity());
            }
        });
    }

    public static void handleBundleProjectile(BundleProjectileS2CPacket payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            // Only a BundleProjectile receives the carried bundle and source crossbow. If the
            // entity has not yet reached the client, the packet is dropped and not retried.
            if (clientEntity(payload.id) instanceof BundleProjectile bundle) {
                bundle.init(payload.carriedBundle, payload.sourceCrossbow);
            }
        });
    }

    public static void handleLightningPathSync(LightningPathSyncPacket payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            // Path points are applied only to a CustomLightningBoltEntity; any other entity or a
            // missing id ignores the packet.
            if (clientEntity(payload.entityId()) instanceof CustomLightningBoltEntity bolt) {
                bolt.setClientPathPoints(payload.pathPoints());
            }
        });
    }

    public static void handleEnchantmentOptions(EnchantmentOptionsS2CPacket payload, IPayloadContext context) {
        // Replaces whatever screen is open; unlike the other handlers, this one makes no player or
        // level check.
        context.enqueueWork(() -> Minecraft.getInstance().setScreen(new EnchantmentSelectionScreen(payload.title(), payload.options())));
    }

    public static void handleCurseEvent(CurseEventS2CPacket payload, IPayloadContext context) {
        context.enqueueWork(() -> Minecraft.getInstance().setScreen(new CurseEventScreen()));
    }

    /**
     * Returns null both when no world is loaded and when the id names no entity, so callers need
     * just one null or instanceof check.
     */
    private static Entity clientEntity(int id) {
        Minecraft mc = Minecraft.getInstance();
        return mc.level == null ? null : mc.level.getEntity(id);
    }
}
