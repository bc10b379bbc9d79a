/*
 * Holds two static client-side flags for a speed display. Enabling also sets the reset-max flag,
 * while disabling leaves it as is, so a pending reset stays set.
 */
package com.fenrino.mafishcrossbow.client;

public class SpeedTestClientHandler {
    // 客户端状态标志
    public static boolean isSpeedDisplayEnabled = false;
    public static boolean shouldResetMaxSpeed = false;

    /**
     * 启动速度显示（客户端）
     */
    public static void enableSpeedDisplay() {
        isSpeedDisplayEnabled = true;
        shouldResetMaxSpeed = true;
    }

    /**
     * 停止速度显示（客户端）
     */
    public static void disableSpeedDisplay() {
        isSpeedDisplayEnabled = false;
    }

    /**
     * 切换速度显示
     */
    public static void toggleSpeedDisplay() {
        if (isSpeedDisplayEnabled) {
            disableSpeedDisplay();
        } else {
            enableSpeedDisplay();
        }
    }

    /**
     * 重置最大速度
     */
    public static void resetMaxSpeed() {
        // Only sets the flag; nothing here clears it.
        shouldResetMaxSpeed = true;
    }
}
