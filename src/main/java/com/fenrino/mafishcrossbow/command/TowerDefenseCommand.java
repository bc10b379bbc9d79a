/*
 * Registers an operator-only "/towerdefense" command that toggles, sets or reports the enabled
 * state kept in TowerDefenseConfig, replying with translated messages. The bare command relies on
 * toggle() returning the state it switched to. on and off set the state outright, whatever its
 * current value.
 */
package com.fenrino.mafishcrossbow.command;

import com.fenrino.mafishcrossbow.towerdefense.config.TowerDefenseConfig;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public class TowerDefenseCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("towerdefense")
                .requires(source -> source.hasPermission(2)) // OP权限
                .executes(context -> {
                    // 切换状态
                    boolean newState = TowerDefenseConfig.toggle();

                    // 发送成功消息
                    String translationKey = newState ?
                            "commands.towerdefense.enabled" : "commands.towerdefense.disabled";

                    // The key comes from the value toggle returned, so the message names the state
                    // after the flip; for example, it says enabled when the state was previously
                    // off.
                    context.getSource().sendSuccess(() ->
                                    Component.translatable(translationKey),
                            true // 广播到OP
                    );
                    return 1;
                })
                .then(Commands.literal("on")
                        .executes(context -> {
                            // Running on while already enabled still succeeds and sends the
                            // enabled message, because nothing compares against the current state.
                            TowerDefenseConfig.setEnabled(true);
                            context.getSource().sendSuccess(() ->
                                            Component.translatable("commands.towerdefense.enabled"),
                                    true
                            );
                            return 1;
                        })
                )
                .then(Commands.literal("off")
                        .executes(context -> {
                            // Likewise, running off while already disabled still succeeds and
                            // sends the disabled message.
                            TowerDefenseConfig.setEnabled(false);
                            context.getSource().sendSuccess(() ->
                                            Component.translatable("commands.towerdefense.disabled"),
                                    true
                            );
                            return 1;
                        })
                )
                .then(Commands.literal("status")
                        .executes(context -> {
                            // This only reads the state and leaves it unchanged.
                            boolean isEnabled = TowerDefenseConfig.isEnabled();
                            String translationKey = isEnabled ?
                                    "commands.towerdefense.status.enabled" :
                                    "commands.towerdefense.status.disabled";

                            context.getSource().sendSuccess(() ->
                                            Component.translatable(translationKey),
                                    false // 不广播
                            );
                            // Returns 1 when enabled and 0 when disabled, so the command's result
                            // value, which execute store result can capture, encodes the state.
                            return isEnabled ? 1 : 0;
                        })
                )
        );
    }
}
