/*
 * Client-side screen for a crossbow preset workbench that turns button clicks into
 * PresetWorkbenchActionC2SPacket requests and shows the results the server sends back. The action
 * methods send one packet each and tag it with the menu's block position. Each also sets a
 * temporary status message, which containerTick copies into the status label until it expires
 * after three seconds. The public update methods let outside code refill the edit boxes, the
 * preset list and the status, and the edit-box updates only take effect once init has created the
 * boxes. The T88 widgets are never registered with addRenderableWidget, so this class lays them
 * out, renders them and forwards mouse events to them by hand each time.
 */
package com.fenrino.mafishcrossbow.gui;

import cn.velvero.t88.gui.widegt.TButton;
import cn.velvero.t88.gui.widegt.TLabel;
import cn.velvero.t88.gui.widegt.TSelectList;

import com.fenrino.mafishcrossbow.network.packet.C2S.PresetWorkbenchActionC2SPacket;
import com.fenrino.mafishcrossbow.network.packet.S2C.PresetListSyncS2CPacket;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import org.lwjgl.glfw.GLFW;

/**
 * 箭矢预设工作台界面（使用 T88 库）
 * 显示：左侧预设列表、中间输入物品内容、右侧编码字符串输入
 */
public class CrossbowPresetWorkbenchScreen extends AbstractContainerScreen<CrossbowPresetWorkbenchMenu> {

    /**
     * The vanilla enchanting-table sheet supplies the 176x166 background that renderBg blits from
     * its top-left corner.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.withDefaultNamespace("textures/gui/container/enchanting_table.png");

    // 左侧面板：预设列表
    private TLabel presetListLabel;
    /**
     * Filled only by updatePresetList. The currently selected entry decides what onGet and
     * onDelete act on.
     */
    private TSelectList<PresetEntry> presetList;
    private TButton getButton;
    private TButton deleteButton;

    // 右侧面板：编码字符串
    private TLabel encodedStringLabel;
    /**
     * The edit boxes are created in init rather than in the constructor because their positions
     * depend on leftPos and topPos. Each init therefore replaces them with new, empty boxes.
     */
    private EditBox encodedStringBox;
    private EditBox presetNameBox;
    private TButton encodeButton;
    private TButton decodeButton;
    private TButton saveButton;
    private TButton copyButton;
    private TButton lootPoolToggle;
    /**
     * Sent only with the SAVE action. Toggling it changes just the button text and this flag.
     */
    private boolean addToLootPool = false;

    // 中间预览面板
    private TLabel contentsLabel;

    // 标题标签
    private TLabel titleLabel;
    private TLabel outputSlotLabel;
    private TLabel inputSlotLabel;
    private TLabel statusLabel;

    // 消息显示
    private String statusMessage = "";
    private int statusColor = 0xFFFFFF;
    /**
     * Wall-clock time in milliseconds after which containerTick stops showing statusMessage. Zero
     * means any message counts as already expired.
     */
    private long statusExpireTime = 0;

    /**
     * Builds every T88 widget and wires its press handler here, once per screen. Bounds are
     * applied later in init, when the panel origin is known.
     */
    public CrossbowPresetWorkbenchScreen(CrossbowPresetWorkbenchMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = 176;
        this.imageHeight = 166;
        // The vanilla formula places the inventory label 94 pixels above the bottom, which is 72
        // for a 166-pixel-high panel.
        this.inventoryLabelY = this.imageHeight - 94;

        // 创建左侧面板：预设列表
        this.presetListLabel = new TLabel(Component.translatable("gui.mafishcrossbow.preset_list"));
        // The two constructor arguments are passed through unchanged. The background colour is
        // semi-transparent black, with alpha 0x80.
        this.presetList = new TSelectList<>(12, 0);
        this.presetList.setBackground(0x80000000);
        this.getButton = new TButton(Component.translatable("gui.mafishcrossbow.get"));
        this.getButton.setOnPress(btn -> onGet());
        this.deleteButton = new TButton(Component.translatable("gui.mafishcrossbow.delete"));
        this.deleteButton.setOnPress(btn -> onDelete());

        // 创建右侧面板：编码字符串
        this.encodedStringLabel = new TLabel(Component.translatable("gui.mafishcrossbow.encoded_string"));
        this.encodeButton = new TButton(Component.translatable("gui.mafishcrossbow.encode"));
        this.encodeButton.setOnPress(btn -> onEncode());
        this.decodeButton = new TButton(Component.translatable("gui.mafishcrossbow.decode"));
        this.decodeButton.setOnPress(btn -> onDecode());
        this.saveButton = new TButton(Component.translatable("gui.mafishcrossbow.save"));
        this.saveButton.setOnPress(btn -> onSave());
        this.copyButton = new TButton(Component.translatable("gui.mafishcrossbow.copy"));
        this.copyButton.setOnPress(btn -> onCopy());
        this.lootPoolToggle = new TButton(Component.translatable("gui.mafishcrossbow.loot_pool.off"));
        this.lootPoolToggle.setOnPress(btn -> onToggleLootPool());

        // 创建中间预览面板
        this.contentsLabel = new TLabel(Component.translatable("gui.mafishcrossbow.contents"));

        // 创建标题标签
        this.titleLabel = new TLabel(title);
        this.outputSlotLabel = new TLabel(Component.translatable("gui.mafishcrossbow.slot.output"));
        this.inputSlotLabel = new TLabel(Component.translatable("gui.mafishcrossbow.slot.input"));
        this.statusLabel = new TLabel(Component.empty());
    }

