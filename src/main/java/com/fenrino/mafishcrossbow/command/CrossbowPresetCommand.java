/*
 * Registers the /crossbow_preset command tree, which turns the crossbow a player holds into a text
 * code and turns such codes back into crossbows. The encode subcommand passes the main-hand stack
 * to CrossbowPresetCodec and shows the result as a clickable chat line. The decode and buffer
 * decode subcommands both go through decodeAndGive, which rebuilds the ItemStack and puts it in
 * the player's inventory. The buffer subcommands keep a per-player string in
 * CrossbowPresetManager, keyed by player UUID, so a long code can be entered as several fragments
 * and decoded in one step. Every handler returns 1 on success and 0 on failure.
 */
package com.fenrino.mafishcrossbow.command;

import com.fenrino.mafishcrossbow.MafishCrossbow;
import com.fenrino.mafishcrossbow.rougecraft.preset.CrossbowPresetCodec;
import com.fenrino.mafishcrossbow.rougecraft.preset.CrossbowPresetManager;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;

/**
 * Holds no state of its own, and all members are static; the only cross-call state is the per-UUID
 * buffer held in CrossbowPresetManager.
 */
public class CrossbowPresetCommand {
    /**
     * Builds the whole tree in a single dispatcher.register call. The root's own executes handler
     * at the end runs only when no subcommand follows. Literal nodes such as buffer, and decode
     * without its argument, have no executes, so typing them alone is rejected by Brigadier as an
     * incomplete command. Only decode and buffer decode carry a permission requirement; encode,
     * buffer add/clear/show, validate, debug and help are open to any source.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.literal("crossbow_preset")
                        // encode 子命令
                        .then(Commands.literal("encode")
                                .executes(context -> {
                                    // Each handler pulls the source from the context afresh,
                                    // because the lambdas share no local state.
                                    CommandSourceStack source = context.getSource();
                                    // getEntity is null when the command comes from the console or
                                    // a command block, and the instanceof test below is then
                                    // false.
                                    Entity entity = source.getEntity();

                                    // The pattern match both rejects null and non-player entities
                                    // and binds the player for the rest of the branch.
                                    if (entity instanceof ServerPlayer player) {
                                        // Only the main hand is inspected; a crossbow held in the
                                        // off hand is not considered.
                                        ItemStack mainHand = player.getMainHandItem();

                                        // The test is on the item's class, so any item that
                                        // extends CrossbowItem passes as well.
                                        if (!(mainHand.getItem() instanceof CrossbowItem)) {
                                            source.sendFailure(Component.literal("请手持弩！"));
                                            // Returning 0 tells Brigadier the command failed,
                                            // which matters for callers that check the result,
                                            // such as command blocks.
                                            return 0;
                                        }

                                        // Any exception from the codec or the chat building below
                                        // is caught, so a bad stack produces a failure message
                                        // rather than an error escaping the command.
                                        try {
                                            // The player's level is passed to the codec together
                                            // with the stack; encode returns the whole code as one
                                            // string.
                                            String encoded = CrossbowPresetCodec.encode(mainHand, player.level());
                                            
                                            // The full code also goes to the server log at info
                                            // level, so it can still be retrieved there if the
                                            // chat copy is lost.
                                            MafishCrossbow.LOGGER.info("=== 弩编码结果 ===");
                                            MafishCrossbow.LOGGER.info("编码长度: {} 字符", encoded.length());
                                            MafishCrossbow.LOGGER.info("编码内容: {}", encoded);
                                            
                                            // 显示简短信息
                                            source.sendSuccess(() ->
                                                    Component.literal("编码成功！长度: " + encoded.length() + " 字符")
                                                            .withStyle(Style.EMPTY.withColor(0x55FF55)), false);
                                            
                                            // The threshold only decides whether two extra hint
                                            // lines are shown; the code itself is always sent in
                                            // full. A 350-character code adds both hints, while a
                                            // 150-character one skips them.
                                            if (encoded.length() > 200) {
                                                // 编码较长，提供分段指引
                                                source.sendSuccess(() ->
                                                        Component.literal("提示: 编码较长，解码时请使用分段输入")
                                                                .withStyle(Style.EMPTY.withColor(0xFFFF55)), false);
                                                // Points the player to help, which lists the buffer
                                                // add / buffer decode sequence for entering a code
                                                // in parts.
                                                source.sendSuccess(() ->
                                                        Component.literal("参考: /crossbow_preset help")
                                                                .withStyle(Style.EMPTY.withColor(0xAAAAAA)), false);
                                            }

                                            // 构造可点击复制的完整编码
                                            Component clickableCode = Component.literal(encoded)
                                                    .withStyle(Style.EMPTY
                                                            .withColor(0xAAAAAA)
                                                            .withClickEvent(new ClickEvent.CopyToClipboard(encoded))
                                                            .withHoverEvent(new HoverEvent.ShowText(
                                                                    Component.literal("点击复制到剪贴板"))));
                                            
                                            // The prefix is yellow and the code grey. Clicking the
                                            // appended code copies the whole string to the
                                            // client's clipboard through CopyToClipboard, and
                                            // hovering shows the tip text. Passing false keeps the
                                            // message from being broadcast to other operators.
                                            source.sendSuccess(() ->
                                                    Component.literal("[点击复制] ")
                                                            .withStyle(Style.EMPTY.withColor(0xFFFF55))
                                                            .append(clickableCode), false);

                                            // Reached only after every message has been queued
                                            // without an exception.
                                            return 1;

                                        } catch (Exception e) {
                                            // The short exception message goes to the player, and
                                            // the full stack trace goes to the log on the next
                                            // line.
                                            source.sendFailure(Component.literal("编码失败: " + e.getMessage()));
                                            MafishCrossbow.LOGGER.error("编码弩失败", e);
                                            return 0;
                                        }
                                    }

                                    // Shared fallback for sources that are not a ServerPlayer,
                                    // such as the console or another entity run through execute.
                                    source.sendFailure(Component.literal("此命令只能由玩家执行"));
                                    return 0;
                                }))
                        
                        // decode 子命令（支持短编码）
                        .then(Commands.literal("decode")
                                .requires(source -> source.hasPermission(2)) // Operators only: it gives a crossbow built from any code
                                .then(Commands.argument("code", StringArgumentType.greedyString())
                                        .executes(context -> {
                                            // Decoding needs a player target because the result is
                                            // inserted into that player's inventory.
                                            CommandSourceStack source = context.getSource();
                                            Entity entity = source.getEntity();

                                            // Non-player sources fall through to the failure at
                                            // the end of the lambda without reading the argument.
                                            if (entity instanceof ServerPlayer player) {
                                                // greedyString consumes the rest of the input,
                                                // spaces included, so a code containing spaces
                                                // arrives whole. Its length is still bounded by how
                                                // much the client lets a player type in one command.
                                                String code = StringArgumentType.getString(context, "code");
                                                // The result of decodeAndGive, 1 or 0, is returned
                                                // unchanged as the command result.
                                                return decodeAndGive(source, player, code);
                                            }

                                            source.sendFailure(Component.literal("此命令只能由玩家执行"));
                                            return 0;
                                        })))
                        
                        // buffer 子命令组（分段输入）
                        .then(Commands.literal("buffer")
                                // buffer add <fragment> - 追加编码片段
                                .then(Commands.literal("add")
                                        .then(Commands.argument("fragment", StringArgumentType.greedyString())
                                                .executes(context -> {
                                                    // buffer add has no permission requirement, so any
                                                    // player can build up a buffer; only decoding it is
                                                    // restricted.
                                                    CommandSourceStack source = context.getSource();
                                                    Entity entity = source.getEntity();

                                                    // The buffer is keyed by this player's UUID, so each
                                                    // player's fragments stay separate.
                                                    if (entity instanceof ServerPlayer player) {
                                                        // The fragment is taken exactly as typed, including
                                                        // any inner spaces, and is not checked here.
                                                        String fragment = StringArgumentType.getString(context, "fragment");
                                                        
                                                        // Fragments are appended in the order the commands
                                                        // run, so a code split into parts must be added
                                                        // front to back.
                                                        CrossbowPresetManager.appendToBuffer(player.getUUID(), fragment);
                                                        // The length is read after the append, so it already
                                                        // counts this fragment. For example, a 180-character
                                                        // buffer plus a 120-character fragment reports 120
                                                        // added and 300 in total.
                                                        int totalLength = CrossbowPresetManager.getBufferLength(player.getUUID());
                                                        
                                                        source.sendSuccess(() ->
                                                                Component.literal("已追加 " + fragment.length() + " 字符，缓冲区总长度: " + totalLength)
                                                                        .withStyle(Style.EMPTY.withColor(0x55FF55)), false);
                                                        
                                                        // Adding always succeeds; whether the combined text
                                                        // forms a valid code is only checked by buffer show
                                                        // or buffer decode.
                                                        return 1;
                                                    }

                                                    source.sendFailure(Component.literal("此命令只能由玩家执行"));
                                                    return 0;
                                                })))
                                
                                // buffer decode - 解码缓冲区内容
                                .then(Commands.literal("decode")
                                        .requires(source -> source.hasPermission(2)) // Operators only, as decode
                                        .executes(context -> {
                                            // Runs the same path as decode, but takes its input
                                            // from the accumulated buffer instead of an argument.
                                            CommandSourceStack source = context.getSource();
                                            Entity entity = source.getEntity();

                                            if (entity instanceof ServerPlayer player) {
                                                // Stops an empty buffer before decodeAndGive, so the
                                                // player gets usage guidance instead of an
                                                // invalid-format message.
                                                if (!CrossbowPresetManager.hasBuffer(player.getUUID())) {
                                                    source.sendFailure(Component.literal("缓冲区为空！请先使用 /crossbow_preset buffer add <片段> 添加编码"));
                                                    return 0;
                                                }

                                                // The buffer is read as one joined string and handed
                                                // to the same helper that decode uses.
                                                String code = CrossbowPresetManager.getBuffer(player.getUUID());
                                                // decodeAndGive reports its own success or failure
                                                // to the source; this handler only acts on the
                                                // returned value.
                                                int result = decodeAndGive(source, player, code);
                                                
                                                // 解码成功后清空缓冲区
                                                if (result == 1) {
                                                    CrossbowPresetManager.clearBuffer(player.getUUID());
                                                }
                                                
                                                // Passes the helper's result through, so a failed
                                                // decode also fails this command.
                                                return result;
                                            }

                                            source.sendFailure(Component.literal("此命令只能由玩家执行"));
                                            return 0;
                                        }))
                                
                                // buffer clear - 清空缓冲区
                                .then(Commands.literal("clear")
                                        .executes(context -> {
                                            CommandSourceStack source = context.getSource();
                                            Entity entity = source.getEntity();

                                            if (entity instanceof ServerPlayer player) {
                                                // Clearing is unconditional and reports success even
                                                // when the buffer was already empty.
                                                CrossbowPresetManager.clearBuffer(player.getUUID());
                                                
                                                source.sendSuccess(() ->
                                                        Component.literal("缓冲区已清空")
                                                                .withStyle(Style.EMPTY.withColor(0x55FF55)), false);
                                                // Returns 1 whether or not there was anything to
                                                // clear.
                                                return 1;
                                            }

                                            source.sendFailure(Component.literal("此命令只能由玩家执行"));
                                            return 0;
                                        }))
                                
                                // buffer show - 显示缓冲区状态
                                .then(Commands.literal("show")
                                        .executes(context -> {
                                            CommandSourceStack source = context.getSource();
                                            Entity entity = source.getEntity();

                                            if (entity instanceof ServerPlayer player) {
                                                // A length of 0 is treated as an empty buffer; any
                                                // other length shows length, preview and format
                                                // status.
                                                int length = CrossbowPresetManager.getBufferLength(player.getUUID());
                                                
                                                if (length == 0) {
                                                    source.sendSuccess(() ->
                                                            Component.literal("缓冲区为空")
                                                                    .withStyle(Style.EMPTY.withColor(0xAAAAAA)), false);
                                                } else {
                                                    // Fetched only in the non-empty branch, so the
                                                    // preview and validity check never run on an empty
                                                    // buffer.
                                                    String buffer = CrossbowPresetManager.getBuffer(player.getUUID());
                                                    // Shows at most the first 50 characters followed by
                                                    // "...". A 120-character buffer shows 50 characters
                                                    // and the ellipsis, while a buffer of exactly 50 is
                                                    // shown whole.
                                                    String preview = buffer.length() > 50 
                                                            ? buffer.substring(0, 50) + "..." 
                                                            : buffer;
                                                    
                                                    source.sendSuccess(() ->
                                                            Component.literal("缓冲区长度: " + length + " 字符")
                                                                    .withStyle(Style.EMPTY.withColor(0x55FF55)), false);
                                                    
                                                    source.sendSuccess(() ->
                                                            Component.literal("预览: " + preview)
                                                                    .withStyle(Style.EMPTY.withColor(0xAAAAAA)), false);
                                                    
                                                    // The validity check runs on the whole joined
                                                    // buffer, so a code entered in parts may show as
                                                    // invalid or incomplete until its last fragment is
                                                    // added.
                                                    boolean valid = CrossbowPresetCodec.isValidEncoded(buffer);
                                                    source.sendSuccess(() ->
                                                            Component.literal("格式: " + (valid ? "有效" : "无效/不完整"))
                                                                    .withStyle(Style.EMPTY.withColor(valid ? 0x55FF55 : 0xFF5555)), false);
                                                }
                                                // show returns 1 in both the empty and non-empty
                                                // cases.
                                                return 1;
                                            }

                                            source.sendFailure(Component.literal("此命令只能由玩家执行"));
                                            return 0;
                                        })))
                        
                        // validate 子命令
                        .then(Commands.literal("validate")
                                .then(Commands.argument("code", StringArgumentType.greedyString())
                                        .executes(context -> {
                                            // validate needs no player entity and no permission,
                                            // so it also works from the console.
                                            CommandSourceStack source = context.getSource();
                                            String code = StringArgumentType.getString(context, "code");

                                            // Only isValidEncoded is run here; the code is not
                                            // decoded, so a pass here does not exercise the decode
                                            // step that decodeAndGive performs.
                                            if (CrossbowPresetCodec.isValidEncoded(code)) {
                                                source.sendSuccess(() ->
                                                        Component.literal("编码格式有效！")
                                                                .withStyle(Style.EMPTY.withColor(0x55FF55)), false);
                                                return 1;
                                            } else {
                                                source.sendFailure(Component.literal("编码格式无效！"));
                                                return 0;
                                            }
                                        })))
                        
                        // debug 子命令
                        .then(Commands.literal("debug")
                                .then(Commands.argument("code", StringArgumentType.greedyString())
                                        .executes(context -> {
                                            // debug, like validate, works from any source, because
                                            // it gives no item and only writes output.
                                            CommandSourceStack source = context.getSource();
                                            String code = StringArgumentType.getString(context, "code");

                                            // The format check runs first so that the JSON
                                            // conversion is only attempted on strings that pass
                                            // it.
                                            if (!CrossbowPresetCodec.isValidEncoded(code)) {
                                                source.sendFailure(Component.literal("无效的编码字符串！"));
                                                return 0;
                                            }

                                            try {
                                                // decodeToJson produces a JSON text form of the
                                                // code; exceptions from it are caught below.
                                                String json = CrossbowPresetCodec.decodeToJson(code);
                                                // 完整JSON输出到日志
                                                MafishCrossbow.LOGGER.info("=== 解码JSON ===\n{}", json);
                                                source.sendSuccess(() ->
                                                        Component.literal("JSON已输出到日志文件")
                                                                .withStyle(Style.EMPTY.withColor(0x55FF55)), false);
                                                
                                                // 在游戏内显示简短预览
                                                String preview = json.length() > 200 ? json.substring(0, 200) + "..." : json;
                                                // The chat preview is cut to the first 200
                                                // characters plus "..."; a JSON string of 200
                                                // characters or fewer is shown whole.
                                                source.sendSuccess(() ->
                                                        Component.literal(preview)
                                                                .withStyle(Style.EMPTY.withColor(0xAAAAAA)), false);
                                                return 1;
                                            } catch (Exception e) {
                                                // As in encode, the player sees the short message
                                                // and the log receives the full exception.
                                                source.sendFailure(Component.literal("解析失败: " + e.getMessage()));
                                                MafishCrossbow.LOGGER.error("Debug解析失败", e);
                                                return 0;
                                            }
                                        })))
                        
                        // 帮助命令
                        .then(Commands.literal("help")
                                .executes(context -> {
                                    // Each sendSuccess below is a separate chat line, sent in the
                                    // order written, with section headings in cyan and command
                                    // names in grey.
                                    CommandSourceStack source = context.getSource();
                                    
                                    source.sendSuccess(() ->
                                            Component.literal("=== 弩预设命令帮助 ===")
                                                    .withStyle(Style.EMPTY.withColor(0xFFFF55).withBold(true)), false);
                                    
                                    source.sendSuccess(() ->
                                            Component.literal("基本命令:")
                                                    .withStyle(Style.EMPTY.withColor(0x55FFFF)), false);
                                    
                                    source.sendSuccess(() ->
                                            Component.literal("/crossbow_preset encode")
                                                    .withStyle(Style.EMPTY.withColor(0xAAAAAA))
                                                    .append(Component.literal(" - 编码手持的弩")
                                                            .withStyle(Style.EMPTY.withColor(0xFFFFFF))), false);
                                    
                                    source.sendSuccess(() ->
                                            Component.literal("/crossbow_preset decode <编码>")
                                                    .withStyle(Style.EMPTY.withColor(0xAAAAAA))
                                                    .append(Component.literal(" - 解码并获得弩（短编码）")
                                                            .withStyle(Style.EMPTY.withColor(0xFFFFFF))), false);
                                    
                                    source.sendSuccess(() ->
                                            Component.literal("分段输入（长编码）:")
                                                    .withStyle(Style.EMPTY.withColor(0x55FFFF)), false);
                                    
                                    source.sendSuccess(() ->
                                            Component.literal("/crossbow_preset buffer add <片段>")
                                                    .withStyle(Style.EMPTY.withColor(0xAAAAAA))
                                                    .append(Component.literal(" - 追加编码片段")
                                                            .withStyle(Style.EMPTY.withColor(0xFFFFFF))), false);
                                    
                                    source.sendSuccess(() ->
                                            Component.literal("/crossbow_preset buffer decode")
                                                    .withStyle(Style.EMPTY.withColor(0xAAAAAA))
                                                    .append(Component.literal(" - 解码缓冲区内容")
                                                            .withStyle(Style.EMPTY.withColor(0xFFFFFF))), false);
                                    
                                    source.sendSuccess(() ->
                                            Component.literal("/crossbow_preset buffer show")
                                                    .withStyle(Style.EMPTY.withColor(0xAAAAAA))
                                                    .append(Component.literal(" - 查看缓冲区状态")
                                                            .withStyle(Style.EMPTY.withColor(0xFFFFFF))), false);
                                    
                                    source.sendSuccess(() ->
                                            Component.literal("/crossbow_preset buffer clear")
                                                    .withStyle(Style.EMPTY.withColor(0xAAAAAA))
                                                    .append(Component.literal(" - 清空缓冲区")
                                                            .withStyle(Style.EMPTY.withColor(0xFFFFFF))), false);
                                    
                                    source.sendSuccess(() ->
                                            Component.literal("其他:")
                                                    .withStyle(Style.EMPTY.withColor(0x55FFFF)), false);
                                    
                                    source.sendSuccess(() ->
                                            Component.literal("/crossbow_preset validate <编码>")
                                                    .withStyle(Style.EMPTY.withColor(0xAAAAAA))
                                                    .append(Component.literal(" - 验证编码格式")
                                                            .withStyle(Style.EMPTY.withColor(0xFFFFFF))), false);
                                    
                                    source.sendSuccess(() ->
                                            Component.literal("/crossbow_preset debug <编码>")
                                                    .withStyle(Style.EMPTY.withColor(0xAAAAAA))
                                                    .append(Component.literal(" - 显示JSON（调试）")
                                                            .withStyle(Style.EMPTY.withColor(0xFFFFFF))), false);
                                    
                                    // help always succeeds and works for any source.
                                    return 1;
                                }))
                        
                        // 默认提示
                        .executes(context -> {
                            // The root's own handler, reached only when /crossbow_preset is typed
                            // with nothing after it.
                            CommandSourceStack source = context.getSource();
                            source.sendSuccess(() ->
                                    Component.literal("使用 /crossbow_preset help 查看帮助")
                                            .withStyle(Style.EMPTY.withColor(0xFFFF55)), false);
                            return 1;
                        })
        );
    }

    /**
     * 解码编码并给予玩家弩的辅助方法
     */
    private static int decodeAndGive(CommandSourceStack source, ServerPlayer player, String code) {
        // The format is checked before any decoding is attempted. On failure, the received length
        // is also reported, which helps spot a code that was cut short while being typed.
        if (!CrossbowPresetCodec.isValidEncoded(code)) {
            source.sendFailure(Component.literal("无效的编码字符串！必须以 MCXB1: 开头"));
            source.sendFailure(Component.literal("接收到的字符串长度: " + code.length()));
            return 0;
        }

        try {
            // Rebuilds the stack from the code using the player's level; any exception from here
            // down is caught below.
            ItemStack crossbow = CrossbowPresetCodec.decode(code, player.level());
            // Taken before Inventory.add, which empties the stack it inserts.
            final String crossbowName = crossbow.getHoverName().getString();

            // Inventory.add returns false when the stack does not fit entirely. Whatever remains
            // in the stack is then dropped into the world at the player, so the decoded crossbow
            // is not lost.
            if (!player.getInventory().add(crossbow)) {
                player.drop(crossbow, false);
            }

            // Uses the name captured before insertion, because the stack may be empty by the time
            // the message is built.
            source.sendSuccess(() ->
                    Component.literal("解码成功！已给予: " + crossbowName)
                            .withStyle(Style.EMPTY.withColor(0x55FF55)), false);

            // The success path returns 1, and buffer decode relies on this value to decide whether
            // to clear the buffer.
            return 1;

        } catch (Exception e) {
            // 提取真正的错误信息
            Throwable rootCause = e;
            // Walks the cause chain to its deepest exception. For example, a RuntimeException
            // wrapping an IllegalArgumentException with a specific message reports that inner
            // message.
            while (rootCause.getCause() != null) {
                rootCause = rootCause.getCause();
            }
            // If the deepest cause has no message, the outer exception's message is used instead,
            // so the player still gets some text.
            String errorMsg = rootCause.getMessage() != null ? rootCause.getMessage() : e.getMessage();
            
            source.sendFailure(Component.literal("解码失败: " + errorMsg));
            // The log keeps the full outer exception with its whole cause chain, not just the root
            // message shown in chat.
            MafishCrossbow.LOGGER.error("解码弩失败", e);
            return 0;
        }
    }
}
