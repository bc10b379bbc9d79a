/*
 * Draws a lightning-bolt entity on the client as a jagged chain of glowing, translucent square
 * tubes that follow path points supplied by the entity. Each frame, extractRenderState copies the
 * entity id (used as a seed), the strike flag, the path points and tick timing into the render
 * state. render draws nothing until the bolt has struck. It then cancels the entity translation so
 * the path points act as world positions, subdivides and jitters the path, and emits layered tubes
 * plus a few random branches into the lightning buffer. Reusing the id seed keeps the shape the
 * same across frames, while a clock-based seed makes the brightness flicker.
 */
package com.fenrino.mafishcrossbow.entity.renderer;

import com.fenrino.mafishcrossbow.entity.custom.CustomLightningBoltEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * Turns a CustomLightningBoltEntity into a CustomLightningBoltRenderState and draws it. Besides
 * the active drawing chain, it holds further helpers that each build quads, lines, strips or tubes
 * from segment endpoints with their own colour and size rules.
 */
public class CustomLightningBoltRenderer extends EntityRenderer<CustomLightningBoltEntity, CustomLightningBoltRenderState> {
    public CustomLightningBoltRenderer(EntityRendererProvider.Context context) {
        super(context);
        // Zero radius and strength so no ground shadow is drawn under the bolt.
        this.shadowRadius = 0.0F;
        this.shadowStrength = 0.0F;
    }

    @Override
    public void render(CustomLightningBoltRenderState renderState, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Skips drawing before the entity reports a strike, and skips a null or empty path. The
        // null check matters because pathPoints is whatever entity.getRenderPathPoints() returned
        // during extraction.
        if (!renderState.hasStruck || renderState.pathPoints == null || renderState.pathPoints.size() < 1) {
            return;
        }

        // Push and pop keep the counter-translation below local to this entity, so later renderers
        // get the pose stack back unchanged.
        poseStack.pushPose();

        // The incoming pose is positioned at the entity, and x, y, z are that position as filled
        // in by super.extractRenderState. Subtracting it means the matrix takes the path points as
        // world coordinates instead of offsets from the entity.
        poseStack.translate(-renderState.x, -renderState.y, -renderState.z);

        // The matrix is read after the translation, so every vertex emitted below passes through
        // the corrected transform.
        Matrix4f matrix4f = poseStack.last().pose();
        this.renderLightningPath(matrix4f, bufferSource, renderState.pathPoints,
                renderState.seed, renderState.strikeProgress, packedLight);

        poseStack.popPose();
    }

    private void renderLightningPath(Matrix4f matrix, MultiBufferSource bufferSource,
                                     List<Vec3> pathPoints, long seed, float progress,
                                     int packedLight) {
        // Repeats the caller's emptiness guard so this method also holds up on its own.
        if (pathPoints.size() < 1) return;

        // The path is rebuilt every frame, but from the same seed, so the jitter comes out
        // identical and the bolt does not shimmer in shape.
        List<Vec3> detailedPath = generateDetailedLightningPath(pathPoints, seed);

        // strikeProgress is clamped to 0..20 during extraction, so opacity falls linearly from 1
        // to 0. For example, a progress of 5 gives 1 - 5/20 = 0.75, and a progress of 20 gives a
        // fully transparent bolt.
        float opacity = 1.0F - progress / 20.0F;

        // The vanilla lightning render type. The active drawing chain gives each vertex only a
        // position and a colour.
        VertexConsumer buffer = bufferSource.getBuffer(RenderType.lightning());

        renderLightningBolt(matrix, buffer, detailedPath, seed, opacity);
    }

    /**
     * Splits each pair of consecutive path points into evenly spaced sub-points and returns them
     * in order. Both ends of every pair are added, so each interior input point appears twice in a
     * row. The zero-length step this creates is later dropped by the length check in
     * renderLightningLayer.
     */
    private List<Vec3> generateDetailedLightningPath(List<Vec3> pathPoints, long seed) {
        List<Vec3> detailed = new ArrayList<>();
        // Seeded from the render seed, so the offsets drawn below repeat exactly from frame to
        // frame for the same entity.
        RandomSource random = RandomSource.create(seed);

        if (pathPoints.isEmpty()) return detailed;

        // A lone point is returned unchanged. renderLightningBolt then draws nothing, because it
        // needs at least two points.
        if (pathPoints.size() == 1) {
            detailed.add(pathPoints.get(0));
            return detailed;
        }

        for (int i = 0; i < pathPoints.size() - 1; i++) {
            Vec3 start = pathPoints.get(i);
            Vec3 end = pathPoints.get(i + 1);

            Vec3 direction = end.subtract(start);
            double distance = direction.length();

            // Aims for pieces about 0.3 blocks long, with between 1 and 20 pieces per pair. A
            // 1.0-block gap gives (int)3.33 = 3 pieces (4 points). A 10-block gap would give 33
            // pieces but is capped at 20. A 0.1-block gap gives 0, which is raised to 1.
            int segments = Math.max(1, Math.min(20, (int)(distance / 0.3)));

            for (int j = 0; j <= segments; j++) {
                double t = (double)j / segments;
                Vec3 basePoint = start.add(direction.scale(t));

                // Only interior points are displaced, so every original path point stays exact.
                // The first pair (i == 0) is never displaced at all, which keeps the opening span
                // straight. The scale ranges from 0.05 to 0.15, so each horizontal shift is within
                // ±0.075, and the vertical shift is cut to 30% of that.
                if (j != 0 && j != segments && i > 0) {
                    double offset = 0.05 + random.nextDouble() * 0.1;
                    basePoint = basePoint.add(
                            (random.nextDouble() - 0.5) * offset,
                            (random.nextDouble() - 0.5) * offset * 0.3,
                            (random.nextDouble() - 0.5) * offset
                    );
                }

                detailed.add(basePoint);
            }
        }

        return detailed;
    }