    @Override
    protected void init() {
        super.init();
        // Centres the title across the panel. For example, a 60-pixel title gives (176 - 60) / 2 =
        // 58.
        this.titleLabelX = (this.imageWidth - this.font.width(this.title)) / 2;

        // leftPos and topPos are only valid after super.init, so every absolute bound below is
        // computed from them here.
        int relX = this.leftPos;
        int relY = this.topPos;

        // 左侧面板：预设列表
        this.presetListLabel.setFontSize(7.0f);
        // The left column is 90 wide starting 95 pixels left of the panel, so it ends 5 pixels
        // before the background's left edge.
        this.presetListLabel.setAbsBounds(relX - 95, relY + 10, 90, 12);
        this.presetList.setAbsBounds(relX - 95, relY + 24, 90, 100);
        // The two 43-wide buttons sit at -95 and -50, leaving a 2-pixel gap between them (-52 to
        // -50).
        this.getButton.setAbsBounds(relX - 95, relY + 126, 43, 14);
        this.deleteButton.setAbsBounds(relX - 50, relY + 126, 43, 14);

        // 右侧面板：编码字符串
        this.encodedStringLabel.setFontSize(7.0f);
        // The right column starts at 181, which is 5 pixels past the 176-pixel panel width and
        // mirrors the left column's gap.
        this.encodedStringLabel.setAbsBounds(relX + 181, relY + 10, 90, 12);

        // 创建编码字符串输入框
        this.encodedStringBox = new EditBox(this.font, relX + 181, relY + 24, 90, 36, Component.translatable("gui.mafishcrossbow.encoded_string"));
        // The 500-character cap also limits how long a pasted string can be before it reaches the
        // DECODE or SAVE packet.
        this.encodedStringBox.setMaxLength(500);
        this.encodedStringBox.setValue("");
        this.encodedStringBox.setHint(Component.translatable("gui.mafishcrossbow.encoded_string.hint"));
        // Only the two EditBoxes are registered as screen children, so they get vanilla rendering
        // and focus handling. Everything else is drawn and driven manually.
        this.addRenderableWidget(this.encodedStringBox);

        // 创建预设名称输入框
        this.presetNameBox = new EditBox(this.font, relX + 181, relY + 64, 90, 12, Component.translatable("gui.mafishcrossbow.preset_name"));
        // The cap is 32 characters, and the value typed here becomes the preset name in the SAVE
        // packet.
        this.presetNameBox.setMaxLength(32);
        this.presetNameBox.setValue("");
        this.presetNameBox.setHint(Component.translatable("gui.mafishcrossbow.preset_name.hint"));
        this.addRenderableWidget(this.presetNameBox);

        // 按钮
        this.encodeButton.setAbsBounds(relX + 181, relY + 80, 43, 14);
        this.decodeButton.setAbsBounds(relX + 226, relY + 80, 43, 14);
        this.saveButton.setAbsBounds(relX + 181, relY + 96, 43, 14);
        this.copyButton.setAbsBounds(relX + 226, relY + 96, 43, 14);
        // The toggle is 88 wide so it spans both button columns, from 181 to 269.
        this.lootPoolToggle.setAbsBounds(relX + 181, relY + 112, 88, 14);

        // 中间面板：预览
        this.contentsLabel.setFontSize(7.0f);
        this.contentsLabel.setAbsBounds(relX + 60, relY + 14, 108, 12);

        // 标题
        this.titleLabel.setAbsBounds(relX + this.titleLabelX, relY + 6, 80, 10);
        // The slot captions sit 20 pixels apart horizontally at the same height.
        this.outputSlotLabel.setAbsBounds(relX + 15, relY + 37, 16, 10);
        this.inputSlotLabel.setAbsBounds(relX + 35, relY + 37, 16, 10);

        // 状态消息
        this.statusLabel.setAbsBounds(relX + 20, relY + 72, 136, 10);

        // 清除所有 T88 组件的父界面，使其直接使用绝对坐标
        this.presetListLabel.setParentScreen(null);
        this.presetList.setParentScreen(null);
        this.getButton.setParentScreen(null);
        this.deleteButton.setParentScreen(null);
        this.encodedStringLabel.setParentScreen(null);
        this.encodeButton.setParentScreen(null);
        this.decodeButton.setParentScreen(null);
        this.saveButton.setParentScreen(null);
        this.copyButton.setParentScreen(null);
        this.lootPoolToggle.setParentScreen(null);
        this.contentsLabel.setParentScreen(null);
        this.titleLabel.setParentScreen(null);
        this.outputSlotLabel.setParentScreen(null);
        this.inputSlotLabel.setParentScreen(null);
        this.statusLabel.setParentScreen(null);

        // Runs at the end of every init, so reopening or re-initialising the screen asks the
        // server for a fresh preset list.
        requestPresetListSync();
    }

