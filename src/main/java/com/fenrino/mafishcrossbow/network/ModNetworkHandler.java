/*
 * Registers every custom payload with NeoForge when the payload-registration event fires. Each
 * packet type is paired with its stream codec, its direction and its handler. Most client-bound
 * packets go through ClientPacketHandlerWrapper, which reaches client-only code by reflection.
 * Some client-bound packets, and every server-bound packet, call the packet class's own static
 * handle method instead. The registrar exists only inside this event, so no registration can
 * happen anywhere else.
 */
package com.fenrino.mafishcrossbow.network;

import com.fenrino.mafishcrossbow.network.packet.C2S.EnchantmentModifyC2SPacket;
import com.fenrino.mafishcrossbow.network.packet.C2S.ItemRenameC2SPacket;
import com.fenrino.mafishcrossbow.network.packet.C2S.PresetWorkbenchActionC2SPacket;
import com.fenrino.mafishcrossbow.network.packet.C2S.ResetShulkerBoxIndexC2SPacket;
import com.fenrino.mafishcrossbow.network.packet.C2S.TurretBatchConfigC2SPacket;
import com.fenrino.mafishcrossbow.network.packet.C2S.TurretConfigC2SPacket;
import com.fenrino.mafishcrossbow.network.packet.C2S.TurretListRequestC2SPacket;
import com.fenrino.mafishcrossbow.network.packet.C2S.TurretManualAimC2SPacket;
import com.fenrino.mafishcrossbow.network.packet.S2C.BundleProjectileS2CPacket;
import com.fenrino.mafishcrossbow.network.packet.S2C.CrossbowOverloadNotice;
import com.fenrino.mafishcrossbow.network.packet.S2C.CustomWindChargeS2CPacket;
import com.fenrino.mafishcrossbow.network.packet.S2C.EntityVelocityUpdateS2CPacket;
import com.fenrino.mafishcrossbow.network.packet.S2C.LightningPathSyncPacket;
import com.fenrino.mafishcrossbow.network.packet.S2C.PresetListSyncS2CPacket;
import com.fenrino.mafishcrossbow.network.packet.S2C.PresetWorkbenchResultS2CPacket;
import com.fenrino.mafishcrossbow.network.packet.S2C.TurretListResponseS2CPacket;
import com.fenrino.mafishcrossbow.rougecraft.network.CurseEventResponseC2SPacket;
import com.fenrino.mafishcrossbow.rougecraft.network.CurseEventS2CPacket;
import com.fenrino.mafishcrossbow.rougecraft.network.EnchantmentChoiceC2SPacket;
import com.fenrino.mafishcrossbow.rougecraft.network.EnchantmentOptionsS2CPacket;
import com.fenrino.mafishcrossbow.rougecraft.network.OpenEnchantMenuC2SPacket;
import com.fenrino.mafishcrossbow.rougecraft.network.SkipEnchantmentC2SPacket;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * 网络包注册总入口 —— 将所有自定义数据包注册到 Minecraft 的网络层。
 *
 * <p>NeoForge 通过 {@link RegisterPayloadHandlersEvent} 事件分发网络注册。
 * 本类在此事件中统一注册服务端和客户端的包。
 */
public class ModNetworkHandler {

    /**
     * The annotation takes effect only once this class is registered on the mod event bus. Because
     * the method is static, the class itself, not an instance, is what gets registered.
     */
    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        // Client and server compare this version string during connection setup, and a mismatch
        // fails payload negotiation. Changing any codec below without raising it lets both sides
        // connect while reading packets differently.
        PayloadRegistrar registrar = event.registrar("1");

        // === 服务端 → 客户端的包 ===
        registrar.playToClient(CrossbowOverloadNotice.TYPE, CrossbowOverloadNotice.STREAM_CODEC, ClientPacketHandlerWrapper::handleCrossbowOverloadNotice);
        registrar.playToClient(CustomWindChargeS2CPacket.TYPE, CustomWindChargeS2CPacket.STREAM_CODEC, ClientPacketHandlerWrapper::handleCustomWindCharge);
        registrar.playToClient(EntityVelocityUpdateS2CPacket.TYPE, EntityVelocityUpdateS2CPacket.STREAM_CODEC, ClientPacketHandlerWrapper::handleEntityVelocityUpdate);
        registrar.playToClient(BundleProjectileS2CPacket.TYPE, BundleProjectileS2CPacket.STREAM_CODEC, ClientPacketHandlerWrapper::handleBundleProjectile);
        registrar.playToClient(LightningPathSyncPacket.TYPE, LightningPathSyncPacket.STREAM_CODEC, ClientPacketHandlerWrapper::handleLightningPathSync);
        // This client-bound packet calls its own handle method directly, so it skips the wrapper's
        // distribution check and reflective lookup. DamageScalePacket.handle and everything it
        // references are therefore linked from common code.
        registrar.playToClient(DamageScalePacket.TYPE, DamageScalePacket.STREAM_CODEC, (DamageScalePacket payload, IPayloadContext context) -> DamageScalePacket.handle(payload, context));