    /**
     * Draws the main path as consecutive segments and then adds 2 to 4 short branches. It needs at
     * least two points, since a segment needs two ends.
     */
    private void renderLightningBolt(Matrix4f matrix, VertexConsumer buffer,
                                     List<Vec3> path, long seed, float opacity) {
        if (path.size() < 2) return;

        // The clock is divided by 100, so this seed changes every 100 ms. The flicker factor
        // therefore holds steady for a tenth of a second and then re-rolls, independent of frame
        // rate.
        RandomSource flicker = RandomSource.create(seed + System.currentTimeMillis() / 100);
        // The factor lies in [0.7, 1.0) and dims the whole bolt by up to 30%.
        float flickerFactor = 0.7F + flicker.nextFloat() * 0.3F;
        opacity *= flickerFactor;

        // The factor falls below 0.75 in about one window out of six (0.05 out of a 0.3 range).
        // Thirty percent of those windows then skip the bolt entirely, so it blinks out in roughly
        // 5% of 100 ms windows.
        if (flickerFactor < 0.75F && flicker.nextFloat() < 0.3F) {
            return;
        }

        for (int i = 0; i < path.size() - 1; i++) {
            Vec3 start = path.get(i);
            Vec3 end = path.get(i + 1);

            // Each segment is drawn as layered square tubes by the seeded renderLightningSegment
            // overload.
            renderLightningSegment(matrix, buffer, start, end, seed + i, opacity);
        }

        // This is a new generator built from the unmodified seed, separate from the flicker
        // generator, so branch positions and directions stay fixed for the bolt's whole life.
        RandomSource random = RandomSource.create(seed);
        // nextInt(3) gives 0 to 2, so there are 2 to 4 branches.
        int branchCount = 2 + random.nextInt(3);

        // The size check stops branching on a path of only two points. Branch starts are still
        // drawn from every index except the last point.
        for (int i = 0; i < branchCount && path.size() > 2; i++) {
            int index = random.nextInt(path.size() - 1);
            Vec3 branchStart = path.get(index);
            float angle = random.nextFloat() * Mth.PI * 2.0F;
            float length = 1.0F + random.nextFloat() * 2.0F;
            // The branch runs 1 to 3 blocks horizontally in a random compass direction and drops
            // 0.5 to 1.5 blocks. For example, with angle 0 and length 2, the end lies 2 blocks
            // along +x with no z change.
            Vec3 branchEnd = branchStart.add(
                    Math.cos(angle) * length,
                    -0.5F - random.nextFloat(),
                    Math.sin(angle) * length
            );

            // Branch seeds start 1000 above the bolt seed, and branches are drawn at half the main
            // opacity so they read as fainter offshoots.
            renderLightningSegment(matrix, buffer, branchStart, branchEnd, seed + 1000 + i, opacity * 0.5F);
        }
    }

    /**
     * Stacks four co-axial square tubes, from a thin, nearly white core to a wide, fainter, bluer
     * shell. Layer 0 has layerProgress 0, full opacity, half-width 0.05 and colour (1,1,1). Layer
     * 3 has layerProgress 1, 40% opacity, half-width 0.29 and colour (0.8, 0.6, 1). Layer 0 also
     * gets an extra pure-white tube at half its width (0.025) and 90% of its opacity.
     */
    private void renderLightningSegment(Matrix4f matrix, VertexConsumer buffer,
                                        Vec3 start, Vec3 end, long seed, float opacity) {
        for (int layer = 0; layer < 4; layer++) {
            float layerProgress = (float) layer / 3.0F;
            float layerOpacity = opacity * (1.0F - layerProgress * 0.6F);

            float size = 0.05F + (layer * 0.08F);

            float r = 1.0F - layerProgress * 0.2F;
            float g = 1.0F - layerProgress * 0.4F;
            float b = 1.0F;

            renderLightningLayer(matrix, buffer, start, end, r, g, b, layerOpacity, size);

            if (layer == 0) {
                renderLightningLayer(matrix, buffer, start, end,
                        1.0F, 1.0F, 1.0F, layerOpacity * 0.9F, size * 0.5F);
            }
        }
    }

    /**
     * Builds a closed square tube around the segment from four quads, each offset by ±size in x
     * and z only. The cross-section therefore always lies flat in world x/z, whatever way the
     * segment points.
     */
    private void renderLightningLayer(Matrix4f matrix, VertexConsumer buffer,
                                      Vec3 start, Vec3 end,
                                      float r, float g, float b, float a, float size) {
        Vec3 dir = end.subtract(start);
        double length = dir.length();
        // Zero-length steps, such as the duplicated points from generateDetailedLightningPath, are
        // skipped so they add no degenerate faces.
        if (length < 0.001) return;

        float dx = (float)(end.x - start.x);
        float dy = (float)(end.y - start.y);
        float dz = (float)(end.z - start.z);

        // 前面
        renderLightningQuadFace(matrix, buffer,
                (float)start.x, (float)start.y, (float)start.z,
                (float)end.x, (float)end.y, (float)end.z,
                r, g, b, a, size, size,
                true, true,
                false, true);

        // 左侧面
        renderLightningQuadFace(matrix, buffer,
                (float)start.x, (float)start.y, (float)start.z,
                (float)end.x, (float)end.y, (float)end.z,
                r, g, b, a, size, size,
                false, true,
                false, false);

        // 后面
        renderLightningQuadFace(matrix, buffer,
                (float)start.x, (float)start.y, (float)start.z,
                (float)end.x, (float)end.y, (float)end.z,
                r, g, b, a, size, size,
                false, false,
                true, false);

        // 右侧面
        renderLightningQuadFace(matrix, buffer,
                (float)start.x, (float)start.y, (float)start.z,
                (float)end.x, (float)end.y, (float)end.z,
                r, g, b, a, size, size,
                true, false,
                true, true);
    }

