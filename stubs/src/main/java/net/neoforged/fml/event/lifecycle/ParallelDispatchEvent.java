// Stand-in for NeoForge 21.8's net.neoforged.fml.event.lifecycle.ParallelDispatchEvent (written for this mod's build; not NeoForge's code).
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.neoforged.fml.ModContainer;

/**
 * A lifecycle event FML may dispatch to mods in parallel; work that must run on the main thread is queued with
 * {@link #enqueueWork} and run by the loader, in order, once every mod has received the event.
 */
public abstract class ParallelDispatchEvent extends ModLifecycleEvent {
    private final List<Runnable> queued = new ArrayList<>();

    protected ParallelDispatchEvent(ModContainer container) {
        super(container);
    }

    public CompletableFuture<Void> enqueueWork(Runnable work) {
        CompletableFuture<Void> future = new CompletableFuture<>();
        synchronized (queued) {
            queued.add(() -> {
                try {
                    work.run();
                    future.complete(null);
                } catch (Throwable t) {
                    future.completeExceptionally(t);
                    throw t;
                }
            });
        }
        return future;
    }

    /** Runs the queued work on the calling thread (the loader's main thread). Not part of NeoForge's API. */
    public void runEnqueuedWork() {
        List<Runnable> work;
        synchronized (queued) {
            work = new ArrayList<>(queued);
            queued.clear();
        }
        work.forEach(Runnable::run);
    }
}
