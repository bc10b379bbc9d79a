// Stand-in for Minecraft 1.21.8's net.minecraft.world.effect.MobEffectInstance (written for this mod's build; not Mojang's code).
package net.minecraft.world.effect;

import java.util.Objects;
import net.minecraft.core.Holder;

/** An active status effect: type, remaining ticks and amplifier (0 = level I). */
public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private int duration;
    private final int amplifier;
    private final boolean ambient;
    private final boolean visible;

    public MobEffectInstance(Holder<MobEffect> effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = Math.max(0, Math.min(amplifier, 255));
        this.ambient = ambient;
        this.visible = visible;
    }

    public Holder<MobEffect> getEffect() {
        return this.effect;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof MobEffectInstance that && this.duration == that.duration
                && this.amplifier == that.amplifier && this.ambient == that.ambient && this.visible == that.visible
                && this.effect.equals(that.effect);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.effect, this.duration, this.amplifier, this.ambient, this.visible);
    }

    @Override
    public String toString() {
        // The game prints the description id, omits " x 1" at amplifier 0 and words infinite
        // durations; this stub always prints registered name, level and raw ticks.
        return this.effect.getRegisteredName() + " x " + (this.amplifier + 1) + ", Duration: " + this.duration;
    }
}
