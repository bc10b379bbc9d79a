package com.fenrino.mafishcrossbow.event;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/**
 * Reads the marks TotemProjectile puts on entities in its field.
 */
@EventBusSubscriber(modid = "mafishcrossbow")
public class TotemFieldEvents {

    /**
     * While its count is above zero a marked entity does not die: it is left at 1 health, as a
     * totem leaves it. Highest priority, so other death listeners never see the death.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.getPersistentData().getIntOr("TotemFieldTicks", 0) > 0) {
            entity.setHealth(1.0F);
            event.setCanceled(true);
        }
    }

    /**
     * The count goes down each tick; at zero the marks and the glow go.
     */
    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Post event) {
        CompoundTag tag = event.getEntity().getPersistentData();
        if (!tag.contains("TotemFieldTicks")) return;
        int ticks = tag.getIntOr("TotemFieldTicks", 0) - 1;
        if (ticks > 0) {
            tag.putInt("TotemFieldTicks", ticks);
        } else {
            tag.remove("TotemFieldTicks");
            tag.remove("TotemFieldProtection");
            event.getEntity().setGlowingTag(false);
        }
    }
}
