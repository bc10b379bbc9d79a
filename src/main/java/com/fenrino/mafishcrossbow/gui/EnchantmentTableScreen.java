/*
 * Client screen for an anvil-styled container that renames the input item and edits its
 * enchantments. Current enchantments appear as EnchantmentEntryPanel rows in a scroll panel left
 * of the background, and enchantments that can be added are listed on the right. Each edit first
 * changes the local tempEnchantments copy, then sends an EnchantmentModifyC2SPacket; the name box
 * sends an ItemRenameC2SPacket on every key or character it consumes. containerTick polls the
 * input slot and slot 1 against saved copies, rebuilding the rows and resetting the name when the
 * input changes. The side widgets are not registered with the screen, so render and the input
 * overrides pass events to them by hand.
 */
package com.fenrino.mafishcrossbow.gui;

import cn.velvero.t88.gui.container.TVerticalScrollContainer;
import cn.velvero.t88.gui.util.Border;
import cn.velvero.t88.gui.widegt.TButton;
import cn.velvero.t88.gui.widegt.TLabel;
import cn.velvero.t88.gui.widegt.TSelectList;

import com.fenrino.mafishcrossbow.a_tabs.ModTabs;
import com.fenrino.mafishcrossbow.network.packet.C2S.EnchantmentModifyC2SPacket;
import com.fenrino.mafishcrossbow.network.packet.C2S.ItemRenameC2SPacket;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import org.lwjgl.glfw.GLFW;

public class EnchantmentTableScreen extends AbstractContainerScreen<EnchantmentTableMenu> {
    /**
     * The vanilla anvil background and name-field sprites are reused.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.withDefaultNamespace("textures/gui/container/anvil.png");
    private static final ResourceLocation TEXT_FIELD_SPRITE = ResourceLocation.withDefaultNamespace("container/anvil/text_field");
    private static final ResourceLocation TEXT_FIELD_DISABLED_SPRITE = ResourceLocation.withDefaultNamespace("container/anvil/text_field_disabled");

    private final TLabel currentEnchantmentsLabel;
    private final TVerticalScrollContainer currentEnchantmentsPanel;
    /**
     * Rows currently placed in currentEnchantmentsPanel, kept so that a rebuild can remove exactly
     * these rows before adding new ones.
     */
    private final List<EnchantmentEntryPanel> enchantmentEntries = new ArrayList<>();

    private final TLabel availableEnchantmentsLabel;
    private final TSelectList<EnchantmentDisplayEntry> availableEnchantmentsList;
    private final TButton addEnchantmentButton;

    private final TLabel expCostLabel;

