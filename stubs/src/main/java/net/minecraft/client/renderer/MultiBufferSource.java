// Stand-in for Minecraft 1.21.8's net.minecraft.client.renderer.MultiBufferSource (written for this mod's build; not Mojang's code).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

/** Hands out a vertex buffer per render type. Headless: every buffer discards its vertices. */
public interface MultiBufferSource {
    static BufferSource immediate(ByteBufferBuilder buffer) {
        return new BufferSource(buffer);
    }

    VertexConsumer getBuffer(RenderType renderType);

    class BufferSource implements MultiBufferSource {
        protected final ByteBufferBuilder sharedBuffer;

        protected BufferSource(ByteBufferBuilder sharedBuffer) {
            this.sharedBuffer = sharedBuffer;
        }

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            return VertexConsumer.DISCARDING;
        }

        public void endBatch() {
        }

    }
}
