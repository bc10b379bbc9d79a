// Stand-in for Minecraft 1.21.8's net.minecraft.world.item.ProjectileWeaponItem (written for this mod's build; not Mojang's code).
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;

/** A weapon that fires ammunition (bows, crossbows). */
public abstract class ProjectileWeaponItem extends Item {
    static final TagKey<Item> ARROWS = TagKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace("arrows"));
    public static final Predicate<ItemStack> ARROW_ONLY = stack -> stack.getItem() instanceof ArrowItem || stack.is(ARROWS);
    public static final Predicate<ItemStack> ARROW_OR_FIREWORK = ARROW_ONLY.or(stack -> stack.is(Items.FIREWORK_ROCKET));

    public ProjectileWeaponItem(Properties properties) {
        super(properties);
    }

    /** Ammunition accepted from the hands. */
    public Predicate<ItemStack> getSupportedHeldProjectiles() {
        return this.getAllSupportedProjectiles();
    }

    /** Ammunition accepted from the inventory. */
    public abstract Predicate<ItemStack> getAllSupportedProjectiles();

    public static ItemStack getHeldProjectile(LivingEntity shooter, Predicate<ItemStack> isAmmo) {
        if (isAmmo.test(shooter.getItemInHand(InteractionHand.OFF_HAND))) {
            return shooter.getItemInHand(InteractionHand.OFF_HAND);
        }
        return isAmmo.test(shooter.getItemInHand(InteractionHand.MAIN_HAND)) ? shooter.getItemInHand(InteractionHand.MAIN_HAND) : ItemStack.EMPTY;
    }

    /** Spawns one projectile per ammunition stack, fanned out by the given angles, and wears the weapon. */
    protected void shoot(ServerLevel level, LivingEntity shooter, InteractionHand hand, ItemStack weapon, List<ItemStack> projectiles,
                         float velocity, float inaccuracy, boolean isCrit, @Nullable LivingEntity target) {
        // The fan is fixed at 10 degrees whenever there is more than one projectile, whereas the
        // game takes this spread from the weapon's enchantments.
        float spread = projectiles.size() == 1 ? 0.0F : 10.0F;
        float step = projectiles.size() == 1 ? 0.0F : 2.0F * spread / (projectiles.size() - 1);
        float offset = (float) ((projectiles.size() - 1) % 2) * step / 2.0F;
        float sign = 1.0F;
        for (int i = 0; i < projectiles.size(); i++) {
            ItemStack ammo = projectiles.get(i);
            if (ammo.isEmpty()) {
                continue;
            }
            float angle = offset + sign * (float) ((i + 1) / 2) * step;
            sign = -sign;
            Projectile projectile = this.createProjectile(level, shooter, weapon, ammo, isCrit);
            if (projectile != null) {
                level.addFreshEntity(projectile);
                this.shootProjectile(shooter, projectile, i, velocity, inaccuracy, angle, target);
            }
            weapon.hurtAndBreak(this.getDurabilityUse(ammo), shooter,
                    hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
            if (weapon.isEmpty()) {
                break;
            }
        }
    }

    protected int getDurabilityUse(ItemStack ammo) {
        return 1;
    }

    protected abstract void shootProjectile(LivingEntity shooter, Projectile projectile, int index, float velocity,
                                            float inaccuracy, float angle, @Nullable LivingEntity target);

    protected Projectile createProjectile(Level level, LivingEntity shooter, ItemStack weapon, ItemStack ammo, boolean isCrit) {
        ArrowItem arrowItem = ammo.getItem() instanceof ArrowItem item ? item : (ArrowItem) Items.ARROW;
        AbstractArrow arrow = arrowItem.createArrow(level, ammo, shooter, weapon);
        if (isCrit) {
            arrow.setCritArrow(true);
        }
        return arrow;
    }

    /** Takes the ammunition for one load: one stack, and more with Multishot (extra copies are free). */
    protected static List<ItemStack> draw(ItemStack weapon, ItemStack ammo, LivingEntity shooter) {
        if (ammo.isEmpty()) {
            return List.of();
        }
        int count = shooter.level() instanceof ServerLevel serverLevel
                ? EnchantmentHelper.processProjectileCount(serverLevel, weapon, shooter, 1) : 1;
        List<ItemStack> list = new ArrayList<>(count);
        ItemStack copy = ammo.copy();
        for (int i = 0; i < count; i++) {
            ItemStack taken = useAmmo(weapon, i == 0 ? ammo : copy, shooter, i > 0);
            if (!taken.isEmpty()) {
                list.add(taken);
            }
        }
        return list;
    }

    protected static ItemStack useAmmo(ItemStack weapon, ItemStack ammo, LivingEntity shooter, boolean free) {
        // Infinity leaves plain arrows unused.
        boolean infinite = ammo.is(Items.ARROW) && EnchantmentHelper.getLevel(Enchantments.INFINITY, weapon) > 0;
        // This stub checks Infinity here for plain arrows only, while the game asks the weapon's
        // enchantments how much ammunition a shot uses.
        int use = !free && !infinite && !shooter.hasInfiniteMaterials() && shooter.level() instanceof ServerLevel ? 1 : 0;
        if (use > ammo.getCount()) {
            return ItemStack.EMPTY;
        }
        if (use == 0) {
            // A free copy is returned as it is. The game marks it with the intangible-projectile
            // component, so the fired arrow cannot be picked up.
            return ammo.copyWithCount(1);
        }
        return ammo.split(use);
    }
}
