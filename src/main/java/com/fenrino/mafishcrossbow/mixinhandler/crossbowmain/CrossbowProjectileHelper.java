/*
 * Turns the item loaded into a crossbow into a fired projectile. It offers that item to a fixed,
 * ordered list of strategies and returns the first projectile one of them produces. Each strategy
 * gets the same level, shooter context, weapon and ammo stacks. A null from a strategy means it
 * declined, which passes control to the next one.
 */
package com.fenrino.mafishcrossbow.mixinhandler.crossbowmain;

import com.fenrino.mafishcrossbow.api.CrossbowProjectileStrategy;
import com.fenrino.mafishcrossbow.api.ShooterContext;
import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.strategies.BlockHoleStrategy;
import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.strategies.BlockItemProjectileStrategy;
import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.strategies.BoatItemProjectileStrategy;
import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.strategies.BundleProjectileStrategy;
import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.strategies.CrossbowItemProjectileStrategy;
import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.strategies.DefaultAnyProjectileStrategy;
import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.strategies.LightningBoltProjectileStrategy;
import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.strategies.MinecartItemProjectileStrategy;
import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.strategies.ThrowableItemProjectileStrategy;
import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.strategies.TntProjectileStrategy;

import java.util.List;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * 十字弩投射物系统的入口点，依次遍历策略列表，返回第一个成功处理的结果
 */
public class CrossbowProjectileHelper {

    /**
     * The list order sets priority: when several strategies could take the same ammo, the earliest
     * one wins. A strategy placed after the default catch-all runs only if that default returns
     * null. List.of makes the list unmodifiable and rejects null entries.
     */
    private static final List<CrossbowProjectileStrategy> STRATEGIES = List.of(
            new CrossbowItemProjectileStrategy(),
            new BlockHoleStrategy(),
            new BundleProjectileStrategy(),
            new TntProjectileStrategy(),
            new BoatItemProjectileStrategy(),
            new MinecartItemProjectileStrategy(),
            new LightningBoltProjectileStrategy(),
            new ThrowableItemProjectileStrategy(),
            new BlockItemProjectileStrategy(),
            new DefaultAnyProjectileStrategy()
    );

    /**
     * 尝试将物品放入十字弩并释放为投射物。
     * @return 释放后的投射物实体，若无法处理则返回 null
     */
    public static Projectile tryHandleCompatibleProjectile(
            Level level, ShooterContext context, ItemStack weapon, ItemStack ammo) {
        for (CrossbowProjectileStrategy strategy : STRATEGIES) {
            Projectile result = strategy.tryHandle(level, context, weapon, ammo);
            // The loop stops at the first non-null result, so later strategies never see ammo that
            // an earlier one already fired.
            if (result != null) return result;
        }
        // This is reached only when every strategy returned null, so callers must handle a null
        // result.
        return null;
    }
}
