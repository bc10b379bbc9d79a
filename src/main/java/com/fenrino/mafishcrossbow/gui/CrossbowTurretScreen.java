/*
 * Builds the client screen for a crossbow turret: the dispenser-style slot background, toggle
 * buttons for mode, enabled state and target type, yaw and pitch sliders, a scrollable list of the
 * turret's enchantments and a rendered preview of the block entity. Each button or slider change
 * updates local state and its own text at once, then sends one TurretConfigC2SPacket to the
 * server. Every tick, containerTick reads the menu's synced values and copies any change into the
 * local state, so server values win whenever they move. A mode change reruns
 * updatePanelVisibility, which registers or unregisters the mode-specific widgets. The T88
 * components that are not registered as widgets are laid out, ticked, drawn and given mouse events
 * by hand in this class.
 */
package com.fenrino.mafishcrossbow.gui;

import cn.velvero.t88.gui.container.TVerticalScrollContainer;
import cn.velvero.t88.gui.util.Border;
import cn.velvero.t88.gui.widegt.TButton;
import cn.velvero.t88.gui.widegt.TLabel;
import cn.velvero.t88.gui.widegt.TPanel;
import cn.velvero.t88.gui.widegt.TSlider;

import com.fenrino.mafishcrossbow.block.entity.CrossbowTurretBlockEntity;
import com.fenrino.mafishcrossbow.client.TurretManualAimingHandler;
import com.fenrino.mafishcrossbow.gui.render.GuiGraphicsHelper;
import com.fenrino.mafishcrossbow.gui.render.RenderDebugConfig;
import com.fenrino.mafishcrossbow.network.packet.C2S.TurretConfigC2SPacket;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

/**
 * GUI screen for crossbow turret block
 * Uses T88 GUI library components
 */
public class CrossbowTurretScreen extends AbstractContainerScreen<CrossbowTurretMenu> {
    /**
     * Reuses the vanilla dispenser texture; renderBg copies its top-left imageWidth by imageHeight
     * region from a 256 by 256 sheet.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.withDefaultNamespace("textures/gui/container/dispenser.png");

    // T88 GUI components
    private TButton modeButton;
    private TButton enabledButton;
    private TButton targetTypeButton;
    /**
     * Shares the exact bounds of targetTypeButton; updatePanelVisibility keeps at most one of the
     * two registered, so they never overlap on screen.
     */
    private TButton manualAimButton;  // Button to enter manual aiming mode
    /**
     * Never registered as a widget, so render, containerTick and the mouse handlers call it
     * directly and only in modes 0 and 1.
     */
    private TPanel fixedDirectionPanel;  // 用于显示固定方向控制的面板
    private TLabel yawLabel;
    private TSlider yawSlider;
    private TLabel pitchLabel;
    private TSlider pitchSlider;
    private TLabel enchantmentTitleLabel;
    private TVerticalScrollContainer enchantmentScrollContainer;  // 附魔列表滚动容器
    /**
     * Set only by refreshEnchantmentDisplay; gates layout, ticking, drawing and mouse handling of
     * the enchantment title and scroll container, so an empty list shows nothing at all.
     */
    private boolean hasEnchantments = false;

    // Current configuration (locally tracked)
    private int currentMode = -1;
    /**
     * Local copies of the turret settings; currentMode starts at -1, which is neither fixed (0)
     * nor auto (1), so the mode-specific controls stay hidden and the mode button shows "..."
     * until the first tick copies the synced mode.
     */
    private float currentYaw = 0.0f;
    private float currentPitch = 0.0f;
    private boolean currentEnabled = true;
    private int currentTargetType = 0;

