// Stand-in for NeoForge 21.8's net.neoforged.neoforge.common.extensions.IEntityExtension (written for this mod's build; not NeoForge's code).
package net.neoforged.neoforge.common.extensions;

import net.minecraft.nbt.CompoundTag;

/** NeoForge's additions to Entity. */
public interface IEntityExtension {
    /**
     * A live tag that mods may write into; it is saved with the entity under "NeoForgeData".
     * Entity implements this.
     */
    CompoundTag getPersistentData();
}
