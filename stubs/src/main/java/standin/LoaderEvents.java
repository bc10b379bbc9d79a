// Stand-in loader: builds and posts the NeoForge mod-bus events that FML and the game fire at start (written for this build; not FML's code).
package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.registries.VanillaRegistries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterPictureInPictureRenderersEvent;
import net.minecraft.client.renderer.MultiBufferSource;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/**
 * The events NeoForge's own code constructs during start (their constructors are internal in NeoForge). All
 * construction of those events sits here, so the loader meets the stand-in NeoForge in one place.
 */
public final class LoaderEvents {
    private LoaderEvents() {
    }

    /** Client start: key mappings, menu screens, picture-in-picture renderers, then FMLClientSetupEvent. */
    public static void fireClientEvents(Minecraft client) {
        // The registered key mappings join the options' key list, as NeoForge's client hooks do.
        List<KeyMapping> keys = new ArrayList<>(Arrays.asList(client.options.keyMappings));
        for (RegisterKeyMappingsEvent event : ModLoader.postModBusEvent(container -> new RegisterKeyMappingsEvent())) {
            keys.addAll(event.getKeyMappings());
        }
        client.options.keyMappings = keys.toArray(KeyMapping[]::new);
        // The screens the mods map to their menu types go to the game's MenuScreens, which opens them.
        Map<MenuType<?>, MenuScreens.ScreenConstructor<?, ?>> screens = new LinkedHashMap<>();
        ModLoader.postModBusEvent(container -> new RegisterMenuScreensEvent(screens));
        screens.forEach(LoaderEvents::registerScreen);
        for (RegisterPictureInPictureRenderersEvent event : ModLoader.postModBusEvent(container -> new RegisterPictureInPictureRenderersEvent())) {
            event.getFactories().values().forEach(factory -> client.gameRenderer.getGuiRenderer().addPictureInPictureRenderer(
                    factory.apply(MultiBufferSource.immediate(new ByteBufferBuilder(256)))));
        }
        ModLoader.clientSetup();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void registerScreen(MenuType<?> type, MenuScreens.ScreenConstructor<?, ?> constructor) {
        MenuScreens.register((MenuType) type, (MenuScreens.ScreenConstructor) constructor);
    }

    /** Network setup: each mod registers its payloads and their handlers. */
    public static void firePayloadRegistration() {
        ModLoader.postModBusEvent(container -> new RegisterPayloadHandlersEvent());
    }

    /** The client data run: GatherDataEvent.Client per mod, then the generators write under {@code output}. */
    public static void gatherClientData(Path output) {
        for (ModContainer container : ModLoader.containers()) {
            DataGenerator generator = new DataGenerator(output, true);
            GatherDataEvent.Client event = container.getEventBus().post(new GatherDataEvent.Client(container,
                    generator, CompletableFuture.supplyAsync(VanillaRegistries::createLookup)));
            try {
                event.getGenerator().run();
            } catch (IOException e) {
                throw new UncheckedIOException("Data generation for " + container.getModId() + " failed", e);
            }
        }
    }
}
