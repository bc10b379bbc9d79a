// Stand-in loader: constructs the mods and runs FML's loading stages (written for this build; not FML's code).
package standin;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * What FML does at load, in its order: find the mods ({@link ModScanner}), construct each {@code @Mod} class with
 * {@code (IEventBus, ModContainer[, Dist])} on a mod bus of its own, register the {@code @EventBusSubscriber} classes,
 * fire the registry events, load the configs and fire the setup events.
 */
public final class ModLoader {
    /**
     * Mods keep the order in which their tomls are found on the class path, unlike FML, which
     * orders the mods by the dependencies declared in mods.toml; this stub reads no dependency
     * tables.
     */
    private static final Map<String, ModContainer> CONTAINERS = new LinkedHashMap<>();
    private static final List<ModScanner.ModFile> FILES = new ArrayList<>();
    private static boolean constructed;

    private ModLoader() {
    }

    public static ClassLoader classLoader() {
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        return context != null ? context : ModLoader.class.getClassLoader();
    }

    /** Every loaded mod's container, in load order. */
    public static synchronized Collection<ModContainer> containers() {
        return List.copyOf(CONTAINERS.values());
    }

    /**
     * Posts an event made for each mod on that mod's bus; returns the posted events.
     */
    public static <E extends Event> List<E> postModBusEvent(Function<ModContainer, E> factory) {
        List<E> posted = new ArrayList<>();
        for (ModContainer container : containers()) {
            IEventBus bus = container.getEventBus();
            if (bus == null) {
                continue;
            }
            E event = bus.post(factory.apply(container));
            posted.add(event);
        }
        return posted;
    }

    /** Vanilla bootstrap, discovery, construction of the mods and registration of their subscribers. */
    public static synchronized void constructMods() {
        if (constructed) {
            return;
        }
        constructed = true;
        BuiltInRegistries.bootStrap();
        Dist dist = FMLEnvironment.dist;
        FILES.addAll(ModScanner.scan(classLoader()));
        for (ModScanner.ModFile file : FILES) {
            for (ModScanner.ModInfo info : file.mods()) {
                IEventBus modBus = BusBuilder.builder()
                        .markerType(IModBusEvent.class)
                        .allowPerPhasePost()
                        .build();
                ModContainer container = new ModContainer(info.modId(), modBus);
                CONTAINERS.put(info.modId(), container);
                List<ModScanner.ModClass> classes = file.modClasses().stream()
                        .filter(c -> c.modId().equals(info.modId()) && c.dists().contains(dist))
                        // Classes for every dist first, then the dist-specific ones.
                        .sorted(Comparator.comparingInt(c -> c.dists().size() == Dist.values().length ? 0 : 1))
                        .toList();
                for (ModScanner.ModClass modClass : classes) {
                    construct(modClass.className(), container, dist);
                }
                for (ModScanner.SubscriberClass subscriber : file.subscribers()) {
                    String owner = subscriber.modId().isEmpty() ? file.mods().getFirst().modId() : subscriber.modId();
                    if (owner.equals(info.modId()) && subscriber.dists().contains(dist)) {
                        registerSubscriber(subscriber.className(), container);
                    }
                }
            }
        }
    }

    /** RegisterEvent per registry on every mod bus, so that each DeferredRegister adds its entries. */
    public static void fireRegistryEvents() {
        for (ModContainer container : containers()) {
            RegisterEvent.postAll(container.getEventBus());
        }
    }

    /** Loads COMMON configs (and CLIENT ones on the client), as FML does after the registries. */
    public static void loadConfigs() {
        ConfigFiles.loadConfigs(ModConfig.Type.COMMON);
        if (FMLEnvironment.dist.isClient()) {
            ConfigFiles.loadConfigs(ModConfig.Type.CLIENT);
        }
    }

    public static void commonSetup() {
        // Each mod gets its setup event in turn on the calling thread, unlike FML, which
        // dispatches the common and client setup events to the mods in parallel on worker threads.
        postModBusEvent(FMLCommonSetupEvent::new);
    }

    public static void clientSetup() {
        postModBusEvent(FMLClientSetupEvent::new);
    }

    private static void construct(String className, ModContainer container, Dist dist) {
        Class<?> modClass = load(className);
        Constructor<?> chosen = null;
        for (Constructor<?> constructor : modClass.getConstructors()) {
            boolean fits = true;
            for (Class<?> type : constructor.getParameterTypes()) {
                fits &= type == IEventBus.class || type == ModContainer.class || type == Dist.class;
            }
            if (fits && (chosen == null || constructor.getParameterCount() > chosen.getParameterCount())) {
                chosen = constructor;
            }
        }
        if (chosen == null) {
            throw new IllegalStateException("@Mod class " + className
                    + " has no public constructor taking (IEventBus, ModContainer, Dist) arguments");
        }
        Object[] args = new Object[chosen.getParameterCount()];
        Class<?>[] types = chosen.getParameterTypes();
        for (int i = 0; i < args.length; i++) {
            args[i] = types[i] == IEventBus.class ? container.getEventBus()
                    : types[i] == ModContainer.class ? container : dist;
        }
        try {
            chosen.newInstance(args);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Constructing mod class " + className + " failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct mod class " + className, e);
        }
    }

    /**
     * Registers the static {@code @SubscribeEvent} methods of an {@code @EventBusSubscriber} class: on the mod's bus
     * for {@link IModBusEvent}s, on the game bus otherwise.
     */
    @SuppressWarnings("unchecked")
    private static void registerSubscriber(String className, ModContainer container) {
        Class<?> type = load(className);
        for (Method method : type.getDeclaredMethods()) {
            SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);
            if (annotation == null) {
                continue;
            }
            if (!Modifier.isStatic(method.getModifiers())) {
                throw new IllegalStateException("@EventBusSubscriber class " + className + " has a non-static "
                        + "@SubscribeEvent method " + method.getName());
            }
            Class<?>[] params = method.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalStateException("@SubscribeEvent method " + className + "." + method.getName()
                        + " must take exactly one Event");
            }
            Class<Event> eventType = (Class<Event>) params[0];
            IEventBus bus = IModBusEvent.class.isAssignableFrom(eventType) ? container.getEventBus()
                    : NeoForge.EVENT_BUS;
            MethodHandle handle;
            try {
                method.setAccessible(true);
                handle = MethodHandles.lookup().unreflect(method);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            Consumer<Event> listener = event -> invoke(handle, event);
            bus.addListener(annotation.priority(), annotation.receiveCanceled(), eventType, listener);
        }
    }

    private static void invoke(MethodHandle handle, Event event) {
        try {
            handle.invoke(event);
        } catch (Throwable t) {
            throw ModLoader.<RuntimeException>sneaky(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneaky(Throwable t) throws T {
        throw (T) t;
    }

    private static Class<?> load(String className) {
        try {
            return Class.forName(className, true, classLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Cannot load " + className, e);
        }
    }
}