    private EditBox nameEditBox;
    /**
     * Client-side working copy of the input's enchantments. Row edits write here before their
     * packet is sent, rebuilds read from it, and renderLabels sums its levels for the cost.
     */
    private ItemEnchantments.Mutable tempEnchantments = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);

    /**
     * Copies of the last seen stacks. Holding copies means a later change to the slot's stack
     * still compares as different.
     */
    private ItemStack lastInputItem = ItemStack.EMPTY;
    private ItemStack lastMafishItem = ItemStack.EMPTY;

    public EnchantmentTableScreen(EnchantmentTableMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);

        this.imageHeight = 166;
        // 166 - 94 = 72, the y position of the inventory label.
        this.inventoryLabelY = this.imageHeight - 94;
        this.imageWidth = 176;

        this.currentEnchantmentsLabel = new TLabel(Component.translatable("gui.mafishcrossbow.enchantment_table.current_enchantments"));
        this.currentEnchantmentsPanel = new TVerticalScrollContainer();
        this.currentEnchantmentsPanel.setBackground(0x80000000);
        this.currentEnchantmentsPanel.setBorder(new Border(0xFF8B8B8B, 1));

        this.availableEnchantmentsLabel = new TLabel(Component.translatable("gui.mafishcrossbow.enchantment_table.available_enchantments"));
        this.availableEnchantmentsList = new TSelectList<>(15, 0);
        this.availableEnchantmentsList.setBackground(0x80000000);

        this.addEnchantmentButton = new TButton(Component.translatable("gui.mafishcrossbow.add_enchantment"));
        this.addEnchantmentButton.setOnPress(this::onAddEnchantment);

        this.expCostLabel = new TLabel(Component.translatable("gui.mafishcrossbow.exp_cost", 0));
        this.expCostLabel.setForeground(0xFF80FF20);
    }

    @Override
    protected void init() {
        super.init();
        titleLabelX = (imageWidth - font.width(title)) / 2;
        int relX = leftPos;
        int relY = topPos;

        // A resize replaces the box: the new one keeps the typed name. Editability follows
        // containerTick's rule (an input item and a mafish in place), which the tick applies only
        // when a slot changes.
        String name = this.nameEditBox != null ? this.nameEditBox.getValue() : "";
        // The box sits 3 pixels right of and 4 pixels below the 110x16 field sprite drawn by
        // renderBg at (59, 20).
        this.nameEditBox = new EditBox(this.font, relX + 62, relY + 24, 103, 12, Component.translatable("container.repair"));
        this.nameEditBox.setCanLoseFocus(false);
        this.nameEditBox.setTextColor(-1);
        this.nameEditBox.setTextColorUneditable(-1);
        this.nameEditBox.setBordered(false);
        this.nameEditBox.setMaxLength(50);
        this.nameEditBox.setValue(name);
        // The box is editable only when there is an input item and slot 1 holds an item.
        this.nameEditBox.setEditable(!menu.getInputItem().isEmpty() && hasMafish());
        this.addRenderableWidget(this.nameEditBox);

        this.currentEnchantmentsLabel.setFontSize(7f);
        this.availableEnchantmentsLabel.setFontSize(7f);
        this.expCostLabel.setFontSize(7f);

        // Both side columns are 90 pixels wide with a 5-pixel gap to the 176-pixel background: the
        // left column at leftPos - 95, the right one at leftPos + 176 + 5.
        this.currentEnchantmentsLabel.setAbsBounds(relX - 95, relY + 10, 90, 20);
        this.currentEnchantmentsPanel.setAbsBounds(relX - 95, relY + 32, 90, 120);

        this.availableEnchantmentsLabel.setAbsBounds(relX + 181, relY + 10, 90, 20);
        this.availableEnchantmentsList.setAbsBounds(relX + 181, relY + 32, 90, 120);

        // The list is rebuilt on every init, including each resize.
        loadAvailableEnchantments();

        this.currentEnchantmentsLabel.setParentScreen(null);
        this.currentEnchantmentsPanel.setParentScreen(null);
        this.availableEnchantmentsLabel.setParentScreen(null);
        this.availableEnchantmentsList.setParentScreen(null);
        this.expCostLabel.setParentScreen(null);
    }

    /**
     * Fills the right-hand list from ModTabs.ENCHANTMENT_TO_ADD in that order, naming each entry
     * at level 1. Ids not found in the client's registry are skipped, and without a loaded level
     * the list stays empty.
     */
    private void loadAvailableEnchantments() {
        availableEnchantmentsList.clearElement();

        Minecraft mc = Minecraft.getInstance();
        if (mc.level != null) {
            Registry<Enchantment> registry = mc.level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);

            for (ResourceLocation id : ModTabs.ENCHANTMENT_TO_ADD) {
                ResourceKey<Enchantment> key = ResourceKey.create(Registries.ENCHANTMENT, id);
                registry.get(key).ifPresent(holder -> {
                    Component name = Enchantment.getFullname(holder, 1);
                    availableEnchantmentsList.addElement(new EnchantmentDisplayEntry(id, name));
                });
            }
        }
    }

    @Override
    public void containerTick() {
        super.containerTick();

        ItemStack currentInput = menu.getInputItem();
        // A new input, including one that is removed, reloads the rows and replaces the name box
        // text with the item's hover name. Any name typed for the previous item is dropped.
        if (!ItemStack.matches(currentInput, lastInputItem)) {
            lastInputItem = currentInput.copy();
            loadEnchantmentsFromInput();

            if (!currentInput.isEmpty()) {
                nameEditBox.setValue(currentInput.getHoverName().getString());
                nameEditBox.setEditable(hasMafish());
            } else {
                nameEditBox.setValue("");
                nameEditBox.setEditable(false);
            }
        }

        ItemStack currentMafish = menu.getContainer().getItem(1);
        // A change in slot 1 only toggles whether the name can be edited. The rows and the name
        // are left as they are.
        if (!ItemStack.matches(currentMafish, lastMafishItem)) {
            lastMafishItem = currentMafish.copy();

            if (!currentInput.isEmpty()) {
                nameEditBox.setEditable(hasMafish());
            }
        }

        // The side widgets are laid out and ticked here on every tick, because the screen does not
        // do it for them.
        layoutComponents();

        currentEnchantmentsPanel.tickT();
        availableEnchantmentsList.tickT();
    }

    private boolean hasMafish() {
        return menu.getSlot(1).hasItem();
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // The row panel gets keys first, so typing into a level box is not taken by the name box.
        // Any key the name box consumes, caret moves included, sends the full current name to the
        // server.
        if (currentEnchantmentsPanel.keyPressed(keyCode, scanCode, modifiers)) {
            return true;
        }
        if (this.nameEditBox.keyPressed(keyCode, scanCode, modifiers)) {
            ClientPacketDistributor.sendToServer(
                    new ItemRenameC2SPacket(this.nameEditBox.getValue())
            );
            return true;
        }
        // While the name box takes typing, the keys it leaves (letters, the inventory key among
        // them) stop here and cannot close the screen. Esc (256) still reaches super.
        if (this.nameEditBox.canConsumeInput() && keyCode != GLFW.GLFW_KEY_ESCAPE) {
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        // Same order as keyPressed: the level boxes come first, then the name box, which sends the
        // whole name after each consumed character.
        if (currentEnchantmentsPanel.charTyped(codePoint, modifiers)) {
            return true;
        }
        if (this.nameEditBox.charTyped(codePoint, modifiers)) {
            ClientPacketDistributor.sendToServer(
                    new ItemRenameC2SPacket(this.nameEditBox.getValue())
            );
            return true;
        }
        return super.charTyped(codePoint, modifiers);
    }

    private void layoutComponents() {
        currentEnchantmentsLabel.layout();
        currentEnchantmentsPanel.layout();
        availableEnchantmentsLabel.layout();
        availableEnchantmentsList.layout();
        addEnchantmentButton.layout();
        expCostLabel.layout();
    }

    private void loadEnchantmentsFromInput() {
        ItemStack input = menu.getInputItem();
        // Enchantments synced from the server win when present. An empty synced map cannot be told
        // apart from no data, so in that case the item's own enchantments are used.
        if (!input.isEmpty() && EnchantmentHelper.canStoreEnchantments(input)) {
            // 首先尝试从服务器同步数据获取
            Map<Holder<Enchantment>, Integer> serverTempEnchants = menu.getTempEnchantments();
            tempEnchantments = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);

            if (serverTempEnchants.isEmpty()) {
                // 如果服务器数据为空，使用物品的原始附魔
                ItemEnchantments enchantments = EnchantmentHelper.getEnchantmentsForCrafting(input);
                for (Object2IntMap.Entry<Holder<Enchantment>> entry : enchantments.entrySet()) {
                    tempEnchantments.set(entry.getKey(), entry.getIntValue());
                }
            } else {
                // 使用服务器同步的临时附魔数据
                for (Map.Entry<Holder<Enchantment>, Integer> entry : serverTempEnchants.entrySet()) {
                    tempEnchantments.set(entry.getKey(), entry.getValue());
                }
            }
            updateEnchantmentEntries();
        } else {
            // Without an input, or for an item that cannot hold enchantments, the copy is emptied
            // and the rebuild clears every row.
            tempEnchantments = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
            updateEnchantmentEntries();
        }
    }

    /**
     * Discards and recreates every row from tempEnchantments, so focus or half-typed text in a
     * level box is lost on each rebuild. Creative players, detected through hasInfiniteMaterials,
     * get the 255 cap.
     */
    private void updateEnchantmentEntries() {
        enchantmentEntries.forEach(currentEnchantmentsPanel::remove);
        enchantmentEntries.clear();

        boolean isCreative = Minecraft.getInstance().player != null &&
                Minecraft.getInstance().player.hasInfiniteMaterials();

        int yOffset = 3;

        for (Object2IntMap.Entry<Holder<Enchantment>> entry : tempEnchantments.toImmutable().entrySet()) {
            Holder<Enchantment> enchantment = entry.getKey();
            int level = entry.getIntValue();

            EnchantmentEntryPanel panel = new EnchantmentEntryPanel(enchantment, level, isCreative);
            panel.setOnLevelChanged(this::onEnchantmentLevelChanged);
            panel.setOnRemoved(this::onEnchantmentRemoved);
            // Rows are 29 pixels high, placed every 30 pixels from a 3-pixel top inset: the third
            // row starts 63 pixels down. With the 90-pixel panel each row is 78 pixels wide.
            panel.setAbsBounds(currentEnchantmentsPanel.getXT() + 3, currentEnchantmentsPanel.getYT() + yOffset, currentEnchantmentsPanel.getWidth() - 12, 29);

            currentEnchantmentsPanel.add(panel);
            enchantmentEntries.add(panel);

            yOffset += 30;
        }
    }

    private void onEnchantmentLevelChanged(EnchantmentEntryPanel panel) {
        // 更新临时数据
        Holder<Enchantment> enchantment = panel.getEnchantment();
        int newLevel = panel.getLevel();
        // The change is recorded locally first, so the cost in renderLabels reflects it before the
        // server replies.
        tempEnchantments.set(enchantment, newLevel);

        // 发送网络包到服务端
        ClientPacketDistributor.sendToServer(
                new EnchantmentModifyC2SPacket(
                        EnchantmentModifyC2SPacket.Operation.SET_LEVEL,
                        enchantment.getKey().location(),
                        newLevel
                )
        );
    }

    private void onEnchantmentRemoved(EnchantmentEntryPanel panel) {
        // 更新临时数据
        Holder<Enchantment> enchantment = panel.getEnchantment();
        // The row's own callback triggers the rebuild, which removes that row together with all
        // the others. The REMOVE packet carries level 0 because removal needs no level.
        tempEnchantments.removeIf(holder -> holder.equals(enchantment));
        updateEnchantmentEntries();

        // 发送网络包到服务端
        ClientPacketDistributor.sendToServer(
                new EnchantmentModifyC2SPacket(
                        EnchantmentModifyC2SPacket.Operation.REMOVE,
                        enchantment.getKey().location(),
                        0
                )
        );
    }

    /**
     * Adds the selected enchantment at level 1 and sends ADD, unless the copy already contains it.
     * In that case the existing level is left alone and no packet is sent. Also called from
     * mouseClicked with a null button.
     */
    private void onAddEnchantment(Button button) {
        TSelectList<EnchantmentDisplayEntry>.Entry selected = availableEnchantmentsList.getSelected();
        if (selected != null) {
            ResourceLocation enchantmentId = selected.getContent().id();

            Minecraft mc = Minecraft.getInstance();
            if (mc.level != null) {
                Registry<Enchantment> registry = mc.level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
                Optional<Holder.Reference<Enchantment>> enchantmentOpt = registry.get(ResourceKey.create(Registries.ENCHANTMENT, enchantmentId));

                enchantmentOpt.ifPresent(enchantmentHolder -> {
                    if (!tempEnchantments.keySet().contains(enchantmentHolder)) {
                        tempEnchantments.set(enchantmentHolder, 1);
                        updateEnchantmentEntries();

                        // 发送网络包到服务端
                        ClientPacketDistributor.sendToServer(
                                new EnchantmentModifyC2SPacket(
                                        EnchantmentModifyC2SPacket.Operation.ADD,
                                        enchantmentId,
                                        1
                                )
                        );
                    }
                });
            }
        }
    }

    private void updateResultItem() {
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, leftPos, topPos, 0.0F, 0.0F, imageWidth, imageHeight, 256, 256);
        // The name field is drawn greyed out while the input slot is empty.
        guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, menu.getInputItem().isEmpty() ? TEXT_FIELD_DISABLED_SPRITE : TEXT_FIELD_SPRITE, leftPos + 59, topPos + 20, 110, 16);
    }

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        super.renderLabels(guiGraphics, mouseX, mouseY);

        // Coordinates are relative to the background. Without an item in slot 1 a hint is shown;
        // with both an input and an item in slot 1 the cost is shown. Each is right-aligned 8
        // pixels from the right edge on a shaded strip spanning y 67 to 79.
        if (!hasMafish() && !menu.getInputItem().isEmpty()) {
            Component hint = Component.translatable("gui.mafishcrossbow.need_mafish");
            int hintX = this.imageWidth - 8 - 2 - this.font.width(hint);
            int hintY = 69;
            guiGraphics.fill(hintX - 2, 67, this.imageWidth - 8, 79, 0x4F000000);
            guiGraphics.drawString(this.font, hint, hintX, hintY, -40864);
        } else if (!menu.getInputItem().isEmpty() && hasMafish()) {
            int totalCost = 0;
            // The cost is the plain sum of all levels: one enchantment at level 3 and one at level
            // 2 give 5.
            for (Object2IntMap.Entry<Holder<Enchantment>> entry : tempEnchantments.toImmutable().entrySet()) {
                totalCost += entry.getIntValue();
            }

            Component costText = Component.translatable("container.repair.cost", totalCost);
            int textColor = 0xFF80FF20;
            int textX = this.imageWidth - 8 - this.font.width(costText) - 2;
            int textY = 69;
            guiGraphics.fill(textX - 2, 67, this.imageWidth - 8, 79, 0x4F000000);
            guiGraphics.drawString(this.font, costText, textX, textY, textColor);
        }
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);

        // The side widgets are drawn after super so they appear over the screen, and the tooltip
        // is drawn last so it appears above them.
        currentEnchantmentsLabel.render(guiGraphics, mouseX, mouseY, partialTick);
        currentEnchantmentsPanel.render(guiGraphics, mouseX, mouseY, partialTick);
        availableEnchantmentsLabel.render(guiGraphics, mouseX, mouseY, partialTick);
        availableEnchantmentsList.renderWidget(guiGraphics, mouseX, mouseY, partialTick);

        renderTooltip(guiGraphics, mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // The row panel always gets clicks first. Without an item in slot 1 the available list
        // ignores clicks.
        if (currentEnchantmentsPanel.mouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        if (!hasMafish()) {
            return super.mouseClicked(mouseX, mouseY, button);
        }
        if (availableEnchantmentsList.mouseClicked(mouseX, mouseY, button)) {
            TSelectList<EnchantmentDisplayEntry>.Entry selected = availableEnchantmentsList.getSelected();
            // A left click that leaves an entry selected adds it at once. Other buttons only
            // change the selection.
            if (selected != null && button == 0) {
                onAddEnchantment(null);
            }
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double deltaX, double deltaY) {
        // The current panel is tried before the available list, then the screen.
        if (currentEnchantmentsPanel.mouseScrolled(mouseX, mouseY, deltaX, deltaY)) {
            return true;
        }
        if (availableEnchantmentsList.mouseScrolled(mouseX, mouseY, deltaX, deltaY)) {
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, deltaX, deltaY);
    }
}
