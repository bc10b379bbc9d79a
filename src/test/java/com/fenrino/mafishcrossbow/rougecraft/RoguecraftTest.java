/*
 * Plays a roguecraft run in the running game, using the same commands, damage and key presses that
 * a map and a player would. Each test starts from newRun, which resets the run by adding and
 * removing the hub tag a tick apart, so kills and points from other tests don't carry over.
 * Results are read in three places: the server player's inventory and enchant-point attachment,
 * the client's open screen, and game output written after a saved mark. In the menu test, the key
 * press, the curse answer and the choices must follow one another in order, since each answers the
 * screen or offer the previous step produced.
 */
package com.fenrino.mafishcrossbow.rougecraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenrino.mafishcrossbow.ModAttachments;
import com.fenrino.mafishcrossbow.TestGame;
import com.fenrino.mafishcrossbow.item.ModItems;
import com.fenrino.mafishcrossbow.rougecraft.client.CurseEventScreen;
import com.fenrino.mafishcrossbow.rougecraft.client.ModKeys;
import com.fenrino.mafishcrossbow.rougecraft.gui.EnchantmentSelectionScreen;
import com.fenrino.mafishcrossbow.rougecraft.integration.MafishCrossbowEnchantSelector;
import com.fenrino.mafishcrossbow.rougecraft.network.CurseEventResponseC2SPacket;
import com.fenrino.mafishcrossbow.rougecraft.network.EnchantmentChoiceC2SPacket;
import com.fenrino.mafishcrossbow.rougecraft.network.SkipEnchantmentC2SPacket;

import net.minecraft.client.KeyMapping;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import standin.Game;

/** A roguecraft run: its start, kills that earn points and loot, and the enchant menu the points buy. */
class RoguecraftTest {

    @BeforeAll
    static void start() {
        TestGame.start();
    }

    /** Leaves and re-enters the run as a map's commands do: the run starts afresh (no kills, no points). */
    private static ServerPlayer newRun() {
        ServerPlayer player = Game.player();
        // Clearing first means slots 0 and 1 hold only what the new run hands out.
        player.getInventory().clearContent();
        Game.runCommand("tag @s add hub");
        // A tick after each tag change lets the game react to it before the next change.
        Game.tick(1);
        Game.runCommand("tag @s remove hub");
        Game.tick(1);
        return player;
    }

    @Test
    void enteringARunGivesTheStartingCrossbowAndArrows() {
        ServerPlayer player = newRun();
        ItemStack crossbow = player.getInventory().getItem(0);
        assertTrue(MafishCrossbowEnchantSelector.isMafishCrossbow(crossbow));
        // The name is compared with its leading formatting code, which getString keeps as plain
        // text.
        assertEquals("§6马夫鱼的弩", crossbow.getHoverName().getString());
        assertEquals(1, crossbow.get(DataComponents.LORE).lines().size());
        assertEquals(Items.ARROW, player.getInventory().getItem(1).getItem());
        assertEquals(5, player.getInventory().getItem(1).getCount());
    }

    @Test
    void everyTenthKillGivesAPointAndEveryKillDropsLoot() {
        ServerPlayer player = newRun();
        var level = Game.level();
        // The box spans x 0 to 8, y -2 to 4 and z 4 to 12 around the spawn point (4, 0, 8).
        AABB around = new AABB(0, -2, 4, 8, 4, 12);
        for (int kill = 1; kill <= 10; kill++) {
            int mark = TestGame.output().length();
            Zombie zombie = EntityType.ZOMBIE.create(level, EntitySpawnReason.COMMAND);
            zombie.setPos(4, 0, 8);
            level.addFreshEntity(zombie);
            // Items left from earlier kills are listed here and filtered out below, so each round
            // counts only this kill's drops.
            List<ItemEntity> before = level.getEntitiesOfClass(ItemEntity.class, around);
            // 1000 damage from a player-attack source kills the zombie in one hit and credits the
            // kill to the player.
            zombie.hurtServer(level, level.damageSources().playerAttack(player), 1000);

            List<ItemStack> drops = level.getEntitiesOfClass(ItemEntity.class, around).stream()
                    .filter(e -> !before.contains(e)).map(ItemEntity::getItem).toList();
            assertEquals(2, drops.size());
            // One projectile stack, and one special item: a crossbow (preset, enchanted or loaded) or a turret.
            List<ItemStack> special = drops.stream()
                    .filter(s -> s.is(Items.CROSSBOW) || s.is(ModItems.CROSSBOW_TURRET.get())).toList();
            assertEquals(1, special.size(), drops.toString());
            // The action bar announces the special drop by its name after a star.
            assertTrue(TestGame.output().substring(mark).contains("[Action bar] ★ " + special.getFirst().getHoverName().getString()));
            // Points stay 0 through kill 9 and reach 1 on kill 10, the only round whose output
            // holds the point message; newRun started them at 0.
            assertEquals(kill == 10 ? 1 : 0, player.getData(ModAttachments.ROUGECRAFT_ENCHANT_POINTS));
            assertEquals(kill == 10, TestGame.output().substring(mark).contains("Gained 1 enchantment point"));
        }
    }

