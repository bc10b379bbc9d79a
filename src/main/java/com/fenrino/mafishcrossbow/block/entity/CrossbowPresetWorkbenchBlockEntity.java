/*
 * Backs a two-slot crossbow preset workbench. Slot 1 takes an input crossbow, and slot 0 receives
 * the crossbow produced by decoding, by loading a saved preset or by loading a built-in preset.
 * Encoding and decoding go through CrossbowPresetCodec; saved presets are reached through
 * CrossbowPresetManager on the server level, and built-ins come from PresetCrossbowRegistry. The
 * current encoded string, preset name and loot-pool flag are shared state: encode, decode and
 * saved-preset loading fill the string, and savePreset refuses to run until it is non-empty. Most
 * mutators mark the entity dirty and push a block update so clients see the new fields, and
 * opening the menu first sends the player the combined preset list.
 */
package com.fenrino.mafishcrossbow.block.entity;

import com.fenrino.mafishcrossbow.MafishCrossbow;
import com.fenrino.mafishcrossbow.datacomponents.ModDataConponents;
import com.fenrino.mafishcrossbow.gui.CrossbowPresetWorkbenchMenu;
import com.fenrino.mafishcrossbow.network.packet.S2C.PresetListSyncS2CPacket;
import com.fenrino.mafishcrossbow.rougecraft.preset.CrossbowPresetCodec;
import com.fenrino.mafishcrossbow.rougecraft.preset.CrossbowPresetManager;
import com.fenrino.mafishcrossbow.rougecraft.preset.CrossbowPresetSavedData;
import com.fenrino.mafishcrossbow.rougecraft.preset.PresetCrossbowRegistry;
import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.common.extensions.IMenuProviderExtension;
import net.neoforged.neoforge.network.PacketDistributor;

