/*
 * Keeps one public static flag for whether the hotbar is hidden and lets any command source flip
 * it or set it explicitly. Each path replies with a translated message that matches the new state.
 */
package com.fenrino.mafishcrossbow.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public class HudToggleCommand {

    /**
     * Starts false, so the hotbar counts as shown until a command changes it. Because the field is
     * static, a single value is shared across the JVM.
     */
    public static boolean isHotbarHidden = false;

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // There is no requires clause, so any source can run this command, unlike the
        // operator-gated commands.
        dispatcher.register(Commands.literal("hudtoggle")
                .executes(context -> {
                    // 切换状态
                    isHotbarHidden = !isHotbarHidden;

                    // 发送成功消息
                    String translationKey = isHotbarHidden ?
                            "commands.hudtoggle.hidden" : "commands.hudtoggle.shown";

                    // translationKey is an effectively final local, so the message supplier can
                    // capture it; its value was chosen after the flip, so the text names the new
                    // state.
                    context.getSource().sendSuccess(
                            () -> Component.translatable(translationKey),
                            true
                    );
                    return 1;
                }).then(Commands.literal("show").executes(context -> {setHudShown(context,true);return 1;}))
                .then(Commands.literal("hide").executes(context -> {setHudShown(context,false);return 1;}))
                );
    }

    /**
     * show is true for "show", so the stored flag is its inverse. The message key follows show and
     * always matches the new state.
     */
    private static void setHudShown(CommandContext<CommandSourceStack> context,boolean show){
        isHotbarHidden = !show;

        context.getSource().sendSuccess(
                () -> Component.translatable(show? "commands.hudtoggle.shown" : "commands.hudtoggle.hidden"),
                true
        );
    }
}
