// Stand-in for Minecraft 1.21.8's net.minecraft.world.entity.EntityType (written for this mod's build; not Mojang's code).
package net.minecraft.world.entity;

import java.util.Optional;
import javax.annotation.Nullable;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.DragonFireball;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.entity.projectile.LlamaSpit;
import net.minecraft.world.entity.projectile.ShulkerBullet;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.entity.projectile.SpectralArrow;
import net.minecraft.world.entity.projectile.ThrownEgg;
import net.minecraft.world.entity.projectile.ThrownEnderpearl;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.entity.projectile.WitherSkull;
import net.minecraft.world.entity.projectile.windcharge.WindCharge;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.entity.vehicle.Minecart;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;

/** A kind of entity: its factory, category, size and flags; vanilla kinds register at class init. */
public class EntityType<T extends Entity> {
    /**
     * Only the kinds below are registered, so byString and the id-based create give empty for any
     * other vanilla id, such as a pig, which Minecraft resolves.
     */
    public static final EntityType<Boat> OAK_BOAT = register("oak_boat", EntityType.Builder.<Boat>of((type, level) -> new Boat(type, level, () -> net.minecraft.world.item.Items.OAK_BOAT), MobCategory.MISC).sized(1.375F, 0.5625F).eyeHeight(0.5625F));
    public static final EntityType<Arrow> ARROW = register("arrow", EntityType.Builder.<Arrow>of(Arrow::new, MobCategory.MISC).sized(0.5F, 0.5F).eyeHeight(0.13F));
    public static final EntityType<PlainMonster> BLAZE = monster("blaze", 0.6F, 1.8F, true);
    public static final EntityType<PlainMonster> CAVE_SPIDER = monster("cave_spider", 0.7F, 0.5F, false);
    public static final EntityType<PlainCreature> COW = register("cow", EntityType.Builder.<PlainCreature>of(PlainCreature::new, MobCategory.CREATURE).sized(0.9F, 1.4F));
    public static final EntityType<Creeper> CREEPER = register("creeper", EntityType.Builder.<Creeper>of(Creeper::new, MobCategory.MONSTER).sized(0.6F, 1.7F));
    public static final EntityType<DragonFireball> DRAGON_FIREBALL = register("dragon_fireball", EntityType.Builder.<DragonFireball>of(DragonFireball::new, MobCategory.MISC).sized(1.0F, 1.0F));
    public static final EntityType<Zombie> DROWNED = register("drowned", EntityType.Builder.<Zombie>of(Zombie::new, MobCategory.MONSTER).sized(0.6F, 1.95F));
    public static final EntityType<ThrownEgg> EGG = register("egg", EntityType.Builder.<ThrownEgg>of(ThrownEgg::new, MobCategory.MISC).sized(0.25F, 0.25F));
    public static final EntityType<PlainMonster> ELDER_GUARDIAN = monster("elder_guardian", 1.9975F, 1.9975F, false);
    public static final EntityType<EnderDragon> ENDER_DRAGON = register("ender_dragon", EntityType.Builder.<EnderDragon>of(EnderDragon::new, MobCategory.MONSTER).fireImmune().sized(16.0F, 8.0F));
    public static final EntityType<ThrownEnderpearl> ENDER_PEARL = register("ender_pearl", EntityType.Builder.<ThrownEnderpearl>of(ThrownEnderpearl::new, MobCategory.MISC).sized(0.25F, 0.25F));
    public static final EntityType<PlainMonster> ENDERMAN = monster("enderman", 0.6F, 2.9F, false);
    public static final EntityType<PlainMonster> ENDERMITE = monster("endermite", 0.4F, 0.3F, false);
    public static final EntityType<PlainMonster> EVOKER = monster("evoker", 0.6F, 1.95F, false);
    public static final EntityType<FallingBlockEntity> FALLING_BLOCK = register("falling_block", EntityType.Builder.<FallingBlockEntity>of(FallingBlockEntity::new, MobCategory.MISC).sized(0.98F, 0.98F));
    public static final EntityType<LargeFireball> FIREBALL = register("fireball", EntityType.Builder.<LargeFireball>of(LargeFireball::new, MobCategory.MISC).sized(1.0F, 1.0F));
    public static final EntityType<FireworkRocketEntity> FIREWORK_ROCKET = register("firework_rocket", EntityType.Builder.<FireworkRocketEntity>of(FireworkRocketEntity::new, MobCategory.MISC).sized(0.25F, 0.25F));
    public static final EntityType<PlainMonster> GHAST = monster("ghast", 4.0F, 4.0F, true);
    public static final EntityType<PlainMonster> GUARDIAN = monster("guardian", 0.85F, 0.85F, false);
    public static final EntityType<PlainMonster> HOGLIN = monster("hoglin", 1.3965F, 1.4F, false);
    public static final EntityType<Zombie> HUSK = register("husk", EntityType.Builder.<Zombie>of(Zombie::new, MobCategory.MONSTER).sized(0.6F, 1.95F));
    public static final EntityType<ItemEntity> ITEM = register("item", EntityType.Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).eyeHeight(0.2125F));
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = register("lightning_bolt", EntityType.Builder.<LightningBolt>of(LightningBolt::new, MobCategory.MISC).noSave().sized(0.0F, 0.0F));
    public static final EntityType<LlamaSpit> LLAMA_SPIT = register("llama_spit", EntityType.Builder.<LlamaSpit>of(LlamaSpit::new, MobCategory.MISC).sized(0.25F, 0.25F));
    public static final EntityType<Slime> MAGMA_CUBE = register("magma_cube", EntityType.Builder.<Slime>of(Slime::new, MobCategory.MONSTER).fireImmune().sized(0.52F, 0.52F));
    public static final EntityType<Minecart> MINECART = register("minecart", EntityType.Builder.<Minecart>of(Minecart::new, MobCategory.MISC).sized(0.98F, 0.7F));
    public static final EntityType<PlainMonster> PHANTOM = monster("phantom", 0.9F, 0.5F, false);
    public static final EntityType<PlainMonster> PIGLIN = monster("piglin", 0.6F, 1.95F, false);
    public static final EntityType<PlainMonster> PIGLIN_BRUTE = monster("piglin_brute", 0.6F, 1.95F, false);
    public static final EntityType<PlainMonster> PILLAGER = monster("pillager", 0.6F, 1.95F, false);
    public static final EntityType<PrimedTnt> TNT = register("tnt", EntityType.Builder.<PrimedTnt>of(PrimedTnt::new, MobCategory.MISC).fireImmune().sized(0.98F, 0.98F).eyeHeight(0.15F));
    public static final EntityType<PlainMonster> RAVAGER = monster("ravager", 1.95F, 2.2F, false);
    public static final EntityType<ShulkerBullet> SHULKER_BULLET = register("shulker_bullet", EntityType.Builder.<ShulkerBullet>of(ShulkerBullet::new, MobCategory.MISC).sized(0.3125F, 0.3125F));
    public static final EntityType<PlainMonster> SHULKER = monster("shulker", 1.0F, 1.0F, true);
    public static final EntityType<PlainMonster> SILVERFISH = monster("silverfish", 0.4F, 0.3F, false);
    public static final EntityType<PlainMonster> SKELETON = monster("skeleton", 0.6F, 1.99F, false);
    public static final EntityType<Slime> SLIME = register("slime", EntityType.Builder.<Slime>of(Slime::new, MobCategory.MONSTER).sized(0.52F, 0.52F));
    public static final EntityType<SmallFireball> SMALL_FIREBALL = register("small_fireball", EntityType.Builder.<SmallFireball>of(SmallFireball::new, MobCategory.MISC).sized(0.3125F, 0.3125F));
    public static final EntityType<Snowball> SNOWBALL = register("snowball", EntityType.Builder.<Snowball>of(Snowball::new, MobCategory.MISC).sized(0.25F, 0.25F));
    public static final EntityType<SpectralArrow> SPECTRAL_ARROW = register("spectral_arrow", EntityType.Builder.<SpectralArrow>of(SpectralArrow::new, MobCategory.MISC).sized(0.5F, 0.5F).eyeHeight(0.13F));
    public static final EntityType<PlainMonster> SPIDER = monster("spider", 1.4F, 0.9F, false);
    public static final EntityType<PlainMonster> STRAY = monster("stray", 0.6F, 1.99F, false);
    public static final EntityType<ThrownTrident> TRIDENT = register("trident", EntityType.Builder.<ThrownTrident>of(ThrownTrident::new, MobCategory.MISC).sized(0.5F, 0.5F).eyeHeight(0.13F));
    public static final EntityType<PlainMonster> VEX = monster("vex", 0.4F, 0.8F, true);
    public static final EntityType<PlainMonster> VINDICATOR = monster("vindicator", 0.6F, 1.95F, false);
    public static final EntityType<PlainMonster> WARDEN = monster("warden", 0.9F, 2.9F, false);
    public static final EntityType<WindCharge> WIND_CHARGE = register("wind_charge", EntityType.Builder.<WindCharge>of(WindCharge::new, MobCategory.MISC).sized(0.3125F, 0.3125F));
    public static final EntityType<PlainMonster> WITCH = monster("witch", 0.6F, 1.95F, false);
    public static final EntityType<PlainMonster> WITHER = monster("wither", 0.9F, 3.5F, true);
    public static final EntityType<WitherSkull> WITHER_SKULL = register("wither_skull", EntityType.Builder.<WitherSkull>of(WitherSkull::new, MobCategory.MISC).sized(0.3125F, 0.3125F));
    public static final EntityType<PlainMonster> ZOGLIN = monster("zoglin", 1.3965F, 1.4F, false);
    public static final EntityType<Zombie> ZOMBIE = register("zombie", EntityType.Builder.<Zombie>of(Zombie::new, MobCategory.MONSTER).sized(0.6F, 1.95F));
    public static final EntityType<Zombie> ZOMBIE_VILLAGER = register("zombie_villager", EntityType.Builder.<Zombie>of(Zombie::new, MobCategory.MONSTER).sized(0.6F, 1.95F));
    public static final EntityType<Zombie> ZOMBIFIED_PIGLIN = register("zombified_piglin", EntityType.Builder.<Zombie>of(Zombie::new, MobCategory.MONSTER).fireImmune().sized(0.6F, 1.95F));
    public static final EntityType<Player> PLAYER = register("player", EntityType.Builder.<Player>createNothing(MobCategory.MISC).noSave().noSummon().sized(0.6F, 1.8F).eyeHeight(1.62F));

    private final EntityType.EntityFactory<T> factory;
    private final MobCategory category;
    /**
     * The serialize, summon, clientTrackingRange and updateInterval values are stored but have no
     * getters here, unlike Minecraft's canSerialize, canSummon, clientTrackingRange and
     * updateInterval methods.
     */
    private final boolean serialize;
    private final boolean summon;
    private final boolean fireImmune;
    private final EntityDimensions dimensions;
    private final int clientTrackingRange;
    private final int updateInterval;
    private final String descriptionId;

    private EntityType(EntityType.EntityFactory<T> factory, MobCategory category, boolean serialize, boolean summon,
            boolean fireImmune, EntityDimensions dimensions, int clientTrackingRange, int updateInterval, String descriptionId) {
        this.factory = factory;
        this.category = category;
        this.serialize = serialize;
        this.summon = summon;
        this.fireImmune = fireImmune;
        this.dimensions = dimensions;
        this.clientTrackingRange = clientTrackingRange;
        this.updateInterval = updateInterval;
        this.descriptionId = descriptionId;
    }

    private static <T extends Entity> EntityType<T> register(String name, EntityType.Builder<T> builder) {
        ResourceKey<EntityType<?>> key = ResourceKey.create(Registries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, key, builder.build(key));
    }

    private static EntityType<PlainMonster> monster(String name, float width, float height, boolean fireImmune) {
        EntityType.Builder<PlainMonster> builder = EntityType.Builder.<PlainMonster>of(PlainMonster::new, MobCategory.MONSTER).sized(width, height);
        return register(name, fireImmune ? builder.fireImmune() : builder);
    }

    @Nullable
    public static ResourceLocation getKey(EntityType<?> type) {
        return BuiltInRegistries.ENTITY_TYPE.getKey(type);
    }

    public static Optional<EntityType<?>> byString(String id) {
        ResourceLocation loc = ResourceLocation.tryParse(id);
        if (loc == null || !BuiltInRegistries.ENTITY_TYPE.containsKey(loc)) {
            return Optional.empty();
        }
        return Optional.ofNullable(BuiltInRegistries.ENTITY_TYPE.getValue(loc));
    }

    /** Makes the entity named by the "id" field of input and loads the rest into it. */
    public static Optional<Entity> create(ValueInput input, Level level, EntitySpawnReason reason) {
        Optional<String> id = input.getString(Entity.TAG_ID);
        if (id.isEmpty()) {
            return Optional.empty();
        }
        Optional<EntityType<?>> type = byString(id.get());
        if (type.isEmpty()) {
            return Optional.empty();
        }
        Entity entity = type.get().create(level, reason);
        if (entity == null) {
            return Optional.empty();
        }
        entity.load(input);
        return Optional.of(entity);
    }

    @Nullable
    public T create(Level level, EntitySpawnReason reason) {
        // The spawn reason is ignored and no feature check is made; Minecraft returns null when
        // the type is not enabled in the level's feature flags.
        return this.factory.create(this, level);
    }

    public boolean fireImmune() {
        return this.fireImmune;
    }

    public MobCategory getCategory() {
        return this.category;
    }

    public String getDescriptionId() {
        return this.descriptionId;
    }

    public Component getDescription() {
        return Component.translatable(this.descriptionId);
    }

    public EntityDimensions getDimensions() {
        return this.dimensions;
    }

    @Override
    public String toString() {
        return this.descriptionId;
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        @Nullable
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityType.EntityFactory<T> factory;
        private final MobCategory category;
        private boolean serialize = true;
        private boolean summon = true;
        private boolean fireImmune;
        private EntityDimensions dimensions = EntityDimensions.scalable(0.6F, 1.8F);
        private Float eyeHeight;
        /**
         * No registration above calls clientTrackingRange or updateInterval, so every kind keeps 5
         * and 3, where Minecraft sets its own values for many kinds, such as 32 and 2 for the
         * player.
         */
        private int clientTrackingRange = 5;
        private int updateInterval = 3;

        private Builder(EntityType.EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> EntityType.Builder<T> of(EntityType.EntityFactory<T> factory, MobCategory category) {
            return new EntityType.Builder<>(factory, category);
        }

        public static <T extends Entity> EntityType.Builder<T> createNothing(MobCategory category) {
            return new EntityType.Builder<>((type, level) -> null, category);
        }

        public EntityType.Builder<T> sized(float width, float height) {
            this.dimensions = EntityDimensions.scalable(width, height);
            return this;
        }

        /**
         * The eye height is kept apart from the dimensions and applied only in build, so eyeHeight
         * and sized work in either order; Minecraft applies it to the current dimensions at once,
         * so a later sized call there drops it.
         */
        public EntityType.Builder<T> eyeHeight(float eyeHeight) {
            this.eyeHeight = eyeHeight;
            return this;
        }

        public EntityType.Builder<T> noSummon() {
            this.summon = false;
            return this;
        }

        public EntityType.Builder<T> noSave() {
            this.serialize = false;
            return this;
        }

        public EntityType.Builder<T> fireImmune() {
            this.fireImmune = true;
            return this;
        }

        public EntityType.Builder<T> clientTrackingRange(int range) {
            this.clientTrackingRange = range;
            return this;
        }

        public EntityType.Builder<T> updateInterval(int interval) {
            this.updateInterval = interval;
            return this;
        }

        public EntityType<T> build(ResourceKey<EntityType<?>> key) {
            EntityDimensions dims = this.eyeHeight != null ? this.dimensions.withEyeHeight(this.eyeHeight) : this.dimensions;
            ResourceLocation loc = key.location();
            String descriptionId = "entity." + loc.getNamespace() + "." + loc.getPath().replace('/', '.');
            return new EntityType<>(this.factory, this.category, this.serialize, this.summon, this.fireImmune, dims,
                    this.clientTrackingRange, this.updateInterval, descriptionId);
        }
    }

    /** Stand-in body for vanilla monsters that have no class of their own here. */
    public static final class PlainMonster extends Monster {
        public PlainMonster(EntityType<? extends Monster> type, Level level) {
            super(type, level);
        }
    }

    /** Stand-in body for vanilla creatures that have no class of their own here. */
    public static final class PlainCreature extends PathfinderMob {
        public PlainCreature(EntityType<? extends PathfinderMob> type, Level level) {
            super(type, level);
        }
    }
}
