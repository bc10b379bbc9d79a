// Stand-in for Minecraft 1.21.8's net.minecraft.world.item.CrossbowItem (written for this mod's build; not Mojang's code).
package net.minecraft.world.item;

import java.util.List;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * The crossbow: use starts charging (or fires a loaded crossbow), onUseTick loads the ammunition
 * once fully charged, performShooting fires every charged projectile.
 */
public class CrossbowItem extends ProjectileWeaponItem {
    private static final float MAX_CHARGE_DURATION = 1.25F;
    private static final float ARROW_POWER = 3.15F;
    private static final float FIREWORK_POWER = 1.6F;
    private boolean startSoundPlayed = false;
    private boolean midLoadSoundPlayed = false;

    public CrossbowItem(Properties properties) {
        super(properties);
    }

    @Override
    public Predicate<ItemStack> getSupportedHeldProjectiles() {
        return ARROW_OR_FIREWORK;
    }

    @Override
    public Predicate<ItemStack> getAllSupportedProjectiles() {
        return ARROW_ONLY;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        ChargedProjectiles charged = stack.get(DataComponents.CHARGED_PROJECTILES);
        if (charged != null && !charged.isEmpty()) {
            this.performShooting(level, player, hand, stack, getShootingPower(charged), 1.0F, null);
            return InteractionResult.CONSUME;
        }
        if (!player.getProjectile(stack).isEmpty()) {
            this.startSoundPlayed = false;
            this.midLoadSoundPlayed = false;
            player.startUsingItem(hand);
            return InteractionResult.CONSUME;
        }
        return InteractionResult.FAIL;
    }

    private static float getShootingPower(ChargedProjectiles projectiles) {
        return projectiles.contains(Items.FIREWORK_ROCKET) ? FIREWORK_POWER : ARROW_POWER;
    }

