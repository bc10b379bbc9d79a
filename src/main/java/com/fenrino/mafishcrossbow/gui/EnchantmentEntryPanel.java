/*
 * One row of the enchantment editor, showing the enchantment's full name at the current level with
 * a minus button, a numeric box, a plus button and a remove button. Both buttons and typing keep
 * the level between 1 and the cap, update the name label, and then call the onLevelChanged
 * listener. The remove button only calls onRemoved and leaves the owner to drop the row. Writes
 * made by the class itself go through the updatingLevelBox guard, so the box's responder does not
 * treat them as user input.
 */
package com.fenrino.mafishcrossbow.gui;

import cn.velvero.t88.gui.widegt.TButton;
import cn.velvero.t88.gui.widegt.TEditBox;
import cn.velvero.t88.gui.widegt.TLabel;
import cn.velvero.t88.gui.widegt.TPanel;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.Button;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.enchantment.Enchantment;

public class EnchantmentEntryPanel extends TPanel {
    private final Holder<Enchantment> enchantment;
    private int level;
    private final int maxLevel;
    private final boolean isCreative;

    private final TLabel nameLabel;
    private final TButton decreaseButton;
    private final TEditBox levelBox;
    private final TButton increaseButton;
    private final TButton removeButton;

    /**
     * Called after each accepted level change from the buttons or from typing. A listener that was
     * never set is skipped.
     */
    private Consumer<EnchantmentEntryPanel> onLevelChanged;
    private Consumer<EnchantmentEntryPanel> onRemoved;

    /**
     * True only while this class writes into the box itself. onLevelInput returns at once in that
     * case, so a write from setLevel or from a revert is not parsed back and reported a second
     * time.
     */
    private boolean updatingLevelBox = false;

    public EnchantmentEntryPanel(Holder<Enchantment> enchantment, int level, boolean isCreative) {
        this.enchantment = enchantment;
        this.level = level;
        this.isCreative = isCreative;
        // Creative players may go up to 255. Otherwise the row is capped at the enchantment's own
        // maximum level.
        this.maxLevel = isCreative ? 255 : enchantment.value().getMaxLevel();

        this.nameLabel = new TLabel(getEnchantmentName());
        this.decreaseButton = new TButton(Component.literal("-"));
        this.decreaseButton.setOnPress(this::onDecrease);
        this.levelBox = new TEditBox();
        this.increaseButton = new TButton(Component.literal("+"));
        this.increaseButton.setOnPress(this::onIncrease);
        this.removeButton = new TButton(Component.literal("×"));
        this.removeButton.setOnPress(this::onRemove);

        this.levelBox.setMaxLength(3);
        // Accepts digits only, or an empty string so the box can be cleared while typing. With the
        // three-character limit the box holds at most 999, and onLevelInput rejects any value
        // above the cap.
        this.levelBox.setFilter(s -> s.isEmpty() || s.matches("\\d+"));
        this.levelBox.setEditable(true);
        this.levelBox.addResponder(this::onLevelInput);
        this.levelBox.setValue(String.valueOf(level));

        this.decreaseButton.setMessage(Component.literal("-"));
        this.increaseButton.setMessage(Component.literal("+"));
        this.removeButton.setMessage(Component.literal("×"));

        nameLabel.setFontSize(6f);

        add(nameLabel);
        add(decreaseButton);
        add(levelBox);
        add(increaseButton);
        add(removeButton);

        setBackground(0x40000000);
    }

    private Component getEnchantmentName() {
        return Enchantment.getFullname(enchantment, level);
    }

    @Override
    public void layout() {
        // The name takes the top 12 pixels. The controls sit on one row at y 14, centred as a
        // 72-pixel group (three 14-pixel buttons plus the 30-pixel box).
        nameLabel.setBounds(2, 1, width - 4, 12);

        // 调整按钮位置：更小的按钮，为输入框腾出空间
        int controlY = 14;
        int controlWidth = 14;
        int boxWidth = 30;
        int totalControlWidth = controlWidth + boxWidth + controlWidth + controlWidth;
        // With a width of 78: startX = (78 - 72) / 2 = 3. Minus spans 3 to 17, the box 18 to 48,
        // plus 49 to 63, and remove 64 to 78, leaving a 1-pixel gap between controls.
        int startX = (width - totalControlWidth) / 2;

        decreaseButton.setBounds(startX, controlY, controlWidth, 14);

        // 调整输入框位置：比按钮下移1像素、矮2像素
        levelBox.setBounds(startX + controlWidth + 1, controlY + 1, boxWidth, 12);

        increaseButton.setBounds(startX + controlWidth + boxWidth + 2, controlY, controlWidth, 14);
        removeButton.setBounds(startX + controlWidth + boxWidth + controlWidth + 3, controlY, controlWidth, 14);

        super.layout();

        // 确保输入框正确显示
        levelBox.layout();
        // The caret is saved before the jump to the end and restored afterwards, so the user's
        // caret position survives each layout pass.
        int savedCursorPos = levelBox.getCursorPosition();
        levelBox.moveCursorToEnd(false);
        levelBox.setCursorPosition(savedCursorPos);
    }

    private void onDecrease(Button button) {
        // At level 1 the press does nothing, and no listener is called.
        if (level > 1) {
            setLevel(level - 1);
            notifyLevelChanged();
        }
    }

    private void onIncrease(Button button) {
        int effectiveMaxLevel = isCreative ? 255 : maxLevel;
        if (level < effectiveMaxLevel) {
            setLevel(level + 1);
            notifyLevelChanged();
        }
    }

    private void onRemove(Button button) {
        if (onRemoved != null) {
            onRemoved.accept(this);
        }
    }

    private void onLevelInput(String value) {
        if (updatingLevelBox) {
            return; // 防止递归更新
        }

        try {
            // An empty box throws here and is handled below.
            int newLevel = Integer.parseInt(value);
            int effectiveMaxLevel = isCreative ? 255 : maxLevel;

            // Example with cap 5: typing 7 (or 0) fails this test, and the box is set back to the
            // last valid level, which stays unchanged.
            if (newLevel >= 1 && newLevel <= effectiveMaxLevel) {
                level = newLevel;
                nameLabel.setText(getEnchantmentName());
                notifyLevelChanged();
            } else {
                // 恢复原来的值
                updatingLevelBox = true;
                levelBox.setValue(String.valueOf(level));
                updatingLevelBox = false;
            }
        } catch (NumberFormatException e) {
            // An empty box is left empty while the user types. The level keeps its old value, and
            // no listener is called.
            if (!value.isEmpty()) {
                updatingLevelBox = true;
                levelBox.setValue(String.valueOf(level));
                updatingLevelBox = false;
            }
        }
    }

    private void setLevel(int newLevel) {
        // The level must be stored before the label refresh, because getEnchantmentName reads it.
        this.level = newLevel;
        updatingLevelBox = true;
        levelBox.setValue(String.valueOf(newLevel));
        updatingLevelBox = false;
        nameLabel.setText(getEnchantmentName());
    }

    private void notifyLevelChanged() {
        if (onLevelChanged != null) {
            onLevelChanged.accept(this);
        }
    }

    public Holder<Enchantment> getEnchantment() {
        return enchantment;
    }

    public int getLevel() {
        return level;
    }

    public void setOnLevelChanged(Consumer<EnchantmentEntryPanel> onLevelChanged) {
        this.onLevelChanged = onLevelChanged;
    }

    public void setOnRemoved(Consumer<EnchantmentEntryPanel> onRemoved) {
        this.onRemoved = onRemoved;
    }
}
