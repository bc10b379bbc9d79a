// Stand-in for Minecraft 1.21.8's net.minecraft.commands.PermissionSource (written for this mod's build; not Mojang's code).
package net.minecraft.commands;

import java.util.function.Predicate;

/** Something holding an operator permission level (0..4). */
public interface PermissionSource {
    boolean hasPermission(int level);

    /**
     * Requirement "permission level at least requiredLevel". In the game it implements
     * net.minecraft.server.commands.PermissionCheck (a Predicate); here it is the Predicate itself.
     */
    record Check<T extends PermissionSource>(int requiredLevel) implements Predicate<T> {
        @Override
        public boolean test(T source) {
            return source.hasPermission(requiredLevel);
        }
    }
}