    /**
     * 请求同步预设列表
     */
    private void requestPresetListSync() {
        // The string fields are empty and the flag is false because REQUEST_SYNC needs only the
        // block position.
        ClientPacketDistributor.sendToServer(new PresetWorkbenchActionC2SPacket(
                PresetWorkbenchActionC2SPacket.Action.REQUEST_SYNC,
                this.menu.getBlockPos(),
                "",
                "",
                false
        ));
    }

    /**
     * 点击编码按钮
     */
    private void onEncode() {
        // Encoding sends no client data. The screen shows a yellow pending status until another
        // status replaces it or the three seconds run out.
        ClientPacketDistributor.sendToServer(new PresetWorkbenchActionC2SPacket(
                PresetWorkbenchActionC2SPacket.Action.ENCODE,
                this.menu.getBlockPos(),
                "",
                "",
                false
        ));
        setStatus(Component.translatable("gui.mafishcrossbow.encoding").getString(), 0xFFFF00);
    }

    /**
     * 点击解码按钮
     */
    private void onDecode() {
        String encoded = this.encodedStringBox.getValue();
        // Rejects an empty box locally with a red status, so no DECODE packet is sent for it.
        if (encoded.isEmpty()) {
            setStatus(Component.translatable("gui.mafishcrossbow.no_encoded_string").getString(), 0xFF0000);
            return;
        }

        // 发送解码请求到服务端
        ClientPacketDistributor.sendToServer(new PresetWorkbenchActionC2SPacket(
                PresetWorkbenchActionC2SPacket.Action.DECODE,
                this.menu.getBlockPos(),
                encoded,
                "",
                false
        ));
        setStatus(Component.translatable("gui.mafishcrossbow.decoding").getString(), 0xFFFF00);
    }

    /**
     * 点击保存按钮
     */
    private void onSave() {
        String name = this.presetNameBox.getValue();
        // The name is checked before the encoded string, so when both are empty the user sees the
        // missing-name error first.
        if (name.isEmpty()) {
            setStatus(Component.translatable("gui.mafishcrossbow.no_preset_name").getString(), 0xFF0000);
            return;
        }

        String encoded = this.encodedStringBox.getValue();
        if (encoded.isEmpty()) {
            setStatus(Component.translatable("gui.mafishcrossbow.no_encoded_string").getString(), 0xFF0000);
            return;
        }

        // The third argument carries the encoded string and the fourth the name, the same order
        // the other actions use. This is the only action that sends the loot-pool flag.
        ClientPacketDistributor.sendToServer(new PresetWorkbenchActionC2SPacket(
                PresetWorkbenchActionC2SPacket.Action.SAVE,
                this.menu.getBlockPos(),
                encoded,
                name,
                this.addToLootPool
        ));
        setStatus(Component.translatable("gui.mafishcrossbow.saving").getString(), 0xFFFF00);
    }

