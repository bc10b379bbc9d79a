// Stand-in for Minecraft 1.21.8's net.minecraft.world.level.block.state.BlockState (written for this mod's build; not Mojang's code).
package net.minecraft.world.level.block.state;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;

/** A block with concrete property values; forwards behaviour to its block. */
public class BlockState extends StateHolder<Block, BlockState> {
    /** {"Name": block id, "Properties": {name: value}} as in the game's saves. */
    public static final Codec<BlockState> CODEC = RecordCodecBuilder.create(i -> i.group(
            ResourceLocation.CODEC.fieldOf("Name").forGetter(s -> BuiltInRegistries.BLOCK.getKey(s.getBlock())),
            Codec.unboundedMap(Codec.STRING, Codec.STRING).optionalFieldOf("Properties", Map.of()).forGetter(BlockState::propertyNames)
    ).apply(i, BlockState::fromNames));

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        super(owner, values);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Map<String, String> propertyNames() {
        Map<String, String> names = new LinkedHashMap<>();
        for (Map.Entry<Property<?>, Comparable<?>> e : getValues().entrySet()) {
            Property p = e.getKey();
            names.put(p.getName(), p.getName((Comparable) e.getValue()));
        }
        return names;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static BlockState fromNames(ResourceLocation id, Map<String, String> properties) {
        Block block = BuiltInRegistries.BLOCK.getValue(id);
        BlockState state = block == null ? Blocks.AIR.defaultBlockState() : block.defaultBlockState();
        for (Map.Entry<String, String> e : properties.entrySet()) {
            Property p = state.getBlock().getStateDefinition().getProperty(e.getKey());
            if (p != null) {
                var value = p.getValue(e.getValue());
                if (value.isPresent()) {
                    state = state.setValue(p, (Comparable) value.get());
                }
            }
        }
        return state;
    }

    public Block getBlock() {
        return owner;
    }

    public boolean is(Block block) {
        return owner == block;
    }

    public boolean isAir() {
        return owner.properties().isAir;
    }

    public boolean canBeReplaced() {
        return owner.properties().replaceable;
    }

    public boolean hasBlockEntity() {
        return owner instanceof net.minecraft.world.level.block.EntityBlock;
    }

    public RenderShape getRenderShape() {
        return owner.getRenderShape(this);
    }

    /**
     * Decided only from the collision, occlusion and air flags, so any colliding, occluding block
     * counts; the game instead checks whether the state's occlusion shape fills the whole block.
     */
    public boolean isSolidRender() {
        return owner.properties().hasCollision && owner.properties().canOcclude && !isAir();
    }

    public boolean blocksMotion() {
        return owner.properties().hasCollision && !isAir();
    }

    public SoundType getSoundType() {
        return owner.properties().soundType;
    }

    public float getDestroySpeed(BlockGetter level, BlockPos pos) {
        return owner.properties().destroyTime;
    }

    public FluidState getFluidState() {
        return owner.getFluidState(this);
    }

    /**
     * Decided from the collision and occlusion flags and the signal-source test, with level and
     * pos ignored; the game asks a per-block predicate set in the block's properties.
     */
    public boolean isRedstoneConductor(BlockGetter level, BlockPos pos) {
        return owner.properties().hasCollision && owner.properties().canOcclude && !isSignalSource();
    }

    public boolean isSignalSource() {
        return owner.isSignalSource(this);
    }

    public int getSignal(BlockGetter level, BlockPos pos, Direction direction) {
        return owner.getSignal(this, level, pos, direction);
    }

    public int getDirectSignal(BlockGetter level, BlockPos pos, Direction direction) {
        return owner.getDirectSignal(this, level, pos, direction);
    }

    public long getSeed(BlockPos pos) {
        long h = (long) (pos.getX() * 3129871) ^ (long) pos.getZ() * 116129781L ^ (long) pos.getY();
        h = h * h * 42317861L + h * 11L;
        return h >> 16;
    }

    public void onPlace(Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        owner.onPlace(this, level, pos, oldState, movedByPiston);
    }

    public void onRemove(Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        owner.onRemove(this, level, pos, newState, movedByPiston);
    }

    public void handleNeighborChanged(Level level, BlockPos pos, Block neighborBlock, @Nullable BlockPos fromPos, boolean movedByPiston) {
        owner.neighborChanged(this, level, pos, neighborBlock, fromPos, movedByPiston);
    }

    public boolean triggerEvent(Level level, BlockPos pos, int type, int data) {
        return owner.triggerEvent(this, level, pos, type, data);
    }

    public void tick(ServerLevel level, BlockPos pos, RandomSource random) {
        owner.tick(this, level, pos, random);
    }

    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hitResult) {
        return owner.useWithoutItem(this, level, hitResult.getBlockPos(), player, hitResult);
    }

    public InteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hitResult) {
        return owner.useItemOn(stack, this, level, hitResult.getBlockPos(), player, hand, hitResult);
    }
}
