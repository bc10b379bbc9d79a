/*
 * Extends the vanilla dispenser so that it shoots items as crossbow projectiles, using
 * enchantments stored on the block and a stored placer UUID that is resolved to the projectile's
 * owner. dispense picks the source: the first shulker box in the slots, whose contents are walked
 * from a saved cursor so that enchanted books met on the way add their levels to the shot;
 * otherwise the first ordinary slot. Both fire helpers build a crossbow stack carrying the
 * enchantments, pass it with a fixed shooter context to CrossbowProjectileStrategyHelper, and
 * launch any projectile that comes back. Infinity on the block keeps items instead of consuming
 * them. The enchantments, placer and cursor are saved with the block.
 */
package com.fenrino.mafishcrossbow.block.entity;

import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.CrossbowProjectileStrategyHelper;
import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.livingentityadapt.StaticShooterContext;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.infinity.InfinityHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.Position;
import net.minecraft.core.UUIDUtil;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.core.dispenser.DefaultDispenseItemBehavior;
import net.minecraft.core.dispenser.DispenseItemBehavior;
import net.minecraft.core.dispenser.EquipmentDispenseItemBehavior;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public class CrossbowDispenserBlockEntity extends DispenserBlockEntity {
    /**
     * Enchantments applied to shots; their Infinity level decides whether items are kept. They are
     * saved only when non-empty and read back as EMPTY when absent.
     */
    private ItemEnchantments enchantments = ItemEnchantments.EMPTY;
    /**
     * Resolved on each shot to a living entity in this level to act as owner; while null it is
     * neither saved nor used.
     */
    private UUID placerUUID;
    /**
     * Cursor into the first shulker box's contents, taken modulo the entry count when read. It
     * advances only after a shot spawns and is persisted, so the rotation continues after a
     * reload.
     */
    private int shulkerBoxIndex = 0;

    public CrossbowDispenserBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.CROSSBOW_DISPENSER.get(), pos, blockState);
    }

    public void setEnchantments(ItemEnchantments enchantments) {
        this.enchantments = enchantments;
        // setChanged marks the block entity dirty so the new set is written on the next save.
        setChanged();
    }

    public ItemEnchantments getEnchantments() {
        return enchantments;
    }

    public void setPlacerUUID(UUID uuid) {
        this.placerUUID = uuid;
        setChanged();
    }

    public UUID getPlacerUUID() {
        return placerUUID;
    }

    @Override
    protected void saveAdditional(ValueOutput out) {
        super.saveAdditional(out);
        if (!enchantments.isEmpty()) {
            out.store("mafishcrossbow_enchantments", ItemEnchantments.CODEC, enchantments);
        }
        if (placerUUID != null) {
            out.store("mafishcrossbow_placer", UUIDUtil.CODEC, placerUUID);
        }
        // The cursor is always written, even at 0, and the codec accepts only non-negative values.
        out.store("mafishcrossbow_shulker_index", ExtraCodecs.NON_NEGATIVE_INT, shulkerBoxIndex);
    }

    @Override
    protected void loadAdditional(ValueInput in) {
        super.loadAdditional(in);
        // Each key is optional, so data lacking one loads as empty enchantments, no placer or
        // cursor 0.
        this.enchantments = in.read("mafishcrossbow_enchantments", ItemEnchantments.CODEC).orElse(ItemEnchantments.EMPTY);
        this.placerUUID = in.read("mafishcrossbow_placer", UUIDUtil.CODEC).orElse(null);
        this.shulkerBoxIndex = in.read("mafishcrossbow_shulker_index", ExtraCodecs.NON_NEGATIVE_INT).orElse(0);
    }

    /**
     * Fires or drops at most one item per call. A shulker box holding anything besides enchanted
     * books takes over entirely, and the method returns after it even when nothing fires.
     * Otherwise only the first non-empty slot that is not a shulker box is used: as a projectile
     * if the helper accepts it, else through vanilla dispense behavior.
     */
    public void dispense(ServerLevel level, BlockState state, BlockPos pos) {
        // Infinity is read only from the block's own enchantments; books in a shulker box can add
        // Infinity to the shot's weapon but never set this flag.
        boolean hasInfinity = this.enchantments != null &&
                this.enchantments.getLevel(level.holderOrThrow(Enchantments.INFINITY)) > 0;

        Direction direction = state.getValue(DispenserBlock.FACING);

        // Loop through all slots to find the first shulker box
        ItemStack shulkerBoxStack = null;
        int shulkerBoxSlot = -1;

        // Only the first shulker box in slot order is used; any later ones are skipped in the slot
        // path too.
        for (int i = 0; i < getContainerSize(); i++) {
            ItemStack stack = getItem(i);
            if (!stack.isEmpty()) {
                // Check if this is a shulker box
                if (stack.getItem() instanceof BlockItem blockItem &&
                        blockItem.getBlock() instanceof ShulkerBoxBlock) {
                    shulkerBoxStack = stack;
                    shulkerBoxSlot = i;
                    break;  // Use first shulker box
                }
            }
        }

        // If shulker box exists, find and dispense projectile from it
        if (shulkerBoxStack != null) {
            ItemContainerContents shulkerContents = shulkerBoxStack.get(DataComponents.CONTAINER);
            // A box with no container component or no entries ends the call without falling back
            // to the other slots.
            if (shulkerContents == null) return;

            List<ItemStack> items = new ArrayList<>();
            shulkerContents.stream().forEach(items::add);

            if (items.isEmpty()) return;

            // Check whether the shulker box holds anything besides enchanted books
            boolean hasNonEnchantedBook = items.stream()
                    .anyMatch(s -> !s.isEmpty() && s.getItem() != Items.ENCHANTED_BOOK);

            // If every entry is empty or an enchanted book there is nothing to shoot, so control
            // falls through to the slot path below.
            if (hasNonEnchantedBook) {
                // Accumulate enchantments from the dispenser and the enchanted books
                Map<Holder<Enchantment>, Integer> accumulatedEnchantments = new HashMap<>();

                // Add dispenser's own enchantments
                if (this.enchantments != null && !this.enchantments.isEmpty()) {
                    this.enchantments.entrySet().forEach(entry ->
                            accumulatedEnchantments.put(entry.getKey(), entry.getValue())
                    );
                }

                // With Infinity the contents are only read, never rewritten, so the cursor is the
                // only state that moves.
                if (hasInfinity) {
                    int idx = this.shulkerBoxIndex;
                    int scannedItems = 0;
                    ItemStack foundProjectile = null;
                    ItemEnchantments foundEnchantments = null;

                    // Walks at most one full lap from the cursor, wrapping with the modulo. With
                    // [book, arrows, empty, rocket] and cursor 0, the book is merged, the arrows
                    // are found and idx ends at 2; the next call skips the empty entry and finds
                    // the rocket with idx 4; the call after that wraps to the book and then the
                    // arrows.
                    while (foundProjectile == null && scannedItems < items.size()) {
                        ItemStack item = items.get(idx % items.size());
                        scannedItems++;

                        if (item.isEmpty()) {
                            idx++;
                            continue;
                        }

                        if (item.getItem() == Items.ENCHANTED_BOOK) {
                            ItemEnchantments bookEnchantments = item.get(DataComponents.STORED_ENCHANTMENTS);
                            // A book without stored enchantments adds nothing but still advances
                            // the cursor.
                            if (bookEnchantments != null) {
                                bookEnchantments.entrySet().forEach(entry ->
                                        accumulatedEnchantments.merge(entry.getKey(), entry.getValue(), Integer::sum)
                                );
                            }
                            idx++;
                        } else {
                            // A one-item copy is fired, and the enchantment map is frozen here, so
                            // it holds only the books seen before this projectile.
                            foundProjectile = item.copy();
                            foundProjectile.setCount(1);

                            ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
                            accumulatedEnchantments.forEach(mutable::set);
                            foundEnchantments = mutable.toImmutable();

                            idx++;
                        }
                    }

                    if (foundProjectile != null) {
                        // The cursor is saved one past the projectile only when a shot spawned; on
                        // failure it stays, so the same entry is tried again on the next call.
                        if (fireProjectileWithEnchantments(level, state, pos, direction, foundProjectile, foundEnchantments, true)) {
                            this.shulkerBoxIndex = idx;
                            setChanged();
                        }
                    }
                } else {
                    // Entries are copied so that one can be shrunk and the box rebuilt from the
                    // copies.
                    List<ItemStack> mutableItems = new ArrayList<>();
                    for (ItemStack item : items) {
                        mutableItems.add(item.copy());
                    }

                    int idx = this.shulkerBoxIndex;
                    int scannedItems = 0;
                    ItemStack foundProjectile = null;
                    ItemEnchantments foundEnchantments = null;

                    while (foundProjectile == null && scannedItems < items.size()) {
                        ItemStack item = mutableItems.get(idx % mutableItems.size());
                        scannedItems++;

                        if (item.isEmpty()) {
                            idx++;
                            continue;
                        }

                        if (item.getItem() == Items.ENCHANTED_BOOK) {
                            ItemEnchantments bookEnchantments = item.get(DataComponents.STORED_ENCHANTMENTS);
                            if (bookEnchantments != null) {
                                bookEnchantments.entrySet().forEach(entry ->
                                        accumulatedEnchantments.merge(entry.getKey(), entry.getValue(), Integer::sum)
                                );
                            }
                            idx++;
                        } else {
                            foundProjectile = item.copy();
                            foundProjectile.setCount(1);

                            ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
                            accumulatedEnchantments.forEach(mutable::set);
                            foundEnchantments = mutable.toImmutable();

                            idx++;
                            break;
                        }
                    }

                    if (foundProjectile != null) {
                        // idx was advanced past the found entry, so idx - 1 modulo the size is its
                        // position, e.g. size 4 and idx 6 give entry 1. Java's remainder keeps the
                        // dividend's sign, hence the correction for a negative result.
                        int foundIndex = (idx - 1) % mutableItems.size();
                        if (foundIndex < 0) foundIndex += mutableItems.size();

                        // This is the copy held in mutableItems, so shrinking it changes the list
                        // that is written back.
                        ItemStack itemToConsume = mutableItems.get(foundIndex);

                        if (fireProjectileWithEnchantments(level, state, pos, direction, foundProjectile, foundEnchantments, false)) {
                            // An item is consumed only after a projectile spawned. A stack shrunk
                            // to zero stays in the list as an empty entry, so the other entries
                            // keep their indices.
                            itemToConsume.shrink(1);

                            List<ItemStack> finalItems = new ArrayList<>();
                            for (ItemStack item : mutableItems) {
                                finalItems.add(item);
                            }

                            // The box gets a new container component built from the updated list
                            // and is put back in its slot so the dispenser holds the change.
                            shulkerBoxStack.set(DataComponents.CONTAINER,
                                    ItemContainerContents.fromItems(finalItems));

                            setItem(shulkerBoxSlot, shulkerBoxStack);

                            this.shulkerBoxIndex = idx;
                            setChanged();
                        }
                    }
                }

                // Reached whether or not a shot fired, so a box with shootable contents always
                // keeps the slot path from running.
                return;
            }
        }

        // No shulker box or only enchanted books in shulker, dispense first item from dispenser slots
        for (int i = 0; i < getContainerSize(); i++) {
            ItemStack stack = getItem(i);
            if (stack.isEmpty()) continue;

            // Skip shulker boxes in the dispenser slots
            if (stack.getItem() instanceof BlockItem blockItem &&
                    blockItem.getBlock() instanceof ShulkerBoxBlock) {
                continue;
            }

            // The live slot stack is passed with the Infinity flag as keepItem, and it is shrunk
            // by one here only when a shot spawned and Infinity is off.
            if (fireProjectile(level, state, pos, direction, stack, hasInfinity)) {
                if (!hasInfinity) {
                    stack.shrink(1);
                    setChanged();
                }
                return;
            }

            // Not a projectile, dispense as item through dispenser
            BlockSource blockSource = new BlockSource(level, pos, state, this);
            DispenseItemBehavior dispenseBehavior;

            // Use dispenser behavior based on what's in the stack
            if (!stack.isItemEnabled(level.enabledFeatures())) {
                dispenseBehavior = new DefaultDispenseItemBehavior();
            } else {
                // Lookup order is the behavior registered for the item, then equipment behavior
                // for equippable stacks, then the default.
                dispenseBehavior = DispenserBlock.DISPENSER_REGISTRY.get(stack.getItem());
                if (dispenseBehavior == null) {
                    if (stack.has(DataComponents.EQUIPPABLE)) {
                        dispenseBehavior = EquipmentDispenseItemBehavior.INSTANCE;
                    } else {
                        dispenseBehavior = new DefaultDispenseItemBehavior();
                    }
                }
            }

            // Dispense the item
            if (dispenseBehavior != DispenseItemBehavior.NOOP) {
                // Under Infinity a copy is dispensed and the returned stack is not written back, so
                // the slot keeps its item.
                ItemStack result = dispenseBehavior.dispense(blockSource, hasInfinity ? stack.copy() : stack);
                // Without Infinity, the stack the behavior returns is what the slot should hold
                // afterwards.
                if (!hasInfinity) {
                    setItem(i, result);
                }
            }
            // Only the first eligible slot is tried, whether it fired, dispensed or hit NOOP.
            return;
        }
        // If all slots are empty or hold only shulker boxes, do nothing
    }

    /**
     * Spawns a projectile from the stack with the block's own enchantments on the weapon. It
     * returns false and spawns nothing when the helper yields null, which lets dispense treat the
     * stack as an ordinary item.
     */
    private boolean fireProjectile(ServerLevel level, BlockState state, BlockPos pos, Direction direction, ItemStack projectileStack, boolean keepItem) {
        // Calculate dispense position and direction
        BlockSource blockSource = new BlockSource(level, pos, state, this);
        // The spawn point is the vanilla dispense position in front of the facing side.
        Position dispensePos = DispenserBlock.getDispensePosition(blockSource);
        Vec3 spawnPos = new Vec3(dispensePos.x(), dispensePos.y(), dispensePos.z());
        // The 0.1 upward lift is added before normalizing and only tilts sideways shots: east
        // (1,0,0) becomes about (0.995, 0.0995, 0), while up (0,1.1,0) and down (0,-0.9,0)
        // normalize back to straight vertical.
        Vec3 shootVec = new Vec3(
                direction.getStepX(),
                direction.getStepY() + 0.1F,
                direction.getStepZ()
        ).normalize();

        // Find the placer entity for damage attribution
        LivingEntity owner = null;
        // The placer becomes owner only if its entity is currently loaded in this level and is
        // living; otherwise the shot has no owner.
        if (placerUUID != null && level.getEntity(placerUUID) instanceof LivingEntity living) {
            owner = living;
        }

        // Create a fake crossbow with dispenser's enchantments
        ItemStack dispenserAsWeapon = new ItemStack(Items.CROSSBOW);
        // The shot is modelled as a crossbow firing, so a fresh crossbow stack carries the block's
        // enchantments for the strategies to read; an empty set leaves it plain.
        if (this.enchantments != null && !this.enchantments.isEmpty()) {
            dispenserAsWeapon.set(DataComponents.ENCHANTMENTS, this.enchantments);
        }

        // Position, direction and owner are fixed values rather than a live entity, which is why
        // the owner may be null.
        StaticShooterContext shooterContext = new StaticShooterContext(spawnPos, shootVec, owner);

        // Try standard projectiles
        Projectile projectile = CrossbowProjectileStrategyHelper.tryHandleCompatibleProjectile(
                level,
                shooterContext,
                dispenserAsWeapon,
                projectileStack
        );

        if (projectile != null) {
            if (keepItem) {
                InfinityHelper.markAsInfinitySource(projectile);
            }

            // Configure projectile position and rotation
            projectile.setPos(spawnPos.x, spawnPos.y, spawnPos.z);

            // Yaw and pitch come from the shot vector: for east (0.995, 0.0995, 0) yaw is
            // atan2(-0.995, 0) = -90 degrees and pitch is -atan2(0.0995, 0.995), about -5.7
            // degrees, where negative means upward. Copying them into the previous-rotation fields
            // keeps the first frame from interpolating from another angle.
            float yRot = (float) Math.toDegrees(Math.atan2(-shootVec.x, shootVec.z));
            float xRot = (float) -Math.toDegrees(Math.atan2(shootVec.y, shootVec.horizontalDistance()));

            projectile.setYRot(yRot);
            projectile.setXRot(xRot);
            projectile.yRotO = yRot;
            projectile.xRotO = xRot;

            // Launch the projectile
            if (projectile instanceof AbstractArrow arrow) {
                // Shot along shootVec at speed 3 with no inaccuracy. Unlike shootFromRotation, shoot
                // adds no shooter's motion, so a moving placer does not turn the shot.
                arrow.shoot(shootVec.x, shootVec.y, shootVec.z, 3.0F, 0.0F);
            } else if (projectile instanceof ThrowableProjectile throwable) {
                throwable.shoot(shootVec.x, shootVec.y, shootVec.z, 3.0F, 0.0F);
            } else {
                // Because shootVec is unit length, scaling by 3 gives other projectile types the
                // same speed as the shoot calls.
                projectile.setDeltaMovement(shootVec.scale(3.0));
            }

            level.addFreshEntity(projectile);
            level.levelEvent(1000, pos, 0); // Play dispense sound
            level.levelEvent(2000, pos, direction.get3DDataValue()); // Spawn particles

            return true;
        }

        return false;
    }

    /**
     * Fires a projectile using the given enchantments on the stand-in crossbow
     */
    private boolean fireProjectileWithEnchantments(ServerLevel level, BlockState state, BlockPos pos, Direction direction,
                                                   ItemStack projectileStack, ItemEnchantments projectileEnchantments, boolean keepItem) {
        // Calculate dispense position and direction
        BlockSource blockSource = new BlockSource(level, pos, state, this);
        // Uses the same placement, ownership, rotation and launch steps as fireProjectile; only
        // the source of the weapon's enchantments differs.
        Position dispensePos = DispenserBlock.getDispensePosition(blockSource);
        Vec3 spawnPos = new Vec3(dispensePos.x(), dispensePos.y(), dispensePos.z());
        Vec3 shootVec = new Vec3(
                direction.getStepX(),
                direction.getStepY() + 0.1F,
                direction.getStepZ()
        ).normalize();

        // Find the placer entity for damage attribution
        LivingEntity owner = null;
        if (placerUUID != null && level.getEntity(placerUUID) instanceof LivingEntity living) {
            owner = living;
        }

        // Create a weapon with projectile's enchantments
        ItemStack dispenserAsWeapon = new ItemStack(Items.CROSSBOW);
        // Only the passed set goes on the weapon; the block's own enchantments reach it because
        // dispense seeded the accumulated map with them.
        if (projectileEnchantments != null && !projectileEnchantments.isEmpty()) {
            dispenserAsWeapon.set(DataComponents.ENCHANTMENTS, projectileEnchantments);
        }

        StaticShooterContext shooterContext = new StaticShooterContext(spawnPos, shootVec, owner);

        // Try standard projectiles
        Projectile projectile = CrossbowProjectileStrategyHelper.tryHandleCompatibleProjectile(
                level,
                shooterContext,
                dispenserAsWeapon,
                projectileStack
        );

        if (projectile != null) {
            if (keepItem) {
                InfinityHelper.markAsInfinitySource(projectile);
            }

            // Configure projectile position and rotation
            projectile.setPos(spawnPos.x, spawnPos.y, spawnPos.z);

            float yRot = (float) Math.toDegrees(Math.atan2(-shootVec.x, shootVec.z));
            float xRot = (float) -Math.toDegrees(Math.atan2(shootVec.y, shootVec.horizontalDistance()));

            projectile.setYRot(yRot);
            projectile.setXRot(xRot);
            projectile.yRotO = yRot;
            projectile.xRotO = xRot;

            // Launch the projectile
            if (projectile instanceof AbstractArrow arrow) {
                arrow.shoot(shootVec.x, shootVec.y, shootVec.z, 3.0F, 0.0F);
            } else if (projectile instanceof ThrowableProjectile throwable) {
                throwable.shoot(shootVec.x, shootVec.y, shootVec.z, 3.0F, 0.0F);
            } else {
                projectile.setDeltaMovement(shootVec.scale(3.0));
            }

            level.addFreshEntity(projectile);
            level.levelEvent(1000, pos, 0); // Play dispense sound
            level.levelEvent(2000, pos, direction.get3DDataValue()); // Spawn particles

            return true;
        }

        return false;
    }
}
