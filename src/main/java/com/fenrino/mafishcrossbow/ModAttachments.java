/*
 * Declares three data attachments, each with a default value, a codec for saving and a stream
 * codec that syncs it to the client: a string to integer map of enchantment data, tower defense
 * player data, and a rougecraft enchant point count. The tower defense data and the point count
 * are copied to the new player entity on death. register hands the deferred register to the mod
 * bus and is called from the mod constructor.
 */
package com.fenrino.mafishcrossbow;

import com.fenrino.mafishcrossbow.towerdefense.data.TowerDefensePlayerData;
import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModAttachments {

    /**
     * The map attachment defaults to a new empty HashMap per holder and the point count to 0;
     * saved values sit under the field names data and points.
     */
    private static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, MafishCrossbow.MODID);

    //储存各项附魔数据
    @SuppressWarnings("unused")
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Map<String, Integer>>> ENCHANTMENT_DATA =
            ATTACHMENT_TYPES.register("enchantment_data", () -> AttachmentType.<Map<String, Integer>>builder(() -> new HashMap<>())
                    .serialize(Codec.unboundedMap(Codec.STRING, Codec.INT).fieldOf("data"))
                    .sync(createEnchantmentDataStreamCodec())
                    .build()
    );

    // 定义TowerDefense附件数据
    @SuppressWarnings("unused")
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<TowerDefensePlayerData>> TOWER_DEFENSE_DATA =
            ATTACHMENT_TYPES.register("tower_defense_data", () -> AttachmentType.<TowerDefensePlayerData>builder(() -> new TowerDefensePlayerData())
                    .serialize(TowerDefensePlayerData.CODEC.fieldOf("data"))
                    .sync(TowerDefensePlayerData.STREAM_CODEC)
                    .copyOnDeath()
                    .build()
    );

    // rougecraft 附魔点数
    @SuppressWarnings("unused")
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Integer>> ROUGECRAFT_ENCHANT_POINTS =
            ATTACHMENT_TYPES.register("rougecraft_enchant_points", () -> AttachmentType.<Integer>builder(() -> 0)
                    .serialize(Codec.INT.fieldOf("points"))
                    .sync(ByteBufCodecs.VAR_INT)
                    .copyOnDeath()
                    .build()
    );

    /**
     * Writes the entry count, then each UTF-8 key with its variable-length int value; on decode
     * HashMap::new builds the map, so the receiving side gets its own editable map.
     */
    private static StreamCodec<ByteBuf, Map<String, Integer>> createEnchantmentDataStreamCodec() {
        return ByteBufCodecs.map(
                HashMap::new,
                ByteBufCodecs.STRING_UTF8,
                ByteBufCodecs.VAR_INT
        );
    }

    /**
     * Needs to run during mod construction, before registry events fire, or the holders above
     * never resolve.
     */
    public static void register(IEventBus bus) {
        ATTACHMENT_TYPES.register(bus);
    }
}
