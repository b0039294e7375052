package com.zenvivik;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.hollingsworth.arsnouveau.api.perk.IPerkHolder;
import com.hollingsworth.arsnouveau.api.perk.PerkInstance;
import com.hollingsworth.arsnouveau.api.util.PerkUtil;
import com.hollingsworth.arsnouveau.common.perk.WardingPerk;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

/** PerkUtilMixin and StackPerkHolderOverwriteMixin, applied by the agent to the stand-in's PerkUtil. */
class PerkHolderTest {

    @Test
    void armorGetsTheModsHolderOnlyWhenConfiguredOrSlotted() {
        assertNull(PerkUtil.getPerkHolder(new ItemStack(Items.DIAMOND_CHESTPLATE)));

        ItemStack armor = new ItemStack(Items.DIAMOND_CHESTPLATE);
        ListTag perkData = new ListTag();
        perkData.add(slot(1, 2, "ars_nouveau:thread_warding"));
        perkData.add(slot(2, 1, null));
        perkData.add(slot(3, 1, null));
        armor.m_41784_().m_128365_("PerkData", perkData);

        IPerkHolder<ItemStack> holder = PerkUtil.getPerkHolder(armor);
        assertInstanceOf(ZenviVikArmorPerkHolder.class, holder);
        List<PerkInstance> perks = holder.getPerkInstances();
        assertEquals(1, perks.size());
        assertSame(WardingPerk.INSTANCE, perks.get(0).getPerk());
        assertEquals(2, perks.get(0).getSlot().value);
        assertEquals(2, holder.getTier());
    }

    static CompoundTag slot(int index, int tier, String perk) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Slot", "zenvivik:slot_" + index);
        tag.m_128405_("Tier", tier);
        if (perk != null) tag.m_128359_("Perk", perk);
        return tag;
    }
}