    @Override
    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        int ticks = this.getUseDuration(stack, entity) - timeLeft;
        return getPowerForTime(ticks, stack, entity) >= 1.0F && isCharged(stack);
    }

    /** Loads the ammunition; public here so that the mod's mixins can call it (vanilla: private). */
    public static boolean tryLoadProjectiles(LivingEntity shooter, ItemStack crossbow) {
        List<ItemStack> projectiles = draw(crossbow, shooter.getProjectile(crossbow), shooter);
        if (!projectiles.isEmpty()) {
            crossbow.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.of(projectiles));
            return true;
        }
        return false;
    }

    public static boolean isCharged(ItemStack crossbow) {
        ChargedProjectiles charged = crossbow.getOrDefault(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.EMPTY);
        return !charged.isEmpty();
    }

    @Override
    protected void shootProjectile(LivingEntity shooter, Projectile projectile, int index, float velocity, float inaccuracy,
                                   float angle, @Nullable LivingEntity target) {
        Vector3f direction;
        if (target != null) {
            double dx = target.getX() - shooter.getX();
            double dz = target.getZ() - shooter.getZ();
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            double dy = target.getY(0.3333333333333333) - projectile.getY() + horizontal * 0.2F;
            direction = getProjectileShotVector(shooter, new Vec3(dx, dy, dz), angle);
        } else {
            Vec3 up = upVector(shooter);
            Quaternionf rotation = new Quaternionf().setAngleAxis((float) Math.toRadians(angle), (float) up.x, (float) up.y, (float) up.z);
            Vec3 view = shooter.getViewVector(1.0F);
            direction = new Vector3f((float) view.x, (float) view.y, (float) view.z).rotate(rotation);
        }
        // The game plays the crossbow shooting sound after each shot; this stub plays none.
        projectile.shoot(direction.x(), direction.y(), direction.z(), velocity, inaccuracy);
    }

    private static Vec3 upVector(LivingEntity shooter) {
        float pitch = (float) Math.toRadians(shooter.getXRot() - 90.0F);
        float yaw = (float) Math.toRadians(-shooter.getYRot());
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    private static Vector3f getProjectileShotVector(LivingEntity shooter, Vec3 distance, float angle) {
        Vector3f toTarget = new Vector3f((float) distance.x, (float) distance.y, (float) distance.z).normalize();
        Vector3f side = new Vector3f(toTarget).cross(new Vector3f(0.0F, 1.0F, 0.0F));
        if (side.lengthSquared() <= 1.0E-7) {
            Vec3 up = upVector(shooter);
            side = new Vector3f(toTarget).cross(new Vector3f((float) up.x, (float) up.y, (float) up.z));
        }
        Vector3f axis = new Vector3f(toTarget).rotateAxis((float) (Math.PI / 2), side.x, side.y, side.z);
        return new Vector3f(toTarget).rotateAxis((float) Math.toRadians(angle), axis.x, axis.y, axis.z);
    }

    @Override
    protected Projectile createProjectile(Level level, LivingEntity shooter, ItemStack weapon, ItemStack ammo, boolean isCrit) {
        if (ammo.is(Items.FIREWORK_ROCKET)) {
            return new FireworkRocketEntity(level, ammo, shooter, shooter.getX(), shooter.getEyeY() - 0.15F, shooter.getZ(), true);
        }
        // The game also gives an arrow made here the crossbow hit sound; this stub returns the
        // parent's projectile unchanged.
        return super.createProjectile(level, shooter, weapon, ammo, isCrit);
    }

    @Override
    protected int getDurabilityUse(ItemStack ammo) {
        return ammo.is(Items.FIREWORK_ROCKET) ? 3 : 1;
    }

    /** Fires everything charged: empties CHARGED_PROJECTILES first, then one createProjectile per stack. */
    public void performShooting(Level level, LivingEntity shooter, InteractionHand hand, ItemStack weapon, float velocity,
                                float inaccuracy, @Nullable LivingEntity target) {
        if (level instanceof ServerLevel serverLevel) {
            ChargedProjectiles charged = weapon.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.EMPTY);
            if (charged != null && !charged.isEmpty()) {
                // After shooting, the game triggers the shot-crossbow advancement and counts the
                // item-used statistic for a server player; this stub does neither.
                this.shoot(serverLevel, shooter, hand, weapon, charged.getItems(), velocity, inaccuracy, shooter instanceof Player, target);
            }
        }
    }

    @Override
    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
        if (!level.isClientSide) {
            float progress = (float) (stack.getUseDuration(entity) - remainingUseDuration) / (float) getChargeDuration(stack, entity);
            if (progress < 0.2F) {
                this.startSoundPlayed = false;
                this.midLoadSoundPlayed = false;
            }
            // The game plays the charging start, middle and loaded sounds at 0.2, 0.5 and 1.0
            // progress; here the flags are set but no sound plays.
            if (progress >= 0.2F && !this.startSoundPlayed) {
                this.startSoundPlayed = true;
            }
            if (progress >= 0.5F && !this.midLoadSoundPlayed) {
                this.midLoadSoundPlayed = true;
            }
            if (progress >= 1.0F && !isCharged(stack) && tryLoadProjectiles(entity, stack)) {
                this.startSoundPlayed = false;
                this.midLoadSoundPlayed = false;
            }
        }
    }

    @Override
    public boolean useOnRelease(ItemStack stack) {
        return stack.is(this);
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // Fixed at 72000 in this stub, where the game returns getChargeDuration plus 3 ticks.
        return 72000;
    }

    /** Ticks to charge fully: 25, minus 5 per Quick Charge level. */
    public static int getChargeDuration(ItemStack stack, LivingEntity shooter) {
        float seconds = EnchantmentHelper.modifyCrossbowChargingTime(stack, shooter, MAX_CHARGE_DURATION);
        return (int) Math.floor(seconds * 20.0F);
    }

    private static float getPowerForTime(int ticks, ItemStack stack, LivingEntity shooter) {
        float power = (float) ticks / (float) getChargeDuration(stack, shooter);
        return Math.min(power, 1.0F);
    }
}
