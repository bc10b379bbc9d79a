// Stand-in for Minecraft 1.21.8's net.minecraft.network.syncher.EntityDataSerializers (written for this mod's build; not Mojang's code).
package net.minecraft.network.syncher;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.level.block.state.BlockState;

import java.util.Optional;

/**
 * The serializers of synced entity fields. In this one-process stand-in entity data is never sent as bytes;
 * serializers of some other areas' types (components, poses, block states, directions) carry a codec that refuses to run.
 */
public final class EntityDataSerializers {
    public static final EntityDataSerializer<Byte> BYTE = EntityDataSerializer.forValueType(ByteBufCodecs.BYTE);
    public static final EntityDataSerializer<Integer> INT = EntityDataSerializer.forValueType(ByteBufCodecs.VAR_INT);
    public static final EntityDataSerializer<Float> FLOAT = EntityDataSerializer.forValueType(ByteBufCodecs.FLOAT);
    public static final EntityDataSerializer<String> STRING = EntityDataSerializer.forValueType(ByteBufCodecs.STRING_UTF8);
    public static final EntityDataSerializer<Boolean> BOOLEAN = EntityDataSerializer.forValueType(ByteBufCodecs.BOOL);
    public static final EntityDataSerializer<BlockPos> BLOCK_POS = EntityDataSerializer.forValueType(BlockPos.STREAM_CODEC);
    public static final EntityDataSerializer<BlockState> BLOCK_STATE = EntityDataSerializer.forValueType(notSent("BlockState"));
    public static final EntityDataSerializer<Optional<BlockState>> OPTIONAL_BLOCK_STATE = EntityDataSerializer.forValueType(notSent("Optional<BlockState>"));

    private EntityDataSerializers() {
    }

    private static <T> StreamCodec<RegistryFriendlyByteBuf, T> notSent(String what) {
        return StreamCodec.of(
                (buf, value) -> {
                    throw new UnsupportedOperationException("The stand-in does not send " + what + " entity data as bytes");
                },
                buf -> {
                    throw new UnsupportedOperationException("The stand-in does not send " + what + " entity data as bytes");
                });
    }
}
