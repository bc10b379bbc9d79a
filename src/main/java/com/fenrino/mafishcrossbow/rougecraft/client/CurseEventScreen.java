/*
 * Non-pausing dialog that asks the player to accept or decline a curse event. init places two
 * buttons below the screen centre, and each one sends a CurseEventResponseC2SPacket, true for
 * accept and false for decline, then closes the screen. render draws a dimming backdrop, a dark
 * red panel with a 2-pixel border, the buttons, a centred title, three description lines and a
 * grey hint below the panel.
 */
package com.fenrino.mafishcrossbow.rougecraft.client;

import com.fenrino.mafishcrossbow.rougecraft.network.CurseEventResponseC2SPacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

/**
 * 诅咒事件选择界面
 */
public class CurseEventScreen extends Screen {
    /**
     * The panel is 280 by 140 and centred; buttons are 100 by 24.
     */
    private static final int PANEL_WIDTH = 280;
    private static final int PANEL_HEIGHT = 140;
    private static final int BUTTON_WIDTH = 100;
    private static final int BUTTON_HEIGHT = 24;

    public CurseEventScreen() {
        super(Component.translatable("gui.mafishcrossbow.rougecraft.curse_event.title"));
    }

    @Override
    protected void init() {
        super.init();

        // init runs again on resize, so the button positions follow the new screen size.
        int centerX = this.width / 2;
        int centerY = this.height / 2;

        // 接受按钮（左侧）
        this.addRenderableWidget(
                Button.builder(Component.translatable("gui.mafishcrossbow.rougecraft.curse_event.accept"), button -> {
                    // 发送选择"接受"响应到服务器
                    ClientPacketDistributor.sendToServer(
                            new CurseEventResponseC2SPacket(true)
                    );
                    // The response is sent before closing; closing with Escape instead sends no
                    // packet.
                    onClose();
                })
                .bounds(centerX - BUTTON_WIDTH - 10, centerY + 30, BUTTON_WIDTH, BUTTON_HEIGHT)
                .build()
        );

        // 拒绝按钮（右侧）
        this.addRenderableWidget(
                Button.builder(Component.translatable("gui.mafishcrossbow.rougecraft.curse_event.decline"), button -> {
                    // 发送选择"拒绝"响应到服务器
                    ClientPacketDistributor.sendToServer(
                            new CurseEventResponseC2SPacket(false)
                    );
                    onClose();
                })
                .bounds(centerX + 10, centerY + 30, BUTTON_WIDTH, BUTTON_HEIGHT)
                .build()
        );
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // 绘制半透明背景
        graphics.fill(0, 0, this.width, this.height, 0x80000000);

        int centerX = this.width / 2;
        int centerY = this.height / 2;

        // 计算面板位置
        int panelX = centerX - PANEL_WIDTH / 2;
        int panelY = centerY - PANEL_HEIGHT / 2;

        // 绘制面板背景和外边框
        graphics.fill(panelX, panelY, panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT, 0xDD200000);
        // The four border strips are each 2 pixels thick and sit just outside the panel rectangle,
        // top, bottom, left, then right.
        graphics.fill(panelX - 2, panelY - 2, panelX + PANEL_WIDTH + 2, panelY, 0xFFAA0000);
        graphics.fill(panelX - 2, panelY + PANEL_HEIGHT, panelX + PANEL_WIDTH + 2, panelY + PANEL_HEIGHT + 2, 0xFFAA0000);
        graphics.fill(panelX - 2, panelY, panelX, panelY + PANEL_HEIGHT, 0xFFAA0000);
        graphics.fill(panelX + PANEL_WIDTH, panelY, panelX + PANEL_WIDTH + 2, panelY + PANEL_HEIGHT, 0xFFAA0000);

        // Widgets are drawn after the panel so the buttons sit on top of it; the text is drawn
        // afterwards so it sits above both.
        super.render(graphics, mouseX, mouseY, partialTick);

        // 绘制标题
        Component title = Component.translatable("gui.mafishcrossbow.rougecraft.curse_event.title");
        int titleX = centerX - this.font.width(title) / 2;
        graphics.drawString(this.font, title, titleX, panelY + 15, 0xFFFFFFFF);

        // 绘制描述
        int textY = panelY + 45;
        Component desc1 = Component.translatable("gui.mafishcrossbow.rougecraft.curse_event.desc1");
        int desc1X = centerX - this.font.width(desc1) / 2;
        graphics.drawString(this.font, desc1, desc1X, textY, 0xFFFFFFFF);
        textY += 12;

        Component desc2 = Component.translatable("gui.mafishcrossbow.rougecraft.curse_event.desc2");
        int desc2X = centerX - this.font.width(desc2) / 2;
        graphics.drawString(this.font, desc2, desc2X, textY, 0xFFFFFFFF);
        textY += 12;

        Component desc3 = Component.translatable("gui.mafishcrossbow.rougecraft.curse_event.desc3");
        int desc3X = centerX - this.font.width(desc3) / 2;
        graphics.drawString(this.font, desc3, desc3X, textY, 0xFFFFFFFF);

        // 绘制底部提示
        Component hint = Component.translatable("gui.mafishcrossbow.rougecraft.curse_event.hint");
        // The hint sits 10 pixels below the panel, at y 230 in the example above.
        graphics.drawCenteredString(this.font, hint, centerX, panelY + PANEL_HEIGHT + 10, 0xFF888888);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running while the dialog is open.
        return false;
    }
}
