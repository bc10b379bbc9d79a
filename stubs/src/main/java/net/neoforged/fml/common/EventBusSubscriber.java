// Stand-in for NeoForge 21.8's net.neoforged.fml.common.EventBusSubscriber (written for this mod's build; not NeoForge's code).
package net.neoforged.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import net.neoforged.api.distmarker.Dist;

/**
 * The loader registers the static {@code @SubscribeEvent} methods of a class carrying this annotation: on the mod's
 * bus for events implementing {@code IModBusEvent}, on the game bus ({@code NeoForge.EVENT_BUS}) for the others.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EventBusSubscriber {
    /** The physical sides on which the class is registered. */
    Dist[] value() default {Dist.CLIENT, Dist.DEDICATED_SERVER};

    /** The owning mod's id; empty means the mod whose files hold the class. */
    String modid() default "";
}
