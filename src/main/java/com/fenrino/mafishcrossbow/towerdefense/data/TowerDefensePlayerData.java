/*
 * Holds one player's tower-defense emerald balance, enchantment points and current wave. It
 * carries a Codec for saved data and a StreamCodec for network transfer. The setters and add
 * methods clamp each result to zero or above. The constructors and both codecs pass values through
 * unclamped.
 */
package com.fenrino.mafishcrossbow.towerdefense.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public class TowerDefensePlayerData {
    private int emeralds;
    private int enchantmentPoints;
    private int currentWave;

    public TowerDefensePlayerData() {
        this(0, 0, 0);
    }

    public TowerDefensePlayerData(int emeralds, int enchantmentPoints, int currentWave) {
        this.emeralds = emeralds;
        this.enchantmentPoints = enchantmentPoints;
        this.currentWave = currentWave;
    }

    /**
     * The string keys are the field names in serialized data, so renaming one stops data written
     * under the old key from decoding. The three fields must stay in the order of the
     * three-argument constructor: emeralds, enchantment points, then wave.
     */
    public static final Codec<TowerDefensePlayerData> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    Codec.INT.fieldOf("emeralds").forGetter(TowerDefensePlayerData::getEmeralds),
                    Codec.INT.fieldOf("enchantment_points").forGetter(TowerDefensePlayerData::getEnchantmentPoints),
                    Codec.INT.fieldOf("current_wave").forGetter(TowerDefensePlayerData::getCurrentWave)
            ).apply(instance, TowerDefensePlayerData::new)
    );

    /**
     * The getter order sets the wire order and must match the constructor's parameter order; the
     * reading and writing sides must agree on it.
     */
    public static final StreamCodec<ByteBuf, TowerDefensePlayerData> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, TowerDefensePlayerData::getEmeralds,
            ByteBufCodecs.VAR_INT, TowerDefensePlayerData::getEnchantmentPoints,
            ByteBufCodecs.VAR_INT, TowerDefensePlayerData::getCurrentWave,
            TowerDefensePlayerData::new
    );

    public int getEmeralds() {
        return emeralds;
    }

    public int getEnchantmentPoints() {
        return enchantmentPoints;
    }

    public int getCurrentWave() {
        return currentWave;
    }

    public void setEmeralds(int emeralds) {
        this.emeralds = Math.max(0, emeralds);
    }

    public void setEnchantmentPoints(int enchantmentPoints) {
        this.enchantmentPoints = Math.max(0, enchantmentPoints);
    }

    public void setCurrentWave(int currentWave) {
        this.currentWave = Math.max(0, currentWave);
    }

    /**
     * A negative amount withdraws, and the floor at zero turns 5 + (-8) into 0 rather than -3. A
     * sum that overflows int wraps to a negative value and is also clamped to 0.
     */
    public void addEmeralds(int amount) {
        this.emeralds = Math.max(0, this.emeralds + amount);
    }

    public void addEnchantmentPoints(int amount) {
        this.enchantmentPoints = Math.max(0, this.enchantmentPoints + amount);
    }

    /**
     * Only compares and never changes the balance; removeEmeralds in the economy class calls this
     * before withdrawing.
     */
    public boolean hasEnoughEmeralds(int amount) {
        return this.emeralds >= amount;
    }

    public void reset() {
        this.emeralds = 0;
        this.enchantmentPoints = 0;
        this.currentWave = 0;
    }

    @Override
    public String toString() {
        return "TowerDefensePlayerData{" +
                "emeralds=" + emeralds +
                ", enchantmentPoints=" + enchantmentPoints +
                ", currentWave=" + currentWave +
                '}';
    }
}
