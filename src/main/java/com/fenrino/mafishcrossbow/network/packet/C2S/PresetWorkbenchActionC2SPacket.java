/*
 * Drives the crossbow preset workbench from the client: one packet names an action, the workbench
 * position, an encoded string, a preset name and a loot-pool flag. Not every action reads every
 * field. On the server thread, handle first checks that the sender is a server player, then reach,
 * then that the position holds the workbench block entity. It then runs the chosen action against
 * that block entity and, for some actions, against the player's open workbench menu. Every
 * accepted request ends with a PresetWorkbenchResultS2CPacket carrying success, a translation key,
 * an encoded string and a preset name. A successful SAVE or DELETE is followed by a fresh preset
 * list.
 */
package com.fenrino.mafishcrossbow.network.packet.C2S;

import com.fenrino.mafishcrossbow.MafishCrossbow;
import com.fenrino.mafishcrossbow.block.entity.CrossbowPresetWorkbenchBlockEntity;
import com.fenrino.mafishcrossbow.gui.CrossbowPresetWorkbenchMenu;
import com.fenrino.mafishcrossbow.network.packet.S2C.PresetWorkbenchResultS2CPacket;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * 方案工作台操作包
 * 处理编码、解码、保存、加载、删除等操作
 */
public record PresetWorkbenchActionC2SPacket(
        Action action,
        BlockPos blockPos,
        String encodedString,
        String presetName,
        boolean addToLootPool
) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<PresetWorkbenchActionC2SPacket> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("mafishcrossbow", "preset_workbench_action"));

    /**
     * The action travels as its VAR_INT ordinal, followed by the position, two UTF-8 strings and a
     * boolean; both directions use this one composite, so field order must stay in step with the
     * record.
     */
    public static final StreamCodec<FriendlyByteBuf, PresetWorkbenchActionC2SPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT.map(i -> Action.values()[i], Action::ordinal),
            PresetWorkbenchActionC2SPacket::action,
            BlockPos.STREAM_CODEC,
            PresetWorkbenchActionC2SPacket::blockPos,
            ByteBufCodecs.STRING_UTF8,
            PresetWorkbenchActionC2SPacket::encodedString,
            ByteBufCodecs.STRING_UTF8,
            PresetWorkbenchActionC2SPacket::presetName,
            ByteBufCodecs.BOOL,
            PresetWorkbenchActionC2SPacket::addToLootPool,
            PresetWorkbenchActionC2SPacket::new
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(PresetWorkbenchActionC2SPacket payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            // The reach check compares squared distance from the player to the block centre (+0.5
            // on each axis) against 64.0, which allows 8 blocks: a player 8.5 blocks away along
            // one axis gives 72.25 and is refused.
            if (!(context.player() instanceof ServerPlayer player)) return;

            // 验证距离
            // Checked before the block entity is read, which would load the chunk at a far position.
            if (player.distanceToSqr(payload.blockPos().getX() + 0.5, payload.blockPos().getY() + 0.5, payload.blockPos().getZ() + 0.5) > 64.0) {
                MafishCrossbow.LOGGER.warn("[PresetWorkbench] 玩家距离过远");
                return;
            }

            // 获取方块实体
            BlockEntity be = player.level().getBlockEntity(payload.blockPos());
            if (!(be instanceof CrossbowPresetWorkbenchBlockEntity workbench)) {
                MafishCrossbow.LOGGER.warn("[PresetWorkbench] 无法获取方块实体: {}", payload.blockPos());
                return;
            }

            // These defaults describe a failure with empty strings, so any branch that does not
            // set a field sends it empty; only ENCODE fills resultPresetName.
            boolean success = false;
            String resultMessage = "";
            String resultEncodedString = "";
            String resultPresetName = "";

            switch (payload.action()) {
                case ENCODE -> {
                    // 编码输入槽的弩
                    String encoded = workbench.encodeInputCrossbow();
                    // A null or empty encoding counts as failure, and null is replaced by an empty
                    // string so the reply never carries null.
                    success = encoded != null && !encoded.isEmpty();
                    resultMessage = success ? "gui.mafishcrossbow.encode_success" : "gui.mafishcrossbow.encode_failed";
                    resultEncodedString = encoded != null ? encoded : "";
                    if (success) {
                        resultPresetName = workbench.getInputCrossbowName();
                    }
                }
                case DECODE -> {
                    // 从编码字符串解码到输出槽
                    success = workbench.decodeToOutputSlot(payload.encodedString());
                    resultMessage = success ? "gui.mafishcrossbow.decode_success" : "gui.mafishcrossbow.decode_failed";
                    // The client's string is echoed back whether or not decoding worked.
                    resultEncodedString = payload.encodedString();

                    // 解码成功后，将输入槽的物品移动到玩家背包
                    if (success && player.containerMenu instanceof CrossbowPresetWorkbenchMenu menu) {
                        menu.moveInputSlotToPlayer();
                    }
                }
                case SAVE -> {
                    // 保存预设
                    String toSave = payload.encodedString();
                    // An empty string from the client means the crossbow in the input slot is
                    // encoded and saved instead.
                    if (toSave.isEmpty()) {
                        toSave = workbench.encodeInputCrossbow();
                    }
                    if (toSave != null && !toSave.isEmpty()) {
                        // The string becomes the workbench's current encoding before savePreset
                        // runs with the client's name and loot-pool flag.
                        workbench.setCurrentEncodedString(toSave);
                        success = workbench.savePreset(payload.presetName(), payload.addToLootPool());
                        resultEncodedString = toSave;
                    } else {
                        success = false;
                    }
                    resultMessage = success ? "gui.mafishcrossbow.save_success" : "gui.mafishcrossbow.save_failed";
                }
                case LOAD -> {
                    // 加载预设
                    if (player.containerMenu instanceof CrossbowPresetWorkbenchMenu menu) {
                        // Unlike DECODE, the input slot is emptied into the player's inventory
                        // before loading, whether or not the load then succeeds.
                        menu.moveInputSlotToPlayer();
                    }
                    success = workbench.loadPreset(payload.presetName());
                    resultMessage = success ? "gui.mafishcrossbow.get_success" : "gui.mafishcrossbow.get_failed";

                    if (success) {
                        // 获取加载预设的编码字符串
                        resultEncodedString = workbench.getCurrentEncodedString();
                    }
                }
                case DELETE -> {
                    // 删除预设
                    success = workbench.deletePreset(payload.presetName());
                    resultMessage = success ? "gui.mafishcrossbow.delete_success" : "gui.mafishcrossbow.delete_failed";
                }
                case LOAD_BUILTIN -> {
                    // 加载内置预设
                    if (player.containerMenu instanceof CrossbowPresetWorkbenchMenu menu) {
                        menu.moveInputSlotToPlayer();
                    }
                    // The player is passed along here, and the reply's encoded string stays empty
                    // for built-in presets.
                    success = workbench.loadBuiltinPreset(payload.presetName(), player);
                    resultMessage = success ? "gui.mafishcrossbow.get_success" : "gui.mafishcrossbow.get_failed";
                }
                case REQUEST_SYNC -> {
                    // 请求同步预设列表
                    sendPresetListToPlayer(player, workbench);
                    // REQUEST_SYNC always reports success with an empty message key, and its list
                    // is sent before the result packet.
                    success = true;
                    resultMessage = "";
                }
                default -> {
                    resultMessage = "gui.mafishcrossbow.unknown_action";
                }
            }

            // 发送结果
            PacketDistributor.sendToPlayer(player,
                    new PresetWorkbenchResultS2CPacket(success, resultMessage, resultEncodedString, resultPresetName)
            );

            // 如果是保存或删除操作，同步预设列表
            if (success && (payload.action() == Action.SAVE || payload.action() == Action.DELETE)) {
                // After a successful SAVE or DELETE the updated list follows the result packet;
                // failed saves or deletes send no list.
                sendPresetListToPlayer(player, workbench);
            }
        });
    }

    /**
     * Delegates to the workbench, which sends its preset list to the given player.
     */
    private static void sendPresetListToPlayer(ServerPlayer player, CrossbowPresetWorkbenchBlockEntity workbench) {
        workbench.sendPresetListToPlayer(player);
    }

    /**
     * The order of these constants is part of the packet format, since each is sent as its ordinal
     * (ENCODE 0 through REQUEST_SYNC 6).
     */
    public enum Action {
        ENCODE,
        DECODE,
        SAVE,
        LOAD,
        DELETE,
        LOAD_BUILTIN,
        REQUEST_SYNC
    }
}
