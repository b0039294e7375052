/*
 * Checks PerkSystemOverride's view of armor slots and its tier rule, with the diamond chestplate
 * configured as [2, 1]. Existing PerkData wins over the config. When there is none, the configured
 * slots are returned and also saved into PerkData. Entries whose Slot id does not parse are
 * skipped. Unconfigured armor and items that are not armor have no slots, and no tag is created
 * for them.
 */
package com.zenvivik;

import static com.zenvivik.PerkSystemOverride.*;
import static com.zenvivik.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.hollingsworth.arsnouveau.api.perk.PerkSlot;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** PerkSystemOverride: the slots of armor, from PerkData or the config. */
class PerkSlotsTest {
    @BeforeAll
    static void startMod() {
        start("\"minecraft:diamond_chestplate\": [2, 1]");
    }

    static List<String> text(List<PerkSlot> slots) {
        // Renders each slot as id=value so lists compare directly.
        return slots.stream().map(s -> s.id + "=" + s.value).toList();
    }

    @Test
    void perkDataComesBeforeTheConfigWhichIsSaved() {
        ItemStack configured = new ItemStack(Items.DIAMOND_CHESTPLATE);
        assertEquals(List.of("zenvivik:slot_1=2", "zenvivik:slot_2=1"), text(getOverriddenPerkSlots(configured)));
        // Reading the slots also wrote them into the stack's PerkData.
        assertEquals("[{Slot:\"zenvivik:slot_1\",Tier:2}, {Slot:\"zenvivik:slot_2\",Tier:1}]",
            configured.m_41783_().m_128437_("PerkData", 10).toString());

        CompoundTag bad = slot(9, 3, null);
        // An id that is not a valid resource location, so this entry is skipped.
        bad.m_128359_("Slot", "Not Valid!");
        ItemStack slotted = slotted(Items.DIAMOND_CHESTPLATE, slot(1, 3, null), bad);
        // Only the valid slot_1 at tier 3 remains, and the config's [2, 1] is ignored because
        // PerkData exists.
        assertEquals(List.of("zenvivik:slot_1=3"), text(getOverriddenPerkSlots(slotted)));
    }

    @Test
    void unconfiguredArmorAndOtherItemsHaveNoSlots() {
        ItemStack iron = new ItemStack(Items.IRON_CHESTPLATE);
        assertEquals(List.of(), getOverriddenPerkSlots(iron));
        // Reading an unconfigured stack must not give it a tag.
        assertNull(iron.m_41783_());
        // PerkData on a non-armor item is ignored.
        assertEquals(List.of(), getOverriddenPerkSlots(slotted(Items.DIAMOND, slot(1, 1, null))));
    }

    @Test
    void armorTierFollowsTheSlotCount() {
        CompoundTag s = slot(1, 1, null);
        // Tiers by slot count: 0 to 2 slots give 1, 3 or 4 give 2, and 5 give 3.
        assertEquals(1, getArmorTier(new ItemStack(Items.IRON_CHESTPLATE)));
        assertEquals(1, getArmorTier(slotted(Items.IRON_CHESTPLATE, s, s)));
        assertEquals(2, getArmorTier(slotted(Items.IRON_CHESTPLATE, s, s, s)));
        assertEquals(2, getArmorTier(slotted(Items.IRON_CHESTPLATE, s, s, s, s)));
        assertEquals(3, getArmorTier(slotted(Items.IRON_CHESTPLATE, s, s, s, s, s)));
    }
}
