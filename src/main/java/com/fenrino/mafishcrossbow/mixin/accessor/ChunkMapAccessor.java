/*
 * Exposes ChunkMap's getChunks method through a Mixin invoker, so other code can iterate over the
 * map's chunk holders.
 */
package com.fenrino.mafishcrossbow.mixin.accessor;

import net.minecraft.server.level.ChunkHolder;
import net.minecraft.server.level.ChunkMap;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(ChunkMap.class)
public interface ChunkMapAccessor {
    @Invoker("getChunks")
    Iterable<ChunkHolder> invokeGetChunks();
}
