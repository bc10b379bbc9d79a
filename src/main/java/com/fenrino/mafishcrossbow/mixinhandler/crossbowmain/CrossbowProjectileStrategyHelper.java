/*
 * Decides how a crossbow fires a given loaded item by offering it to a fixed, ordered chain of
 * projectile strategies. tryHandleCompatibleProjectile walks the chain from first to last, passes
 * each strategy the level, shooter context, crossbow and ammo stack, and returns the first
 * non-null Projectile. List order is the priority: the specific strategies come first, and the
 * catch-all default strategy sits last. A null result means no strategy produced an entity.
 */
package com.fenrino.mafishcrossbow.mixinhandler.crossbowmain;

import com.fenrino.mafishcrossbow.api.CrossbowProjectileStrategy;
import com.fenrino.mafishcrossbow.api.ShooterContext;
import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.strategies.BlazePowderProjectileStrategy;
import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.strategies.BlockHoleStrategy;
import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.strategies.BlockItemProjectileStrategy;
import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.strategies.BoatItemProjectileStrategy;
import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.strategies.BundleProjectileStrategy;
import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.strategies.CrossbowItemProjectileStrategy;
import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.strategies.DefaultAnyProjectileStrategy;
import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.strategies.EchoShardProjectileStrategy;
import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.strategies.LightningBoltProjectileStrategy;
import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.strategies.MinecartItemProjectileStrategy;
import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.strategies.ShulkerBulletProjectileStrategy;
import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.strategies.ThrowableItemProjectileStrategy;
import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.strategies.TntProjectileStrategy;
import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.strategies.TotemProjectileStrategy;

import java.util.List;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class CrossbowProjectileStrategyHelper {

    // 按顺序尝试，第一个返回非空投射物的策略生效
    private static final List<CrossbowProjectileStrategy> STRATEGIES = List.of(
            // 弩
            new CrossbowItemProjectileStrategy(),
            new BlockHoleStrategy(),
            // 收纳袋
            new BundleProjectileStrategy(),
            // TNT
            new TntProjectileStrategy(),
            // 船
            new BoatItemProjectileStrategy(),
            new MinecartItemProjectileStrategy(),
            // 电
            new LightningBoltProjectileStrategy(),
            // 不死图腾
            new TotemProjectileStrategy(),
            // 烈焰粉
            new BlazePowderProjectileStrategy(),
            // 回响碎片
            new EchoShardProjectileStrategy(),
            // 潜影弹
            new ShulkerBulletProjectileStrategy(),
            // 蛋之类的可投掷物品
            new ThrowableItemProjectileStrategy(),
            // 方块物品
            new BlockItemProjectileStrategy(),
            // 最低优先级:默认任意物品
            new DefaultAnyProjectileStrategy()
    );

    /**
     * Returns null only when all fourteen strategies return null, so callers need a fallback for
     * that case.
     */
    public static Projectile tryHandleCompatibleProjectile(Level level, ShooterContext shooter, ItemStack crossbow, ItemStack projectileStack) {
        for (CrossbowProjectileStrategy strategy : STRATEGIES) {
            Projectile projectile = strategy.tryHandle(level, shooter, crossbow, projectileStack);
            // Stopping at the first hit means later strategies never see an item an earlier one
            // accepted; for example, an item taken by the crossbow strategy never reaches the
            // block-item or default strategy.
            if (projectile != null) {
                return projectile;
            }
        }
        return null;
    }
}
