// Stand-in for Minecraft 1.21.8's net.minecraft.network.syncher.EntityDataAccessor (written for this mod's build; not Mojang's code).
package net.minecraft.network.syncher;

/** The id and serializer of one synced entity field. */
public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
    @Override
    public boolean equals(Object o) {
        return o instanceof EntityDataAccessor<?> other && id == other.id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return "<entity data: " + id + ">";
    }
}
