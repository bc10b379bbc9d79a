/*
 * Moves a crossbow turret block to the spot where a turret-fired ender pearl lands.
 * tryTeleportTurret reads the turret's UUID and dimension from the pearl's data and finds the
 * turret by scanning the ticking chunks of that dimension. It then picks a replaceable block at or
 * just above the landing point in the pearl's level. It saves the turret block entity to a tag,
 * removes the old block, places the same block state at the new spot and loads the tag into the
 * new block entity.
 */
package com.fenrino.mafishcrossbow.mixinhandler.turret;

import com.fenrino.mafishcrossbow.MafishCrossbow;
import com.fenrino.mafishcrossbow.block.entity.CrossbowTurretBlockEntity;
import com.fenrino.mafishcrossbow.mixin.accessor.ChunkMapAccessor;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ChunkHolder;
import net.minecraft.server.level.ChunkMap;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.entity.projectile.ThrownEnderpearl;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.phys.Vec3;

public class EnderPearlTurretHelper {

    /**
     * 检查末影珍珠是否为炮塔发射
     */
    public static boolean isTurretFired(ThrownEnderpearl enderPearl) {
        CompoundTag tag = enderPearl.getPersistentData();
        return tag.contains("turret_fired") && tag.getBoolean("turret_fired").orElse(false);
    }

    /**
     * 尝试传送炮塔
     * @param enderPearl 末影珍珠实体
     * @param landingPos 末影珍珠落点位置
     * @return 是否成功传送
     */
    public static boolean tryTeleportTurret(ThrownEnderpearl enderPearl, Vec3 landingPos) {
        // On the client the pearl never moves the turret; all block changes run on the server
        // level.
        if (!(enderPearl.level() instanceof ServerLevel serverLevel)) {
            return false;
        }

        // 检查是否为炮塔发射
        CompoundTag tag = enderPearl.getPersistentData();
        if (!tag.contains("turret_fired") || !tag.getBoolean("turret_fired").orElse(false)) {
            return false;
        }

        // 获取炮塔UUID和维度信息
        if (!tag.contains("turret_uuid_most") || !tag.contains("turret_uuid_least")) {
            MafishCrossbow.LOGGER.warn("Ender pearl missing turret UUID");
            return false;
        }

        // Both keys were just checked, so the 0L fallbacks apply only when a key holds a value
        // that is not a long.
        long most = tag.getLong("turret_uuid_most").orElse(0L);
        long least = tag.getLong("turret_uuid_least").orElse(0L);
        UUID turretUUID = new UUID(most, least);
        String dimensionString = tag.getString("turret_dimension").orElse("");

        // 获取维度RegistryKey
        ResourceLocation dimensionLocation = ResourceLocation.tryParse(dimensionString);
        // Stops when the stored dimension text is not a valid resource location.
        if (dimensionLocation == null) {
            MafishCrossbow.LOGGER.error("Invalid dimension string: {}", dimensionString);
            return false;
        }

        ResourceKey<Level> dimensionKey = ResourceKey.create(Registries.DIMENSION, dimensionLocation);

        // 获取炮塔所在维度
        ServerLevel turretLevel = serverLevel.getServer().getLevel(dimensionKey);
        if (turretLevel == null) {
            MafishCrossbow.LOGGER.error("Could not find dimension: {}", dimensionString);
            return false;
        }

        // 在炮塔所在维度中查找炮塔
        CrossbowTurretBlockEntity turretBlockEntity = findTurretByUUID(turretLevel, turretUUID);
        if (turretBlockEntity == null) {
            MafishCrossbow.LOGGER.warn("No turret found with UUID: {}", turretUUID);
            return false;
        }

        BlockPos turretPos = turretBlockEntity.getBlockPos();
        // The state is read before removal so the new block copies it exactly, properties
        // included.
        BlockState turretState = turretLevel.getBlockState(turretPos);

        // 确定新的炮塔位置
        BlockPos newTurretPos = BlockPos.containing(landingPos.x, landingPos.y, landingPos.z);

        // 验证目标位置是否有效
        if (newTurretPos.getY() < serverLevel.getMinY() || newTurretPos.getY() > serverLevel.getMaxY()) {
            MafishCrossbow.LOGGER.warn("Invalid target position Y: {}", newTurretPos.getY());
            return false;
        }

        // 检查目标位置是否可以放置方块
        BlockState targetState = serverLevel.getBlockState(newTurretPos);
        if (!targetState.canBeReplaced()) {
            // 尝试升高直到找到可用位置
            boolean foundSpace = false;
            // i = 0 rechecks the landing block itself, so at most seven blocks above it are tried.
            // Landing inside stone at y 64 with air at y 66 places the turret at y 66. The scan
            // stops early at the top of the level.
            for (int i = 0; i < 8; i++) {
                BlockPos checkPos = newTurretPos.above(i);
                if (checkPos.getY() > serverLevel.getMaxY()) break;

                BlockState checkState = serverLevel.getBlockState(checkPos);
                if (checkState.canBeReplaced()) {
                    newTurretPos = checkPos;
                    foundSpace = true;
                    break;
                }
            }

            if (!foundSpace) {
                MafishCrossbow.LOGGER.warn("No valid space found near landing position: {}", newTurretPos);
                return false;
            }
        }

        // 保存当前炮塔的数据
        CompoundTag turretData;
        // Saving happens before anything changes, so a failure here leaves the old turret in
        // place; the collector logs any problems reported while saving.
        try (ProblemReporter.ScopedCollector reporter = new ProblemReporter.ScopedCollector(
                turretBlockEntity.problemPath(), MafishCrossbow.LOGGER)) {
            var registryAccess = turretLevel.registryAccess();
            var output = TagValueOutput.createWithContext(reporter, registryAccess);
            turretBlockEntity.saveWithoutMetadata(output);
            turretData = output.buildResult();
        } catch (Exception e) {
            MafishCrossbow.LOGGER.error("Failed to save turret data", e);
            return false;
        }

        // 生成粒子效果
        spawnTeleportParticles(turretLevel, turretPos);

        // 清除当前维度的炮塔
        turretBlockEntity.clearContent();
        turretLevel.setBlock(turretPos, Blocks.AIR.defaultBlockState(), 3);

        // 在目标维度创建炮塔
        serverLevel.setBlock(newTurretPos, turretState, 3);
        spawnTeleportParticles(serverLevel, newTurretPos);

        // Placing the state is expected to create the new block entity. If it is not a
        // CrossbowTurretBlockEntity, or loading fails, the method returns false after the old
        // turret has already been removed.
        BlockEntity newTurretEntity = serverLevel.getBlockEntity(newTurretPos);
        if (newTurretEntity instanceof CrossbowTurretBlockEntity newTurret) {
            try (ProblemReporter.ScopedCollector reporter = new ProblemReporter.ScopedCollector(
                    newTurret.problemPath(), MafishCrossbow.LOGGER)) {
                var registryAccess = serverLevel.registryAccess();
                var input = TagValueInput.create(reporter, registryAccess, turretData);
                // Reads the saved tag into the new block entity; setChanged then marks it for
                // saving.
                newTurret.loadWithComponents(input);
                newTurret.setChanged();
            } catch (Exception e) {
                MafishCrossbow.LOGGER.error("Failed to load turret data", e);
                return false;
            }

            MafishCrossbow.LOGGER.info("Successfully teleported turret from {} to {}", turretPos, newTurretPos);
            return true;
        }

        MafishCrossbow.LOGGER.error("Failed to create turret at new position: {}", newTurretPos);
        return false;
    }