    // 上一次同步的值（用于检测服务器同步的变化）
    private int lastSyncedMode = -1;
    /**
     * NaN never compares within tolerance of anything, and containerTick also tests isNaN, so the
     * first tick always adopts the menu's yaw; the same holds for pitch below.
     */
    private float lastSyncedYaw = Float.NaN;
    private float lastSyncedPitch = Float.NaN;
    /**
     * Starts equal to currentEnabled, so a menu that reports true on the first tick leaves both
     * unchanged and consistent.
     */
    private boolean lastSyncedEnabled = true;
    /**
     * -1 differs from the menu's target type on the first tick, which forces the local value and
     * button text to be copied.
     */
    private int lastSyncedTargetType = -1;

    // 存储上一次显示的附魔组件，用于检测变化
    private ItemEnchantments lastSyncedEnchantments = ItemEnchantments.EMPTY;

    public CrossbowTurretScreen(CrossbowTurretMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // With the height set to 166, the player inventory label sits at y = 166 - 94 = 72 inside
        // the image.
        this.imageHeight = 166; // Standard dispenser height
        // 调整背包标签位置
        this.inventoryLabelY = this.imageHeight - 94;
    }

    @Override
    protected void init() {
        super.init();

        // leftPos and topPos are computed by super.init(), so every absolute bound below must be
        // set after that call; init also reruns on resize and rebuilds every component at the new
        // origin.
        int relX = leftPos;
        int relY = topPos;

        // Mode toggle button (top right)
        modeButton = new TButton(getModeText(currentMode));
        // Any mode other than 0 becomes 0, so a press before the first sync (-1) selects fixed
        // mode. The packet is sent before visibility is recomputed, and both use the new local
        // value.
        modeButton.setOnPress(button -> {
            // 切换模式
            currentMode = (currentMode == 0) ? 1 : 0;
            button.setMessage(getModeText(currentMode));
            sendModeUpdate();
            updatePanelVisibility();
        });
        // 设置按钮位置和大小（界面右上角）
        modeButton.setAbsBounds(relX + imageWidth - 50, relY + 4, 46, 16);
        addRenderableWidget(modeButton);

        // Enabled toggle button (below mode button)
        enabledButton = new TButton(getEnabledText(currentEnabled));
        enabledButton.setOnPress(button -> {
            currentEnabled = !currentEnabled;
            button.setMessage(getEnabledText(currentEnabled));
            sendEnabledUpdate();
        });
        enabledButton.setAbsBounds(relX + imageWidth - 50, relY + 24, 46, 16);
        addRenderableWidget(enabledButton);

        // Target type toggle button (below enabled button, only visible in auto mode)
        targetTypeButton = new TButton(getTargetTypeText(currentTargetType));
        // Flips between 1 (hostile) and 0 (all); any other synced value also becomes 0 on the next
        // press.
        targetTypeButton.setOnPress(button -> {
            currentTargetType = (currentTargetType == 0) ? 1 : 0;
            button.setMessage(getTargetTypeText(currentTargetType));
            sendTargetTypeUpdate();
        });
        // Unlike the mode and enabled buttons, this one is not registered here;
        // updatePanelVisibility adds it only in auto mode.
        targetTypeButton.setAbsBounds(relX + imageWidth - 50, relY + 44, 46, 16);

        // Manual aim button (below enabled button, only visible in fixed mode)
        manualAimButton = new TButton(Component.translatable("gui.mafishcrossbow.turret.manual_aim"));
        // Hands the block position to the manual aiming handler before closing, so aiming starts
        // with this screen already gone.
        manualAimButton.setOnPress(button -> {
            // 进入手动瞄准模式
            TurretManualAimingHandler.startManualAiming(menu.getBlockPos());
            // 关闭 GUI
            onClose();
        });
        manualAimButton.setAbsBounds(relX + imageWidth - 50, relY + 44, 46, 16);

        // 创建固定方向控制面板（界面左上区域）
        fixedDirectionPanel = new TPanel();
        fixedDirectionPanel.setAbsBounds(relX + 8, relY + 18, 70, 50);
        // Detached from any parent screen, so its layout depends on the explicit layout() calls in
        // containerTick.
        fixedDirectionPanel.setParentScreen(null); // 手动管理布局，脱离父屏幕

        // Yaw label
        // 标签和滑块在固定模式或自动模式下显示
        yawLabel = new TLabel(Component.translatable("gui.mafishcrossbow.turret.yaw")
                .append(" " + String.format("%.0f°", currentYaw)));
        yawLabel.setAbsBounds(relX + 8, relY + 20, 80, 8);
        yawLabel.setParentScreen(null);
        // Starts hidden; updatePanelVisibility at the end of init decides the real visibility from
        // currentMode.
        yawLabel.setVisibleT(false); // 手动控制可见性

        // Yaw covers -180 to 180 degrees; the label formats with %.0f, so 45.6 shows as 46° while
        // the packet carries 45.6.
        yawSlider = new TSlider("", -180, 180, false,
                null, true);
        yawSlider.setAbsBounds(relX + 8, relY + 35, 50, 6);
        // Setting the value without firing responders stops init from sending a FIXED_YAW packet
        // for the value just read.
        yawSlider.setAbsValueWithoutRespond(currentYaw);
        // Sends one packet per slider change, so a drag can send many; the label is updated first
        // so the display matches the packet value.
        yawSlider.addResponder(value -> {
            currentYaw = (float) yawSlider.getAbsValue();
            yawLabel.setText(Component.translatable("gui.mafishcrossbow.turret.yaw")
                    .append(" " + String.format("%.0f°", currentYaw)));
            sendYawUpdate();
        });
        yawSlider.setVisibleT(false); // 手动控制可见性

        // Pitch label
        pitchLabel = new TLabel(Component.translatable("gui.mafishcrossbow.turret.pitch")
                .append(" " + String.format("%.0f°", currentPitch)));
        pitchLabel.setAbsBounds(relX + 8, relY + 45, 80, 8);
        pitchLabel.setParentScreen(null);
        pitchLabel.setVisibleT(false); // 手动控制可见性

        // The bounds are passed as 90 then -90, the reverse of the yaw slider's order; the
        // responder still reads the absolute value directly.
        pitchSlider = new TSlider("", 90, -90, false,
                null, true);
        pitchSlider.setAbsBounds(relX + 8, relY + 60, 50, 6);
        pitchSlider.setAbsValueWithoutRespond(currentPitch);
        pitchSlider.addResponder(value -> {
            currentPitch = (float) pitchSlider.getAbsValue();
            pitchLabel.setText(Component.translatable("gui.mafishcrossbow.turret.pitch")
                    .append(" " + String.format("%.0f°", currentPitch)));
            sendPitchUpdate();
        });
        pitchSlider.setVisibleT(false); // 手动控制可见性

        // 创建附魔显示面板（界面左侧）
        // 位置：向左偏移，垂直位置在预览模型下方
        int enchantmentX = relX - 69;
        int enchantmentY = relY + 82;
        int enchantmentWidth = 68;
        int enchantmentHeight = 65; // 固定高度，用于滚动

        // 附魔标题标签
        enchantmentTitleLabel = new TLabel(Component.translatable("gui.mafishcrossbow.turret.enchantments"));
        enchantmentTitleLabel.setAbsBounds(enchantmentX, enchantmentY, enchantmentWidth, 10);
        enchantmentTitleLabel.setParentScreen(null);

        // 创建附魔滚动容器
        enchantmentScrollContainer = new TVerticalScrollContainer();
        // Starts 13 px below the title's top edge; its fixed 65 px height is what makes longer
        // enchantment lists scroll.
        enchantmentScrollContainer.setAbsBounds(enchantmentX, enchantmentY + 13, enchantmentWidth, enchantmentHeight);
        // ARGB colour: alpha 0x80 gives a half-transparent black fill.
        enchantmentScrollContainer.setBackground(0x80000000); // 半透明黑色背景
        enchantmentScrollContainer.setBorder(new Border(0xFFFFFFFF, 1));
        enchantmentScrollContainer.setParentScreen(null); // 手动管理布局

        // 初始化附魔显示
        refreshEnchantmentDisplay();

        // 初始显示面板
        updatePanelVisibility();
    }

