/*
 * Checks that configured armor gets its default slots from three sources: server ticks, crafting
 * and picking up. The mod is started once with a diamond chestplate at [2, 1] and diamond boots at
 * [3]. slots renders a stack's PerkData as id=tier pairs and gives an empty string for an untagged
 * stack. Iron armor has no config entry and is never touched, and a stack that already has
 * PerkData keeps it.
 */
package com.zenvivik;

import static com.zenvivik.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.stream.Collectors;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** ArmorThreadManager: configured armor gets its default slots from the game's events. */
class ArmorThreadManagerTest {

    @BeforeAll
    static void startMod() {
        start("\"minecraft:diamond_chestplate\": [2, 1], \"minecraft:diamond_boots\": [3]");
    }

    static String slots(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // A null tag means no slots were ever written, shown as an empty string.
        return tag == null ? "" : tag.m_128437_("PerkData", 10).stream().map(t -> (CompoundTag) t)
            .map(t -> t.m_128461_("Slot") + "=" + t.m_128451_("Tier")).collect(Collectors.joining(" "));
    }

    @Test
    void carriedArmorGetsDefaultSlotsOnThe60thServerEndTick() {
        MinecraftServer server = new MinecraftServer();
        Inventory inventory = new ServerPlayer(server, "Dev", 0).m_150109_();
        ItemStack worn = new ItemStack(Items.DIAMOND_CHESTPLATE);
        ItemStack carried = new ItemStack(Items.DIAMOND_BOOTS);
        ItemStack bare = new ItemStack(Items.IRON_CHESTPLATE);
        inventory.f_35975_.set(2, worn);
        inventory.f_35974_.set(0, carried);
        inventory.f_35974_.set(1, bare);

        // After 59 server ticks nothing has run yet.
        for (int i = 0; i < 59; i++) server.tick();
        // A player tick from a player in a separate client level is posted, and it must not add
        // slots either.
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, new Player(new Level(true), "C")));
        assertEquals("", slots(worn));
        // The 60th server tick is the one that fills both inventory lists of the server player.
        server.tick();
        assertEquals("zenvivik:slot_1=2 zenvivik:slot_2=1", slots(worn));
        assertEquals("zenvivik:slot_1=3", slots(carried));
        // The iron chestplate has no config entry, so it stays untagged.
        assertEquals("", slots(bare));
    }

    @Test
    void craftedAndPickedUpArmorGetDefaultSlotsUnlessSlotted() {
        Player player = new Player(new Level(false), "Dev");
        ItemStack crafted = new ItemStack(Items.DIAMOND_CHESTPLATE);
        ItemStack picked = new ItemStack(Items.DIAMOND_BOOTS);
        ItemStack slotted = slotted(Items.DIAMOND_BOOTS, slot(1, 1, null));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(player, crafted));
        MinecraftForge.EVENT_BUS.post(new EntityItemPickupEvent(player, new ItemEntity(player.m_9236_(), picked)));
        MinecraftForge.EVENT_BUS.post(new EntityItemPickupEvent(player, new ItemEntity(player.m_9236_(), slotted)));
        assertEquals("zenvivik:slot_1=2 zenvivik:slot_2=1", slots(crafted));
        assertEquals("zenvivik:slot_1=3", slots(picked));
        // Boots that already had one tier-1 slot keep it; the configured [3] is not applied over
        // existing PerkData.
        assertEquals("zenvivik:slot_1=1", slots(slotted));
    }
}
