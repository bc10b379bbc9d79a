// Stand-in for Minecraft 1.21.8's net.minecraft.network.syncher.SyncedDataHolder (written for this mod's build; not Mojang's code).
package net.minecraft.network.syncher;

/** The owner of a SynchedEntityData (an Entity), told when a field changes. */
public interface SyncedDataHolder {
    void onSyncedDataUpdated(EntityDataAccessor<?> accessor);
}
