/*
 * Checks that armor with the thread of repairing mends one point of damage once per 200-tick cycle
 * on the server. It also checks that nothing is mended on a client-side level, or when the warding
 * thread is worn instead. Each test calls TestSupport's start first, then dresses players through
 * wear.
 */
package com.zenvivik;

import static com.zenvivik.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import org.junit.jupiter.api.Test;

/** ThreadRepairHandler: the thread of repairing mends worn armor every 200 game ticks. */
class ThreadRepairTest {

    @Test
    void repairingThreadMendsWornArmorOncePer200Ticks() {
        start("");
        MinecraftServer server = new MinecraftServer();
        ItemStack chest = wear(new ServerPlayer(server, "Dev", 0), "ars_nouveau:thread_repairing");
        // Starting from 199, the first tick takes the chest from 10 to 9 and the second tick
        // leaves it at 9, so passing one cycle mends exactly once.
        server.level.setGameTime(199);
        server.tick();
        assertEquals(9, chest.getDamageValue());
        server.tick();
        assertEquals(9, chest.getDamageValue());
    }

    @Test
    void noRepairOnTheClientOrWithoutTheThread() {
        start("");
        Player client = new Player(new Level(true), "Dev");
        ItemStack onClient = wear(client, "ars_nouveau:thread_repairing");
        Player warded = new Player(new Level(false), "Dev");
        ItemStack wardedChest = wear(warded, "ars_nouveau:thread_warding");
        for (Player player : new Player[] { client, warded }) {
            // Time 200 is a whole cycle, so damage staying at 10 comes from the client side or the
            // missing thread, not from the timing.
            player.m_9236_().setGameTime(200);
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
        }
        assertEquals(10, onClient.getDamageValue());
        assertEquals(10, wardedChest.getDamageValue());
    }

    /**
     * Returns the same stack it stored at index 2 of f_35975_, damaged to 10, so the assertions
     * can read its damage after the handlers have changed it.
     */
    private static ItemStack wear(Player player, String perk) {
        ItemStack chest = slotted(Items.DIAMOND_CHESTPLATE, slot(1, 1, perk));
        chest.setDamageValue(10);
        player.m_150109_().f_35975_.set(2, chest);
        return chest;
    }
}
