// Stand-in for Minecraft 1.21.8's net.minecraft.world.item.alchemy.Potions (written for this mod's build; not Mojang's code).
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The vanilla potion types, registered in BuiltInRegistries.POTION when this class loads. */
public class Potions {
    public static final Holder<Potion> SLOWNESS = register("slowness");
    public static final Holder<Potion> POISON = register("poison");
    public static final Holder<Potion> WEAKNESS = register("weakness");
    public static final Holder<Potion> SLOW_FALLING = register("slow_falling");
    public static final Holder<Potion> INFESTED = register("infested");
    public static final Holder<Potion> OOZING = register("oozing");
    public static final Holder<Potion> WEAVING = register("weaving");
    public static final Holder<Potion> WIND_CHARGED = register("wind_charged");

    private static Holder<Potion> register(String name) {
        Potion potion = Registry.register(BuiltInRegistries.POTION, ResourceLocation.withDefaultNamespace(name), new Potion(name));
        return BuiltInRegistries.POTION.wrapAsHolder(potion);
    }

}