    // 辅助方法：渲染可自定义的四边形面
    private void renderLightningQuadFace(Matrix4f pose,VertexConsumer buffer,
                                         float x1, float y1, float z1,
                                         float x2, float y2, float z2,
                                         float red, float green, float blue, float alpha,
                                         float startThickness, float endThickness,
                                         boolean addThicknessLeftSideX, boolean addThicknessLeftSideZ,
                                         boolean addThicknessRightSideX, boolean addThicknessRightSideZ) {
        // The four vertices run start-left, end-left, end-right, start-right, and each boolean
        // picks the sign of the ±thickness shift in x or z for the left or right edge. Across the
        // four calls in renderLightningLayer, the corner (x,z) signs go
        // (+,+)→(-,+)→(-,-)→(+,-)→(+,+), so the faces meet edge to edge and close the square
        // around the segment. The thickness arguments widen the start and end separately, so the
        // tube could taper. y is never offset.
        buffer.addVertex(pose, x1 + (addThicknessLeftSideX ? startThickness : -startThickness), y1, z1 + (addThicknessLeftSideZ ? startThickness : -startThickness)).setColor(red, green, blue, alpha);
        buffer.addVertex(pose, x2 + (addThicknessLeftSideX ? endThickness : -endThickness), y2, z2 + (addThicknessLeftSideZ ? endThickness : -endThickness)).setColor(red, green, blue, alpha);
        buffer.addVertex(pose, x2 + (addThicknessRightSideX ? endThickness : -endThickness), y2, z2 + (addThicknessRightSideZ ? endThickness : -endThickness)).setColor(red, green, blue, alpha);
        buffer.addVertex(pose, x1 + (addThicknessRightSideX ? startThickness : -startThickness), y1, z1 + (addThicknessRightSideZ ? startThickness : -startThickness)).setColor(red, green, blue, alpha);
    }

    /**
     * Emits four quads through the segment at different angles: one spread in y, one in z, and two
     * diagonal ones mixing x/y and y/z. Together they form a star-shaped cross-section in greyish
     * blue.
     */
    private void renderLightningQuad(Matrix4f matrix, VertexConsumer buffer,
                                     Vec3 start, Vec3 end, int layer, float opacity) {
        // Deeper layers are darker, fainter and wider. Layer 0 gives brightness 1, colour (0.45,
        // 0.45, 0.5), alpha 0.3·opacity and half-width 0.5. Layer 2 gives brightness 0.6, alpha
        // 0.18·opacity and half-width 0.9.
        float brightness = 1.0F - (float)layer * 0.2F;
        float red = 0.45F * brightness;
        float green = 0.45F * brightness;
        float blue = 0.5F * brightness;
        float alpha = 0.3F * opacity * (1.0F - (float)layer * 0.2F);

        float size = 0.5F + (float)layer * 0.2F;
        float adjustedSize = size * 0.8F;

        this.renderQuadStrip(matrix, buffer,
                (float)start.x, (float)start.y - adjustedSize, (float)start.z,
                (float)start.x, (float)start.y + adjustedSize, (float)start.z,
                (float)end.x, (float)end.y + adjustedSize, (float)end.z,
                (float)end.x, (float)end.y - size, (float)end.z,
                red, green, blue, alpha);

        this.renderQuadStrip(matrix, buffer,
                (float)start.x, (float)start.y, (float)start.z - size,
                (float)start.x, (float)start.y, (float)start.z + size,
                (float)end.x, (float)end.y, (float)end.z + size,
                (float)end.x, (float)end.y, (float)end.z - size,
                red, green, blue, alpha);

        // Multiplying by 0.707 (about 1/√2) gives the diagonal offsets a total length close to
        // size.
        float diag = size * 0.707F;
        this.renderQuadStrip(matrix, buffer,
                (float)start.x - diag, (float)start.y - diag, (float)start.z,
                (float)start.x + diag, (float)start.y + diag, (float)start.z,
                (float)end.x + diag, (float)end.y + diag, (float)end.z,
                (float)end.x - diag, (float)end.y - diag, (float)end.z,
                red, green, blue, alpha);

        this.renderQuadStrip(matrix, buffer,
                (float)start.x, (float)start.y - diag, (float)start.z - diag,
                (float)start.x, (float)start.y + diag, (float)start.z + diag,
                (float)end.x, (float)end.y + diag, (float)end.z + diag,
                (float)end.x, (float)end.y - diag, (float)end.z - diag,
                red, green, blue, alpha);
    }

    /**
     * Emits the four given corners in order with one colour. The caller decides the winding and
     * shape.
     */
    private void renderQuadStrip(Matrix4f matrix, VertexConsumer buffer,
                                 float x1, float y1, float z1,
                                 float x2, float y2, float z2,
                                 float x3, float y3, float z3,
                                 float x4, float y4, float z4,
                                 float r, float g, float b, float a) {
        buffer.addVertex(matrix, x1, y1, z1).setColor(r, g, b, a);
        buffer.addVertex(matrix, x2, y2, z2).setColor(r, g, b, a);
        buffer.addVertex(matrix, x3, y3, z3).setColor(r, g, b, a);
        buffer.addVertex(matrix, x4, y4, z4).setColor(r, g, b, a);
    }

    /**
     * Emits two vertices per segment, one at each end, as line pieces with an upward normal. The
     * red and green brightness equals opacity, so dimmer bolts also grow darker, and blue is
     * scaled 1.2 times to tint the line.
     */
    private void renderLightningCore(Matrix4f matrix, VertexConsumer buffer, List<Vec3> path,
                                     long seed, float opacity) {
        for (int i = 0; i < path.size() - 1; i++) {
            Vec3 start = path.get(i);
            Vec3 end = path.get(i + 1);

            float brightness = opacity;
            buffer.addVertex(matrix, (float)start.x, (float)start.y, (float)start.z)
                    .setColor(brightness, brightness, brightness * 1.2F, opacity)
                    .setNormal(0.0F, 1.0F, 0.0F);
            buffer.addVertex(matrix, (float)end.x, (float)end.y, (float)end.z)
                    .setColor(brightness, brightness, brightness * 1.2F, opacity)
                    .setNormal(0.0F, 1.0F, 0.0F);
        }
    }

