/*
 * Registers the /speedtest command on the dispatcher given by RegisterCommandsEvent, through a
 * static handler that @EventBusSubscriber attaches for the mafishcrossbow mod, and logs that it
 * did.
 */
package com.fenrino.mafishcrossbow.event;

import com.fenrino.mafishcrossbow.MafishCrossbow;
import com.fenrino.mafishcrossbow.command.SpeedTestCommand;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = "mafishcrossbow")
public class CommandEvents {

    @SubscribeEvent
    public static void onCommandsRegister(RegisterCommandsEvent event) {
        // 注册速度测试命令
        SpeedTestCommand.register(event.getDispatcher());

        MafishCrossbow.LOGGER.info("注册命令: /speedtest");
    }
}
