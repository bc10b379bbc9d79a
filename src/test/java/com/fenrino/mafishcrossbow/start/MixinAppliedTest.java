package com.fenrino.mafishcrossbow.start;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenrino.mafishcrossbow.TestGame;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.phys.Vec3;
import standin.Game;

/**
 * A mixin listed in the config changes its target: gravity/EntityMixin on Entity.tick.
 */
class MixinAppliedTest {

    @BeforeAll
    static void start() {
        TestGame.start();
    }

    private static double fallSpeedAfterOneTick(int gravityLevel) {
        Snowball snowball = new Snowball(EntityType.SNOWBALL, Game.level());
        snowball.setPos(0.5, 200, 0.5);
        snowball.setDeltaMovement(Vec3.ZERO);
        if (gravityLevel > 0) {
            snowball.getPersistentData().putInt("mafishcrossbow_gravity", gravityLevel);
        }
        Game.level().addFreshEntity(snowball);
        Game.tick(1);
        snowball.discard();
        return snowball.getDeltaMovement().y;
    }

    @Test
    void gravityTagAddsDownwardSpeedEachTick() {
        assertEquals(-0.12, fallSpeedAfterOneTick(2) - fallSpeedAfterOneTick(0), 1e-6);
    }
}
