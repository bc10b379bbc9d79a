/*
 * Shows a bordered panel centred on the screen with one numbered button for each enchantment
 * option sent by the server, plus a skip button. Clicking a button sends the 1-based choice, or a
 * skip packet, to the server and then closes the screen. Pressing ESC closes it without sending
 * either. init places the buttons and render draws the panel behind them, both using the shared
 * layout constants.
 */
package com.fenrino.mafishcrossbow.rougecraft.gui;

import com.fenrino.mafishcrossbow.rougecraft.network.EnchantmentChoiceC2SPacket;
import com.fenrino.mafishcrossbow.rougecraft.network.EnchantmentOptionsS2CPacket;
import com.fenrino.mafishcrossbow.rougecraft.network.SkipEnchantmentC2SPacket;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

public class EnchantmentSelectionScreen extends Screen {

    private final String reason;
    /**
     * Position i in this list becomes choice number i + 1, both on its button and in the packet.
     */
    private final List<EnchantmentOptionsS2CPacket.EnchantOption> options;

    private static final int PANEL_WIDTH = 300;
    private static final int PANEL_HEIGHT = 200;
    private static final int BUTTON_WIDTH = 250;
    private static final int BUTTON_HEIGHT = 30;
    private static final int BUTTON_SPACING = 10;
    private static final int SKIP_BUTTON_WIDTH = 150;
    private static final int SKIP_BUTTON_HEIGHT = 25;

    public EnchantmentSelectionScreen(String reason, List<EnchantmentOptionsS2CPacket.EnchantOption> options) {
        super(Component.literal("选择附魔"));
        this.reason = reason;
        this.options = options;
    }

    @Override
    protected void init() {
        super.init();

        int panelX = (this.width - PANEL_WIDTH) / 2;
        int panelY = (this.height - PANEL_HEIGHT) / 2;

        // Leaves room above the buttons for the title at +15 and the reason line at +30, which
        // render draws.
        int startY = panelY + 50;

        for (int i = 0; i < options.size(); i++) {
            EnchantmentOptionsS2CPacket.EnchantOption option = options.get(i);
            int choiceNum = i + 1;

            int buttonX = (this.width - BUTTON_WIDTH) / 2;
            // Each row takes 40 px (30 high plus a 10 gap), so the third option (i = 2) sits at
            // startY + 80.
            int buttonY = startY + i * (BUTTON_HEIGHT + BUTTON_SPACING);

            Component enchantName;
            // A display name with an attached curse is split so both keys get translated
            if (option.displayName().contains("§7+ ")) {
                String[] parts = option.displayName().split(" §7\\+ ");
                Component mainEnchant = Component.translatable(parts[0]);
                Component curseMarker = Component.literal(" §7+ ").append(Component.translatable(parts[1]));
                enchantName = Component.literal("§d§l" + choiceNum + ". §r").append(mainEnchant).append(curseMarker);
            } else {
                enchantName = Component.literal("§d§l" + choiceNum + ". §r").append(Component.translatable(option.displayName()));
            }

            Button button = Button.builder(enchantName, btn -> {
                // choiceNum is a new local on each pass, so each lambda captures its own number.
                selectEnchantment(choiceNum);
            }).bounds(buttonX, buttonY, BUTTON_WIDTH, BUTTON_HEIGHT).build();

            this.addRenderableWidget(button);
        }

        // Puts the skip button 5 px below the last option. With three options the third button
        // ends at startY + 110, and the skip button starts at startY + 120 - 10 + 5 = startY +
        // 115. With no options it starts at startY - 5.
        int skipButtonY = startY + options.size() * (BUTTON_HEIGHT + BUTTON_SPACING) - BUTTON_SPACING + 5;
        Button skipButton = Button.builder(Component.translatable("gui.mafishcrossbow.rougecraft.skip_button"), btn -> {
            skipSelection();
        }).bounds((this.width - SKIP_BUTTON_WIDTH) / 2, skipButtonY, SKIP_BUTTON_WIDTH, SKIP_BUTTON_HEIGHT).build();

        this.addRenderableWidget(skipButton);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        // Dims the whole screen with half-transparent black before the more opaque panel is drawn.
        graphics.fill(0, 0, this.width, this.height, 0x80000000);

        int panelX = (this.width - PANEL_WIDTH) / 2;
        int panelY = (this.height - PANEL_HEIGHT) / 2;

        graphics.fill(panelX, panelY, panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT, 0xCC000000);

        int borderColor = 0xFFFFAA00;
        // Four 2 px strips along the top, bottom, left and right edges form the border.
        graphics.fill(panelX, panelY, panelX + PANEL_WIDTH, panelY + 2, borderColor);
        graphics.fill(panelX, panelY + PANEL_HEIGHT - 2, panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT, borderColor);
        graphics.fill(panelX, panelY, panelX + 2, panelY + PANEL_HEIGHT, borderColor);
        graphics.fill(panelX + PANEL_WIDTH - 2, panelY, panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT, borderColor);

        Component title = Component.literal("§6§l【青木的弩】可升级！");
        graphics.drawCenteredString(this.font, title, this.width / 2, panelY + 15, 0xFFFFFFFF);

        Component reasonText = Component.literal("§7(" + reason + ")");
        graphics.drawCenteredString(this.font, reasonText, this.width / 2, panelY + 30, 0xFFAAAAAA);

        // Comes after the panel fills so the buttons added in init are drawn on top of the
        // background.
        super.render(graphics, mouseX, mouseY, partialTicks);

        Component hint = Component.literal("§7按 ESC 取消");
        graphics.drawCenteredString(this.font, hint, this.width / 2, panelY + PANEL_HEIGHT + 10, 0xFF888888);
    }

    private void selectEnchantment(int choice) {
        ClientPacketDistributor.sendToServer(new EnchantmentChoiceC2SPacket(choice));
        // Closing right after sending means each click on this screen produces a single packet.
        this.onClose();
    }

    private void skipSelection() {
        ClientPacketDistributor.sendToServer(new SkipEnchantmentC2SPacket());
        this.onClose();
    }

    @Override
    public boolean isPauseScreen() {
        // Returning true lets the game pause while this screen is open in single-player.
        return true;
    }
}