    /**
     * Draws two pale-blue flat strips per segment. Each thickness is randomly widened by up to 30%
     * from the seeded generator. For example, layer 1 with a random draw of 0.5 gives (0.3 +
     * 0.2)·1.15 = 0.575, at 70% opacity.
     */
    private void renderLightningBody(Matrix4f matrix, VertexConsumer buffer, List<Vec3> path,
                                     long seed, float opacity, int packedLight) {
        RandomSource random = RandomSource.create(seed);

        for (int i = 0; i < path.size() - 1; i++) {
            Vec3 start = path.get(i);
            Vec3 end = path.get(i + 1);

            float r = 0.7F;
            float g = 0.8F;
            float b = 1.0F;

            for (int layer = 0; layer < 2; layer++) {
                float thickness = (0.3F + layer * 0.2F) * (1.0F + random.nextFloat() * 0.3F);
                float layerAlpha = opacity * (1.0F - layer * 0.3F);

                renderSimpleQuad(matrix, buffer, start, end, r, g, b, layerAlpha, thickness);
            }
        }
    }

    /**
     * Builds one flat strip whose width runs sideways to the segment, using the cross product with
     * world up. Each vertex gets full texture coordinates, the packed maximum light value
     * 0x00F000F0 and an upward normal.
     */
    private void renderSimpleQuad(Matrix4f matrix, VertexConsumer buffer,
                                  Vec3 start, Vec3 end, float r, float g, float b, float alpha, float thickness) {
        Vec3 direction = end.subtract(start).normalize();

        Vec3 up = new Vec3(0, 1, 0);
        Vec3 side = direction.cross(up).normalize().scale(thickness);

        // For a nearly vertical segment, crossing with up gives a vector near zero. The width
        // direction falls back to world x, so the strip keeps its thickness.
        if (Math.abs(direction.dot(up)) > 0.9) {
            side = new Vec3(1, 0, 0).scale(thickness);
        }

        Vec3 v1 = start.add(side);
        Vec3 v2 = start.subtract(side);
        Vec3 v3 = end.subtract(side);
        Vec3 v4 = end.add(side);

        buffer.addVertex(matrix, (float)v1.x, (float)v1.y, (float)v1.z)
                .setColor(r, g, b, alpha)
                .setUv(0, 0)
                .setUv1(240, 240)
                .setLight(0x00F000F0)
                .setNormal(0, 1, 0);

        buffer.addVertex(matrix, (float)v2.x, (float)v2.y, (float)v2.z)
                .setColor(r, g, b, alpha)
                .setUv(0, 1)
                .setUv1(240, 240)
                .setLight(0x00F000F0)
                .setNormal(0, 1, 0);

        buffer.addVertex(matrix, (float)v3.x, (float)v3.y, (float)v3.z)
                .setColor(r, g, b, alpha)
                .setUv(1, 1)
                .setUv1(240, 240)
                .setLight(0x00F000F0)
                .setNormal(0, 1, 0);

        buffer.addVertex(matrix, (float)v4.x, (float)v4.y, (float)v4.z)
                .setColor(r, g, b, alpha)
                .setUv(1, 0)
                .setUv1(240, 240)
                .setLight(0x00F000F0)
                .setNormal(0, 1, 0);
    }

    /**
     * Draws three core passes and then a wide, faint glow. Core layers 0, 1 and 2 have half-widths
     * 0.4, 0.32 and 0.24 and opacities 1, 0.8 and 0.6. Layer 0 is nearly white (0.9), and the
     * outer layers are darker blue (0.6). The glow pass reuses the unjittered path at half-width
     * 1.5, 20% opacity and blue (0.4, 0.4, 0.9).
     */
    private void renderSimpleLightning(Matrix4f matrix, VertexConsumer buffer,
                                       List<Vec3> path, long seed, float opacity, int packedLight) {
        RandomSource random = RandomSource.create(seed);

        for (int layer = 0; layer < 3; layer++) {
            float layerOpacity = opacity * (1.0F - layer * 0.2F);
            float thickness = 0.4F * (1.0F - layer * 0.2F);

            float r = layer == 0 ? 0.9F : 0.6F;
            float g = layer == 0 ? 0.9F : 0.6F;
            float b = 1.0F;

            for (int i = 0; i < path.size() - 1; i++) {
                Vec3 start = path.get(i);
                Vec3 end = path.get(i + 1);

                // Layers above 0 have both ends of each segment moved by independent random
                // offsets, so neighbouring segments of those layers need not meet exactly. The
                // first layer keeps the true path.
                if (layer > 0) {
                    // Offset grows with layer. Layer 2 gets 0.1, so each axis moves within ±0.05.
                    float offset = 0.05F * layer;
                    start = start.add(
                            (random.nextFloat() - 0.5F) * offset,
                            (random.nextFloat() - 0.5F) * offset,
                            (random.nextFloat() - 0.5F) * offset
                    );
                    end = end.add(
                            (random.nextFloat() - 0.5F) * offset,
                            (random.nextFloat() - 0.5F) * offset,
                            (random.nextFloat() - 0.5F) * offset
                    );
                }

                // Calls the overload that takes colour and thickness directly and draws two
                // crossed strips.
                renderLightningSegment(matrix, buffer, start, end, r, g, b, layerOpacity, thickness, packedLight);
            }
        }

        float glowR = 0.4F;
        float glowG = 0.4F;
        float glowB = 0.9F;
        float glowAlpha = opacity * 0.2F;
        float glowThickness = 1.5F;

        for (int i = 0; i < path.size() - 1; i++) {
            Vec3 start = path.get(i);
            Vec3 end = path.get(i + 1);
            renderLightningSegment(matrix, buffer, start, end, glowR, glowG, glowB, glowAlpha, glowThickness, packedLight);
        }
    }

