// Stand-in for Minecraft 1.21.8's net.minecraft.world.item.enchantment.EnchantmentHelper (written for this mod's build; not Mojang's code).
package net.minecraft.world.item.enchantment;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import java.util.function.Consumer;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Reading and writing the enchantments of item stacks. */
public class EnchantmentHelper {
    public static int getItemEnchantmentLevel(Holder<Enchantment> enchantment, ItemStack stack) {
        return stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).getLevel(enchantment);
    }

    /** The level of the enchantment with this key on the stack (0 when absent). */
    public static int getLevel(ResourceKey<Enchantment> key, ItemStack stack) {
        ItemEnchantments enchantments = stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
        for (Object2IntMap.Entry<Holder<Enchantment>> entry : enchantments.entrySet()) {
            if (entry.getKey().is(key)) {
                return entry.getIntValue();
            }
        }
        return 0;
    }

    public static ItemEnchantments updateEnchantments(ItemStack stack, Consumer<ItemEnchantments.Mutable> updater) {
        DataComponentType<ItemEnchantments> type = getComponentType(stack);
        // When the stack lacks the component, the game returns EMPTY without calling updater or
        // changing the stack; this stub starts from EMPTY and sets the component anyway.
        ItemEnchantments current = stack.getOrDefault(type, ItemEnchantments.EMPTY);
        ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(current);
        updater.accept(mutable);
        ItemEnchantments updated = mutable.toImmutable();
        stack.set(type, updated);
        return updated;
    }

    public static void setEnchantments(ItemStack stack, ItemEnchantments enchantments) {
        stack.set(getComponentType(stack), enchantments);
    }

    public static ItemEnchantments getEnchantmentsForCrafting(ItemStack stack) {
        return stack.getOrDefault(getComponentType(stack), ItemEnchantments.EMPTY);
    }

    public static boolean canStoreEnchantments(ItemStack stack) {
        return stack.has(getComponentType(stack));
    }

    private static DataComponentType<ItemEnchantments> getComponentType(ItemStack stack) {
        return stack.is(Items.ENCHANTED_BOOK) ? DataComponents.STORED_ENCHANTMENTS : DataComponents.ENCHANTMENTS;
    }

    public static ItemStack createBook(EnchantmentInstance instance) {
        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
        book.enchant(instance.enchantment(), instance.level());
        return book;
    }

    /** How many projectiles a crossbow shot fires: Multishot adds 2 a level. */
    public static int processProjectileCount(net.minecraft.server.level.ServerLevel level, ItemStack weapon,
                                             net.minecraft.world.entity.Entity shooter, int count) {
        // Ignores level and shooter and counts only Multishot at 2 a level, where the game sums
        // the projectile-count effects of every enchantment on the weapon.
        return count + 2 * getLevel(Enchantments.MULTISHOT, weapon);
    }

    /** Crossbow charge time in seconds, shortened by Quick Charge. */
    public static float modifyCrossbowChargingTime(ItemStack weapon, LivingEntity user, float seconds) {
        return Math.max(0.0F, seconds - 0.25F * getLevel(Enchantments.QUICK_CHARGE, weapon));
    }
}