        // === 客户端 → 服务端的包 ===
        registrar.playToServer(ResetShulkerBoxIndexC2SPacket.TYPE, ResetShulkerBoxIndexC2SPacket.STREAM_CODEC, (ResetShulkerBoxIndexC2SPacket payload, IPayloadContext context) -> ResetShulkerBoxIndexC2SPacket.handle(payload, context));
        // Every TYPE must be registered exactly once. Each server-bound handler receives the
        // sending player through its context.
        registrar.playToServer(EnchantmentModifyC2SPacket.TYPE, EnchantmentModifyC2SPacket.STREAM_CODEC, (EnchantmentModifyC2SPacket payload, IPayloadContext context) -> EnchantmentModifyC2SPacket.handle(payload, context));
        registrar.playToServer(ItemRenameC2SPacket.TYPE, ItemRenameC2SPacket.STREAM_CODEC, (ItemRenameC2SPacket payload, IPayloadContext context) -> ItemRenameC2SPacket.handle(payload, context));

        // === 箭塔系统：配置与手动瞄准 ===
        registrar.playToServer(TurretConfigC2SPacket.TYPE, TurretConfigC2SPacket.STREAM_CODEC, (TurretConfigC2SPacket payload, IPayloadContext context) -> TurretConfigC2SPacket.handle(payload, context));
        // Manual aim uses its own packet type, separate from the turret configuration registered
        // just above.
        registrar.playToServer(TurretManualAimC2SPacket.TYPE, TurretManualAimC2SPacket.STREAM_CODEC, (TurretManualAimC2SPacket payload, IPayloadContext context) -> TurretManualAimC2SPacket.handle(payload, context));

        // === 箭塔系统：批量配置 ===
        registrar.playToServer(TurretBatchConfigC2SPacket.TYPE, TurretBatchConfigC2SPacket.STREAM_CODEC, (TurretBatchConfigC2SPacket payload, IPayloadContext context) -> TurretBatchConfigC2SPacket.handle(payload, context));

        // === 箭塔系统：炮台列表查询与响应 ===
        registrar.playToServer(TurretListRequestC2SPacket.TYPE, TurretListRequestC2SPacket.STREAM_CODEC, (TurretListRequestC2SPacket payload, IPayloadContext context) -> TurretListRequestC2SPacket.handle(payload, context));
        // The response travels in the opposite direction from the request. Its handle method is
        // called directly, as with DamageScalePacket, and not through ClientPacketHandlerWrapper.
        registrar.playToClient(TurretListResponseS2CPacket.TYPE, TurretListResponseS2CPacket.STREAM_CODEC, (TurretListResponseS2CPacket payload, IPayloadContext context) -> TurretListResponseS2CPacket.handle(payload, context));

        // === 肉鸽附魔系统 ===
        registrar.playToClient(EnchantmentOptionsS2CPacket.TYPE, EnchantmentOptionsS2CPacket.STREAM_CODEC, ClientPacketHandlerWrapper::handleEnchantmentOptions);
        // The enchantment options reach the client through the wrapper, and the player's pick
        // comes back through this packet. OpenEnchantMenuC2SPacket lets the client ask for the
        // menu first.
        registrar.playToServer(EnchantmentChoiceC2SPacket.TYPE, EnchantmentChoiceC2SPacket.STREAM_CODEC, (EnchantmentChoiceC2SPacket payload, IPayloadContext context) -> EnchantmentChoiceC2SPacket.handle(payload, context));
        registrar.playToServer(OpenEnchantMenuC2SPacket.TYPE, OpenEnchantMenuC2SPacket.STREAM_CODEC, (OpenEnchantMenuC2SPacket payload, IPayloadContext context) -> OpenEnchantMenuC2SPacket.handle(payload, context));

        // === 诅咒事件与跳过附魔 ===
        registrar.playToClient(CurseEventS2CPacket.TYPE, CurseEventS2CPacket.STREAM_CODEC, ClientPacketHandlerWrapper::handleCurseEvent);
        // This packet is the client's answer to the CurseEventS2CPacket registered just above, so
        // both registrations have to stay together.
        registrar.playToServer(CurseEventResponseC2SPacket.TYPE, CurseEventResponseC2SPacket.STREAM_CODEC, (CurseEventResponseC2SPacket payload, IPayloadContext context) -> CurseEventResponseC2SPacket.handle(payload, context));
        registrar.playToServer(SkipEnchantmentC2SPacket.TYPE, SkipEnchantmentC2SPacket.STREAM_CODEC, (SkipEnchantmentC2SPacket payload, IPayloadContext context) -> SkipEnchantmentC2SPacket.handle(payload, context));

        // === 预设工作台 ===
        registrar.playToServer(PresetWorkbenchActionC2SPacket.TYPE, PresetWorkbenchActionC2SPacket.STREAM_CODEC,
                (PresetWorkbenchActionC2SPacket payload, IPayloadContext context) ->
                        PresetWorkbenchActionC2SPacket.handle(payload, context));
        // The workbench result and the preset list sync are client-bound packets that call their
        // own handle methods directly, not ClientPacketHandlerWrapper.
        registrar.playToClient(PresetWorkbenchResultS2CPacket.TYPE, PresetWorkbenchResultS2CPacket.STREAM_CODEC,
                (PresetWorkbenchResultS2CPacket payload, IPayloadContext context) ->
                        PresetWorkbenchResultS2CPacket.handle(payload, context));
        // This packet is registered separately from the workbench result, so a preset list can be
        // sent to the client without any workbench action.
        registrar.playToClient(PresetListSyncS2CPacket.TYPE, PresetListSyncS2CPacket.STREAM_CODEC,
                (PresetListSyncS2CPacket payload, IPayloadContext context) ->
                        PresetListSyncS2CPacket.handle(payload, context));
    }
}
