/*
 * On RegisterCommandsEvent, adds the crossbow render, HUD toggle, tower defense and crossbow
 * preset commands to the event's dispatcher, through a static handler that @EventBusSubscriber
 * attaches for the mafishcrossbow mod.
 */
package com.fenrino.mafishcrossbow.event;

import com.fenrino.mafishcrossbow.command.CrossbowPresetCommand;
import com.fenrino.mafishcrossbow.command.CrossbowRenderCommand;
import com.fenrino.mafishcrossbow.command.HudToggleCommand;
import com.fenrino.mafishcrossbow.command.TowerDefenseCommand;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = "mafishcrossbow")

public class ModCommandEvents {
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Each register call receives the same dispatcher, so all four commands go into one
        // command tree.
        CrossbowRenderCommand.register(event.getDispatcher());
        HudToggleCommand.register(event.getDispatcher());
        TowerDefenseCommand.register(event.getDispatcher());
        CrossbowPresetCommand.register(event.getDispatcher());
    }
}