    /**
     * 根据UUID在指定维度中查找炮塔
     */
    private static CrossbowTurretBlockEntity findTurretByUUID(ServerLevel level, UUID turretUUID) {
        // Any exception during the scan is logged and treated as no turret found.
        try {
            ChunkMap chunkMap = level.getChunkSource().chunkMap;
            // 使用Mixin访问器调用getChunks方法
            Iterable<ChunkHolder> visibleChunks = ((ChunkMapAccessor) chunkMap).invokeGetChunks();
            // 遍历已加载的区块来查找炮塔
            for (ChunkHolder chunkHolder : visibleChunks) {
                // Chunks that are not ticking give null and are skipped, and the first turret with
                // an equal UUID is returned.
                LevelChunk chunk = chunkHolder.getTickingChunk();
                if (chunk != null) {
                    // 获取区块中的所有方块实体
                    for (BlockEntity blockEntity : chunk.getBlockEntities().values()) {
                        if (blockEntity instanceof CrossbowTurretBlockEntity turret) {
                            UUID foundUUID = turret.getTurretUUID();
                            // equals is called on the wanted UUID, so a turret whose own UUID is
                            // null fails to match instead of throwing.
                            if (turretUUID.equals(foundUUID)) {
                                return turret;
                            }
                        }
                    }
                }
            }
            return null;
        } catch (Exception e) {
            MafishCrossbow.LOGGER.error("Error searching for turret by UUID", e);
            return null;
        }
    }

    /**
     * 生成传送粒子效果
     */
    private static void spawnTeleportParticles(Level level, BlockPos pos) {
        // Only server levels send particles, and sendParticles delivers them to players' clients.
        if (level instanceof ServerLevel serverLevel) {
            // 生成末影人传送效果的粒子
            for (int i = 0; i < 32; i++) {
                // Each of the 32 particles starts within half a block of the block centre on x and
                // z, because (r - 0.5) * 2 * 0.5 lies in [-0.5, 0.5). On y it starts 0.5 to 2.5
                // blocks above the block's base.
                double offsetX = (serverLevel.random.nextDouble() - 0.5) * 2.0;
                double offsetY = serverLevel.random.nextDouble() * 2.0;
                double offsetZ = (serverLevel.random.nextDouble() - 0.5) * 2.0;

                serverLevel.sendParticles(
                        ParticleTypes.PORTAL,
                        pos.getX() + 0.5 + offsetX * 0.5,
                        pos.getY() + 0.5 + offsetY,
                        pos.getZ() + 0.5 + offsetZ * 0.5,
                        1,
                        serverLevel.random.nextGaussian() * 0.1,
                        0.0,
                        serverLevel.random.nextGaussian() * 0.1,
                        0.0
                );
            }
        }
    }
}
