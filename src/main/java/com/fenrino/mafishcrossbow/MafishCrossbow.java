/*
 * Serves as the mod's entry point: the constructor hands every deferred register, the common
 * config and the network handler to the mod event bus, then adds listeners that run later in
 * loading. Registration is wired first, so the holders that the later listeners call get() on are
 * filled before common setup, screen, key and renderer events fire. Common setup logs a greeting
 * and registers modifiers. The client listeners bind menu types to screens, a picture-in-picture
 * renderer, a key mapping and entity and block entity renderers, then resize the window and load a
 * T88Config.
 */
package com.fenrino.mafishcrossbow;

import cn.velvero.t88.config.ConfigHelper;
import cn.velvero.t88.util.T88Config;

import com.fenrino.mafishcrossbow.a_tabs.ModTabs;
import com.fenrino.mafishcrossbow.block.ModBlocks;
import com.fenrino.mafishcrossbow.block.entity.ModBlockEntities;
import com.fenrino.mafishcrossbow.block.renderer.CrossbowTurretRenderer;
import com.fenrino.mafishcrossbow.datacomponents.ModDataConponents;
import com.fenrino.mafishcrossbow.enchantment.datagen.main.ModDataGenerator;
import com.fenrino.mafishcrossbow.entity.ModEntities;
import com.fenrino.mafishcrossbow.entity.renderer.BlazeFlameProjectileRenderer;
import com.fenrino.mafishcrossbow.entity.renderer.CustomFallingBlockRenderer;
import com.fenrino.mafishcrossbow.entity.renderer.CustomLightningBoltRenderer;
import com.fenrino.mafishcrossbow.entity.renderer.CustomShulkerBulletRenderer;
import com.fenrino.mafishcrossbow.entity.renderer.EntityProjectileShellRenderer;
import com.fenrino.mafishcrossbow.event.ClientEvents;
import com.fenrino.mafishcrossbow.gui.CrossbowPresetWorkbenchScreen;
import com.fenrino.mafishcrossbow.gui.CrossbowTurretScreen;
import com.fenrino.mafishcrossbow.gui.EnchantmentTableScreen;
import com.fenrino.mafishcrossbow.gui.ModMenuTypes;
import com.fenrino.mafishcrossbow.gui.render.GuiBlockEntityRenderer;
import com.fenrino.mafishcrossbow.gui.render.state.GuiBlockEntityRenderState;
import com.fenrino.mafishcrossbow.item.ModItems;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.ModifierManager;
import com.fenrino.mafishcrossbow.network.ModNetworkHandler;
import com.fenrino.mafishcrossbow.rougecraft.client.ModKeys;
import com.fenrino.mafishcrossbow.towerdefense.ModTowerDefenseTabs;
import com.mojang.logging.LogUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterPictureInPictureRenderersEvent;
import net.neoforged.neoforge.data.event.GatherDataEvent;

import org.slf4j.Logger;

/**
 * Marks the class as the loader entry point for the id held in MODID.
 */
@Mod(MafishCrossbow.MODID)
public class MafishCrossbow {
    public static final String MODID = "mafishcrossbow";
    /**
     * Holds the same string as MODID.
     */
    public static final String MOD_ID = "mafishcrossbow";
    // Directly reference a slf4j logger
    public static final Logger LOGGER = LogUtils.getLogger();
    // FML will recognize some parameter types like IEventBus or ModContainer and pass them in automatically.
    public MafishCrossbow(IEventBus modEventBus, ModContainer modContainer) {
        // Client data generation goes through ModDataGenerator only when a GatherDataEvent.Client
        // is posted, as in a data generation run.
        modEventBus.addListener(GatherDataEvent.Client.class, ModDataGenerator::gatherClientData);
        // Each register call hands a DeferredRegister to the bus; entries are only created when
        // the bus fires its registry events, so holders from these registers must not be read with
        // get() inside this constructor.
        ModDataConponents.REG.register(modEventBus);
        ModAttachments.register(modEventBus);
        ModEntities.register(modEventBus);
        // Each listener's event type comes from the parameter of its method reference; the screen,
        // picture-in-picture, key mapping and client setup events are posted only on a client.
        modEventBus.addListener(this::setup);
        modEventBus.addListener(this::clientSetup);
        modEventBus.addListener(this::registerScreens);
        modEventBus.addListener(this::registerPipRenderers);
        modEventBus.addListener(this::registerKeys);
        // Config.SPEC becomes the COMMON config, which the configuration screen set up in
        // MafishCrossbowClient lets players edit.
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        // ModNetworkHandler.register is bound the same way, with its event type taken from its own
        // parameter.
        modEventBus.addListener(ModNetworkHandler::register);
        ModTabs.CREATIVE_TABS.register(modEventBus);
        ModTowerDefenseTabs.CREATIVE_TABS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModBlocks.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        ModMenuTypes.register(modEventBus);
    }

