/*
 * Adds the crossbow render command to the dispatcher supplied by RegisterCommandsEvent, through a
 * static handler that @EventBusSubscriber attaches for the mafishcrossbow mod.
 */
package com.fenrino.mafishcrossbow.event;

import com.fenrino.mafishcrossbow.command.CrossbowRenderCommand;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = "mafishcrossbow")
public class ServerEvents {
    @SubscribeEvent
    public static void onCommandsRegister(RegisterCommandsEvent event) {
        CrossbowRenderCommand.register(event.getDispatcher());
    }
}
