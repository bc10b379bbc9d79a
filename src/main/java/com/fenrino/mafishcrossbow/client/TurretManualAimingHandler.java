/*
 * Runs a client-side manual aim mode for one turret at a time. Starting the mode stores the
 * position. While the mode is active, each client tick casts a 32-block ray from the player's
 * eyes, turns the hit point into yaw and pitch relative to the turret's facing, and sends them to
 * the server unconfirmed. A right-click sends one last packet flagged as confirm and ends the
 * mode. The mode also ends when the player or level is missing or the block at the stored position
 * is no longer a turret. All state is static, so a new start replaces the previous turret.
 */
package com.fenrino.mafishcrossbow.client;

import com.fenrino.mafishcrossbow.block.CrossbowTurretBlock;
import com.fenrino.mafishcrossbow.network.packet.C2S.TurretManualAimC2SPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

/**
 * 客户端手动瞄准处理器
 * 管理炮台的手动瞄准状态和输入
 */
public class TurretManualAimingHandler {
    private static boolean isActive = false;
    private static BlockPos turretPos = null;
    private static boolean hasShownHint = false;

    /**
     * 开始手动瞄准模式
     */
    public static void startManualAiming(BlockPos pos) {
        isActive = true;
        turretPos = pos;
        // Clearing this lets the hint show once per aiming session.
        hasShownHint = false;
    }

    /**
     * 停止手动瞄准模式
     */
    public static void stopManualAiming() {
        isActive = false;
        // hasShownHint is left as is here; the next start resets it.
        turretPos = null;
    }

    /**
     * 检查是否正在手动瞄准
     */
    public static boolean isActive() {
        return isActive;
    }

    /**
     * 客户端每tick调用，进行raycast并发送位置数据
     */
    public static void onClientTick() {
        if (!isActive || turretPos == null) {
            return;
        }

        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) {
            // Ends the mode when there is no player or level, so it does not stay active without
            // them.
            stopManualAiming();
            return;
        }

        // 检查炮台是否还存在
        BlockState state = mc.level.getBlockState(turretPos);
        if (!(state.getBlock() instanceof CrossbowTurretBlock)) {
            stopManualAiming();
            return;
        }

        // 进行raycast
        performRaycastAndSendUpdate(false);

        // 显示提示消息（仅首次）
        if (!hasShownHint && mc.player != null) {
            // Passing true shows the message in the action bar instead of chat.
            mc.player.displayClientMessage(
                Component.translatable("gui.mafishcrossbow.turret.manual_aim.hint"),
                true
            );
            hasShownHint = true;
        }
    }

    /**
     * 鼠标点击回调
     */
    public static boolean onMouseClick(int button) {
        // Returning false leaves the click to other handlers.
        if (!isActive) {
            return false;
        }

        // Button 1 is the right mouse button. The final packet must go out before
        // stopManualAiming, because stopping clears turretPos and the raycast then returns without
        // sending.
        if (button == 1) {  // 右键确认
            // 发送最终位置并确认
            performRaycastAndSendUpdate(true);
            stopManualAiming();
            return true;  // 拦截事件
        }

        return false;
    }

    /**
     * 执行raycast并发送手动瞄准更新包
     */
    private static void performRaycastAndSendUpdate(boolean isConfirm) {
        Minecraft mc = Minecraft.getInstance();
        // Returns silently here; only onClientTick ends the mode in these cases.
        if (mc.player == null || mc.level == null || turretPos == null) {
            return;
        }

        // 检查炮台是否还存在
        BlockState state = mc.level.getBlockState(turretPos);
        if (!(state.getBlock() instanceof CrossbowTurretBlock)) {
            return;
        }

        // 进行raycast（32格射程）
        Vec3 eyePos = mc.player.getEyePosition(1.0f);
        Vec3 lookVec = mc.player.getViewVector(1.0f);
        Vec3 endPos = eyePos.add(lookVec.scale(32.0));

        // OUTLINE uses the blocks' outline shapes, and Fluid.ANY lets any fluid stop the ray as
        // well.
        ClipContext context = new ClipContext(
            eyePos,
            endPos,
            ClipContext.Block.OUTLINE,
            ClipContext.Fluid.ANY,
            mc.player
        );

        BlockHitResult hitResult = mc.level.clip(context);

        // 获取目标位置（如果未命中，使用视线终点）
        Vec3 targetPos = hitResult.getType() != HitResult.Type.MISS
            ? hitResult.getLocation()
            : endPos;

        // 计算相对于炮台的角度
        float[] angles = calculateAngles(state, targetPos);
        float relativeYaw = angles[0];
        float relativePitch = angles[1];

        // 发送数据包
        TurretManualAimC2SPacket packet = new TurretManualAimC2SPacket(
            turretPos,
            relativeYaw,
            relativePitch,
            isConfirm
        );
        ClientPacketDistributor.sendToServer(packet);
    }

    /**
     * 计算相对角度
     */
    private static float[] calculateAngles(BlockState state, Vec3 targetPos) {
        Direction facing = state.getValue(CrossbowTurretBlock.FACING);
        // The block centre plus 0.5 on Y is the middle of the turret's top face, which serves as
        // the origin for the angles.
        Vec3 turretCenter = Vec3.atCenterOf(turretPos).add(0, 0.5, 0);
        Vec3 direction = targetPos.subtract(turretCenter).normalize();

        // 计算绝对角度
        double absoluteYaw = Math.toDegrees(Math.atan2(-direction.x, direction.z));
        double horizontalDistance = Math.sqrt(direction.x * direction.x + direction.z * direction.z);
        // The sign is flipped so that aiming upward gives a negative pitch. Example: straight up
        // gives -atan2(1, 0) = -90.
        double absolutePitch = -Math.toDegrees(Math.atan2(direction.y, horizontalDistance));

        // 计算基准方向的角度
        Vec3 baseDirection = getBaseDirection(facing);
        double baseYaw = Math.toDegrees(Math.atan2(-baseDirection.x, baseDirection.z));

        // 计算相对Yaw
        float relativeYaw = (float) normalizeAngle(absoluteYaw - baseYaw);
        float relativePitch = (float) absolutePitch;

        // 限制角度范围
        relativeYaw = Math.max(-180.0f, Math.min(180.0f, relativeYaw));
        relativePitch = Math.max(-90.0f, Math.min(90.0f, relativePitch));

        return new float[]{relativeYaw, relativePitch};
    }

    private static Vec3 getBaseDirection(Direction facing) {
        // For NORTH and SOUTH the facing's own step vector is used. For EAST and WEST the X sign
        // is flipped, so EAST gives (-1, 0, 0) and WEST gives (1, 0, 0).
        if (facing != Direction.EAST && facing != Direction.WEST) {
            return new Vec3(facing.getStepX(), 0, facing.getStepZ()).normalize();
        }
        // 东西朝向时X分量取反
        return new Vec3(-facing.getStepX(), 0, facing.getStepZ()).normalize();
    }

    private static double normalizeAngle(double angle) {
        // Repeatedly adds or subtracts 360 until the angle lies in [-180, 180]. Example: 270
        // becomes -90, and -450 becomes -90.
        while (angle > 180.0) {
            angle -= 360.0;
        }
        while (angle < -180.0) {
            angle += 360.0;
        }
        return angle;
    }
}
