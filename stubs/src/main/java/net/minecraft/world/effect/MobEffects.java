// Stand-in for Minecraft 1.21.8's net.minecraft.world.effect.MobEffects (written for this mod's build; not Mojang's code).
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The vanilla status effects this stand-in knows, registered in BuiltInRegistries.MOB_EFFECT when this class loads. */
public class MobEffects {
    public static final Holder<MobEffect> LEVITATION = register("levitation");

    private static Holder<MobEffect> register(String name) {
        return Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, ResourceLocation.withDefaultNamespace(name), new MobEffect());
    }

}
