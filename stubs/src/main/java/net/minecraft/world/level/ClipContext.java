// Stand-in for Minecraft 1.21.8's net.minecraft.world.level.ClipContext (written for this mod's build; not Mojang's code).
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** Parameters of a block ray cast: segment, which block shapes count, which fluids count. */
public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;
    private final Block block;
    private final Fluid fluid;
    @Nullable
    private final Entity entity;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, @Nullable Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
        this.entity = entity;
    }

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, net.minecraft.world.phys.shapes.CollisionContext collisionContext) {
        this(from, to, block, fluid, (Entity) null);
    }

    public Vec3 getTo() {
        return to;
    }

    public Vec3 getFrom() {
        return from;
    }

    /** Whether the block at pos stops the ray (all shapes here are full cubes or nothing). */
    boolean blocks(BlockState state) {
        if (state.isAir()) {
            return false;
        }
        FluidState fluidState = state.getFluidState();
        if (!fluidState.isEmpty() && state.getBlock() instanceof net.minecraft.world.level.block.LiquidBlock) {
            return fluid.canPick(fluidState);
        }
        return switch (block) {
            case COLLIDER -> state.getBlock().hasCollision();
            case OUTLINE -> true;
        };
    }

    /** Intersects the segment with the unit cube at pos when that block stops the ray. */
    @Nullable
    static BlockHitResult clipCube(BlockGetter level, ClipContext ctx, BlockPos pos, Vec3 from, Vec3 to) {
        BlockState state = level.getBlockState(pos);
        if (!ctx.blocks(state)) {
            return null;
        }
        double minX = pos.getX(), minY = pos.getY(), minZ = pos.getZ();
        double maxX = minX + 1, maxY = minY + 1, maxZ = minZ + 1;
        double dx = to.x - from.x, dy = to.y - from.y, dz = to.z - from.z;
        double tEnter = 0.0;
        double tExit = 1.0;
        Direction face = null;
        double[][] slabs = {{from.x, dx, minX, maxX}, {from.y, dy, minY, maxY}, {from.z, dz, minZ, maxZ}};
        Direction[][] faces = {{Direction.WEST, Direction.EAST}, {Direction.DOWN, Direction.UP}, {Direction.NORTH, Direction.SOUTH}};
        for (int axis = 0; axis < 3; axis++) {
            double o = slabs[axis][0], d = slabs[axis][1], lo = slabs[axis][2], hi = slabs[axis][3];
            if (Math.abs(d) < 1.0E-12) {
                if (o < lo || o > hi) {
                    return null;
                }
                continue;
            }
            double t1 = (lo - o) / d;
            double t2 = (hi - o) / d;
            Direction nearFace = d > 0 ? faces[axis][0] : faces[axis][1];
            double tNear = Math.min(t1, t2);
            double tFar = Math.max(t1, t2);
            if (tNear > tEnter) {
                tEnter = tNear;
                face = nearFace;
            }
            if (tFar < tExit) {
                tExit = tFar;
            }
            if (tEnter > tExit) {
                return null;
            }
        }
        Vec3 hit = new Vec3(from.x + dx * tEnter, from.y + dy * tEnter, from.z + dz * tEnter);
        if (face == null) {
            // The segment starts inside the block. As in the game, it counts as a hit (at the point a
            // thousandth along, facing against the travel) only while that point is still inside;
            // otherwise the segment just leaves the block.
            Vec3 probe = new Vec3(from.x + dx * 0.001, from.y + dy * 0.001, from.z + dz * 0.001);
            if (probe.x < minX || probe.x >= maxX || probe.y < minY || probe.y >= maxY || probe.z < minZ || probe.z >= maxZ) {
                return null;
            }
            return new BlockHitResult(probe, nearestDirection(-dx, -dy, -dz), pos, true);
        }
        return new BlockHitResult(hit, face, pos, false);
    }

    /** The direction whose axis best matches (x, y, z). */
    static Direction nearestDirection(double x, double y, double z) {
        Direction best = Direction.NORTH;
        double bestDot = -Double.MAX_VALUE;
        for (Direction d : Direction.values()) {
            double dot = x * d.getStepX() + y * d.getStepY() + z * d.getStepZ();
            if (dot > bestDot) {
                bestDot = dot;
                best = d;
            }
        }
        return best;
    }

    public enum Block {
        COLLIDER,
        OUTLINE
    }

    public enum Fluid {
        NONE,
        ANY;

        public boolean canPick(FluidState state) {
            return switch (this) {
                case NONE -> false;
                case ANY -> !state.isEmpty();
            };
        }
    }
}