    /**
     * Presses the enchant-menu key with no screen open and returns the output printed during the
     * two ticks that follow.
     */
    private static String pressEnchantMenuKey() {
        int mark = TestGame.output().length();
        Game.client().setScreen(null);
        KeyMapping.click(ModKeys.OPEN_ENCHANT_MENU.getKey());
        // The key is read on one client tick; the server's answer arrives on the next.
        Game.tick(2);
        return TestGame.output().substring(mark);
    }

    /**
     * Copies a stack's enchantments into a plain holder-to-level map, so snapshots taken before
     * and after a payload can be compared with equals.
     */
    private static Map<Holder<Enchantment>, Integer> enchantments(ItemStack stack) {
        Map<Holder<Enchantment>, Integer> map = new HashMap<>();
        stack.getEnchantments().entrySet().forEach(e -> map.put(e.getKey(), e.getIntValue()));
        return map;
    }

    @Test
    void pointsBuyEnchantmentsThroughTheMenu() {
        ServerPlayer player = newRun();
        // This stack object is read again after each payload, so the checks see the server's
        // changes made to it.
        ItemStack crossbow = player.getMainHandItem();
        // A fresh run has 0 points, so the menu is refused.
        assertTrue(pressEnchantMenuKey().contains("Insufficient enchantment points"));

        // Three points pay for the three purchases below: a plain choice, a cursed choice and a
        // skip.
        player.setData(ModAttachments.ROUGECRAFT_ENCHANT_POINTS, 3);
        pressEnchantMenuKey();
        var screen = Game.client().screen;
        // The server may open the curse event first or go straight to the offer, which shows 4
        // child widgets.
        assertTrue(screen instanceof CurseEventScreen
                || screen instanceof EnchantmentSelectionScreen && screen.children().size() == 4, String.valueOf(screen));

        // Declined curse: a normal offer; a choice adds one level of one enchantment.
        ClientPacketDistributor.sendToServer(new CurseEventResponseC2SPacket(false));
        Game.tick(1);
        assertInstanceOf(EnchantmentSelectionScreen.class, Game.client().screen);
        // Which enchantment index 1 picks is not fixed, so only the count and level are checked;
        // the points drop from 3 to 2.
        ClientPacketDistributor.sendToServer(new EnchantmentChoiceC2SPacket(1));
        Map<Holder<Enchantment>, Integer> first = enchantments(crossbow);
        assertEquals(1, first.size());
        assertEquals(1, first.values().iterator().next());
        assertEquals(2, player.getData(ModAttachments.ROUGECRAFT_ENCHANT_POINTS));

        // Accepted curse: the chosen enchantment at its max level, plus a curse at its max level.
        ClientPacketDistributor.sendToServer(new CurseEventResponseC2SPacket(true));
        // The choice follows the accept with no tick between, and it applies to the cursed offer.
        ClientPacketDistributor.sendToServer(new EnchantmentChoiceC2SPacket(2));
        Map<Holder<Enchantment>, Integer> second = enchantments(crossbow);
        // At least the first enchantment plus one curse.
        assertTrue(second.size() >= 2);
        second.forEach((holder, level) -> {
            // A holder missing from the first snapshot gives null, which no level equals, so every
            // new or raised entry must be at its max level; unchanged entries are skipped.
            if (!level.equals(first.get(holder))) {
                assertEquals(holder.value().getMaxLevel(), level, holder.getRegisteredName());
            }
        });
        assertEquals(1, player.getData(ModAttachments.ROUGECRAFT_ENCHANT_POINTS));

        // Skipping spends the point and changes nothing; a choice after it has nothing to apply.
        pressEnchantMenuKey();
        ClientPacketDistributor.sendToServer(new SkipEnchantmentC2SPacket());
        // The choice after the skip has no offer to apply, so the enchantments stay equal to the
        // second snapshot and the last point is gone.
        ClientPacketDistributor.sendToServer(new EnchantmentChoiceC2SPacket(1));
        assertEquals(second, enchantments(crossbow));
        assertEquals(0, player.getData(ModAttachments.ROUGECRAFT_ENCHANT_POINTS));
        // One tick lets any screen still on its way show up before it is closed.
        Game.tick(1);
        Game.client().setScreen(null);
    }
}
