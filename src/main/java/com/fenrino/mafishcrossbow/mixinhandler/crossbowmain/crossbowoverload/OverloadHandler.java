/*
 * Checks whether crossbow ammo would encode to too large a tag, and swaps oversized ammo for a
 * depth-marked substitute. isItemStackOversized encodes a candidate charged-projectile list to NBT
 * with registry-aware ops and compares the byte size to a 2 MB cap; it treats an encoding error or
 * any exception as oversized. addBlackHoleInstead loads a single structure-void item whose void
 * depth is one higher than the deepest depth found in the ammo. It writes the same depth and lore
 * to the crossbow and sends a notice to a server player.
 */
package com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.crossbowoverload;

import com.fenrino.mafishcrossbow.datacomponents.ModDataConponents;
import com.fenrino.mafishcrossbow.network.packet.S2C.CrossbowOverloadNotice;
import com.fenrino.mafishcrossbow.util.CrossbowDepthUtil;
import com.mojang.serialization.DataResult;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.RegistryOps;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.item.component.ItemLore;
import net.neoforged.neoforge.network.PacketDistributor;

public class OverloadHandler {
    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes, compared against Tag.sizeInBytes of the encoded
     * projectile list.
     */
    private static final long MAX_NBT_SIZE = 2 * 1024 * 1024; // 2MB

    /**
     * Replaces whatever the crossbow held with exactly one structure-void item. For example, ammo
     * whose deepest nested depth is 2 gives depth 3 on both the void item and the crossbow.
     */
    public static void addBlackHoleInstead(LivingEntity shooter,ItemStack crossbowStack,ItemStack ammo){
        // 计算当前虚空深度 & 创建黑洞替代弹药
        int depth = getMaxDepth(ammo) + 1;
        ItemStack voidAmmo = new ItemStack(Items.STRUCTURE_VOID);
        CrossbowDepthUtil.set(voidAmmo, depth);
        CrossbowDepthUtil.set(crossbowStack, depth);
        // 更新 Lore：写入弹药与弩 (the ammo first, as ChargedProjectiles.of stores a copy)
        setDepthLore(voidAmmo, depth);
        crossbowStack.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.of(voidAmmo));

        setDepthLore(crossbowStack, depth);

        // 发包：通知客户端
        if (shooter instanceof ServerPlayer sp) {
            // Only server players receive the notice, which carries the void item's display name
            // and the new depth. Other shooters are updated without a packet.
            PacketDistributor.sendToPlayer(
                    sp,
                    new CrossbowOverloadNotice(
                            voidAmmo.getDisplayName().getString(),
                            depth));
        }
    }

    /**
     * shooter is used only to reach the server's registries. On a level without a server,
     * getServer() is null, and the caught exception makes this return true.
     */
    public static boolean isItemStackOversized(List<ItemStack> list,LivingEntity shooter) {
        try {
            // 获取注册表上下文
            // 通过服务器的 RegistryAccess 创建 RegistryOps，用于编码物品

            RegistryOps<Tag> ops = RegistryOps.create(
                    NbtOps.INSTANCE,
                    shooter.level().getServer().registryAccess()
            );

            ChargedProjectiles proj = ChargedProjectiles.of(list);
            // 精准编码到 Tag
            DataResult<Tag> result = ChargedProjectiles.CODEC.encodeStart(ops, proj);

            // 获取实际字节数
            result.result().ifPresent(tag -> System.out.println("[DEBUG] 实际字节数: " + tag.sizeInBytes()));

            // 检查是否编码失败
            if (result.error().isPresent()) {
                // 编码失败视为超限
                return true;
            }

            // 获取编码后的 Tag，并检查其实际大小
            // 使用 Tag.sizeInBytes() 检查内存消耗
            return result.result().get().sizeInBytes() > MAX_NBT_SIZE;

        } catch (Exception e) {
            // 任何异常都意味着无法正常处理，强制降级。
            e.printStackTrace();
            // Exceptions are printed and mapped to true, the same outcome as an encoding error.
            return true;
        }
    }

    // 将 "虚空深度 x" 写入原版 LORE
    private static void setDepthLore(ItemStack stack, int depth) {
        // The translation key receives depth as its argument, and the line is styled dark purple.
        Component line = Component.translatable("tooltip.mafishcrossbow.void_depth", depth)
                .withStyle(ChatFormatting.DARK_PURPLE);
        // A new ItemLore with one line and no styled lines replaces any lore the stack already
        // had.
        ItemLore lore = new ItemLore(List.of(line), List.of());
        stack.set(DataComponents.LORE, lore);
    }

    /**
     * Returns the larger of the stack's own VOID_DEPTH (0 if absent) and the depths inside its
     * charged projectiles, searched recursively. For example, a crossbow at depth 1 holding a void
     * item at depth 2 gives 2.
     */
    private static int getMaxDepth(ItemStack stack) {
        int max = 0;
        if (stack.has(ModDataConponents.VOID_DEPTH.get())) {
            max = stack.get(ModDataConponents.VOID_DEPTH.get());
        }
        // Only CrossbowItem stacks are searched inside; any other item contributes just its own
        // VOID_DEPTH.
        if (stack.getItem() instanceof CrossbowItem) {
            ChargedProjectiles proj = stack.get(DataComponents.CHARGED_PROJECTILES);
            if (proj != null && !proj.isEmpty()) {
                for (ItemStack it : proj.getItems()) {
                    max = Math.max(max, getMaxDepth(it));
                }
            }
        }
        return max;
    }
}
