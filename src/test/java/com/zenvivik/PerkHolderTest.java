package com.zenvivik;

import static com.zenvivik.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.hollingsworth.arsnouveau.api.perk.IPerkHolder;
import com.hollingsworth.arsnouveau.api.perk.PerkInstance;
import com.hollingsworth.arsnouveau.api.util.PerkUtil;
import com.hollingsworth.arsnouveau.common.perk.WardingPerk;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

/** PerkUtilMixin and StackPerkHolderOverwriteMixin, applied by the agent to the stand-in's PerkUtil. */
class PerkHolderTest {

    @Test
    void armorGetsTheModsHolderOnlyWhenConfiguredOrSlotted() {
        writeConfig(null);
        assertNull(PerkUtil.getPerkHolder(new ItemStack(Items.DIAMOND_CHESTPLATE)));

        ItemStack armor = slotted(Items.DIAMOND_CHESTPLATE,
            slot(1, 2, "ars_nouveau:thread_warding"), slot(2, 1, null), slot(3, 1, null));
        IPerkHolder<ItemStack> holder = PerkUtil.getPerkHolder(armor);
        assertInstanceOf(ZenviVikArmorPerkHolder.class, holder);
        List<PerkInstance> perks = holder.getPerkInstances();
        assertEquals(1, perks.size());
        assertSame(WardingPerk.INSTANCE, perks.get(0).getPerk());
        assertEquals(2, perks.get(0).getSlot().value);
        assertEquals(2, holder.getTier());
    }
}
