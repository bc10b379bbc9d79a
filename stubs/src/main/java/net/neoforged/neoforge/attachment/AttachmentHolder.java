// Stand-in for NeoForge 21.8's net.neoforged.neoforge.attachment.AttachmentHolder (written for this mod's build; not NeoForge's code).
package net.neoforged.neoforge.attachment;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Objects;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.jetbrains.annotations.Nullable;

/**
 * Base class of attachment holders (Entity extends it): keeps the attachments in a map, saves and
 * loads them under {@value #ATTACHMENTS_NBT_KEY}, and syncs synced types when they are set.
 */
public abstract class AttachmentHolder implements IAttachmentHolder {
    public static final String ATTACHMENTS_NBT_KEY = "neoforge:attachments";

    @Nullable
    private Map<AttachmentType<?>, Object> attachments;

    protected AttachmentHolder() {
    }

    /** The holder passed to default-value factories; subclasses may expose another object. */
    protected IAttachmentHolder getExposedHolder() {
        return this;
    }

    private Map<AttachmentType<?>, Object> getAttachmentMap() {
        if (attachments == null) {
            attachments = new IdentityHashMap<>(4);
        }
        return attachments;
    }

    @Override
    public final boolean hasAttachments() {
        return attachments != null && !attachments.isEmpty();
    }

    /**
     * Unlike NeoForge, which throws an IllegalArgumentException when the attachment type is not
     * registered, this stub never checks registration, so getData stores and returns a default
     * value for any type.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final <T> T getData(AttachmentType<T> type) {
        T value = (T) getAttachmentMap().get(type);
        if (value == null) {
            value = type.createDefault(getExposedHolder());
            getAttachmentMap().put(type, value);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    @Override
    @Nullable
    public final <T> T getExistingDataOrNull(AttachmentType<T> type) {
        return attachments == null ? null : (T) attachments.get(type);
    }

    @SuppressWarnings("unchecked")
    @Override
    @Nullable
    public <T> T setData(AttachmentType<T> type, T data) {
        // As in getData, an unregistered type is stored here without the registration check
        // NeoForge makes; such a type is then skipped on save because its registry key is null.
        Objects.requireNonNull(data);
        T previous = (T) getAttachmentMap().put(type, data);
        if (type.syncCodec != null) {
            syncData(type);
        }
        return previous;
    }

    @SuppressWarnings("unchecked")
    @Override
    @Nullable
    public <T> T removeData(AttachmentType<T> type) {
        return attachments == null ? null : (T) attachments.remove(type);
    }

    @Override
    public void syncData(AttachmentType<?> type) {
        AttachmentSync.sync(this, type);
    }

    /** Writes every serializable attachment to {@code output}. */
    protected final void serializeAttachments(ValueOutput output) {
        if (!hasAttachments()) {
            return;
        }
        ValueOutput out = null;
        for (Map.Entry<AttachmentType<?>, Object> entry : attachments.entrySet()) {
            ResourceLocation id = NeoForgeRegistries.ATTACHMENT_TYPES.getKey(entry.getKey());
            if (id == null || entry.getKey().serializer == null) {
                continue;
            }
            if (out == null) {
                out = output.child(ATTACHMENTS_NBT_KEY);
            }
            store(out.child(id.toString()), entry.getKey(), entry.getValue());
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> void store(ValueOutput out, AttachmentType<T> type, Object value) {
        if (((java.util.function.Predicate<Object>) type.shouldSerialize).test(value)) {
            out.store(type.serializer, (T) value);
        }
    }

    /** Reads the attachments written by {@link #serializeAttachments}. */
    protected final void deserializeAttachments(ValueInput input) {
        input.child(ATTACHMENTS_NBT_KEY).ifPresent(in -> {
            for (AttachmentType<?> type : NeoForgeRegistries.ATTACHMENT_TYPES) {
                ResourceLocation id = NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type);
                if (type.serializer == null || id == null) {
                    continue;
                }
                in.child(id.toString()).ifPresent(child -> read(child, type));
            }
        });
    }

    private <T> void read(ValueInput in, AttachmentType<T> type) {
        in.read(type.serializer).ifPresent(value -> getAttachmentMap().put(type, value));
    }
}
