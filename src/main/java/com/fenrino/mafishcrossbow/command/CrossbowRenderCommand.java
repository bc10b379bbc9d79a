/*
 * Registers an operator-only "/crossbow_render" command that writes tuning values straight into
 * static debug fields on CrossbowProjectileRenderer, so anything reading those fields sees a
 * change at once with no other storage in between. Each numeric subcommand takes one float whose
 * range Brigadier enforces while parsing, stores it in its field, and echoes the new value. The
 * item settings (x/y/z offset, scale, rotation, stack spacing) and the parallel block_ settings
 * are independent fields. "reset" returns all eleven to null and "info" prints them.
 */
package com.fenrino.mafishcrossbow.command;

import com.fenrino.mafishcrossbow.render.CrossbowProjectileRenderer;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

/**
 * Keeps no state of its own; every value it changes lives on CrossbowProjectileRenderer.
 */
public class CrossbowRenderCommand {

    /**
     * The whole tree is built in one dispatcher.register call, so every literal below is a child
     * of crossbow_render and inherits the root's permission check. A new option must be added as
     * another .then on this root to be gated the same way.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The requires check on the root blocks every subcommand, reset and info included, for
        // sources below permission level 2.
        dispatcher.register(Commands.literal("crossbow_render")
                .requires(source -> source.hasPermission(2)) // 需要OP权限
                .then(Commands.literal("x_offset")
                        .then(Commands.argument("value", FloatArgumentType.floatArg(-1.0f, 1.0f))
                                .executes(context -> {
                                    // floatArg bounds this to -1..1, so an input like 1.5 fails to
                                    // parse and this body never runs. The field only ever receives
                                    // in-range values from this command.
                                    float value = FloatArgumentType.getFloat(context, "value");
                                    // The float is autoboxed on assignment, because these fields
                                    // also accept null from reset.
                                    CrossbowProjectileRenderer.debugXOffset = value;
                                    // The value is captured in the message supplier. Passing true
                                    // also broadcasts the change to other operators and logs it,
                                    // unlike the info report below.
                                    context.getSource().sendSuccess(() -> Component.literal("设置第一人称X偏移为: " + value), true);
                                    // Returning 1 reports one successful execution as the
                                    // command's result.
                                    return 1;
                                })))
                .then(Commands.literal("y_offset")
                        .then(Commands.argument("value", FloatArgumentType.floatArg(-1.0f, 1.0f))
                                .executes(context -> {
                                    float value = FloatArgumentType.getFloat(context, "value");
                                    CrossbowProjectileRenderer.debugYOffset = value;
                                    context.getSource().sendSuccess(() -> Component.literal("设置第一人称Y偏移为: " + value), true);
                                    return 1;
                                })))
                .then(Commands.literal("z_offset")
                        .then(Commands.argument("value", FloatArgumentType.floatArg(-2.0f, 2.0f))
                                .executes(context -> {
                                    // Z accepts -2..2, twice the range allowed for X and Y, so
                                    // depth can be pushed further than the side or height offsets.
                                    float value = FloatArgumentType.getFloat(context, "value");
                                    CrossbowProjectileRenderer.debugZOffset = value;
                                    context.getSource().sendSuccess(() -> Component.literal("设置第一人称Z偏移为: " + value), true);
                                    return 1;
                                })))
                .then(Commands.literal("scale")
                        .then(Commands.argument("value", FloatArgumentType.floatArg(0.1f, 2.0f))
                                .executes(context -> {
                                    // The lower bound is 0.1 rather than 0, so a zero or negative
                                    // scale cannot be entered.
                                    float value = FloatArgumentType.getFloat(context, "value");
                                    CrossbowProjectileRenderer.debugScale = value;
                                    context.getSource().sendSuccess(() -> Component.literal("设置第一人称缩放为: " + value), true);
                                    return 1;
                                })))
                .then(Commands.literal("rotation")
                        .then(Commands.argument("value", FloatArgumentType.floatArg(-180.0f, 180.0f))
                                .executes(context -> {
                                    // The range is -180..180, and the confirmation labels the
                                    // value in degrees.
                                    float value = FloatArgumentType.getFloat(context, "value");
                                    CrossbowProjectileRenderer.debugRotation = value;
                                    context.getSource().sendSuccess(() -> Component.literal("设置第一人称旋转为: " + value + "度"), true);
                                    return 1;
                                })))
                .then(Commands.literal("stack_spacing")
                        .then(Commands.argument("value", FloatArgumentType.floatArg(0.0f, 0.5f))
                                .executes(context -> {
                                    // The lower bound 0 is accepted, so the spacing can be set to
                                    // no gap; the upper bound is 0.5.
                                    float value = FloatArgumentType.getFloat(context, "value");
                                    CrossbowProjectileRenderer.debugStackSpacing = value;
                                    context.getSource().sendSuccess(() -> Component.literal("设置堆叠间隔为: " + value), true);
                                    return 1;
                                })))
                // 方块专用命令
                .then(Commands.literal("block_x_offset")
                        .then(Commands.argument("value", FloatArgumentType.floatArg(-1.0f, 1.0f))
                                .executes(context -> {
                                    // The block_ variants write separate fields with the same
                                    // ranges as their non-block counterparts, so tuning one set
                                    // leaves the other untouched.
                                    float value = FloatArgumentType.getFloat(context, "value");
                                    CrossbowProjectileRenderer.debugBlockXOffset = value;
                                    context.getSource().sendSuccess(() -> Component.literal("设置第一人称方块X偏移为: " + value), true);
                                    return 1;
                                })))
                .then(Commands.literal("block_y_offset")
                        .then(Commands.argument("value", FloatArgumentType.floatArg(-1.0f, 1.0f))
                                .executes(context -> {
                                    float value = FloatArgumentType.getFloat(context, "value");
                                    CrossbowProjectileRenderer.debugBlockYOffset = value;
                                    context.getSource().sendSuccess(() -> Component.literal("设置第一人称方块Y偏移为: " + value), true);
                                    return 1;
                                })))
                .then(Commands.literal("block_z_offset")
                        .then(Commands.argument("value", FloatArgumentType.floatArg(-2.0f, 2.0f))
                                .executes(context -> {
                                    float value = FloatArgumentType.getFloat(context, "value");
                                    CrossbowProjectileRenderer.debugBlockZOffset = value;
                                    context.getSource().sendSuccess(() -> Component.literal("设置第一人称方块Z偏移为: " + value), true);
                                    return 1;
                                })))
                .then(Commands.literal("block_scale")
                        .then(Commands.argument("value", FloatArgumentType.floatArg(0.1f, 2.0f))
                                .executes(context -> {
                                    float value = FloatArgumentType.getFloat(context, "value");
                                    CrossbowProjectileRenderer.debugBlockScale = value;
                                    context.getSource().sendSuccess(() -> Component.literal("设置第一人称方块缩放为: " + value), true);
                                    return 1;
                                })))
                .then(Commands.literal("block_rotation")
                        .then(Commands.argument("value", FloatArgumentType.floatArg(-180.0f, 180.0f))
                                .executes(context -> {
                                    float value = FloatArgumentType.getFloat(context, "value");
                                    CrossbowProjectileRenderer.debugBlockRotation = value;
                                    context.getSource().sendSuccess(() -> Component.literal("设置第一人称方块旋转为: " + value + "度"), true);
                                    return 1;
                                })))
                .then(Commands.literal("reset")
                        .executes(context -> {
                            // Each of the eleven fields is set to null, clearing any override. A
                            // debug field added above must also be cleared here, or it survives a
                            // reset.
                            CrossbowProjectileRenderer.debugXOffset = null;
                            CrossbowProjectileRenderer.debugYOffset = null;
                            CrossbowProjectileRenderer.debugZOffset = null;
                            CrossbowProjectileRenderer.debugScale = null;
                            CrossbowProjectileRenderer.debugRotation = null;
                            CrossbowProjectileRenderer.debugStackSpacing = null;
                            CrossbowProjectileRenderer.debugBlockXOffset = null;
                            CrossbowProjectileRenderer.debugBlockYOffset = null;
                            CrossbowProjectileRenderer.debugBlockZOffset = null;
                            CrossbowProjectileRenderer.debugBlockScale = null;
                            CrossbowProjectileRenderer.debugBlockRotation = null;
                            // After a reset, info shows every value as the text null, because
                            // string concatenation turns a null reference into "null".
                            context.getSource().sendSuccess(() -> Component.literal("重置所有调试参数"), true);
                            return 1;
                        }))
                .then(Commands.literal("info")
                        .executes(context -> {
                            // Builds a three-line report by concatenating the current field
                            // values, with unset fields printed as null. Stack spacing is printed
                            // on its own last line rather than with the item values it is set
                            // alongside.
                            Component info = Component.literal("当前参数:\n")
                                    .append("第一人称 - X: " + CrossbowProjectileRenderer.debugXOffset +
                                            ", Y: " + CrossbowProjectileRenderer.debugYOffset +
                                            ", Z: " + CrossbowProjectileRenderer.debugZOffset +
                                            ", 缩放: " + CrossbowProjectileRenderer.debugScale +
                                            ", 旋转: " + CrossbowProjectileRenderer.debugRotation + "\n")
                                    .append("方块 - X: " + CrossbowProjectileRenderer.debugBlockXOffset +
                                            ", Y: " + CrossbowProjectileRenderer.debugBlockYOffset +
                                            ", Z: " + CrossbowProjectileRenderer.debugBlockZOffset +
                                            ", 缩放: " + CrossbowProjectileRenderer.debugBlockScale +
                                            ", 旋转: " + CrossbowProjectileRenderer.debugBlockRotation + "\n")
                                    .append("堆叠间隔: " + CrossbowProjectileRenderer.debugStackSpacing);
                            // false sends this read-only report to the caller only, without
                            // broadcasting it to other operators.
                            context.getSource().sendSuccess(() -> info, false);
                            return 1;
                        }))
        );
    }
}
