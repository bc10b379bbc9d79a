package com.fenrino.mafishcrossbow.scratch;

import java.util.*;
import org.junit.jupiter.api.*;
import com.fenrino.mafishcrossbow.TestGame;
import com.fenrino.mafishcrossbow.item.ModItems;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.*;
import standin.Game;

class ScratchShootTest {
    @BeforeAll static void start() { TestGame.start(); }

    static List<Entity> fire(ItemStack ammo) {
        ServerPlayer p = Game.player();
        ItemStack weapon = new ItemStack(Items.CROSSBOW);
        p.setItemInHand(InteractionHand.MAIN_HAND, weapon);
        p.setItemInHand(InteractionHand.OFF_HAND, ammo);
        Set<Entity> before = new HashSet<>(Game.level().getAllEntities());
        Game.runCommand("use 30");
        Game.runCommand("use");
        List<Entity> fired = new ArrayList<>(Game.level().getAllEntities());
        fired.removeAll(before);
        return fired;
    }

    @Test void all() {
        Item[] items = {Items.ARROW, Items.FIREWORK_ROCKET, Items.SNOWBALL, Items.ENDER_PEARL, Items.STONE, Items.TNT, Items.OAK_BOAT, Items.MINECART,
            Items.BUNDLE, Items.TOTEM_OF_UNDYING, Items.BLAZE_POWDER, Items.ECHO_SHARD, Items.LIGHTNING_ROD, ModItems.SHULKER_BULLET.get(), Items.STRUCTURE_VOID, Items.EMERALD, Items.GHAST_TEAR};
        for (Item it : items) {
            try {
                List<Entity> f = fire(new ItemStack(it));
                System.out.println("SCRATCH " + it + " -> " + f + " " + f.stream().map(e -> e.getDeltaMovement()).toList());
                Game.tick(2);
                System.out.println("SCRATCH  after2 " + f.stream().map(e -> e.isRemoved() + "@" + e.position()).toList() + " new=" + Game.level().getAllEntities());
            } catch (Throwable t) { System.out.println("SCRATCH " + it + " FAIL " + t); t.printStackTrace(System.out); }
            for (Entity e : Game.level().getAllEntities()) if (e != Game.player()) e.discard();
            Game.tick(1);
        }
    }
}
