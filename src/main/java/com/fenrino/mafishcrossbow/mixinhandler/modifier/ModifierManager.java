/*
 * Keeps one ordered list of projectile modifiers and runs every one of them on a given entity with
 * the same weapon, ammo and shooter context. register fills the list in a fixed order with
 * GeneralModifier first, and applyTagModifier walks it in that order. The list is static shared
 * state, so applyTagModifier does nothing until register has run. register has no guard, so a
 * second call appends every modifier again and each would then run twice per entity. Modifiers
 * that write to the entity's persistent data do so in list order, so a later one can see what an
 * earlier one stored.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier;

import com.fenrino.mafishcrossbow.api.EntityModifier;
import com.fenrino.mafishcrossbow.api.ShooterContext;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.accelerate.AccelerateModifier;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.antigravity.AntigravityModifier;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.badluckofsea.BadLuckOfSeaModifier;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.boreburst.BoreBurstModifier;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.bounce.BounceModifier;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.bowleft.BowLeftModifier;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.bowright.BowRightModifier;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.decelerate.DecelerateModifier;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.decreasedamage.DecreaseDamageModifier;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.decreaseinitialspeed.DecreaseInitialSpeedModifier;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.decreaselifetime.DecreaseLifetimeModifier;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.frostwalker.FrostWalkerModifier;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.gravity.GravityModifier;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.increasedamage.IncreaseDamageModifier;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.increaseinitialspeed.IncreaseInitialSpeedModifier;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.increaselifetime.IncreaseLifetimeModifier;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.infinity.InfinityModifier;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.intangible.IntangibleModifier;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.leaky.LeakyModifier;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.misfire.MisfireModifier;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.nogravity.NoGravityModifier;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.noresistance.NoResistanceModifier;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.piercing.PiercingModifier;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.redirect.RedirectModifier;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.silktouch.SilkTouchModifier;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.tracking.TrackingModifier;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.trail.TrailModifier;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public final class ModifierManager {

    /**
     * Registration order is application order, because ArrayList keeps insertion order; nothing
     * removes entries, so the list only grows.
     */
    private static final List<EntityModifier> SHOT_MODIFIERS = new ArrayList<>();

    /**
     * Registers all projectile modifiers in the order they should be applied
     */
    public static void register() {
        // Runs first, so the shooter id tag is already on the entity before any other modifier in
        // the list is applied.
        SHOT_MODIFIERS.add(new GeneralModifier());
        SHOT_MODIFIERS.add(new TrailModifier());
        SHOT_MODIFIERS.add(new TrackingModifier());
        SHOT_MODIFIERS.add(new RedirectModifier());
        SHOT_MODIFIERS.add(new BounceModifier());
        SHOT_MODIFIERS.add(new GravityModifier());
        SHOT_MODIFIERS.add(new AntigravityModifier());
        SHOT_MODIFIERS.add(new BadLuckOfSeaModifier());
        SHOT_MODIFIERS.add(new AccelerateModifier());
        SHOT_MODIFIERS.add(new DecelerateModifier());
        SHOT_MODIFIERS.add(new NoGravityModifier());
        SHOT_MODIFIERS.add(new BowLeftModifier());
        SHOT_MODIFIERS.add(new BowRightModifier());
        // Each increase modifier sits directly before its matching decrease modifier, both here
        // and for lifetime and damage below.
        SHOT_MODIFIERS.add(new IncreaseInitialSpeedModifier());
        SHOT_MODIFIERS.add(new DecreaseInitialSpeedModifier());
        SHOT_MODIFIERS.add(new IncreaseLifetimeModifier());
        SHOT_MODIFIERS.add(new DecreaseLifetimeModifier());
        SHOT_MODIFIERS.add(new MisfireModifier());
        SHOT_MODIFIERS.add(new BoreBurstModifier());
        SHOT_MODIFIERS.add(new InfinityModifier());
        SHOT_MODIFIERS.add(new IncreaseDamageModifier());
        SHOT_MODIFIERS.add(new DecreaseDamageModifier());
        SHOT_MODIFIERS.add(new FrostWalkerModifier());
        SHOT_MODIFIERS.add(new LeakyModifier());
        SHOT_MODIFIERS.add(new NoResistanceModifier());
        SHOT_MODIFIERS.add(new IntangibleModifier());
        SHOT_MODIFIERS.add(new PiercingModifier());
        // Last in the list, so it runs after every other modifier on the same entity.
        SHOT_MODIFIERS.add(new SilkTouchModifier());
    }

    /**
     * Applies all registered modifiers to a projectile entity
     */
    public static void applyTagModifier(Entity entity, ItemStack weapon, ItemStack ammo, ShooterContext context) {
        // Iterates in registration order with no error handling, so an exception thrown by one
        // modifier stops the remaining ones from being applied to that entity.
        for (EntityModifier m : SHOT_MODIFIERS) {
            m.apply(entity, weapon, ammo, context);
        }
    }

    /**
     * Private and empty so the class is used only through its static methods.
     */
    private ModifierManager() {
    }
}
