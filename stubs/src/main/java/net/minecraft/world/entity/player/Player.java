// Stand-in for Minecraft 1.21.8's net.minecraft.world.entity.player.Player (written for this mod's build; not Mojang's code).
package net.minecraft.world.entity.player;

import java.util.UUID;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

/**
 * A player: inventory (main hand is the selected hotbar slot), abilities and messages. Its position
 * is set by whoever drives it (commands here, the client in the game), so it does not walk by itself.
 * The game's constructor takes an authlib GameProfile; the stand-in takes its parts (uuid, name).
 */
public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final String name;
    public int experienceLevel;
    private HumanoidArm mainArm = HumanoidArm.RIGHT;

    public Player(Level level, UUID uuid, String name) {
        super(EntityType.PLAYER, level);
        this.setUUID(uuid);
        this.name = name;
    }

    // Added by CLIENT: the open menu (null when none; the game uses the player's own InventoryMenu then).
    @Nullable
    public net.minecraft.world.inventory.AbstractContainerMenu containerMenu;

    /** Added by CLIENT: closes the open menu. */
    public void closeContainer() {
        this.containerMenu = null;
    }

    public Inventory getInventory() {
        return this.inventory;
    }

    public Abilities getAbilities() {
        return this.abilities;
    }

    public boolean isCreative() {
        return this.abilities.instabuild;
    }

    @Override
    public boolean isSpectator() {
        return false;
    }

    public boolean hasInfiniteMaterials() {
        return this.abilities.instabuild;
    }

    /** The arm that holds the main hand: the player's setting, right unless set. */
    public HumanoidArm getMainArm() {
        return this.mainArm;
    }

    public void setMainArm(HumanoidArm mainArm) {
        this.mainArm = mainArm;
    }

    @Override
    public Component getName() {
        return Component.literal(this.name);
    }

    @Override
    public String getScoreboardName() {
        return this.name;
    }

    /** Opens a menu; only the server player can (it overrides this). */
    public java.util.OptionalInt openMenu(@Nullable net.minecraft.world.MenuProvider provider) {
        return java.util.OptionalInt.empty();
    }

    /** Shows a message in chat or (overlay) in the action bar; players that have a screen override it. */
    public void displayClientMessage(Component message, boolean overlay) {
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? this.inventory.getSelectedItem() : super.getItemBySlot(slot);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) {
            this.inventory.setSelectedItem(stack);
        } else {
            super.setItemSlot(slot, stack);
        }
    }

    /** Ammunition for weapon: a supported item in either hand first, then the inventory. */
    @Override
    public ItemStack getProjectile(ItemStack weapon) {
        if (!(weapon.getItem() instanceof ProjectileWeaponItem projectileWeapon)) {
            return ItemStack.EMPTY;
        }
        // Ammunition in the hands first; an empty hand that passes the test yields nothing and the inventory is searched.
        ItemStack held = ProjectileWeaponItem.getHeldProjectile(this, projectileWeapon.getSupportedHeldProjectiles());
        if (!held.isEmpty()) {
            return held;
        }
        Predicate<ItemStack> all = projectileWeapon.getAllSupportedProjectiles();
        for (int i = 0; i < this.inventory.getContainerSize(); i++) {
            ItemStack stack = this.inventory.getItem(i);
            if (all.test(stack)) {
                return stack;
            }
        }
        return this.hasInfiniteMaterials() ? new ItemStack(Items.ARROW) : ItemStack.EMPTY;
    }

    @Nullable
    public ItemEntity drop(ItemStack stack, boolean includeThrower) {
        return this.drop(stack, false, includeThrower);
    }

    @Nullable
    public ItemEntity drop(ItemStack stack, boolean randomly, boolean includeThrower) {
        if (stack.isEmpty()) {
            return null;
        }
        ItemEntity item = new ItemEntity(this.level(), this.getX(), this.getEyeY() - 0.3, this.getZ(), stack);
        item.setPickUpDelay(40);
        if (includeThrower) {
            item.setThrower(this);
        }
        Vec3 look = this.getLookAngle().scale(0.3);
        item.setDeltaMovement(look.x, look.y + 0.1, look.z);
        if (!this.level().isClientSide()) {
            this.level().addFreshEntity(item);
        }
        return item;
    }

    @Override
    public boolean isInvulnerableTo(ServerLevel level, DamageSource source) {
        return super.isInvulnerableTo(level, source) || this.abilities.invulnerable;
    }

    /** The player's tick, between NeoForge's PlayerTickEvent.Pre and Post (on both sides). */
    @Override
    public void tick() {
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.tick.PlayerTickEvent.Pre(this));
        super.tick();
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.tick.PlayerTickEvent.Post(this));
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (!this.level().isClientSide() && this.isAlive() && !this.isSpectator()) {
            for (net.minecraft.world.entity.Entity e : this.level().getEntities(this, this.getBoundingBox().inflate(1.0, 0.5, 1.0), e -> !e.isRemoved())) {
                e.playerTouch(this);
            }
        }
    }

    /** Players are moved by their driver, not by walking physics. */
    @Override
    protected void travel(Vec3 input) {
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putInt("SelectedItemSlot", this.inventory.getSelectedSlot());
        output.putInt("XpLevel", this.experienceLevel);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        this.inventory.setSelectedSlot(input.getIntOr("SelectedItemSlot", 0));
        this.experienceLevel = input.getIntOr("XpLevel", 0);
    }
}
