// Stand-in for NeoForge 21.8's net.neoforged.neoforge.attachment.IAttachmentHolder (written for this mod's build; not NeoForge's code).
package net.neoforged.neoforge.attachment;

import java.util.function.Supplier;
import org.jetbrains.annotations.Nullable;

/** An object that can hold data attachments. {@link AttachmentHolder} implements it. */
public interface IAttachmentHolder {
    boolean hasAttachments();

    <T> T getData(AttachmentType<T> type);

    default <T> T getData(Supplier<AttachmentType<T>> type) {
        return getData(type.get());
    }

    @Nullable
    <T> T getExistingDataOrNull(AttachmentType<T> type);

    @Nullable
    <T> T setData(AttachmentType<T> type, T data);

    @Nullable
    default <T> T setData(Supplier<AttachmentType<T>> type, T data) {
        return setData(type.get(), data);
    }

    @Nullable
    <T> T removeData(AttachmentType<T> type);

    default void syncData(AttachmentType<?> type) {
    }
}