public class CrossbowPresetWorkbenchBlockEntity extends BaseContainerBlockEntity
        implements IMenuProviderExtension {

    /**
     * Slot 0 is the output and slot 1 the input, as the encode and decode methods use them; the
     * size must stay equal to getContainerSize.
     */
    private NonNullList<ItemStack> items = NonNullList.withSize(2, ItemStack.EMPTY);

    /**
     * Last string encoded or applied here; empty means there is nothing to save, and loading a
     * built-in preset resets it to empty.
     */
    private String currentEncodedString = "";
    /**
     * Filled from a crossbow's custom name on encode and from the chosen name on save or load;
     * persisted and sent to clients in the update tag.
     */
    private String currentPresetName = "";
    /**
     * Holds the flag passed to the last successful savePreset; it is persisted and synced, but
     * savePreset takes its flag from the argument, not from here.
     */
    private boolean addToLootPool = false;

    public CrossbowPresetWorkbenchBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.CROSSBOW_PRESET_WORKBENCH.get(), pos, blockState);
    }

    @Override
    protected Component getDefaultName() {
        return Component.translatable("container.mafishcrossbow.crossbow_preset_workbench");
    }

    @Override
    protected AbstractContainerMenu createMenu(int containerId, Inventory playerInventory) {
        // Only a server-side player can be sent the packet, and the list is sent before the menu
        // object is built so the client already has it when the screen opens.
        if (playerInventory.player instanceof ServerPlayer serverPlayer) {
            // 菜单打开前，先推送一次预设列表
            sendPresetListToPlayer(serverPlayer);
        }
        return new CrossbowPresetWorkbenchMenu(containerId, playerInventory, this);
    }
    
    /**
     * 发送完整的预设列表给客户端
     */
    public void sendPresetListToPlayer(ServerPlayer player) {
        // Player presets go first, each with its own loot-pool flag and false for the other two
        // flags; built-ins follow with true, true and their dynamic flag. For example, two saved
        // presets and three built-ins give a five-entry packet in that order, and on a non-server
        // level only the built-ins are sent.
        List<PresetListSyncS2CPacket.PresetInfo> presetInfos = new ArrayList<>();

        // 添加玩家自定义预设
        List<CrossbowPresetSavedData.PresetEntry> playerPresets =
                getAllPresets();
        for (CrossbowPresetSavedData.PresetEntry preset : playerPresets) {
            presetInfos.add(new PresetListSyncS2CPacket.PresetInfo(preset.name, preset.addToLootPool, false, false));
        }

        // 添加内置预设
        List<PresetCrossbowRegistry.PresetCrossbow> builtInPresets =
                PresetCrossbowRegistry.getAllPresets(player);
        for (PresetCrossbowRegistry.PresetCrossbow preset : builtInPresets) {
            presetInfos.add(new PresetListSyncS2CPacket.PresetInfo(
                    preset.getDisplayName(), true, true, preset.isDynamic()));
        }

        PacketDistributor.sendToPlayer(player,
                new PresetListSyncS2CPacket(presetInfos));
    }
    
    @Override
    public void writeClientSideData(AbstractContainerMenu menu, RegistryFriendlyByteBuf buffer) {
        // Writes this block's position into the menu-open data so the client side of the menu can
        // find the same block entity.
        buffer.writeBlockPos(this.getBlockPos());
    }

    @Override
    protected NonNullList<ItemStack> getItems() {
        return this.items;
    }

    @Override
    protected void setItems(NonNullList<ItemStack> items) {
        this.items = items;
    }

    @Override
    public int getContainerSize() {
        // Fixed at two to match the items list; loadAdditional sizes its fresh list from this
        // value.
        return 2;
    }

    /**
     * Encodes the crossbow in slot 1 and returns the string, or null when the slot is empty, holds
     * anything other than a vanilla crossbow, or encoding throws.
     */
    public String encodeInputCrossbow() {
        ItemStack input = items.get(1);
        if (input.isEmpty()) {
            MafishCrossbow.LOGGER.warn("[PresetWorkbench] 输入槽为空");
            return null;
        }
        if (input.getItem() != Items.CROSSBOW) {
            MafishCrossbow.LOGGER.warn("[PresetWorkbench] 输入槽不是弩");
            return null;
        }
        try {
            String encoded = CrossbowPresetCodec.encode(input, level);
            this.currentEncodedString = encoded;
            // 检查弩是否有自定义名字
            if (input.has(DataComponents.CUSTOM_NAME)) {
                // Without a custom name the previous preset name is kept, so encoding an unnamed
                // crossbow does not clear it.
                this.currentPresetName = input.getHoverName().getString();
            }
            setChanged();
            syncToClient();
            MafishCrossbow.LOGGER.info("[PresetWorkbench] 编码成功: {}", encoded);
            return encoded;
        } catch (Exception e) {
            MafishCrossbow.LOGGER.error("[PresetWorkbench] 编码失败", e);
            return null;
        }
    }

    /**
     * Gives the hover name, which falls back to the item's default name when there is no custom
     * one; any other slot content yields an empty string.
     */
    public String getInputCrossbowName() {
        ItemStack input = items.get(1);
        if (!input.isEmpty() && input.getItem() == Items.CROSSBOW) {
            return input.getHoverName().getString();
        }
        return "";
    }

    /**
     * The format check runs on both sides, but decoding only happens on the server; on the client
     * a valid string still returns false.
     */
    public boolean decodeToOutputSlot(String encodedString) {
        if (!CrossbowPresetCodec.isValidEncoded(encodedString)) {
            MafishCrossbow.LOGGER.warn("[PresetWorkbench] 无效的编码字符串");
            return false;
        }
        if (level != null && !level.isClientSide) {
            try {
                ItemStack decoded = CrossbowPresetCodec.decode(encodedString, level);
                if (decoded.isEmpty()) {
                    MafishCrossbow.LOGGER.warn("[PresetWorkbench] 解码结果为空");
                    return false;
                }
                // Replaces whatever stack was in the output slot.
                items.set(0, decoded);
                // Storing the applied string lets savePreset save a decoded crossbow without a
                // separate encode.
                this.currentEncodedString = encodedString;
                setChanged();
                syncToClient();
                MafishCrossbow.LOGGER.info("[PresetWorkbench] 解码成功");
                return true;
            } catch (Exception e) {
                MafishCrossbow.LOGGER.error("[PresetWorkbench] 解码失败", e);
                return false;
            }
        }
        return false;
    }

    /**
     * Needs a prior encode, decode or saved-preset load to have filled currentEncodedString. The
     * name is trimmed first, so "  fast " is stored as "fast", while the log line shows the
     * untrimmed text. Returns false off the server.
     */
    public boolean savePreset(String name, boolean addToLootPool) {
        if (currentEncodedString.isEmpty()) {
            MafishCrossbow.LOGGER.warn("[PresetWorkbench] 没有可保存的编码");
            return false;
        }
        if (name == null || name.trim().isEmpty()) {
            MafishCrossbow.LOGGER.warn("[PresetWorkbench] 预设名称为空");
            return false;
        }
        if (level instanceof ServerLevel serverLevel) {
            CrossbowPresetManager.savePreset(serverLevel, name.trim(), currentEncodedString, addToLootPool);
            this.currentPresetName = name.trim();
            this.addToLootPool = addToLootPool;
            setChanged();
            syncToClient();
            MafishCrossbow.LOGGER.info("[PresetWorkbench] 预设已保存: {}, 加入掉落池: {}", name, addToLootPool);
            return true;
        }
        return false;
    }

    /**
     * Loads a saved preset by its exact name into slot 0 on the server; a null or empty stack from
     * the manager counts as failure.
     */
    public boolean loadPreset(String name) {
        if (level instanceof ServerLevel serverLevel) {
            ItemStack crossbow = CrossbowPresetManager.loadPreset(serverLevel, name);
            if (crossbow == null || crossbow.isEmpty()) {
                MafishCrossbow.LOGGER.warn("[PresetWorkbench] 预设不存在或加载失败: {}", name);
                return false;
            }
            // 获取编码字符串用于保存
            String encoded = CrossbowPresetManager.getPresetEncodedString(serverLevel, name);
            // When no string comes back, currentEncodedString keeps whatever it held before, and a
            // later save would store that value.
            if (encoded != null) {
                this.currentEncodedString = encoded;
            }
            items.set(0, crossbow);
            this.currentPresetName = name;
            setChanged();
            syncToClient();
            MafishCrossbow.LOGGER.info("[PresetWorkbench] 预设已加载: {}", name);
            return true;
        }
        return false;
    }

    /**
     * Matches built-ins by exact display name and takes the first match in the registry's order
     * for this player; unlike the saved-preset methods it does not check the level's side.
     */
    public boolean loadBuiltinPreset(String name, Player player) {
        List<PresetCrossbowRegistry.PresetCrossbow> builtInPresets =
                PresetCrossbowRegistry.getAllPresets(player);
        for (PresetCrossbowRegistry.PresetCrossbow preset : builtInPresets) {
            if (preset.getDisplayName().equals(name)) {
                ItemStack crossbow = preset.getCrossbow();
                if (crossbow.isEmpty()) {
                    MafishCrossbow.LOGGER.warn("[PresetWorkbench] 硬编码预设弩为空: {}", name);
                    return false;
                }

                // The VOID_DEPTH component is only read for the log line and does not change the
                // loaded stack.
                var voidDepth = crossbow.get(ModDataConponents.VOID_DEPTH.get());
                MafishCrossbow.LOGGER.info("[PresetWorkbench] 弩 VOID_DEPTH: {}", voidDepth);

                items.set(0, crossbow);
                this.currentPresetName = name;
                // Clearing the string makes savePreset refuse until a crossbow is encoded or
                // decoded again, so a built-in cannot be saved straight away.
                this.currentEncodedString = "";
                setChanged();
                syncToClient();
                MafishCrossbow.LOGGER.info("[PresetWorkbench] 硬编码预设已加载: {}", name);
                return true;
            }
        }
        MafishCrossbow.LOGGER.warn("[PresetWorkbench] 硬编码预设不存在: {}", name);
        return false;
    }

    /**
     * Returns the manager's result on the server and false elsewhere; it neither marks the entity
     * dirty nor sends a block update.
     */
    public boolean deletePreset(String name) {
        if (level instanceof ServerLevel serverLevel) {
            boolean success = CrossbowPresetManager.deletePreset(serverLevel, name);
            if (success) {
                MafishCrossbow.LOGGER.info("[PresetWorkbench] 预设已删除: {}", name);
            }
            return success;
        }
        return false;
    }

    public List<CrossbowPresetSavedData.PresetEntry> getAllPresets() {
        if (level instanceof ServerLevel serverLevel) {
            // Wrapped in a new list so callers can change it without touching the list the manager
            // returned.
            return new ArrayList<>(CrossbowPresetManager.getAllPresets(serverLevel));
        }
        return new ArrayList<>();
    }

    public boolean setPresetLootPoolStatus(String name, boolean addToLootPool) {
        if (level instanceof ServerLevel serverLevel) {
            return CrossbowPresetManager.setLootPoolStatus(serverLevel, name, addToLootPool);
        }
        return false;
    }

    public String getCurrentEncodedString() {
        return currentEncodedString;
    }

    /**
     * Unlike the name and loot-pool setters, this one also pushes a block update to clients.
     */
    public void setCurrentEncodedString(String encodedString) {
        this.currentEncodedString = encodedString;
        setChanged();
        syncToClient();
    }

    public String getCurrentPresetName() {
        return currentPresetName;
    }

    public void setCurrentPresetName(String presetName) {
        this.currentPresetName = presetName;
        setChanged();
    }

    public boolean isAddToLootPool() {
        return addToLootPool;
    }

    public void setAddToLootPool(boolean addToLootPool) {
        this.addToLootPool = addToLootPool;
        setChanged();
    }

    @Override
    protected void saveAdditional(ValueOutput out) {
        super.saveAdditional(out);
        // These keys must match the ones read in loadAdditional and written in getUpdateTag.
        ContainerHelper.saveAllItems(out, items);
        out.store("encoded_string", Codec.STRING, currentEncodedString);
        out.store("preset_name", Codec.STRING, currentPresetName);
        out.store("add_to_loot_pool", Codec.BOOL, addToLootPool);
    }

    @Override
    protected void loadAdditional(ValueInput in) {
        super.loadAdditional(in);
        // Starting from a fresh empty list means slots missing from the saved data end up empty
        // rather than keeping stale stacks.
        this.items = NonNullList.withSize(getContainerSize(), ItemStack.EMPTY);
        ContainerHelper.loadAllItems(in, this.items);
        // Missing keys fall back to the same defaults as the field initialisers.
        this.currentEncodedString = in.read("encoded_string", Codec.STRING).orElse("");
        this.currentPresetName = in.read("preset_name", Codec.STRING).orElse("");
        this.addToLootPool = in.read("add_to_loot_pool", Codec.BOOL).orElse(false);
    }

    private void syncToClient() {
        // Does nothing on the client or before a level is set; flag 3 both notifies neighbours and
        // sends the change to clients.
        if (level != null && !level.isClientSide) {
            level.sendBlockUpdated(getBlockPos(), getBlockState(), getBlockState(), 3);
        }
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet's payload is built from getUpdateTag.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = this.saveCustomOnly(registries);
        // The three fields are written under the same keys saveAdditional uses, so the client-side
        // data carries them too.
        tag.putString("encoded_string", currentEncodedString);
        tag.putString("preset_name", currentPresetName);
        tag.putBoolean("add_to_loot_pool", addToLootPool);
        return tag;
    }
}
