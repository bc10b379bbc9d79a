/*
 * Registers "/speedtest" with a bare toggle plus on, off and reset branches. Each branch forwards
 * to a method of a client-side SpeedTestClientHandler located by reflection, then confirms in
 * chat. The handler is named only as a string, so this class compiles and loads without a direct
 * reference to it. On a dedicated server the dist check skips the call entirely. The confirmation
 * is sent whether or not the handler was reached or succeeded.
 */
package com.fenrino.mafishcrossbow.command;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.loading.FMLEnvironment;

public class SpeedTestCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("speedtest")
                .executes(context -> {
                    // Toggle speed display via client handler
                    if (FMLEnvironment.dist.isClient()) {
                        toggleSpeedDisplayClient();
                    }
                    // The § codes colour the text: §e is yellow here and for reset, §a is green
                    // for on, and §c is red for off.
                    context.getSource().sendSuccess(() -> Component.literal("§e速度测试切换"), true);
                    return 1;
                })
                .then(Commands.literal("on")
                        .executes(context -> {
                            if (FMLEnvironment.dist.isClient()) {
                                enableSpeedDisplayClient();
                            }
                            context.getSource().sendSuccess(() -> Component.literal("§a速度测试已开启"), true);
                            return 1;
                        })
                )
                .then(Commands.literal("off")
                        .executes(context -> {
                            if (FMLEnvironment.dist.isClient()) {
                                disableSpeedDisplayClient();
                            }
                            context.getSource().sendSuccess(() -> Component.literal("§c速度测试已关闭"), true);
                            return 1;
                        })
                )
                .then(Commands.literal("reset")
                        .executes(context -> {
                            if (FMLEnvironment.dist.isClient()) {
                                resetMaxSpeedClient();
                            }
                            context.getSource().sendSuccess(() -> Component.literal("§e最高速度记录已重置"), true);
                            return 1;
                        })
                )
        );
    }

    /**
     * Looks up the class by name and invokes the named no-argument method with a null receiver,
     * which works only for a public static method. Any failure is swallowed, from a missing class
     * or method to an exception thrown inside the method.
     */
    private static void toggleSpeedDisplayClient() {
        try {
            Class<?> handlerClass = Class.forName("com.fenrino.mafishcrossbow.client.SpeedTestClientHandler");
            handlerClass.getMethod("toggleSpeedDisplay").invoke(null);
        } catch (Exception e) {
            // Ignore if client class not available
        }
    }

    /**
     * Same lookup as toggleSpeedDisplayClient, but it calls enableSpeedDisplay.
     */
    private static void enableSpeedDisplayClient() {
        try {
            Class<?> handlerClass = Class.forName("com.fenrino.mafishcrossbow.client.SpeedTestClientHandler");
            handlerClass.getMethod("enableSpeedDisplay").invoke(null);
        } catch (Exception e) {
            // Ignore if client class not available
        }
    }

    /**
     * Same lookup as toggleSpeedDisplayClient, but it calls disableSpeedDisplay.
     */
    private static void disableSpeedDisplayClient() {
        try {
            Class<?> handlerClass = Class.forName("com.fenrino.mafishcrossbow.client.SpeedTestClientHandler");
            handlerClass.getMethod("disableSpeedDisplay").invoke(null);
        } catch (Exception e) {
            // Ignore if client class not available
        }
    }

    /**
     * Same lookup as toggleSpeedDisplayClient, but it calls resetMaxSpeed.
     */
    private static void resetMaxSpeedClient() {
        try {
            Class<?> handlerClass = Class.forName("com.fenrino.mafishcrossbow.client.SpeedTestClientHandler");
            handlerClass.getMethod("resetMaxSpeed").invoke(null);
        } catch (Exception e) {
            // Ignore if client class not available
        }
    }
}
