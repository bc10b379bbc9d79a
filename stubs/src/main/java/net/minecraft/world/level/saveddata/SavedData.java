// Stand-in for Minecraft 1.21.8's net.minecraft.world.level.saveddata.SavedData (written for this mod's build; not Mojang's code).
package net.minecraft.world.level.saveddata;

/** Per-level data stored through its SavedDataType's codec. */
public abstract class SavedData {
    private boolean dirty;

    public void setDirty() {
        setDirty(true);
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isDirty() {
        return dirty;
    }
}