    /**
     * Draws two crossed flat strips through the segment: one widened along world x with an upward
     * normal, and one widened along world y with an x-facing normal. The crossing keeps some width
     * visible from more than one side. Every vertex uses the packed maximum light value regardless
     * of the light argument.
     */
    private void renderLightningSegment(Matrix4f matrix, VertexConsumer buffer,
                                        Vec3 start, Vec3 end,
                                        float r, float g, float b, float alpha,
                                        float thickness, int light) {
        Vec3 direction = end.subtract(start);
        double length = direction.length();
        // Segments shorter than 0.001 are dropped before any vertex is emitted.
        if (length < 0.001) return;
        direction = direction.normalize();

        // 沿 X 方向偏移的横向条带
        Vec3 cameraRight = new Vec3(1, 0, 0);
        Vec3 offset = cameraRight.scale(thickness);

        Vec3 v1 = start.add(offset);
        Vec3 v2 = start.subtract(offset);
        Vec3 v3 = end.subtract(offset);
        Vec3 v4 = end.add(offset);

        buffer.addVertex(matrix, (float)v1.x, (float)v1.y, (float)v1.z)
                .setColor(r, g, b, alpha)
                .setUv(0, 0)
                .setUv1(240, 240)
                .setLight(0x00F000F0)
                .setNormal(0, 1, 0);

        buffer.addVertex(matrix, (float)v2.x, (float)v2.y, (float)v2.z)
                .setColor(r, g, b, alpha)
                .setUv(0, 1)
                .setUv1(240, 240)
                .setLight(0x00F000F0)
                .setNormal(0, 1, 0);

        buffer.addVertex(matrix, (float)v3.x, (float)v3.y, (float)v3.z)
                .setColor(r, g, b, alpha)
                .setUv(1, 1)
                .setUv1(240, 240)
                .setLight(0x00F000F0)
                .setNormal(0, 1, 0);

        buffer.addVertex(matrix, (float)v4.x, (float)v4.y, (float)v4.z)
                .setColor(r, g, b, alpha)
                .setUv(1, 0)
                .setUv1(240, 240)
                .setLight(0x00F000F0)
                .setNormal(0, 1, 0);

        // 垂直方向的条带（补充侧面几何）
        Vec3 verticalOffset = new Vec3(0, thickness, 0);

        v1 = start.add(verticalOffset);
        v2 = start.subtract(verticalOffset);
        v3 = end.subtract(verticalOffset);
        v4 = end.add(verticalOffset);

        buffer.addVertex(matrix, (float)v1.x, (float)v1.y, (float)v1.z)
                .setColor(r, g, b, alpha)
                .setUv(0, 0)
                .setUv1(240, 240)
                .setLight(0x00F000F0)
                .setNormal(1, 0, 0);

        buffer.addVertex(matrix, (float)v2.x, (float)v2.y, (float)v2.z)
                .setColor(r, g, b, alpha)
                .setUv(0, 1)
                .setUv1(240, 240)
                .setLight(0x00F000F0)
                .setNormal(1, 0, 0);

        buffer.addVertex(matrix, (float)v3.x, (float)v3.y, (float)v3.z)
                .setColor(r, g, b, alpha)
                .setUv(1, 1)
                .setUv1(240, 240)
                .setLight(0x00F000F0)
                .setNormal(1, 0, 0);

        buffer.addVertex(matrix, (float)v4.x, (float)v4.y, (float)v4.z)
                .setColor(r, g, b, alpha)
                .setUv(1, 0)
                .setUv1(240, 240)
                .setLight(0x00F000F0)
                .setNormal(1, 0, 0);
    }

    /**
     * Emits one line piece per segment in grey. The colour channels equal opacity, so fading also
     * darkens it.
     */
    private void renderLightningLines(Matrix4f matrix, VertexConsumer buffer, List<Vec3> path, float opacity) {
        float brightness = opacity;

        for (int i = 0; i < path.size() - 1; i++) {
            Vec3 start = path.get(i);
            Vec3 end = path.get(i + 1);

            buffer.addVertex(matrix, (float)start.x, (float)start.y, (float)start.z)
                    .setColor(brightness, brightness, brightness, opacity)
                    .setNormal(0.0F, 1.0F, 0.0F);
            buffer.addVertex(matrix, (float)end.x, (float)end.y, (float)end.z)
                    .setColor(brightness, brightness, brightness, opacity)
                    .setNormal(0.0F, 1.0F, 0.0F);
        }
    }

    /**
     * Lays a wide, faint strip under every segment: half-width 1, colour (0.5, 0.5, 1) and 30% of
     * the given opacity.
     */
    private void renderLightningGlow(Matrix4f matrix, VertexConsumer buffer, List<Vec3> path,
                                     long seed, float opacity) {
        RandomSource.create(seed);
        float thickness = 1.0F;

        for (int i = 0; i < path.size() - 1; i++) {
            Vec3 start = path.get(i);
            Vec3 end = path.get(i + 1);

            float r = 0.5F;
            float g = 0.5F;
            float b = 1.0F;
            this.renderGlowStrip(matrix, buffer, start, end, r, g, b, opacity * 0.3F, thickness);
        }
    }