    /**
     * Runs at common setup, after registry events, so ModifierManager.register runs with the
     * registries already populated.
     */
    private void setup(final FMLCommonSetupEvent event) {

        LOGGER.info("WelCome to the world of mafishcrossbow!");

        ModifierManager.register();
    }
    /**
     * Each menu type from ModMenuTypes gets the screen the client opens for it; get() needs those
     * types registered in the constructor.
     */
    private void registerScreens(RegisterMenuScreensEvent event) {
        event.register(ModMenuTypes.ENCHANTMENT_TABLE.get(), EnchantmentTableScreen::new);
        event.register(ModMenuTypes.CROSSBOW_TURRET.get(), CrossbowTurretScreen::new);
        event.register(ModMenuTypes.CROSSBOW_PRESET_WORKBENCH.get(), CrossbowPresetWorkbenchScreen::new);
    }
    /**
     * Lets GUI code submit a GuiBlockEntityRenderState and have it drawn by a
     * GuiBlockEntityRenderer that the event builds from the constructor reference.
     */
    private void registerPipRenderers(RegisterPictureInPictureRenderersEvent event) {
        // 注册 GuiBlockEntityRenderState 的 PictureInPictureRenderer
        event.register(GuiBlockEntityRenderState.class, GuiBlockEntityRenderer::new);
        LOGGER.info("Registered GuiBlockEntityRenderer for PictureInPicture rendering");
    }

    /**
     * The key mapping shows in the controls menu and receives input only once it is registered
     * through this event.
     */
    private void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(ModKeys.OPEN_ENCHANT_MENU);
    }

    private void clientSetup(final FMLClientSetupEvent event) {
        // ThrownItemRenderer draws an entity as its item sprite and covers every projectile here
        // without its own renderer; each get() relies on ModEntities having been registered from
        // the constructor.
        EntityRenderers.register(ModEntities.ANY_PROJECTILE.get(), ThrownItemRenderer::new);
        EntityRenderers.register(ModEntities.FIRED_CROSSBOW.get(), ThrownItemRenderer::new);
        EntityRenderers.register(ModEntities.PROJECTILE_SHELL.get(), EntityProjectileShellRenderer::new);
        EntityRenderers.register(ModEntities.BLACKHOLE_PROJECTILE.get(), ThrownItemRenderer::new);
        EntityRenderers.register(ModEntities.BUNDLE_PROJECTILE.get(), ThrownItemRenderer::new);
        EntityRenderers.register(ModEntities.CUSTOM_FALLING_BLOCK.get(), CustomFallingBlockRenderer::new);
        EntityRenderers.register(ModEntities.CUSTOM_LIGHTNING_BOLT.get(), CustomLightningBoltRenderer::new);
        EntityRenderers.register(ModEntities.TOTEM_PROJECTILE.get(), ThrownItemRenderer::new);
        EntityRenderers.register(ModEntities.BLAZE_FLAME_PROJECTILE.get(), BlazeFlameProjectileRenderer::new);
        EntityRenderers.register(ModEntities.ECHO_SHARD_PROJECTILE.get(), ThrownItemRenderer::new);
        EntityRenderers.register(ModEntities.CUSTOM_SHULKER_BULLET.get(), CustomShulkerBulletRenderer::new);
        // Turret BlockEntity renderer
        BlockEntityRenderers.register(ModBlockEntities.CROSSBOW_TURRET.get(), CrossbowTurretRenderer::new);
        // Register client event handlers
        ClientEvents.register();
        // execute passes the window change to the client's main thread, because client setup can
        // be dispatched on a worker thread; the task switches the game to a 1920 by 1080 windowed
        // mode.
        Minecraft.getInstance().execute(() -> {
            Minecraft.getInstance().getWindow().setWindowed(1920, 1080);
        });
        // Loads a fresh T88Config through ConfigHelper as the last client setup step.
        ConfigHelper.loadConfig(new T88Config());
    }
}
