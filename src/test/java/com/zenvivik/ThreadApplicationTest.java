/*
 * Checks ThreadApplicationHandler's static API on diamond chestplates. Threads are placed, read
 * and removed by 0-based slot index in PerkData. Removing a thread also clears the matching entry
 * in Ars Nouveau's an_stack_perks list. syncWithArsNouveau copies that list back into PerkData.
 * Indexes past the last slot change nothing, and an untagged stack stays untagged through every
 * call.
 */
package com.zenvivik;

import static com.zenvivik.ThreadApplicationHandler.*;
import static com.zenvivik.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

/** ThreadApplicationHandler, the mod's API for threads in PerkData and an_stack_perks. */
class ThreadApplicationTest {
    static final String WARDING = "ars_nouveau:thread_warding";

    static String perkData(ItemStack stack) {
        // PerkData rendered as text, so whole-list comparisons are simple.
        return stack.m_41783_().m_128437_("PerkData", 10).toString();
    }

    /** Sets an_stack_perks; a null perk gives an entry with only its slot. */
    static void arsPerks(ItemStack stack, String... perks) {
        // Every entry gets the same slot value "s"; only the perk differs.
        ListTag list = new ListTag();
        for (String perk : perks) {
            CompoundTag entry = new CompoundTag();
            entry.m_128359_("slot", "s");
            if (perk != null) entry.m_128359_("perk", perk);
            list.add(entry);
        }
        CompoundTag stackPerks = new CompoundTag();
        stackPerks.m_128365_("perks", list);
        // The perks list sits under a perks key inside an_stack_perks.
        stack.m_41784_().m_128365_("an_stack_perks", stackPerks);
    }

    static String arsPerks(ItemStack stack) {
        // Renders the whole an_stack_perks compound for comparison.
        return stack.m_41783_().m_128469_("an_stack_perks").toString();
    }

    @Test
    void threadsAreAppliedReadAndRemoved() {
        ItemStack armor = slotted(Items.DIAMOND_CHESTPLATE, slot(1, 2, null), slot(2, 1, null));
        // Index 1 is the second slot, slot_2; index 0 stays empty.
        applyThread(armor, WARDING, 1);
        assertTrue(hasThread(armor, 1));
        assertEquals(WARDING, getThread(armor, 1));
        assertFalse(hasThread(armor, 0));
        assertNull(getThread(armor, 0));

        removeThread(armor, 1);
        assertFalse(hasThread(armor, 1));
        // Removal drops only the Perk key and keeps each slot's id and tier.
        assertEquals("[{Slot:\"zenvivik:slot_1\",Tier:2}, {Slot:\"zenvivik:slot_2\",Tier:1}]", perkData(armor));

        applyThread(armor, WARDING, 0);
        applyThread(armor, WARDING, 1);
        removeAllThreads(armor);
        // After removeAllThreads both slots are back to Slot and Tier alone.
        assertEquals("[{Slot:\"zenvivik:slot_1\",Tier:2}, {Slot:\"zenvivik:slot_2\",Tier:1}]", perkData(armor));
    }

    @Test
    void indexesPastTheSlotsAndUntaggedStacksChangeNothing() {
        ItemStack armor = slotted(Items.DIAMOND_CHESTPLATE, slot(1, 2, WARDING));
        String before = perkData(armor);
        // The armor has one slot, so index 1 is past the end and both calls are ignored.
        applyThread(armor, WARDING, 1);
        removeThread(armor, 1);
        assertEquals(before, perkData(armor));
        assertFalse(hasThread(armor, 1));
        assertNull(getThread(armor, 1));

        ItemStack plain = new ItemStack(Items.DIAMOND_CHESTPLATE);
        assertFalse(hasThread(plain, 0));
        assertNull(getThread(plain, 0));
        removeThread(plain, 0);
        removeAllThreads(plain);
        syncWithArsNouveau(plain);
        // None of these calls creates a tag on a plain stack.
        assertNull(plain.m_41783_());
    }

    @Test
    void removingClearsArsNouveausPerksToo() {
        ItemStack armor = slotted(Items.DIAMOND_CHESTPLATE, slot(1, 2, WARDING), slot(2, 1, WARDING));
        arsPerks(armor, WARDING, WARDING);
        // Removing index 0 clears only the first an_stack_perks entry.
        removeThread(armor, 0);
        assertEquals("{perks:[{slot:\"s\"}, {slot:\"s\",perk:\"" + WARDING + "\"}]}", arsPerks(armor));
        removeAllThreads(armor);
        // removeAllThreads clears every entry's perk and keeps its slot.
        assertEquals("{perks:[{slot:\"s\"}, {slot:\"s\"}]}", arsPerks(armor));
    }

    @Test
    void syncCopiesArsNouveausPerksIntoPerkData() {
        ItemStack armor = slotted(Items.DIAMOND_CHESTPLATE, slot(1, 2, null), slot(2, 1, WARDING), slot(3, 1, null));
        // The first Ars entry carries repairing and the second has no perk, so slot_2's warding
        // should go.
        arsPerks(armor, "ars_nouveau:thread_repairing", null);
        syncWithArsNouveau(armor);
        // The Ars perk at position 0 is copied into slot 0.
        assertEquals("ars_nouveau:thread_repairing", getThread(armor, 0));
        // The entry without a perk clears slot_2's thread, leaving only its id and tier.
        assertEquals("{Slot:\"zenvivik:slot_2\",Tier:1}", armor.m_41783_().m_128437_("PerkData", 10).get(1).toString());
        // No Ars entry exists for the third slot, so it stays empty.
        assertFalse(hasThread(armor, 2));
    }
}
