// Stand-in for Minecraft 1.21.8's net.minecraft.nbt.NbtAccounter (written for this mod's build; not Mojang's code).
package net.minecraft.nbt;

/** Limits how many bytes and how deep a tag read may go. */
public class NbtAccounter {
    private final long quota;
    private final int maxDepth;
    private long usage;
    private int depth;

    public NbtAccounter(long quota, int maxDepth) {
        this.quota = quota;
        this.maxDepth = maxDepth;
    }

    public static NbtAccounter create(long quota) {
        return new NbtAccounter(quota, Tag.MAX_DEPTH);
    }

    public static NbtAccounter unlimitedHeap() {
        return new NbtAccounter(Long.MAX_VALUE, Tag.MAX_DEPTH);
    }

    public void accountBytes(long bytes) {
        usage += bytes;
        if (usage > quota) {
            throw new NbtAccounterException("Tried to read NBT tag that was too big; tried to allocate: " + usage + " bytes where max allowed: " + quota);
        }
    }

    public void pushDepth() {
        if (++depth > maxDepth) {
            throw new NbtAccounterException("Tried to read NBT tag with too high complexity, depth > " + maxDepth);
        }
    }

    public void popDepth() {
        // No check for popping below zero here; Minecraft's accounter throws when popped at top
        // level.
        depth--;
    }

    public static class NbtAccounterException extends RuntimeException {
        public NbtAccounterException(String message) {
            super(message);
        }
    }
}
