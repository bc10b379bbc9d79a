/*
 * Converts throwable or projectile items into fired projectiles, trying three sources in order: a
 * fixed item-to-factory table, the item's own ProjectileItem hook, then ArrowItem.createArrow.
 * Whichever source builds the entity, init gives it the shared launch state: speed along the look
 * direction, owner and tag modifiers. It also adds turret markers to ender pearls fired from a
 * StaticShooterContext with a turret source. A shooterless server-side shot uses a fake player as
 * the builder's shooter, while the owner stays the context's own shooter. Unmatched items return
 * null.
 */
package com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.strategies;

import com.fenrino.mafishcrossbow.MafishCrossbow;
import com.fenrino.mafishcrossbow.api.CrossbowProjectileStrategy;
import com.fenrino.mafishcrossbow.api.ShooterContext;
import com.fenrino.mafishcrossbow.api.ThrowableFactory;
import com.fenrino.mafishcrossbow.entity.custom.CustomLlamaSpitEntity;
import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.livingentityadapt.StaticShooterContext;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.ModifierManager;

import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.DragonFireball;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ThrownEnderpearl;
import net.minecraft.world.entity.projectile.WitherSkull;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.util.FakePlayerFactory;

public class ThrowableItemProjectileStrategy implements CrossbowProjectileStrategy {
    /**
     * Map.of builds an immutable map whose get returns null for any other item, which sends the
     * lookup on to the later branches. The fireball and skull start with zero movement, and init
     * replaces it.
     */
    private static final Map<Item, ThrowableFactory> THROWABLES = Map.of(
            Items.DRAGON_BREATH, (l, s, a) -> new DragonFireball(l, s, Vec3.ZERO),
            Items.GHAST_TEAR, (l, s, a) -> new CustomLlamaSpitEntity(l, s),
            Items.ENDER_PEARL, ThrownEnderpearl::new,
            Items.WITHER_SKELETON_SKULL, (l, s, a) -> new WitherSkull(l, s, Vec3.ZERO)
    );

    @Override
    public Projectile tryHandle(Level level, ShooterContext ctx, ItemStack weapon, ItemStack ammo) {
        Item item = ammo.getItem();
        LivingEntity shooter = ctx.getShooter();

        // 如果没有射手，在服务端使用假玩家代替
        if (shooter == null && level instanceof ServerLevel serverLevel) {
            // On the client with no shooter, shooter stays null and is passed to the builders as
            // is.
            shooter = FakePlayerFactory.getMinecraft(serverLevel);
        }
        // 优先检查显式映射
        ThrowableFactory factory = THROWABLES.get(item);
        if (factory != null) {
            Projectile projectile = factory.create(level, shooter, ammo);
            // Each factory builds at its shooter (the fake player when there is none); start it at
            // the context position, as the ProjectileItem branch does.
            projectile.setPos(ctx.getPosition());
            return init(projectile, ctx, weapon, ammo);
        }
        // 处理实现 ProjectileItem 的物品
        if (item instanceof ProjectileItem projectileItem) {
            // 根据射手朝向计算方向，若无射手则默认朝北
            Direction dir = shooter != null
                    ? shooter.getDirection()
                    : Direction.NORTH;

            // 直接调用接口方法生成弹射物
            Projectile projectile = projectileItem.asProjectile(level, ctx.getPosition(), ammo, dir);
            return init(projectile, ctx, weapon, ammo);
        }
        // 最后回退到 ArrowItem
        if (item instanceof ArrowItem arrowItem) {
            // The weapon stack goes to createArrow alongside the ammo, and the arrow keeps the
            // position that createArrow gives it, since no setPos follows.
            return init(arrowItem.createArrow(level, ammo, shooter, weapon), ctx, weapon, ammo);
        }
        return null;
    }

    private Projectile init(Projectile projectile, ShooterContext ctx, ItemStack weapon, ItemStack ammo) {
        // Launch speed is three look vectors; a unit look gives a movement of 3 blocks per tick.
        projectile.setDeltaMovement(ctx.getLookDirection().scale(3.0));
        // The owner comes from the context, so the fake player substituted above never becomes the
        // owner, and the owner can be null.
        projectile.setOwner(ctx.getShooter());
        ModifierManager.applyTagModifier(projectile, weapon, ammo, ctx);

        // 如果是末影珍珠，需要额外标记炮台发射
        if (projectile instanceof ThrownEnderpearl enderPearl &&
                ctx instanceof StaticShooterContext staticCtx &&
                staticCtx.hasTurretSource()) {
            // 将炮台标记复制到新发射的末影珍珠上
            CompoundTag tag = new CompoundTag();
            tag.putBoolean("turret_fired", true);
            // The turret UUID is stored as its two 64-bit halves; merge keeps any other persistent
            // data and overwrites only these four keys.
            tag.putLong("turret_uuid_most", staticCtx.getTurretUUID().getMostSignificantBits());
            tag.putLong("turret_uuid_least", staticCtx.getTurretUUID().getLeastSignificantBits());
            tag.putString("turret_dimension", staticCtx.getTurretDimension());
            enderPearl.getPersistentData().merge(tag);
            MafishCrossbow.LOGGER.info("[Turret Ender Pearl] 复制炮台标记到新末影珍珠 - UUID: {}, 维度: {}",
                    staticCtx.getTurretUUID(), staticCtx.getTurretDimension());
        }

        return projectile;
    }
}