    /**
     * Builds the same sideways strip as renderSimpleQuad, with a fallback to world x for
     * near-vertical segments. It emits the corners in the order start+side, end+side, end-side,
     * start-side and uses the caller's light value instead of a fixed one.
     */
    private void renderVerticalStrip(Matrix4f matrix, VertexConsumer buffer,
                                     Vec3 start, Vec3 end, float r, float g, float b, float alpha,
                                     float thickness, int light) {
        Vec3 up = new Vec3(0, 1, 0);
        Vec3 direction = end.subtract(start).normalize();

        Vec3 side = direction.cross(up).normalize().scale(thickness);
        if (Math.abs(direction.dot(up)) > 0.9) {
            side = new Vec3(1, 0, 0).scale(thickness);
        }

        Vec3 s1 = start.add(side);
        Vec3 s2 = start.subtract(side);
        Vec3 e1 = end.add(side);
        Vec3 e2 = end.subtract(side);

        buffer.addVertex(matrix, (float)s1.x, (float)s1.y, (float)s1.z)
                .setColor(r, g, b, alpha)
                .setUv(0, 0)
                .setLight(light)
                .setNormal(0, 1, 0);
        buffer.addVertex(matrix, (float)e1.x, (float)e1.y, (float)e1.z)
                .setColor(r, g, b, alpha)
                .setUv(1, 0)
                .setLight(light)
                .setNormal(0, 1, 0);
        buffer.addVertex(matrix, (float)e2.x, (float)e2.y, (float)e2.z)
                .setColor(r, g, b, alpha)
                .setUv(1, 1)
                .setLight(light)
                .setNormal(0, 1, 0);
        buffer.addVertex(matrix, (float)s2.x, (float)s2.y, (float)s2.z)
                .setColor(r, g, b, alpha)
                .setUv(0, 1)
                .setLight(light)
                .setNormal(0, 1, 0);
    }

    /**
     * Same geometry and corner order as renderVerticalStrip, but each vertex carries only
     * position, colour and texture coordinates.
     */
    private void renderGlowStrip(Matrix4f matrix, VertexConsumer buffer,
                                 Vec3 start, Vec3 end, float r, float g, float b, float alpha,
                                 float thickness) {
        Vec3 direction = end.subtract(start).normalize();

        Vec3 up = new Vec3(0, 1, 0);
        Vec3 side = direction.cross(up).normalize().scale(thickness);

        if (Math.abs(direction.dot(up)) > 0.9) {
            side = new Vec3(1, 0, 0).scale(thickness);
        }

        Vec3 s1 = start.add(side);
        Vec3 s2 = start.subtract(side);
        Vec3 e1 = end.add(side);
        Vec3 e2 = end.subtract(side);

        // 顶点 0
        buffer.addVertex(matrix, (float)s1.x, (float)s1.y, (float)s1.z)
                .setColor(r, g, b, alpha)
                .setUv(0, 0);

        // 顶点 1
        buffer.addVertex(matrix, (float)e1.x, (float)e1.y, (float)e1.z)
                .setColor(r, g, b, alpha)
                .setUv(1, 0);

        // 顶点 2
        buffer.addVertex(matrix, (float)e2.x, (float)e2.y, (float)e2.z)
                .setColor(r, g, b, alpha)
                .setUv(1, 1);

        // 顶点 3
        buffer.addVertex(matrix, (float)s2.x, (float)s2.y, (float)s2.z)
                .setColor(r, g, b, alpha)
                .setUv(0, 1);
    }

    /**
     * Picks a brighter, more opaque blue for the main layer and a dimmer one otherwise, then hands
     * off to renderVerticalBolt. Main gives (0.65, 0.65, 1) at 0.9·opacity. Other gives (0.455,
     * 0.455, 0.7) at 0.5·opacity.
     */
    private void renderBoltSegment(Matrix4f matrix, VertexConsumer buffer,
                                   float x1, float y1, float z1, float x2, float y2, float z2,
                                   float thickness, float opacity, boolean isMainLayer) {
        float brightness = isMainLayer ? 1.0F : 0.7F;
        float red = 0.65F * brightness;
        float green = 0.65F * brightness;
        float blue = 1.0F * brightness;
        float alpha = opacity * (isMainLayer ? 0.9F : 0.5F);

        this.renderVerticalBolt(matrix, buffer, x1, y1, z1, x2, y2, z2,
                red, green, blue, alpha, thickness);
    }

    /**
     * Builds a bolt from small boxes spaced about 0.2 blocks apart along the segment. For example,
     * 1 block gives 5 pieces and 6 boxes. Each box centre is jittered by up to ±thickness/4 in x
     * and z and ±0.075·thickness in y. Each box height is 0.8 to 1.2 times the thickness.
     */
    private void renderVerticalBolt(Matrix4f matrix, VertexConsumer buffer,
                                    float x1, float y1, float z1, float x2, float y2, float z2,
                                    float red, float green, float blue, float alpha, float thickness) {
        // The seed is the start coordinates summed and multiplied by 1000, then truncated. The
        // same start point therefore reproduces the same jitter every frame.
        RandomSource random = RandomSource.create((long)(x1 * 1000 + y1 * 1000 + z1 * 1000));

        float distance = (float)Math.sqrt(
                (x2 - x1) * (x2 - x1) +
                        (y2 - y1) * (y2 - y1) +
                        (z2 - z1) * (z2 - z1)
        );

        int segments = Math.max(1, (int)(distance / 0.2F));

        for (int i = 0; i <= segments; i++) {
            float t = (float)i / Math.max(1, segments);

            float px = x1 + (x2 - x1) * t;
            float py = y1 + (y2 - y1) * t;
            float pz = z1 + (z2 - z1) * t;

            float jitter = thickness * 0.5F;
            px += (random.nextFloat() - 0.5F) * jitter;
            py += (random.nextFloat() - 0.5F) * jitter * 0.3F;
            pz += (random.nextFloat() - 0.5F) * jitter;

            float boltHeight = thickness * (0.8F + random.nextFloat() * 0.4F);

            this.renderLightningQuad(matrix, buffer, px, py, pz, red, green, blue, alpha,
                    thickness, boltHeight);
        }
    }

