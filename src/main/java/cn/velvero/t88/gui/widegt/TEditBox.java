/*
 * Takes the vanilla single responder slot with a lambda that passes each new text to every
 * consumer, in the order addResponder added them. A later setResponder call would replace that
 * lambda and cut off every added responder. The box starts at zero size until bounds are set.
 */
package cn.velvero.t88.gui.widegt;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

/**
 * A vanilla edit box that tells any number of responders of each change of its text.
 */
public class TEditBox extends EditBox implements TWidget {
    private final Placement placement = new Placement();
    /**
     * Duplicates are allowed, and a responder added twice is called twice.
     */
    private final List<Consumer<String>> responders = new ArrayList<>();

    public TEditBox() {
        super(Minecraft.getInstance().font, 0, 0, 0, 0, Component.empty());
        setResponder(text -> responders.forEach(responder -> responder.accept(text)));
    }

    @Override
    public Placement placement() {
        return placement;
    }

    public void addResponder(Consumer<String> responder) {
        responders.add(responder);
    }
}
