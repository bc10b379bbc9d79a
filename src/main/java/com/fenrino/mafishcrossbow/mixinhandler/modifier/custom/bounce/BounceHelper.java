/*
 * Makes a projectile rebound off a block by saving it to a tag, adding its item data and a bounce
 * counter lowered by one, spawning a new entity of the same type from that tag at the hit point
 * with a reflected and slowed velocity, and discarding the original. bounceWithCopy is the gate:
 * it runs only on the server, needs a positive bounce count, and waits while silk-touch pierce
 * charges remain. bounceWithDirectCopy does the rebuild. It then calls copyEntitySpecificData to
 * set the owner, items and bundle contents directly on the spawned entity, in case loading from
 * the tag dropped them.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.bounce;

import com.fenrino.mafishcrossbow.MafishCrossbow;
import com.fenrino.mafishcrossbow.entity.custom.AnyProjectile;
import com.fenrino.mafishcrossbow.entity.custom.BundleProjectile;
import com.fenrino.mafishcrossbow.entity.custom.FiredCrossbowProjectile;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public final class BounceHelper {
    /**
     * Throws away every problem reported while values are written or read, and returns itself for
     * child paths, so serialization errors are never reported.
     */
    private static final ProblemReporter NO_OP = new ProblemReporter() {
        @Override
        public void report(ProblemReporter.Problem problem) {}
        
        @Override
        public ProblemReporter forChild(ProblemReporter.PathElement pathElement) {
            return this;
        }
    };

    /**
     * Returns true only when self was replaced by a bounced copy and discarded; on false, self is
     * left as it was. The bounce and silk-touch keys are read from the given tag, not from self.
     */
    public static boolean bounceWithCopy(Entity self, CompoundTag tag, BlockHitResult hit) {
        // New entities are only created and old ones discarded on the server side; on the client
        // this always returns false.
        if (self.level().isClientSide) return false;

        if (!tag.contains("mafishcrossbow_bounceLeft")) {
            MafishCrossbow.LOGGER.info("[BounceHelper] {} - no bounceLeft tag", self.getClass().getSimpleName());
            return false;
        }
        // The -1 default is used only if the key exists but can't be read as an int; the check
        // below then rejects it.
        int lvl = tag.getIntOr("mafishcrossbow_bounceLeft", -1);
        if (lvl <= 0) {
            MafishCrossbow.LOGGER.info("[BounceHelper] {} - bounceLeft={} (<=0)", self.getClass().getSimpleName(), lvl);
            return false;
        }

        // A missing pierce-left key counts as 0, so silk touch blocks the bounce only while pierce
        // charges are left.
        boolean hasSilkTouch = tag.contains("mafishcrossbow_silktouch");
        if (hasSilkTouch) {
            int pierceLeft = tag.getIntOr("mafishcrossbow_silktouch_pierce_left", 0);
            MafishCrossbow.LOGGER.info("[BounceHelper] {} - hasSilkTouch=true, pierceLeft={}", self.getClass().getSimpleName(), pierceLeft);
            if (pierceLeft > 0) {
                MafishCrossbow.LOGGER.info("[BounceHelper] {} - skipping bounce (pierce first)", self.getClass().getSimpleName());
                return false;
            }
        }

        MafishCrossbow.LOGGER.info("[BounceHelper] {} - executing bounce, lvl={}", self.getClass().getSimpleName(), lvl);
        return bounceWithDirectCopy(self, tag, hit, lvl);
    }

    private static boolean bounceWithDirectCopy(Entity self, CompoundTag tag, BlockHitResult hit, int bounceLeft) {
        CompoundTag fullNbt;
        
        try {
            // First tries saveAsPassenger(CompoundTag) by reflection; any failure (missing method,
            // access or cast) falls back to saveWithoutId into a TagValueOutput.
            Method saveMethod = Entity.class.getDeclaredMethod("saveAsPassenger", CompoundTag.class);
            saveMethod.setAccessible(true);
            fullNbt = (CompoundTag) saveMethod.invoke(self, new CompoundTag());
            // Dropped so that riders are not copied along with the projectile.
            fullNbt.remove("Passengers");
        } catch (Exception e) {
            TagValueOutput out = TagValueOutput.createWithoutContext(NO_OP);
            self.saveWithoutId(out);
            fullNbt = out.buildResult();
        }

        // The lambdas below need a final reference to the tag.
        final CompoundTag finalNbt = fullNbt;
        if (self instanceof AnyProjectile any) {
            ItemStack item = any.getItem();
            // The encoded StoredItem and ShouldDrop keys are merged into the tag one by one, and
            // only if the saved tag has no StoredItem yet.
            if (!item.isEmpty() && !finalNbt.contains("StoredItem")) {
                TagValueOutput anyOut = TagValueOutput.createWithoutContext(NO_OP);
                anyOut.store("StoredItem", ItemStack.CODEC, item);
                anyOut.putBoolean("ShouldDrop", true);
                CompoundTag anyResult = anyOut.buildResult();
                anyResult.keySet().forEach(key -> finalNbt.put(key, anyResult.get(key)));
            }
        }
        else if (self instanceof ThrowableItemProjectile tip && !finalNbt.contains("Item")) {
            ItemStack item = tip.getItem();
            if (!item.isEmpty()) {
                TagValueOutput tipOut = TagValueOutput.createWithoutContext(NO_OP);
                tipOut.store("Item", ItemStack.CODEC, item);
                CompoundTag tipResult = tipOut.buildResult();
                if (tipResult.contains("Item")) {
                    finalNbt.put("Item", tipResult.get("Item"));
                }
            }
        }
        
        if (self instanceof FiredCrossbowProjectile crossbow) {
            ItemStack carried = crossbow.getCarriedCrossbow();
            if (!carried.isEmpty()) {
                TagValueOutput crossbowOut = TagValueOutput.createWithoutContext(NO_OP);
                crossbowOut.store("CarriedCrossbow", ItemStack.CODEC, carried);
                crossbowOut.putBoolean("ShouldDrop", true);
                CompoundTag crossbowResult = crossbowOut.buildResult();
                // The CarriedCrossbow and ShouldDrop keys overwrite any existing values of the
                // same name.
                crossbowResult.keySet().forEach(key -> finalNbt.put(key, crossbowResult.get(key)));
            }
        }
        
        if (self instanceof BundleProjectile bundle) {
            ItemStack item = bundle.getItem();
            if (!item.isEmpty()) {
                TagValueOutput bundleOut = TagValueOutput.createWithoutContext(NO_OP);
                // Stores a separate stack with the same count, so the encoded item does not depend
                // on the live stack.
                ItemStack itemCopy = item.copyWithCount(item.getCount());
                bundleOut.store("CarriedBundle", ItemStack.CODEC, itemCopy);
                CompoundTag bundleResult = bundleOut.buildResult();
                if (bundleResult.contains("CarriedBundle")) {
                    finalNbt.put("CarriedBundle", bundleResult.get("CarriedBundle"));
                    // The same encoded stack is written under both CarriedBundle and Item.
                    finalNbt.put("Item", bundleResult.get("CarriedBundle"));
                }
                
                try {
                    // Reads the private originalContents field by reflection and backs it up as
                    // BundleContentsBackup; any failure is logged and the bounce still goes ahead.
                    Field originalContentsField = BundleProjectile.class.getDeclaredField("originalContents");
                    originalContentsField.setAccessible(true);
                    BundleContents contents = (BundleContents) originalContentsField.get(bundle);
                    if (contents != null) {
                        TagValueOutput contentsOut = TagValueOutput.createWithoutContext(NO_OP);
                        contentsOut.store("BundleContentsBackup", BundleContents.CODEC, contents);
                        CompoundTag contentsResult = contentsOut.buildResult();
                        if (contentsResult.contains("BundleContentsBackup")) {
                            finalNbt.put("BundleContentsBackup", contentsResult.get("BundleContentsBackup"));
                        }
                    }
                } catch (Exception e) {
                    MafishCrossbow.LOGGER.error("Failed to save bundle contents: ", e);
                }
            }
        }
        
        // Puts the data back at the end, because if the key was missing the empty compound
        // returned here is not attached to finalNbt. For example, 3 bounces left gives a copy with
        // 2; a copy made with 1 left stores 0, which the gate rejects.
        CompoundTag forgeData = finalNbt.getCompoundOrEmpty("NeoForgeData");
        forgeData.putInt("mafishcrossbow_bounceLeft", bounceLeft - 1);
        // Refills the pierce charges to the piercing level plus one, so level 2 gives 3 charges
        // before the next bounce is allowed.
        if (forgeData.contains("mafishcrossbow_silktouch_piercing")) {
            int piercingLvl = forgeData.getIntOr("mafishcrossbow_silktouch_piercing", 0);
            forgeData.putInt("mafishcrossbow_silktouch_pierce_left", piercingLvl + 1);
        }
        finalNbt.put("NeoForgeData", forgeData);

        // EntityType.create needs the type id. The UUID is removed so that the new entity gets its
        // own and does not clash with self, which still exists at this point.
        finalNbt.putString("id", EntityType.getKey(self.getType()).toString());
        finalNbt.remove("UUID");

        // 沿碰撞面法线反射速度并衰减
        Vec3 normal = new Vec3(hit.getDirection().getStepX(), hit.getDirection().getStepY(), hit.getDirection().getStepZ());
        // Reflects the velocity v as v - 2(v·n)n and keeps 75%. For example, v=(0.5,-1,0) hitting
        // a top face with n=(0,1,0) gives dot -1, reflected (0.5,1,0), and after scaling
        // (0.375,0.75,0).
        Vec3 reflected = self.getDeltaMovement()
                .subtract(normal.scale(2.0 * self.getDeltaMovement().dot(normal)))
                .scale(0.75);
        // Moves the spawn point 0.05 out from the hit face along the normal.
        Vec3 spawnPos = hit.getLocation().add(normal.scale(0.05));

        ValueInput in = TagValueInput.create(NO_OP, self.level().registryAccess(), finalNbt);
        EntityType<?> type = self.getType();
        Optional<? extends Entity> maybe = EntityType.create(in, self.level(), EntitySpawnReason.TRIGGERED);

        // If creation fails, the original is not discarded.
        if (maybe.isEmpty()) return false;

        Entity newEntity = maybe.get();

        newEntity.setDeltaMovement(reflected);
        // The copy keeps the original's yaw and pitch.
        newEntity.snapTo(spawnPos.x, spawnPos.y, spawnPos.z, self.getYRot(), self.getXRot());
        newEntity.hurtMarked = true;

        if (newEntity instanceof Projectile newProj && self instanceof Projectile oldProj) {
            // Sets the owner even when it is null; copyEntitySpecificData sets it again only when
            // it is non-null.
            newProj.setOwner(oldProj.getOwner());
        }
        
        // Sets the runtime state directly, after loading from the tag, to cover values that did
        // not survive the tag.
        copyEntitySpecificData(self, newEntity);

        if (self instanceof AnyProjectile oldAny && newEntity instanceof AnyProjectile newAny) {
            ItemStack oldItem = oldAny.getItem();
            if (!oldItem.isEmpty() && newAny.getItem().isEmpty()) {
                MafishCrossbow.LOGGER.warn("AnyProjectile lost item during bounce, manually copying");
                newAny.setItem(oldItem.copy());
            }
        }

        // The copy is added before the original is discarded.
        self.level().addFreshEntity(newEntity);

        self.discard();
        
        return true;
    }

    /**
     * 复制实体特定的数据（物品、所有者等）
     */
    private static void copyEntitySpecificData(Entity oldEntity, Entity newEntity) {
        // Fills in data only when the new entity lacks it or may differ; both entities must be
        // Projectiles.
        if (oldEntity instanceof Projectile oldProj && newEntity instanceof Projectile newProj) {
            if (oldProj.getOwner() != null) {
                newProj.setOwner(oldProj.getOwner());
            }
            
            // 然后复制各种类型的物品数据
            if (oldProj instanceof ThrowableItemProjectile oldTip && newProj instanceof ThrowableItemProjectile newTip) {
                ItemStack oldItem = oldTip.getItem();
                ItemStack newItem = newTip.getItem();
                
                // 如果旧实体有物品但新实体没有，强制复制
                if (!oldItem.isEmpty() && newItem.isEmpty()) {
                    try {
                        // Looks up a public setItem on the runtime class. If there is none, it
                        // writes the private item field of ThrowableItemProjectile instead; other
                        // invocation errors are only logged.
                        Method setItemMethod = newTip.getClass().getMethod("setItem", ItemStack.class);
                        setItemMethod.invoke(newTip, oldItem.copy());
                    } catch (NoSuchMethodException e) {
                        try {
                            Field itemField = ThrowableItemProjectile.class.getDeclaredField("item");
                            itemField.setAccessible(true);
                            itemField.set(newTip, oldItem.copy());
                        } catch (Exception ex) {
                            MafishCrossbow.LOGGER.error("Failed to restore item: ", ex);
                        }
                    } catch (Exception e) {
                        MafishCrossbow.LOGGER.error("Failed to call setItem: ", e);
                    }
                }
            }
            
            // 复制FiredCrossbowProjectile携带的弩
            if (oldProj instanceof FiredCrossbowProjectile oldCrossbow && newProj instanceof FiredCrossbowProjectile newCrossbow) {
                ItemStack carried = oldCrossbow.getCarriedCrossbow();
                if (!carried.isEmpty()) {
                    ItemStack existing = newCrossbow.getCarriedCrossbow();
                    // The old crossbow copy always replaces whatever the new projectile carries.
                    newCrossbow.setCarriedCrossbow(carried.copy());
                }
            }
            
            // 复制BundleProjectile的盛放的物品
            if (oldProj instanceof BundleProjectile oldBundle && newProj instanceof BundleProjectile newBundle) {
                ItemStack oldItem = oldBundle.getItem();
                if (!oldItem.isEmpty()) {
                    ItemStack fullCopy = oldItem.copyWithCount(oldItem.getCount());
                    newBundle.setItem(fullCopy);
                }
                
                // 复制originalContents字段
                try {
                    Field originalContentsField = BundleProjectile.class.getDeclaredField("originalContents");
                    originalContentsField.setAccessible(true);
                    BundleContents oldContents = (BundleContents) originalContentsField.get(oldBundle);
                    if (oldContents != null) {
                        // The contents object is assigned by reference, so both bundles point to
                        // the same instance.
                        originalContentsField.set(newBundle, oldContents);
                    }
                } catch (Exception e) {
                    MafishCrossbow.LOGGER.error("Failed to copy originalContents: ", e);
                }
            }
        }
    }
}