    private Component getModeText(int mode) {
        return switch (mode) {
            case 0 -> Component.translatable("gui.mafishcrossbow.turret.mode.fixed");
            case 1 -> Component.translatable("gui.mafishcrossbow.turret.mode.auto");
            // Reached for -1 before the first sync and for any unknown mode value.
            default -> Component.literal("...");
        };
    }

    private Component getEnabledText(boolean enabled) {
        return enabled ? Component.translatable("gui.mafishcrossbow.turret.enabled")
                : Component.translatable("gui.mafishcrossbow.turret.disabled");
    }

    private Component getTargetTypeText(int targetType) {
        return switch (targetType) {
            // 1=敌对目标，其他值=所有目标
            case 1 -> Component.translatable("gui.mafishcrossbow.turret.target.hostile");
            // Every value except 1, including negative or unknown values, shows the "all" text.
            default -> Component.translatable("gui.mafishcrossbow.turret.target.all");
        };
    }

    /**
     * 根据当前模式更新面板可见性
     */
    private void updatePanelVisibility() {
        // 更新标签可见性
        boolean showControls = (currentMode == 0 || currentMode == 1);
        // Null checks let this run safely even if the components have not been created yet.
        if (yawLabel != null) {
            yawLabel.setText(Component.translatable("gui.mafishcrossbow.turret.yaw")
                    .append(" " + String.format("%.0f°", currentYaw)));
            yawLabel.setVisibleT(showControls);
        }
        if (pitchLabel != null) {
            pitchLabel.setText(Component.translatable("gui.mafishcrossbow.turret.pitch")
                    .append(" " + String.format("%.0f°", currentPitch)));
            pitchLabel.setVisibleT(showControls);
        }

        // 根据可见性在 widget 系统中添加或移除滑块
        if (showControls) {
            // Sliders are registered only while visible, so a hidden slider never receives clicks
            // through super.mouseClicked; the contains check prevents registering the same slider
            // twice across repeated mode changes.
            if (yawSlider != null && !renderables.contains(yawSlider)) {
                addRenderableWidget(yawSlider);
            }
            if (pitchSlider != null && !renderables.contains(pitchSlider)) {
                addRenderableWidget(pitchSlider);
            }
        } else {
            if (yawSlider != null) {
                removeWidget(yawSlider);
            }
            if (pitchSlider != null) {
                removeWidget(pitchSlider);
            }
        }
        if (yawSlider != null) {
            yawSlider.setVisibleT(showControls);
        }
        if (pitchSlider != null) {
            pitchSlider.setVisibleT(showControls);
        }

        // 自动模式显示目标类型按钮，固定模式显示手动瞄准按钮
        if (currentMode == 1) {
            if (targetTypeButton != null && !renderables.contains(targetTypeButton)) {
                addRenderableWidget(targetTypeButton);
            }
            if (manualAimButton != null) {
                removeWidget(manualAimButton);
            }
        } else if (currentMode == 0) {
            // 固定模式显示手动瞄准按钮
            if (manualAimButton != null && !renderables.contains(manualAimButton)) {
                addRenderableWidget(manualAimButton);
            }
            if (targetTypeButton != null) {
                removeWidget(targetTypeButton);
            }
        } else {
            if (targetTypeButton != null) {
                removeWidget(targetTypeButton);
            }
            if (manualAimButton != null) {
                removeWidget(manualAimButton);
            }
        }
    }

