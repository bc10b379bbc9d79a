// Stand-in for Minecraft 1.21.8's net.minecraft.world.level.block.entity.BlockEntity (written for this mod's build; not Mojang's code).
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.attachment.AttachmentHolder;

/** Extra data and behaviour attached to a block in the level. */
public abstract class BlockEntity extends AttachmentHolder {
    private final BlockEntityType<?> type;
    @Nullable
    protected Level level;
    protected final BlockPos worldPosition;
    protected boolean remove;
    private BlockState blockState;

    /**
     * Minecraft's constructor throws when the type is not valid for the given block state; this
     * stub stores any state unchecked.
     */
    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState blockState) {
        this.type = type;
        this.worldPosition = pos == null ? null : pos.immutable();
        this.blockState = blockState;
    }

    public BlockEntityType<?> getType() {
        return type;
    }

    @Nullable
    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public BlockPos getBlockPos() {
        return worldPosition;
    }

    public BlockState getBlockState() {
        return blockState;
    }

    public void setBlockState(BlockState blockState) {
        this.blockState = blockState;
    }

    /** Marks the data dirty; the stand-in keeps everything in memory so nothing else is needed. */
    public void setChanged() {
    }

    public boolean isRemoved() {
        return remove;
    }

    public void setRemoved() {
        this.remove = true;
    }

    public void clearRemoved() {
        this.remove = false;
    }

    /** NeoForge hook: called when the block entity joins a level. */
    public void onLoad() {
    }

    protected void loadAdditional(ValueInput input) {
    }

    protected void saveAdditional(ValueOutput output) {
    }

    /**
     * Minecraft's version also reads the data components saved with the block entity, and
     * saveWithoutMetadata writes them; this stub handles only the subclass data from
     * loadAdditional and saveAdditional.
     */
    public final void loadWithComponents(ValueInput input) {
        loadAdditional(input);
    }

    public final void saveWithoutMetadata(ValueOutput output) {
        saveAdditional(output);
    }

    public final void saveWithFullMetadata(ValueOutput output) {
        saveWithoutMetadata(output);
        saveId(output);
        output.putInt("x", worldPosition.getX());
        output.putInt("y", worldPosition.getY());
        output.putInt("z", worldPosition.getZ());
    }

    private void saveId(ValueOutput output) {
        ResourceLocation id = BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(type);
        if (id != null) {
            output.putString("id", id.toString());
        }
    }

    public final CompoundTag saveWithFullMetadata(HolderLookup.Provider registries) {
        TagValueOutput out = TagValueOutput.createWithContext(ProblemReporter.DISCARDING, registries);
        saveWithFullMetadata(out);
        return out.buildResult();
    }

    public final CompoundTag saveCustomOnly(HolderLookup.Provider registries) {
        TagValueOutput out = TagValueOutput.createWithContext(ProblemReporter.DISCARDING, registries);
        saveAdditional(out);
        return out.buildResult();
    }

    /** Reads a full tag (as saved by saveWithFullMetadata / the update tag). */
    public void loadWithComponents(CompoundTag tag, HolderLookup.Provider registries) {
        loadWithComponents(TagValueInput.create(ProblemReporter.DISCARDING, registries, tag));
    }

    @Nullable
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return null;
    }

    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return new CompoundTag();
    }

    public ProblemReporter.PathElement problemPath() {
        return new BlockEntityPathElement(this);
    }

    private record BlockEntityPathElement(BlockEntity blockEntity) implements ProblemReporter.PathElement {
        @Override
        public String get() {
            return blockEntity.getClass().getSimpleName() + "@" + blockEntity.getBlockPos();
        }
    }
}
