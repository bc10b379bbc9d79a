// Stand-in loader: the few vanilla commands and player controls the stand-in offers at its console (written for this build; not Mojang's code).
package standin.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Locale;
import java.util.Optional;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import standin.Game;

/**
 * The vanilla commands a user needs to set a job up ({@code give}, {@code enchant}, {@code summon}, {@code setblock},
 * {@code tick <n>}) in a plain form acting on the executing player, and the player's hands and eyes
 * ({@code use [ticks]}, {@code useon <x> <y> <z>}, {@code look <yaw> <pitch>}, {@code entities}), and
 * {@code tag @s add|remove <name>} for the player's own tags.
 */
public final class StandinCommands {
    private StandinCommands() {
    }

    /** Game-bus listener: adds the commands to the dispatcher the server builds. */
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    /**
     * None of these commands calls requires, so none asks for the permission level 2 that
     * vanilla's give, enchant, summon, setblock and tag need.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The count argument stops at 6400 for every item, while vanilla's give refuses more than
        // 100 stacks of the item, which is 1600 for an item that stacks to 16. There is no target
        // selector and no item components.
        dispatcher.register(Commands.literal("give")
                .then(Commands.argument("item", IdArgument.id())
                        .executes(ctx -> give(ctx, 1))
                        .then(Commands.argument("count", IntegerArgumentType.integer(1, 6400))
                                .executes(ctx -> give(ctx, IntegerArgumentType.getInteger(ctx, "count"))))));
        dispatcher.register(Commands.literal("enchant")
                .then(Commands.argument("enchantment", IdArgument.id())
                        .executes(ctx -> enchant(ctx, 1))
                        .then(Commands.argument("level", IntegerArgumentType.integer(1, 255))
                                .executes(ctx -> enchant(ctx, IntegerArgumentType.getInteger(ctx, "level"))))));
        dispatcher.register(Commands.literal("summon")
                .then(Commands.argument("entity", IdArgument.id())
                        .executes(ctx -> summon(ctx, ctx.getSource().getPlayerOrException().position()))
                        .then(Commands.argument("x", DoubleArgumentType.doubleArg())
                                .then(Commands.argument("y", DoubleArgumentType.doubleArg())
                                        .then(Commands.argument("z", DoubleArgumentType.doubleArg())
                                                .executes(ctx -> summon(ctx, new Vec3(
                                                        DoubleArgumentType.getDouble(ctx, "x"),
                                                        DoubleArgumentType.getDouble(ctx, "y"),
                                                        DoubleArgumentType.getDouble(ctx, "z")))))))));
        dispatcher.register(Commands.literal("setblock")
                .then(Commands.argument("x", IntegerArgumentType.integer())
                        .then(Commands.argument("y", IntegerArgumentType.integer())
                                .then(Commands.argument("z", IntegerArgumentType.integer())
                                        .then(Commands.argument("block", IdArgument.id())
                                                .executes(StandinCommands::setblock))))));
        dispatcher.register(Commands.literal("tick")
                .then(Commands.argument("n", IntegerArgumentType.integer(1))
                        .executes(ctx -> {
                            int n = IntegerArgumentType.getInteger(ctx, "n");
                            Game.tick(n);
                            ctx.getSource().sendSuccess(() -> Component.literal("Ran " + n + " tick(s)"), false);
                            return n;
                        })));
        dispatcher.register(Commands.literal("use")
                .executes(ctx -> use(ctx, 0))
                .then(Commands.argument("ticks", IntegerArgumentType.integer(0))
                        .executes(ctx -> use(ctx, IntegerArgumentType.getInteger(ctx, "ticks")))));
        dispatcher.register(Commands.literal("useon")
                .then(Commands.argument("x", IntegerArgumentType.integer())
                        .then(Commands.argument("y", IntegerArgumentType.integer())
                                .then(Commands.argument("z", IntegerArgumentType.integer())
                                        .executes(StandinCommands::useOn)))));
        dispatcher.register(Commands.literal("look")
                .then(Commands.argument("yaw", FloatArgumentType.floatArg())
                        .then(Commands.argument("pitch", FloatArgumentType.floatArg(-90, 90))
                                .executes(StandinCommands::look))));
        dispatcher.register(Commands.literal("entities").executes(StandinCommands::entities));
        // Only the literal @s is accepted, so tag acts on the executing player alone, where
        // vanilla's tag takes any entity selector and also has a list form.
        dispatcher.register(Commands.literal("tag").then(Commands.literal("@s")
                .then(Commands.literal("add").then(Commands.argument("name", StringArgumentType.word())
                        .executes(ctx -> tag(ctx, true))))
                .then(Commands.literal("remove").then(Commands.argument("name", StringArgumentType.word())
                        .executes(ctx -> tag(ctx, false))))));
    }

    private static int give(CommandContext<CommandSourceStack> ctx, int count) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        ResourceLocation id = IdArgument.getId(ctx, "item");
        if (!BuiltInRegistries.ITEM.containsKey(id)) {
            ctx.getSource().sendFailure(Component.literal("Unknown item '" + id + "'"));
            return 0;
        }
        Item item = BuiltInRegistries.ITEM.getValue(id);
        int left = count;
        while (left > 0) {
            int size = Math.min(left, new ItemStack(item).getMaxStackSize());
            ItemStack stack = new ItemStack(item, size);
            left -= size;
            if (!player.getInventory().add(stack) && !stack.isEmpty()) {
                player.drop(stack, false);
            }
        }
        ctx.getSource().sendSuccess(() -> Component.literal("Gave " + count + " " + id + " to "
                + player.getName().getString()), false);
        return count;
    }

    private static int enchant(CommandContext<CommandSourceStack> ctx, int level) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        ResourceLocation id = IdArgument.getId(ctx, "enchantment");
        Optional<Holder.Reference<Enchantment>> enchantment = player.level().registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT).get(ResourceKey.create(Registries.ENCHANTMENT, id));
        if (enchantment.isEmpty()) {
            ctx.getSource().sendFailure(Component.literal("Unknown enchantment '" + id + "'"));
            return 0;
        }
        ItemStack stack = player.getMainHandItem();
        if (stack.isEmpty()) {
            ctx.getSource().sendFailure(Component.literal(player.getName().getString() + " holds no item"));
            return 0;
        }
        // There is no check that the enchantment fits the item, stays within its maximum level or
        // is compatible with enchantments already on the stack, all of which vanilla's enchant
        // refuses to break. Any level from 1 to 255 is applied.
        stack.enchant(enchantment.get(), level);
        ctx.getSource().sendSuccess(() -> Component.literal("Applied enchantment " + id + " " + level + " to "
                + BuiltInRegistries.ITEM.getKey(stack.getItem())), false);
        return 1;
    }

    private static int summon(CommandContext<CommandSourceStack> ctx, Vec3 pos) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        ServerLevel level = (ServerLevel) player.level();
        ResourceLocation id = IdArgument.getId(ctx, "entity");
        if (!BuiltInRegistries.ENTITY_TYPE.containsKey(id)) {
            ctx.getSource().sendFailure(Component.literal("Unknown entity '" + id + "'"));
            return 0;
        }
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(id);
        // The entity is made without vanilla summon's check that the type may be summoned, and a
        // mob gets no finalizeSpawn call, so spawn-time setup such as random equipment is skipped.
        Entity entity = type.create(level, EntitySpawnReason.COMMAND);
        if (entity == null) {
            ctx.getSource().sendFailure(Component.literal("Unable to summon " + id));
            return 0;
        }
        entity.snapTo(pos.x, pos.y, pos.z, entity.getYRot(), entity.getXRot());
        level.addFreshEntity(entity);
        ctx.getSource().sendSuccess(() -> Component.literal("Summoned new " + id + " (id " + entity.getId() + ") at "
                + format(entity.position())), false);
        // Returns the new entity's network id as the command result, where vanilla summon returns
        // 1.
        return entity.getId();
    }

    private static int setblock(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        BlockPos pos = new BlockPos(IntegerArgumentType.getInteger(ctx, "x"), IntegerArgumentType.getInteger(ctx, "y"),
                IntegerArgumentType.getInteger(ctx, "z"));
        ResourceLocation id = IdArgument.getId(ctx, "block");
        if (!BuiltInRegistries.BLOCK.containsKey(id)) {
            ctx.getSource().sendFailure(Component.literal("Unknown block '" + id + "'"));
            return 0;
        }
        Block block = BuiltInRegistries.BLOCK.getValue(id);
        // Only the block's default state is placed, with no block-state properties, no replace,
        // destroy or keep mode and no check that the position is loaded, unlike vanilla setblock.
        player.level().setBlockAndUpdate(pos, block.defaultBlockState());
        ctx.getSource().sendSuccess(() -> Component.literal("Changed the block at " + pos.getX() + ", " + pos.getY()
                + ", " + pos.getZ() + " to " + id), false);
        return 1;
    }

    private static int use(CommandContext<CommandSourceStack> ctx, int ticks) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        InteractionHand hand = InteractionHand.MAIN_HAND;
        ItemStack stack = player.getItemInHand(hand);
        InteractionResult result = player.gameMode.useItem(player, player.level(), stack, hand);
        if (ticks > 0 && player.isUsingItem()) {
            Game.tick(ticks);
        }
        if (player.isUsingItem()) {
            player.releaseUsingItem();
        }
        ctx.getSource().sendSuccess(() -> Component.literal("Used " + BuiltInRegistries.ITEM.getKey(stack.getItem())
                + ": " + result), false);
        return result.consumesAction() ? 1 : 0;
    }

    private static int useOn(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        BlockPos pos = new BlockPos(IntegerArgumentType.getInteger(ctx, "x"), IntegerArgumentType.getInteger(ctx, "y"),
                IntegerArgumentType.getInteger(ctx, "z"));
        InteractionHand hand = InteractionHand.MAIN_HAND;
        ItemStack stack = player.getItemInHand(hand);
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos).add(0, 0.5, 0), Direction.UP, pos, false);
        InteractionResult result = player.gameMode.useItemOn(player, player.level(), stack, hand, hit);
        ctx.getSource().sendSuccess(() -> Component.literal("Used " + BuiltInRegistries.ITEM.getKey(stack.getItem())
                + " on " + pos.getX() + ", " + pos.getY() + ", " + pos.getZ() + ": " + result), false);
        return result.consumesAction() ? 1 : 0;
    }

    private static int look(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        float yaw = FloatArgumentType.getFloat(ctx, "yaw");
        float pitch = FloatArgumentType.getFloat(ctx, "pitch");
        player.setYRot(yaw);
        player.setXRot(pitch);
        player.setYHeadRot(yaw);
        Game.syncClientView(yaw, pitch);
        ctx.getSource().sendSuccess(() -> Component.literal("Looking at yaw " + yaw + ", pitch " + pitch), false);
        return 1;
    }

    private static int tag(CommandContext<CommandSourceStack> ctx, boolean add) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        String name = StringArgumentType.getString(ctx, "name");
        if (!(add ? player.addTag(name) : player.removeTag(name))) {
            ctx.getSource().sendFailure(Component.literal("Nothing changed"));
            return 0;
        }
        ctx.getSource().sendSuccess(() -> Component.literal((add ? "Added tag '" : "Removed tag '") + name
                + (add ? "' to " : "' from ") + player.getName().getString()), false);
        return 1;
    }

    private static int entities(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        ServerLevel level = (ServerLevel) player.level();
        int count = 0;
        for (Entity entity : level.getAllEntities()) {
            count++;
            StringBuilder line = new StringBuilder();
            line.append(entity.getId()).append(' ').append(EntityType.getKey(entity.getType()))
                    .append(" at ").append(format(entity.position()))
                    .append(" motion ").append(format(entity.getDeltaMovement()));
            if (entity instanceof LivingEntity living) {
                line.append(String.format(Locale.ROOT, " health %.1f", living.getHealth()));
            }
            ctx.getSource().sendSuccess(() -> Component.literal(line.toString()), false);
        }
        int total = count;
        ctx.getSource().sendSuccess(() -> Component.literal(total + " entities"), false);
        return count;
    }

    private static String format(Vec3 v) {
        return String.format(Locale.ROOT, "%.3f, %.3f, %.3f", v.x, v.y, v.z);
    }
}