    /**
     * 点击获取按钮
     */
    private void onGet() {
        TSelectList<PresetEntry>.Entry selected = this.presetList.getSelected();
        // Without a selection nothing is sent, and the red no-selection status appears instead.
        if (selected == null) {
            setStatus(Component.translatable("gui.mafishcrossbow.no_preset_selected").getString(), 0xFF0000);
            return;
        }

        PresetEntry entry = selected.getContent();
        String name = entry.name();
        // 内置预设使用 LOAD_BUILTIN, 普通预设使用 LOAD
        PresetWorkbenchActionC2SPacket.Action action = entry.isBuiltIn()
                ? PresetWorkbenchActionC2SPacket.Action.LOAD_BUILTIN
                : PresetWorkbenchActionC2SPacket.Action.LOAD;

        // The request carries only the entry's raw name, not the colour-coded display text, so the
        // server can look it up.
        ClientPacketDistributor.sendToServer(new PresetWorkbenchActionC2SPacket(
                action,
                this.menu.getBlockPos(),
                "",
                name,
                false
        ));
        setStatus(Component.translatable("gui.mafishcrossbow.getting").getString(), 0xFFFF00);
    }

    /**
     * 点击删除按钮
     */
    private void onDelete() {
        TSelectList<PresetEntry>.Entry selected = this.presetList.getSelected();
        if (selected == null) {
            setStatus(Component.translatable("gui.mafishcrossbow.no_preset_selected").getString(), 0xFF0000);
            return;
        }

        PresetEntry entry = selected.getContent();
        // 内置预设不能删除
        if (entry.isBuiltIn()) {
            setStatus(Component.translatable("gui.mafishcrossbow.cannot_delete_builtin").getString(), 0xFF0000);
            return;
        }

        String name = entry.name();

        ClientPacketDistributor.sendToServer(new PresetWorkbenchActionC2SPacket(
                PresetWorkbenchActionC2SPacket.Action.DELETE,
                this.menu.getBlockPos(),
                "",
                name,
                false
        ));
        setStatus(Component.translatable("gui.mafishcrossbow.deleting").getString(), 0xFFFF00);
    }

    /**
     * 点击复制按钮
     */
    private void onCopy() {
        String encoded = this.encodedStringBox.getValue();
        // An empty box does nothing at all, not even a status message.
        if (!encoded.isEmpty()) {
            Minecraft.getInstance().keyboardHandler.setClipboard(encoded);
            setStatus(Component.translatable("gui.mafishcrossbow.copied").getString(), 0x00FF00);
        }
    }

    /**
     * 切换是否加入战利品列表
     */
    private void onToggleLootPool() {
        this.addToLootPool = !this.addToLootPool;
        // The label is swapped between the on and off keys so it always shows the current flag.
        this.lootPoolToggle.setMessage(this.addToLootPool
                ? Component.translatable("gui.mafishcrossbow.loot_pool.on")
                : Component.translatable("gui.mafishcrossbow.loot_pool.off"));
    }

    /**
     * 设置状态消息
     */
    private void setStatus(String message, int color) {
        this.statusMessage = message;
        this.statusColor = color;
        // Sets a three-second expiry. A message set at 10000 ms stays visible through 12999 ms,
        // and the first tick at 13000 ms clears it.
        this.statusExpireTime = System.currentTimeMillis() + 3000;
    }

    /**
     * 更新编码字符串输入框
     */
    public void updateEncodedString(String encoded) {
        // The box is null until init has run, so an early call is ignored instead of throwing.
        if (this.encodedStringBox != null) {
            this.encodedStringBox.setValue(encoded);
        }
    }

    /**
     * 更新预设名称输入框
     */
    public void updatePresetName(String name) {
        // Also null before init. After a later init the value is lost because init creates a new,
        // empty box.
        if (this.presetNameBox != null) {
            this.presetNameBox.setValue(name);
        }
    }

    /**
     * 显示操作结果
     */
    public void setOperationResult(boolean success, String message) {
        // Success is shown in green and failure in red, using the same expiry as the button
        // statuses.
        setStatus(message, success ? 0x00FF00 : 0xFF0000);
    }

