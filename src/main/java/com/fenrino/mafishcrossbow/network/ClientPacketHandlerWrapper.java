/*
 * Routes server-to-client packets to client-only handler code without this class referring to that
 * code directly. Each public handle method checks that the running distribution is the client,
 * then passes a method name, the payload and the context to callClientHandler. That method finds
 * ClientPayloadHandler by name through reflection and invokes the static method with the matching
 * name. On a dedicated server the checks skip every call, so ClientPayloadHandler is never looked
 * up there. No state is kept: each packet repeats the class and method lookup.
 */
package com.fenrino.mafishcrossbow.network;

import com.fenrino.mafishcrossbow.MafishCrossbow;
import com.fenrino.mafishcrossbow.network.packet.S2C.BundleProjectileS2CPacket;
import com.fenrino.mafishcrossbow.network.packet.S2C.CrossbowOverloadNotice;
import com.fenrino.mafishcrossbow.network.packet.S2C.CustomWindChargeS2CPacket;
import com.fenrino.mafishcrossbow.network.packet.S2C.EntityVelocityUpdateS2CPacket;
import com.fenrino.mafishcrossbow.network.packet.S2C.LightningPathSyncPacket;
import com.fenrino.mafishcrossbow.rougecraft.network.CurseEventS2CPacket;
import com.fenrino.mafishcrossbow.rougecraft.network.EnchantmentOptionsS2CPacket;

import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ClientPacketHandlerWrapper {
    public static void handleCrossbowOverloadNotice(CrossbowOverloadNotice payload, IPayloadContext context) {
        // On a non-client distribution the packet is dropped silently, with no log entry.
        if (FMLEnvironment.dist.isClient()) {
            callClientHandler("handleCrossbowOverloadNotice", payload, context);
        }
    }
    
    public static void handleCustomWindCharge(CustomWindChargeS2CPacket payload, IPayloadContext context) {
        if (FMLEnvironment.dist.isClient()) {
            callClientHandler("handleCustomWindCharge", payload, context);
        }
    }
    
    public static void handleEntityVelocityUpdate(EntityVelocityUpdateS2CPacket payload, IPayloadContext context) {
        if (FMLEnvironment.dist.isClient()) {
            callClientHandler("handleEntityVelocityUpdate", payload, context);
        }
    }

    public static void handleBundleProjectile(BundleProjectileS2CPacket payload, IPayloadContext context) {
        if (FMLEnvironment.dist.isClient()) {
            callClientHandler("handleBundleProjectile", payload, context);
        }
    }

    public static void handleLightningPathSync(LightningPathSyncPacket payload, IPayloadContext context) {
        if (FMLEnvironment.dist.isClient()) {
            callClientHandler("handleLightningPathSync", payload, context);
        }
    }
    
    /**
     * The lookup matches methodName and the payload's exact runtime class, so ClientPayloadHandler
     * must declare a public static method with that name taking that packet type and
     * IPayloadContext. A rename or type mismatch drops the packet and logs the error.
     */
    private static void callClientHandler(String methodName, Object payload, IPayloadContext context) {
        try {
            // The handler class is resolved from a string, so moving or renaming
            // ClientPayloadHandler breaks every handler at run time, not at compile time. A
            // missing class is caught and logged like any other failure.
            Class<?> handlerClass = Class.forName("com.fenrino.mafishcrossbow.client.ClientPayloadHandler");
            var method = handlerClass.getMethod(methodName, payload.getClass(), IPayloadContext.class);
            // An exception thrown inside the handler is also caught and logged below, so it never
            // reaches the network layer.
            method.invoke(null, payload, context);
        } catch (Exception e) {
            MafishCrossbow.LOGGER.error("Client handler {} failed", methodName, e);
        }
    }

    /**
     * The enchantment and curse packets use the same name-based dispatch, so their client methods
     * must keep exactly these names.
     */
    public static void handleEnchantmentOptions(EnchantmentOptionsS2CPacket payload, IPayloadContext context) {
        if (FMLEnvironment.dist.isClient()) {
            callClientHandler("handleEnchantmentOptions", payload, context);
        }
    }

    public static void handleCurseEvent(CurseEventS2CPacket payload, IPayloadContext context) {
        if (FMLEnvironment.dist.isClient()) {
            callClientHandler("handleCurseEvent", payload, context);
        }
    }
}