    /**
     * Refresh enchantment display in the scroll container
     */
    private void refreshEnchantmentDisplay() {
        // Returns early when called before init has built the container.
        if (enchantmentScrollContainer == null) {
            return;
        }

        // Clear existing entries
        new ArrayList<>(enchantmentScrollContainer.getChildren()).forEach(enchantmentScrollContainer::remove);

        // 尝试从 menu 获取 BlockEntity，如果不存在则从 ClientLevel 查询
        CrossbowTurretBlockEntity blockEntity = menu.getBlockEntity();
        // Falls back to the client level at the menu's position; BlockPos.ZERO is treated as "no
        // position", so no lookup happens there.
        if (blockEntity == null) {
            // 如果 menu 中没有，尝试从 ClientLevel 获取
            BlockPos pos = menu.getBlockPos();
            if (pos != null && !pos.equals(BlockPos.ZERO)) {
                Minecraft mc = Minecraft.getInstance();
                if (mc.level != null) {
                    if (mc.level.getBlockEntity(pos) instanceof CrossbowTurretBlockEntity turret) {
                        blockEntity = turret;
                    }
                }
            }
        }

        // The old labels are already cleared at this point, so a missing block entity leaves an
        // empty, hidden panel.
        if (blockEntity == null) {
            hasEnchantments = false;
            return;
        }

        // Get enchantments from BlockEntity
        ItemEnchantments enchantments = blockEntity.getEnchantments();

        if (enchantments.isEmpty()) {
            hasEnchantments = false;
        } else {
            hasEnchantments = true;
            // Add each enchantment as a label (TVerticalScrollContainer uses absolute positioning)
            int yOffset = 3; // Start with some padding from top
            for (Object2IntMap.Entry<Holder<Enchantment>> entry : enchantments.entrySet()) {
                Holder<Enchantment> enchantmentHolder = entry.getKey();
                int level = entry.getIntValue();

                // Get enchantment name using getFullname which produces formatted chat Component
                Component enchantmentText = Enchantment.getFullname(enchantmentHolder, level);

                TLabel enchantmentLabel = new TLabel(enchantmentText);
                // Each label is 68 - 12 = 56 px wide and inset 3 px, leaving the right side free
                // for the scrollbar.
                enchantmentLabel.setAbsBounds(
                        enchantmentScrollContainer.getXT() + 3,
                        enchantmentScrollContainer.getYT() + yOffset,
                        enchantmentScrollContainer.getWidth() - 12, // Leave room for scrollbar
                        10
                );
                enchantmentScrollContainer.add(enchantmentLabel);
                yOffset += 12; // Spacing between labels
            }
        }

        // Layout the container after adding children
        if (enchantmentScrollContainer != null) {
            // Recomputes the container's content after children change, so scroll bounds match the
            // new entries.
            enchantmentScrollContainer.layout();
        }
    }