    /**
     * 从服务端同步预设列表
     */
    public void updatePresetList(List<PresetListSyncS2CPacket.PresetInfo> presets) {
        // 清空现有列表
        this.presetList.clearElement();

        // 加载新列表
        for (PresetListSyncS2CPacket.PresetInfo preset : presets) {
            // 构建显示名称
            String display;
            // Section-sign colour codes are prefixed only for built-in entries. Player presets
            // keep the plain name, plus a green " [L]" marker when they are in the loot pool; for
            // example, "rain" becomes "rain §a[L]".
            if (preset.isBuiltIn()) {
                // 内置预设样式：动态预设紫色，其他金色
                if (preset.isDynamic()) {
                    // 动态内置预设：紫色
                    display = "§5" + preset.name();
                } else {
                    // 普通内置预设：金色
                    display = "§6" + preset.name();
                }
            } else {
                // 普通玩家预设
                display = preset.name() + (preset.addToLootPool() ? " §a[L]" : "");
            }
            // The raw name and flags are kept separate from the decorated display string, so the
            // actions never see the colour codes.
            this.presetList.addElement(new PresetEntry(preset.name(), preset.addToLootPool(), preset.isBuiltIn(), preset.isDynamic(), display));
        }
    }

    @Override
    public void containerTick() {
        // The T88 widgets are laid out again every tick, after the vanilla container tick.
        super.containerTick();

        // 重新布局所有 T88 组件
        this.presetListLabel.layout();
        this.presetList.layout();
        this.getButton.layout();
        this.deleteButton.layout();
        this.encodedStringLabel.layout();
        this.encodeButton.layout();
        this.decodeButton.layout();
        this.saveButton.layout();
        this.copyButton.layout();
        this.lootPoolToggle.layout();
        this.contentsLabel.layout();
        this.titleLabel.layout();
        this.outputSlotLabel.layout();
        this.inputSlotLabel.layout();
        this.statusLabel.layout();

        // 每刻更新预设列表
        this.presetList.tickT();

        // 更新状态消息显示
        if (!this.statusMessage.isEmpty() && System.currentTimeMillis() < this.statusExpireTime) {
            this.statusLabel.setText(Component.literal(this.statusMessage));
        } else {
            this.statusLabel.setText(Component.empty());
        }
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // Copies a 176x166 region from a 256x256 texture to the panel origin.
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, this.leftPos, this.topPos, 0.0f, 0.0f, this.imageWidth, this.imageHeight, 256, 256);
    }

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // 不渲染原始标签（使用 TLabel 替代）
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Calling super first draws the background, the slots and the registered EditBoxes, so the
        // manual widgets below are painted over them.
        super.render(guiGraphics, mouseX, mouseY, partialTick);

        // 渲染 TLabel 和 TSelectList
        this.presetListLabel.render(guiGraphics, mouseX, mouseY, partialTick);
        this.presetList.renderWidget(guiGraphics, mouseX, mouseY, partialTick);
        this.getButton.render(guiGraphics, mouseX, mouseY, partialTick);
        this.deleteButton.render(guiGraphics, mouseX, mouseY, partialTick);
        this.encodedStringLabel.render(guiGraphics, mouseX, mouseY, partialTick);
        this.encodeButton.render(guiGraphics, mouseX, mouseY, partialTick);
        this.decodeButton.render(guiGraphics, mouseX, mouseY, partialTick);
        this.saveButton.render(guiGraphics, mouseX, mouseY, partialTick);
        this.copyButton.render(guiGraphics, mouseX, mouseY, partialTick);
        this.lootPoolToggle.render(guiGraphics, mouseX, mouseY, partialTick);
        // The contents preview is drawn after the buttons and before the title and slot labels, so
        // those labels land on top of its grey box.
        this.renderContentsInfo(guiGraphics, mouseX, mouseY);
        this.titleLabel.render(guiGraphics, mouseX, mouseY, partialTick);
        this.outputSlotLabel.render(guiGraphics, mouseX, mouseY, partialTick);
        this.inputSlotLabel.render(guiGraphics, mouseX, mouseY, partialTick);
        this.statusLabel.render(guiGraphics, mouseX, mouseY, partialTick);

        // 渲染工具提示
        this.renderTooltip(guiGraphics, mouseX, mouseY);
    }

    /**
     * 渲染输入物品内容信息
     */
    private void renderContentsInfo(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // The preview box is 115x65, offset 55 right and 10 down from the panel origin.
        int baseX = this.leftPos + 55;
        int baseY = this.topPos + 10;

        // 绘制背景框
        guiGraphics.fill(baseX, baseY, baseX + 115, baseY + 65, 0xFFC6C6C6);

        // 渲染"Contents"标签
        this.contentsLabel.render(guiGraphics, mouseX, mouseY, 0);

        // 获取菜单中存储的物品内容
        List<ItemStack> contents = this.menu.getInputItemContents();

        // Reads the item list the menu holds for the input and shows a centred grey hint when it
        // is empty.
        if (contents.isEmpty()) {
            // 渲染"空"提示
            Component emptyHint = Component.translatable("gui.mafishcrossbow.contents.empty");
            // Centres the hint within 108 pixels rather than the box's full 115. For example, a
            // 40-pixel hint starts at baseX + 34.
            int textX = baseX + (108 - this.font.width(emptyHint)) / 2;
            guiGraphics.drawString(this.font, emptyHint, textX, baseY + 24, 0xFF808080, false);
        } else {
            // 渲染物品列表（最多显示3个）
            int itemY = baseY + 14;
            // At most three rows are drawn, 12 pixels apart, at baseY+14, +26 and +38.
            int maxItems = Math.min(contents.size(), 3);

            for (int i = 0; i < maxItems; i++) {
                ItemStack item = contents.get(i);
                // 渲染物品图标
                guiGraphics.renderItem(item, baseX + 2, itemY);

                // 渲染物品名称
                String name = item.getHoverName().getString();
                // Names wider than 85 pixels are cut to 82 pixels and "..." is appended, leaving
                // room for the ellipsis.
                if (this.font.width(name) > 85) {
                    name = this.font.plainSubstrByWidth(name, 82) + "...";
                }
                guiGraphics.drawString(this.font, name, baseX + 20, itemY + 4, 0xFFFFFFFF, false);

                itemY += 12;
            }

            // 如果还有更多物品，显示提示
            if (contents.size() > 3) {
                Component moreText = Component.translatable("gui.mafishcrossbow.contents.more", contents.size() - 3);
                guiGraphics.drawString(this.font, moreText, baseX + 2, itemY + 2, 0xFFAAAAAA, false);
            }
        }
    }

    /**
     * Because the T88 widgets are not screen children, they only see clicks through this chain.
     * The list is tried first, then each button, and the first one that consumes the click stops
     * the chain.
     */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // 首先将点击事件传递给 TSelectList
        if (this.presetList.mouseClicked(mouseX, mouseY, button)) {
            return true;
        }

        // 检查按钮点击
        if (this.getButton.mouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        if (this.deleteButton.mouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        if (this.encodeButton.mouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        if (this.decodeButton.mouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        if (this.saveButton.mouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        if (this.copyButton.mouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        if (this.lootPoolToggle.mouseClicked(mouseX, mouseY, button)) {
            return true;
        }

        // Clicks nobody consumed fall through to the slots and the registered EditBoxes, which is
        // also how an edit box gains focus.
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double deltaX, double deltaY) {
        // 将滚动事件传递给 TSelectList
        if (this.presetList.mouseScrolled(mouseX, mouseY, deltaX, deltaY)) {
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, deltaX, deltaY);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // 将键盘输入传递给EditBox
        if (this.encodedStringBox.keyPressed(keyCode, scanCode, modifiers)) {
            return true;
        }
        if (this.presetNameBox.keyPressed(keyCode, scanCode, modifiers)) {
            return true;
        }
        // 输入框获得焦点时，除 Esc（256）外的按键不再触发界面快捷键（如物品栏键关闭界面）
        if ((this.encodedStringBox.isFocused() || this.presetNameBox.isFocused()) && keyCode != GLFW.GLFW_KEY_ESCAPE) {
            return true;
        }

        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        // 将字符输入传递给EditBox
        if (this.encodedStringBox.charTyped(codePoint, modifiers)) {
            return true;
        }
        if (this.presetNameBox.charTyped(codePoint, modifiers)) {
            return true;
        }

        return super.charTyped(codePoint, modifiers);
    }

    /**
     * 预设条目
     */
    public record PresetEntry(String name, boolean inLootPool, boolean isBuiltIn, boolean isDynamic, String displayName) {
        @Override
        public String toString() {
            // Returns the decorated text, including colour codes and any [L] marker, rather than
            // the raw name.
            return this.displayName;
        }
    }
}