    // 渲染单个四边形（雷电的矩形截面）
    private void renderLightningQuad(Matrix4f matrix, VertexConsumer buffer,
                                     float centerX, float centerY, float centerZ,
                                     float red, float green, float blue, float alpha,
                                     float thickness, float height) {
        // Draws one small box as four quads built by quad. Each quad spans height vertically,
        // centred on centerY, and its corners are shifted by ±halfThickness in x and z.
        float halfThickness = thickness * 0.5F;
        float halfHeight = height * 0.5F;

        this.quad(matrix, buffer,
                centerX + halfThickness, centerY - halfHeight, centerZ,
                centerX + halfThickness, centerY + halfHeight, centerZ,
                red, green, blue, alpha,
                halfThickness,
                false, false,
                true, false);

        this.quad(matrix, buffer,
                centerX - halfThickness, centerY + halfHeight, centerZ,
                centerX - halfThickness, centerY - halfHeight, centerZ,
                red, green, blue, alpha,
                halfThickness,
                true, false,
                true, true);

        // 面2: 前面 (Z+)
        this.quad(matrix, buffer,
                centerX, centerY - halfHeight, centerZ + halfThickness,
                centerX, centerY + halfHeight, centerZ + halfThickness,
                red, green, blue, alpha,
                halfThickness,
                true, true,
                false, true);

        // 面3: 后面 (Z-)
        this.quad(matrix, buffer,
                centerX, centerY + halfHeight, centerZ - halfThickness,
                centerX, centerY - halfHeight, centerZ - halfThickness,
                red, green, blue, alpha,
                halfThickness,
                false, true,
                false, false);
    }

    // 渲染圆柱形段
    private void renderCylindricalSegment(Matrix4f matrix, VertexConsumer buffer,
                                          float x1, float y1, float z1, float x2, float y2, float z2,
                                          float red, float green, float blue, float alpha, float radius) {
        // Builds an octagonal tube of the given radius around the segment. It first makes two unit
        // vectors at right angles to the segment and to each other, then steps around the circle
        // in 45° increments.
        float dx = x2 - x1;
        float dy = y2 - y1;
        float dz = z2 - z1;
        float length = (float)Math.sqrt(dx*dx + dy*dy + dz*dz);

        // A zero-length segment has no direction to normalise, so it is skipped.
        if (length < 0.001F) return;

        // 归一化方向
        dx /= length;
        dy /= length;
        dz /= length;

        // 创建投影基（垂直于方向的平面）
        float ux, uy, uz;
        // The helper axis must not be close to parallel with the segment, or the cross product
        // below would collapse toward zero. Near-vertical segments therefore use world x, and all
        // others use world y.
        if (Math.abs(dy) > 0.9F) {
            ux = 1.0F; uy = 0.0F; uz = 0.0F;
        } else {
            ux = 0.0F; uy = 1.0F; uz = 0.0F;
        }

        // 叉乘得到第二个垂直向量
        float vx = dy * uz - dz * uy;
        float vy = dz * ux - dx * uz;
        float vz = dx * uy - dy * ux;
        // v = direction × helper, normalised. u is then rebuilt as direction × v, so u, v and the
        // direction are mutually perpendicular. For a segment along +x: v = (0,0,1) and u =
        // (0,-1,0).
        float vlen = (float)Math.sqrt(vx*vx + vy*vy + vz*vz);
        vx /= vlen;
        vy /= vlen;
        vz /= vlen;

        // 再次叉乘得到第三个正交向量
        ux = dy * vz - dz * vy;
        uy = dz * vx - dx * vz;
        uz = dx * vy - dy * vx;

        // 正多边形的边数（八边形）
        int sides = 8;

        // Each of the 8 sides is one quad between angles i·45° and (i+1)·45°, with the same radial
        // offsets used at both ends so the sides stay parallel to the segment.
        for (int i = 0; i < sides; i++) {
            float angle1 = (float)(i * 2 * Math.PI / sides);
            float angle2 = (float)((i + 1) * 2 * Math.PI / sides);

            float cos1 = (float)Math.cos(angle1);
            float sin1 = (float)Math.sin(angle1);
            float cos2 = (float)Math.cos(angle2);
            float sin2 = (float)Math.sin(angle2);

            // 计算两个径向偏移
            float r1x = radius * (cos1 * ux + sin1 * vx);
            float r1y = radius * (cos1 * uy + sin1 * vy);
            float r1z = radius * (cos1 * uz + sin1 * vz);

            float r2x = radius * (cos2 * ux + sin2 * vx);
            float r2y = radius * (cos2 * uy + sin2 * vy);
            float r2z = radius * (cos2 * uz + sin2 * vz);

            // 四个顶点
            buffer.addVertex(matrix, x1 + r1x, y1 + r1y, z1 + r1z).setColor(red, green, blue, alpha);
            buffer.addVertex(matrix, x1 + r2x, y1 + r2y, z1 + r2z).setColor(red, green, blue, alpha);
            buffer.addVertex(matrix, x2 + r2x, y2 + r2y, z2 + r2z).setColor(red, green, blue, alpha);
            buffer.addVertex(matrix, x2 + r1x, y2 + r1y, z2 + r1z).setColor(red, green, blue, alpha);
        }
    }

    // 渲染多层辉光
    private void renderGlowSegment(Matrix4f matrix, VertexConsumer buffer,
                                   float x1, float y1, float z1, float x2, float y2, float z2,
                                   float thickness, float opacity) {
        // 辉光颜色（更偏蓝色）
        float red = 0.5F;
        float green = 0.5F;
        float blue = 0.9F;

        // 渲染3层辉光
        for (int layer = 0; layer < 3; layer++) {
            // Three octagonal tubes of increasing size and decreasing strength: radius 1.5, 2 and
            // 2.5 times thickness, with alpha 0.3, 0.21 and 0.12 times opacity.
            float layerThickness = thickness * (1.5F + layer * 0.5F);
            float layerAlpha = opacity * 0.3F * (1.0F - layer * 0.3F);
            this.renderCylindricalSegment(matrix, buffer, x1, y1, z1, x2, y2, z2, red, green, blue, layerAlpha, layerThickness);
        }
    }
    /**
     * Draws a square tube of half-width thickness in grey-blue through four quad calls. Their
     * corner (x,z) signs go (-,-)→(+,-)→(+,+)→(-,+)→(-,-), so the faces join edge to edge. Alpha
     * is 0.3·opacity at layer 0 and drops by a fifth per layer.
     */
    private void renderLightningSegment(Matrix4f matrix, VertexConsumer buffer,
                                        float x1, float y1, float z1, float x2, float y2, float z2,
                                        int segmentIndex, float thickness, int layer, float opacity) {
        // 渲染一个矩形截面（四个面）

        // 灰色
        float red = 0.45F;
        float green = 0.45F;
        float blue = 0.5F;

        // 透明度随层递减
        float alpha = 0.3F * (1.0F - layer * 0.2F) * opacity;

        // 使用 quad 方法渲染四个面
        this.quad(matrix, buffer, x1, y1, z1, x2, y2, z2, red, green, blue, alpha, thickness, false, false, true, false);

        this.quad(matrix, buffer, x1, y1, z1, x2, y2, z2, red, green, blue, alpha, thickness, true, false, true, true);

        this.quad(matrix, buffer, x1, y1, z1, x2, y2, z2, red, green, blue, alpha, thickness, true, true, false, true);

        this.quad(matrix, buffer, x1, y1, z1, x2, y2, z2, red, green, blue, alpha, thickness, false, true, false, false);
    }