    private void sendModeUpdate() {
        // The mode int is widened to the packet's numeric value; every sender reads the current
        // field at call time, so the field must be set first.
        ClientPacketDistributor.sendToServer(new TurretConfigC2SPacket(
                TurretConfigC2SPacket.ConfigType.MODE,
                currentMode
        ));
    }

    private void sendYawUpdate() {
        ClientPacketDistributor.sendToServer(new TurretConfigC2SPacket(
                TurretConfigC2SPacket.ConfigType.FIXED_YAW,
                currentYaw
        ));
    }

    private void sendPitchUpdate() {
        ClientPacketDistributor.sendToServer(new TurretConfigC2SPacket(
                TurretConfigC2SPacket.ConfigType.FIXED_PITCH,
                currentPitch
        ));
    }

    private void sendEnabledUpdate() {
        // The packet carries a number, so the boolean is sent as 1.0 for enabled and 0.0 for
        // disabled.
        ClientPacketDistributor.sendToServer(new TurretConfigC2SPacket(
                TurretConfigC2SPacket.ConfigType.ENABLED,
                currentEnabled ? 1.0f : 0.0f
        ));
    }

    private void sendTargetTypeUpdate() {
        ClientPacketDistributor.sendToServer(new TurretConfigC2SPacket(
                TurretConfigC2SPacket.ConfigType.TARGET_TYPE,
                currentTargetType
        ));
    }

