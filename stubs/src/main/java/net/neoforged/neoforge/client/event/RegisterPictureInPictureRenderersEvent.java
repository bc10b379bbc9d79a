// Stand-in for NeoForge 21.8's net.neoforged.neoforge.client.event.RegisterPictureInPictureRenderersEvent (written for this mod's build; not NeoForge's code).
package net.neoforged.neoforge.client.event;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.client.gui.render.pip.PictureInPictureRenderer;
import net.minecraft.client.gui.render.state.pip.PictureInPictureRenderState;
import net.minecraft.client.renderer.MultiBufferSource;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Fired on the mod bus so mods add renderers for their picture-in-picture GUI render states. */
public class RegisterPictureInPictureRenderersEvent extends Event implements IModBusEvent {
    private final Map<Class<?>, Function<MultiBufferSource.BufferSource, ? extends PictureInPictureRenderer<?>>> factories = new LinkedHashMap<>();

    public RegisterPictureInPictureRenderersEvent() {
    }

    public <S extends PictureInPictureRenderState> void register(Class<S> stateClass,
            Function<MultiBufferSource.BufferSource, PictureInPictureRenderer<S>> factory) {
        factories.put(stateClass, factory);
    }

    /** The renderer factories by render-state class (for the stand-in GUI renderer). */
    public Map<Class<?>, Function<MultiBufferSource.BufferSource, ? extends PictureInPictureRenderer<?>>> getFactories() {
        return Collections.unmodifiableMap(factories);
    }
}