    /**
     * Adds 2 to 4 downward-slanting branches from the given generator. A path shorter than three
     * points gets none. Start indices are drawn from 0 to size-3.
     */
    private void renderBranches(Matrix4f matrix, VertexConsumer buffer, List<Vec3> path,
                                RandomSource random, float opacity) {
        int branchCount = 2 + random.nextInt(3);

        for (int i = 0; i < branchCount; i++) {
            if (path.size() < 3) continue;

            int startIndex = random.nextInt(path.size() - 2);
            Vec3 branchStart = path.get(startIndex);

            float branchLength = 1.0F + random.nextFloat() * 2.0F;
            float angleH = random.nextFloat() * Mth.PI * 2.0F;
            // The vertical angle lies between -0.5 and -1.0 radians, so every branch points
            // downward. For example, with length 2 and angle -0.5, the branch drops about 0.96
            // blocks and runs about 1.76 blocks horizontally.
            float angleV = -0.5F - random.nextFloat() * 0.5F;
            Vec3 branchEnd = branchStart.add(
                    Math.cos(angleH) * Math.cos(angleV) * branchLength,
                    Math.sin(angleV) * branchLength,
                    Math.sin(angleH) * Math.cos(angleV) * branchLength
            );

            // Each branch is drawn as a thin tube of half-width 0.05 at layer 0.
            this.renderLightningSegment(matrix, buffer,
                    (float)branchStart.x, (float)branchStart.y, (float)branchStart.z,
                    (float)branchEnd.x, (float)branchEnd.y, (float)branchEnd.z,
                    0, 0.05F, 0, opacity);
        }
    }

    // 辅助方法：创建带有自定义顶点偏移的四边形
    private static void quad(Matrix4f pose, VertexConsumer buffer,
                             float x1, float y1, float z1, float x2, float y2, float z2,
                             float red, float green, float blue, float alpha,
                             float thickness, boolean addX1, boolean addZ1, boolean addX2, boolean addZ2) {
        // The first two vertices share the addX1/addZ1 shift at the start and end, and the last
        // two share the addX2/addZ2 shift. The quad therefore spans two lines parallel to the
        // segment, each displaced by ±thickness in x and z.
        buffer.addVertex(pose, x1 + (addX1 ? thickness : -thickness), y1, z1 + (addZ1 ? thickness : -thickness))
                .setColor(red, green, blue, alpha);
        buffer.addVertex(pose, x2 + (addX1 ? thickness : -thickness), y2, z2 + (addZ1 ? thickness : -thickness))
                .setColor(red, green, blue, alpha);
        buffer.addVertex(pose, x2 + (addX2 ? thickness : -thickness), y2, z2 + (addZ2 ? thickness : -thickness))
                .setColor(red, green, blue, alpha);
        buffer.addVertex(pose, x1 + (addX2 ? thickness : -thickness), y1, z1 + (addZ2 ? thickness : -thickness))
                .setColor(red, green, blue, alpha);
    }

    @Override
    public CustomLightningBoltRenderState createRenderState() {
        // A new state object for the renderer framework to fill through extractRenderState.
        return new CustomLightningBoltRenderState();
    }

    @Override
    public void extractRenderState(CustomLightningBoltEntity entity, CustomLightningBoltRenderState renderState, float partialTick) {
        // The super call fills the shared fields, including the x, y, z position that render later
        // subtracts.
        super.extractRenderState(entity, renderState, partialTick);
        // The entity id stays the same for the entity's life and differs between entities. Each
        // bolt therefore keeps one stable shape and branch layout, and separate bolts look
        // different.
        renderState.seed = entity.getId();
        // Set before the strike check below, which reads it.
        renderState.hasStruck = entity.hasStruck();
        renderState.pathPoints = entity.getRenderPathPoints();
        renderState.lifetime = entity.tickCount;

        // 设置进度
        renderState.progress = entity.tickCount + partialTick;

        // 命中后从第 10 tick 开始计算，限制在 0 到 20 之间
        if (renderState.hasStruck) {
            int strikeTime = entity.tickCount - 10;
            // This uses whole ticks only (no partialTick), so the fade moves in one-tick steps. At
            // tickCount 5 it is clamped to 0 (full opacity). At 15 it is 5, giving opacity 0.75.
            // At 40 it is capped at 20, giving opacity 0.
            renderState.strikeProgress = Math.max(0, Math.min(20, strikeTime));
        } else {
            // Before the strike, progress is held at 0, although render draws nothing in that
            // state anyway.
            renderState.strikeProgress = 0.0F;
        }
    }

    @Override
    protected boolean affectedByCulling(CustomLightningBoltEntity entity) {
        // Turned off so the bolt is not dropped by visibility tests based on the entity itself.
        return false;
    }

    @Override
    public boolean shouldRender(CustomLightningBoltEntity entity, Frustum frustum, double x, double y, double z) {
        // Always drawn, even when the entity's position is out of view, because the path points
        // can lie away from that position.
        return true;
    }
}