    @Override
    protected void containerTick() {
        // Runs once per client tick while the screen is open and pulls the server's synced values
        // from the menu.
        super.containerTick();
        // Read synced values from menu
        int menuMode = menu.getMode();
        float menuYaw = menu.getFixedYaw();
        float menuPitch = menu.getFixedPitch();
        boolean menuEnabled = menu.getEnabled();
        int menuTargetType = menu.getTargetType();

        // Only a mode change alters which widgets exist, so only it triggers
        // updatePanelVisibility.
        boolean needsUpdate = false;

        // 检测服务器是否同步了新的值
        if (menuMode != lastSyncedMode) {
            lastSyncedMode = menuMode;
            currentMode = menuMode;
            if (modeButton != null) {
                modeButton.setMessage(getModeText(currentMode));
            }
            needsUpdate = true;
        }
        // The enabled and target type changes only need new button text, as they affect no layout.
        if (menuEnabled != lastSyncedEnabled) {
            lastSyncedEnabled = menuEnabled;
            currentEnabled = menuEnabled;
            if (enabledButton != null) {
                enabledButton.setMessage(getEnabledText(currentEnabled));
            }
        }
        if (menuTargetType != lastSyncedTargetType) {
            lastSyncedTargetType = menuTargetType;
            currentTargetType = menuTargetType;
            if (targetTypeButton != null) {
                targetTypeButton.setMessage(getTargetTypeText(currentTargetType));
            }
        }
        // A 0.01 tolerance ignores float noise: with lastSyncedYaw at 30.0, a menu value of 30.005
        // is skipped while 30.02 is adopted. Setting the slider without firing responders keeps
        // the update from echoing a packet back to the server.
        if (Float.isNaN(lastSyncedYaw) || Math.abs(menuYaw - lastSyncedYaw) > 0.01f) {
            lastSyncedYaw = menuYaw;
            currentYaw = menuYaw;
            if (yawSlider != null) {
                yawSlider.setAbsValueWithoutRespond(currentYaw);
            }
            if (yawLabel != null) {
                yawLabel.setText(Component.translatable("gui.mafishcrossbow.turret.yaw")
                        .append(" " + String.format("%.0f°", currentYaw)));
            }
        }
        if (Float.isNaN(lastSyncedPitch) || Math.abs(menuPitch - lastSyncedPitch) > 0.01f) {
            lastSyncedPitch = menuPitch;
            currentPitch = menuPitch;
            if (pitchSlider != null) {
                pitchSlider.setAbsValueWithoutRespond(currentPitch);
            }
            if (pitchLabel != null) {
                pitchLabel.setText(Component.translatable("gui.mafishcrossbow.turret.pitch")
                        .append(" " + String.format("%.0f°", currentPitch)));
            }
        }

        // Runs after yaw and pitch are copied, so the labels it rewrites show the new angles.
        if (needsUpdate) {
            updatePanelVisibility();
        }

        // Update enchantment display if BlockEntity's enchantments have changed
        // Try to get BlockEntity from menu first, then from ClientLevel if needed
        CrossbowTurretBlockEntity blockEntity = menu.getBlockEntity();
        if (blockEntity == null) {
            // If menu doesn't have it, try getting from ClientLevel
            BlockPos pos = menu.getBlockPos();
            if (pos != null && !pos.equals(BlockPos.ZERO)) {
                Minecraft mc = Minecraft.getInstance();
                if (mc.level != null) {
                    if (mc.level.getBlockEntity(pos) instanceof CrossbowTurretBlockEntity turret) {
                        blockEntity = turret;
                    }
                }
            }
        }
        if (blockEntity != null) {
            ItemEnchantments currentEnchantments = blockEntity.getEnchantments();
            // lastSyncedEnchantments starts as EMPTY, so a turret with enchantments triggers one
            // more refresh on the first tick; later rebuilds happen only when the component
            // actually changes.
            if (!currentEnchantments.equals(lastSyncedEnchantments)) {
                lastSyncedEnchantments = currentEnchantments;
                refreshEnchantmentDisplay();
            }
        }

        // 更新组件布局
        fixedDirectionPanel.layout();
        if (yawLabel != null) {
            yawLabel.layout();
        }
        if (pitchLabel != null) {
            pitchLabel.layout();
        }
        // 更新附魔显示组件
        if (hasEnchantments) {
            if (enchantmentTitleLabel != null) {
                enchantmentTitleLabel.layout();
            }
            if (enchantmentScrollContainer != null) {
                enchantmentScrollContainer.layout();
                enchantmentScrollContainer.tickT();
            }
        }

        // 每个 tick 都更新滑块，即使当前不可见
        if (yawSlider != null) {
            // Sliders tick even while hidden and unregistered, so their internal state stays
            // current when they reappear.
            yawSlider.tickT();
        }
        if (pitchSlider != null) {
            pitchSlider.tickT();
        }
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // 绘制自定义背景（显示槽位）
        int x = (width - imageWidth) / 2;
        // The same centring as leftPos and topPos, so the background lines up with the slots and
        // the buttons.
        int y = (height - imageHeight) / 2;
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, x, y, 0, 0, imageWidth, imageHeight, 256, 256);
    }

    /**
     * super.render draws the background, registered widgets and slots; the preview and
     * unregistered T88 components are then drawn on top, and the tooltip comes last so nothing
     * covers it.
     */
    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // 渲染自定义背景和槽位（使用AbstractContainerScreen的默认实现）
        super.render(guiGraphics, mouseX, mouseY, partialTick);

        // 渲染炮台预览模型（界面左侧）
        renderTurretPreview(guiGraphics, partialTick);

        // 渲染固定方向控制 - 仅在固定或自动模式下显示
        if (currentMode == 0 || currentMode == 1) {
            fixedDirectionPanel.render(guiGraphics, mouseX, mouseY, partialTick);
            if (yawLabel != null) {
                yawLabel.render(guiGraphics, mouseX, mouseY, partialTick);
            }
            if (pitchLabel != null) {
                pitchLabel.render(guiGraphics, mouseX, mouseY, partialTick);
            }
        }

        // 渲染附魔显示（如果有附魔）
        if (hasEnchantments) {
            if (enchantmentTitleLabel != null) {
                enchantmentTitleLabel.render(guiGraphics, mouseX, mouseY, partialTick);
            }
            if (enchantmentScrollContainer != null) {
                enchantmentScrollContainer.render(guiGraphics, mouseX, mouseY, partialTick);
            }
        }

        // 渲染工具提示
        renderTooltip(guiGraphics, mouseX, mouseY);
    }

    /**
     * Render turret block entity preview with a backdrop and white outline
     */
    private void renderTurretPreview(GuiGraphics guiGraphics, float partialTick) {
        // Get block entity from menu, or try to get it from level if menu doesn't have it
        CrossbowTurretBlockEntity blockEntity = null;
        // Same lookup as elsewhere; without a block entity nothing is drawn, not even the
        // backdrop.
        if (menu.getBlockEntity() != null) {
            blockEntity = menu.getBlockEntity();
        } else {
            // If menu doesn't have block entity, try getting it from ClientLevel
            BlockPos pos = menu.getBlockPos();
            if (pos != null && !pos.equals(BlockPos.ZERO)) {
                Minecraft mc = Minecraft.getInstance();
                if (mc.level != null) {
                    if (mc.level.getBlockEntity(pos) instanceof CrossbowTurretBlockEntity turret) {
                        blockEntity = turret;
                    }
                }
            }
        }
        if (blockEntity == null) {
            return;
        }

        // 预览区域（界面左侧）
        int previewSize = 60; // 预览区域大小
        int x0 = leftPos - 65;
        int y0 = topPos + 15;
        int x1 = x0 + previewSize;
        int y1 = y0 + previewSize;
        
        // 计算背板边界（在缩放前）
        int origBorderX0 = x0 - RenderDebugConfig.borderPaddingLeft;
        int origBorderY0 = topPos;
        int origBorderX1 = x1 + RenderDebugConfig.borderPaddingRight;
        int origBorderY1 = y1 + RenderDebugConfig.borderPaddingBottom;
        
        // 计算背板中心点
        float borderCenterX = ((float)origBorderX0 + (float)origBorderX1) / 2.0f;
        float borderCenterY = ((float)origBorderY0 + (float)origBorderY1) / 2.0f;
        
        // 计算背板的原始尺寸
        float origBorderWidth = origBorderX1 - origBorderX0;
        float origBorderHeight = origBorderY1 - origBorderY0;
        
        // 应用缩放
        float scaledBorderWidth = origBorderWidth * RenderDebugConfig.borderScale;
        float scaledBorderHeight = origBorderHeight * RenderDebugConfig.borderScale;
        
        // 计算缩放后的背板边界（从中心向内/向外缩放）
        int borderX0 = Math.round(borderCenterX - scaledBorderWidth / 2.0f);
        int borderY0 = Math.round(borderCenterY - scaledBorderHeight / 2.0f);
        int borderX1 = Math.round(borderCenterX + scaledBorderWidth / 2.0f);
        int borderY1 = Math.round(borderCenterY + scaledBorderHeight / 2.0f);
        
        // Draw border around preview area (缩放后的背板)
        // 半透明黑色背景：0x80000000
        guiGraphics.fill(borderX0, borderY0, borderX1, borderY1, 0x80000000);
        // renderOutline takes a width and height, hence the differences of the rounded edges.
        guiGraphics.renderOutline(borderX0, borderY0, borderX1 - borderX0, borderY1 - borderY0, 0xFFFFFFFF); // White outline

        // Use GuiGraphicsHelper to render the block entity in GUI
        GuiGraphicsHelper.renderBlockEntityInGui(guiGraphics, blockEntity, partialTick, x0, y0, x1, y1, 30.0f, false);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // 首先检查 TButton（模式切换、启用/禁用）
        if (modeButton != null && modeButton.mouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        if (enabledButton != null && enabledButton.mouseClicked(mouseX, mouseY, button)) {
            return true;
        }

        // 然后让固定方向面板处理点击事件（仅在固定或自动模式下）
        if (currentMode == 0 || currentMode == 1) {
            if (fixedDirectionPanel.mouseClicked(mouseX, mouseY, button)) {
                return true;
            }
        }

        // 检查附魔滚动容器的鼠标点击（处理滚动条拖动）
        if (hasEnchantments && enchantmentScrollContainer != null) {
            if (enchantmentScrollContainer.mouseClicked(mouseX, mouseY, button)) {
                return true;
            }
        }

        // 最后交给父类处理（包括槽位点击和已注册的滑块）
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double deltaX, double deltaY) {
        // 首先让 TPanel 处理滚动事件
        if (currentMode == 0 || currentMode == 1) {
            // The panel gets the first chance at scroll events while visible; the enchantment list
            // goes next, then super.
            if (fixedDirectionPanel.mouseScrolled(mouseX, mouseY, deltaX, deltaY)) {
                return true;
            }
        }

        // 然后让附魔滚动容器处理滚动事件
        if (hasEnchantments && enchantmentScrollContainer != null) {
            if (enchantmentScrollContainer.mouseScrolled(mouseX, mouseY, deltaX, deltaY)) {
                return true;
            }
        }

        return super.mouseScrolled(mouseX, mouseY, deltaX, deltaY);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // 固定或自动模式下，先把拖动事件交给滑块
        if (currentMode == 0 || currentMode == 1) {
            // Drags go straight to the sliders in modes 0 and 1; yaw is tried before pitch, and
            // the first one that accepts the drag ends handling.
            if (yawSlider != null && yawSlider.mouseDragged(mouseX, mouseY, button, dragX, dragY)) {
                return true;
            }
            if (pitchSlider != null && pitchSlider.mouseDragged(mouseX, mouseY, button, dragX, dragY)) {
                return true;
            }
        }

        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }
}
