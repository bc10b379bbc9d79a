/*
 * At the start of every living entity's tick, this writes the entity's UUID into the custom data
 * of each item it holds that has the misfire enchantment at a level above zero. The value goes
 * under the key "mafishcrossbow_last_holder". The tick hook collects the stacks and passes each
 * one to checkAndUpdateItem, which does the enchantment test and the write. Because the value is
 * rewritten on every tick, it names whoever held the item most recently.
 */
package com.fenrino.mafishcrossbow.mixin.enchantment.misfire;

import com.fenrino.mafishcrossbow.enchantment.ModEnchantmentHelper;
import com.fenrino.mafishcrossbow.enchantment.datagen.custom.ModEnchantments;

import net.minecraft.core.UUIDUtil;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public class LivingEntityMixin {

    @Inject(method = "tick", at = @At("HEAD"))
    private void mafishcrossbow$trackMisfireHolder(CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;

        // Every constant of the EquipmentSlot enum is visited, so each worn or held stack is
        // checked once per tick.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack itemStack = self.getItemBySlot(slot);
            checkAndUpdateItem(itemStack, self);
        }

        // Only players also have their whole inventory scanned, so a misfire item carried but not
        // equipped is stamped only for players.
        if (self instanceof Player player) {
            Inventory inventory = player.getInventory();
            for (int i = 0; i < inventory.getContainerSize(); i++) {
                checkAndUpdateItem(inventory.getItem(i), self);
            }
        }
    }

    private void checkAndUpdateItem(ItemStack itemStack, LivingEntity holder) {
        // Empty stacks are skipped before any enchantment lookup.
        if (itemStack.isEmpty()) return;

        if (ModEnchantmentHelper.getEnchantmentLevel(ModEnchantments.MISFIRE, itemStack) > 0) {
            // A stack with no custom data starts from CustomData.EMPTY, so the first stamp creates
            // the tag.
            CustomData customData = itemStack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
            CompoundTag tag = customData.copyTag();
            // Any earlier holder UUID is overwritten, so if two entities hold the same stack in
            // turn, the later tick wins.
            tag.store("mafishcrossbow_last_holder", UUIDUtil.CODEC, holder.getUUID());
            itemStack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        }
    }
}
