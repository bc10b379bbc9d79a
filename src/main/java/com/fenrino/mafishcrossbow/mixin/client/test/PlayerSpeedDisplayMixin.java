/*
 * Shows the local player's speed in the action bar while
 * SpeedTestClientHandler.isSpeedDisplayEnabled is set, hooking the end of each LocalPlayer tick.
 * On every second tick it measures the distance from the position stored at the last read-out and
 * converts that to blocks per second. It keeps running maxima until
 * SpeedTestClientHandler.shouldResetMaxSpeed asks for a reset. While the display is off, the
 * baseline position and tick counter are cleared, so the first enabled tick only records a
 * starting point.
 */
package com.fenrino.mafishcrossbow.mixin.client.test;

import com.fenrino.mafishcrossbow.client.SpeedTestClientHandler;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LocalPlayer.class)
public abstract class PlayerSpeedDisplayMixin {
    /**
     * Position at the previous read-out; null means no baseline yet, and the next enabled tick
     * only stores one.
     */
    @Unique private Vec3 mafishcrossbow$lastPos = null;
    /**
     * Counts ticks since the baseline was set; only even values produce a read-out.
     */
    @Unique private int mafishcrossbow$tickCounter = 0;

    // 最高速度记录
    @Unique private double mafishcrossbow$maxSpeed = 0.0;
    @Unique private double mafishcrossbow$maxHorizontalSpeed = 0.0;
    @Unique private double mafishcrossbow$maxVerticalSpeed = 0.0;

    @Inject(method = "tick", at = @At("TAIL"))
    private void mafishcrossbow$displaySpeed(CallbackInfo ci) {
        LocalPlayer player = (LocalPlayer)(Object)this;

        // 检查是否需要重置最高速度
        if (SpeedTestClientHandler.shouldResetMaxSpeed) {
            mafishcrossbow$maxSpeed = 0.0;
            mafishcrossbow$maxHorizontalSpeed = 0.0;
            mafishcrossbow$maxVerticalSpeed = 0.0;
            // Clearing the flag here makes each reset request take effect exactly once.
            SpeedTestClientHandler.shouldResetMaxSpeed = false;
        }

        if (!SpeedTestClientHandler.isSpeedDisplayEnabled) {
            // Switched on again, the read-out starts afresh from the player's position then.
            mafishcrossbow$lastPos = null;
            mafishcrossbow$tickCounter = 0;
            return;
        }

        if (mafishcrossbow$lastPos == null) {
            mafishcrossbow$lastPos = player.position();
            return;
        }

        // After a reset the sequence is baseline tick, skipped tick (counter 1), then a read-out
        // (counter 2), so every delta spans two ticks.
        mafishcrossbow$tickCounter++;
        if (mafishcrossbow$tickCounter % 2 != 0) {
            return; // 只每 2 tick 更新一次
        }

        // Worked example: moving 0.5 blocks in X over the two ticks gives a horizontal and total
        // speed of 0.5 × 10 = 5.0 b/s.
        Vec3 currentPos = player.position();
        double deltaX = currentPos.x - mafishcrossbow$lastPos.x;
        double deltaY = currentPos.y - mafishcrossbow$lastPos.y; // 垂直方向（有正负）
        double deltaZ = currentPos.z - mafishcrossbow$lastPos.z;

        // 计算水平速度（XZ平面）
        double horizontalSpeed = Math.sqrt(deltaX * deltaX + deltaZ * deltaZ);

        // 计算垂直速度（Y轴）
        double verticalSpeed = Math.abs(deltaY);

        // 计算总速度（3D空间）
        double totalSpeed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ);

        // 换算为 block/s (每20 tick = 1秒，每2 tick 采样 10 次)
        horizontalSpeed *= 10;
        verticalSpeed *= 10;
        totalSpeed *= 10;

        // 更新最高速度记录
        if (totalSpeed > mafishcrossbow$maxSpeed) {
            mafishcrossbow$maxSpeed = totalSpeed;
        }
        if (horizontalSpeed > mafishcrossbow$maxHorizontalSpeed) {
            mafishcrossbow$maxHorizontalSpeed = horizontalSpeed;
        }
        if (verticalSpeed > mafishcrossbow$maxVerticalSpeed) {
            mafishcrossbow$maxVerticalSpeed = verticalSpeed;
        }

        // The vehicle's name is only a label, because the speed always comes from the player's own
        // position.
        StringBuilder speedInfo = new StringBuilder();

        // 如果在载具上，显示载具类型（但不影响速度计算）
        if (player.getVehicle() != null) {
            String vehicleName = player.getVehicle().getDisplayName().getString();
            speedInfo.append(String.format("§d[骑乘: %s] ", vehicleName));
        }

        // 实时速度显示（带颜色编码）
        speedInfo.append(String.format("§b速度: §f%.1f §7b/s | §a水平: §f%.1f §7b/s | ",
                totalSpeed, horizontalSpeed));

        // 垂直速度带方向指示
        if (deltaY > 0.001) {
            // 向上移动 - 黄色上箭头
            speedInfo.append(String.format("§e↑ %.1f §7b/s", verticalSpeed));
        } else if (deltaY < -0.001) {
            // 向下移动 - 红色下箭头
            speedInfo.append(String.format("§c↓ %.1f §7b/s", verticalSpeed));
        } else {
            // 静止
            speedInfo.append("§7= 0.0 b/s");
        }

        // Only the total maximum is printed, although horizontal and vertical maxima are also
        // tracked.
        speedInfo.append(String.format(" §7| §6最高: §e%.1f §7b/s",
                mafishcrossbow$maxSpeed));

        // Passing true sends the text to the action bar, not to chat, so each read-out replaces
        // the last.
        player.displayClientMessage(Component.literal(speedInfo.toString()), true);

        // The baseline moves only on read-out ticks, which keeps the two-tick span that the ×10
        // conversion assumes.
        mafishcrossbow$lastPos = currentPos;
    }
}
