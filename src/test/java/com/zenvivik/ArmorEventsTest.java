/*
 * Posts the game's pickup, toss and block-break events on the Forge bus and checks what the mod's
 * handlers do to stacks and to the log. One server and one player are shared by all tests; they
 * are created once, after the mod starts with an empty armor section. stale builds a tier-2 slot
 * that carries four extra keys. The tests show that a pickup, or a toss made by a player, strips
 * those keys from a slot with no perk or an empty perk string, keeping only Slot and Tier.
 */
package com.zenvivik;

import static com.zenvivik.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.hollingsworth.arsnouveau.setup.registry.ArsNouveauRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.level.BlockEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** ArmorThreadManager's pickup, toss and block break handlers. */
class ArmorEventsTest {
    static MinecraftServer server;
    static ServerPlayer player;

    @BeforeAll
    static void startMod() {
        // An empty armor section, so no item has default slots and the handlers only touch
        // PerkData the tests write.
        start("");
        server = new MinecraftServer();
        player = new ServerPlayer(server, "Steve", 0);
    }

    static CompoundTag stale(String perk) {
        // The slot starts with Slot, Tier and, if given, Perk; the extra keys below are what the
        // handlers must clear.
        CompoundTag tag = slot(1, 2, perk);
        tag.m_128356_("AppliedTime", 5L);
        tag.m_128359_("ThreadType", "x");
        tag.m_128359_("Name", "x");
        tag.m_128405_("PerkLevel", 2);
        return tag;
    }

    static String perkData(ItemStack stack) {
        return stack.m_41783_().m_128437_("PerkData", 10).toString();
    }

    @Test
    void pickupAndTossCleanStaleKeysOfEmptySlots() {
        ItemStack picked = slotted(Items.IRON_CHESTPLATE, stale(null));
        MinecraftForge.EVENT_BUS.post(new EntityItemPickupEvent(player, new ItemEntity(server.level, picked)));
        // Only Slot and Tier survive the pickup of a slot with no perk.
        assertEquals("[{Slot:\"zenvivik:slot_1\",Tier:2}]", perkData(picked));

        // An empty perk string counts as an empty slot, just as a missing one does.
        ItemStack tossed = slotted(Items.IRON_CHESTPLATE, stale(""));
        MinecraftForge.EVENT_BUS.post(new ItemTossEvent(new ItemEntity(server.level, tossed), player));
        assertEquals("[{Slot:\"zenvivik:slot_1\",Tier:2}]", perkData(tossed));
    }

    @Test
    void filledSlotsAndPlayerlessTossesKeepTheirKeys() {
        ItemStack filled = slotted(Items.IRON_CHESTPLATE, stale("ars_nouveau:thread_warding"));
        String before = perkData(filled);
        MinecraftForge.EVENT_BUS.post(new EntityItemPickupEvent(player, new ItemEntity(server.level, filled)));
        // A slot holding a thread keeps every key.
        assertEquals(before, perkData(filled));

        ItemStack tossed = slotted(Items.IRON_CHESTPLATE, stale(null));
        before = perkData(tossed);
        // With no player behind the toss, nothing is cleaned.
        MinecraftForge.EVENT_BUS.post(new ItemTossEvent(new ItemEntity(server.level, tossed), null));
        assertEquals(before, perkData(tossed));
    }

    static String breakBlock(Block block) {
        // Returns what is written to stderr while the break event is handled, so a test can look
        // for the debug line.
        return log(() -> MinecraftForge.EVENT_BUS.post(
            new BlockEvent.BreakEvent(server.level, new BlockPos(0, 0, 0), block.defaultBlockState(), player)));
    }

    @Test
    void breakingTheAlterationTableIsLogged() {
        assertTrue(breakBlock(ArsNouveauRegistry.ALTERATION_TABLE).contains("DEBUG com.zenvivik.ZenviVik - Alteration table broken"));
        // Breaking any other block writes no such line.
        assertFalse(breakBlock(Blocks.STONE).contains("Alteration table broken"));
    }
}
