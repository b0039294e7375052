/*
 * Checks which perk holder PerkUtil returns for different stacks. Armor gets a
 * ZenviVikArmorPerkHolder only when it has PerkData or a config entry. A non-armor IPerkProvider
 * keeps its own holder. Ars Nouveau's own armor takes its tier from its slot count. Holder tier
 * follows the slot count, as in PerkSystemOverride.getArmorTier: 2 slots give tier 1 and 3 slots
 * give tier 2.
 */
package com.zenvivik;

import static com.zenvivik.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.hollingsworth.arsnouveau.api.perk.IPerkHolder;
import com.hollingsworth.arsnouveau.api.perk.IPerkProvider;
import com.hollingsworth.arsnouveau.api.perk.PerkInstance;
import com.hollingsworth.arsnouveau.api.perk.StackPerkHolder;
import com.hollingsworth.arsnouveau.api.util.PerkUtil;
import com.hollingsworth.arsnouveau.common.armor.MagicArmor;
import com.hollingsworth.arsnouveau.common.perk.WardingPerk;
import com.hollingsworth.arsnouveau.setup.registry.ArsNouveauRegistry;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

/** PerkUtilMixin and StackPerkHolderOverwriteMixin, applied by the agent to the stand-in's PerkUtil. */
class PerkHolderTest {

    @Test
    void armorGetsTheModsHolderOnlyWhenConfiguredOrSlotted() {
        // Only the file is deleted; the mod is not restarted here.
        writeConfig(null);
        assertNull(PerkUtil.getPerkHolder(new ItemStack(Items.DIAMOND_CHESTPLATE)));

        ItemStack armor = slotted(Items.DIAMOND_CHESTPLATE,
            slot(1, 2, "ars_nouveau:thread_warding"), slot(2, 1, null), slot(3, 1, null));
        IPerkHolder<ItemStack> holder = PerkUtil.getPerkHolder(armor);
        assertInstanceOf(ZenviVikArmorPerkHolder.class, holder);
        List<PerkInstance> perks = holder.getPerkInstances();
        // Empty slots produce no perk instance, so three slots yield one.
        assertEquals(1, perks.size());
        assertSame(WardingPerk.INSTANCE, perks.get(0).getPerk());
        // The instance's slot value is that slot's tier, 2.
        assertEquals(2, perks.get(0).getSlot().value);
        // Three slots put the armor at tier 2.
        assertEquals(2, holder.getTier());
    }

    @Test
    void configuredArmorWithoutPerkDataGetsTheHolderAndNonArmorFallsThrough() {
        start("\"minecraft:diamond_helmet\": [2, 1]");
        IPerkHolder<ItemStack> holder = PerkUtil.getPerkHolder(new ItemStack(Items.DIAMOND_HELMET));
        assertInstanceOf(ZenviVikArmorPerkHolder.class, holder);
        // Two configured slots from [2, 1] give tier 1 even without PerkData.
        assertEquals(1, holder.getTier());

        Charm charm = new Charm();
        // The very same holder object comes back, so the mod does not wrap items that are not
        // armor.
        assertSame(charm.holder, PerkUtil.getPerkHolder(new ItemStack(charm)));
    }

    @Test
    void arsNouveausOwnHolderTakesItsTierFromTheSlotCount() {
        ItemStack robes = slotted(ArsNouveauRegistry.SORCERER_ROBES, slot(1, 1, null), slot(2, 1, null), slot(3, 1, null));
        // The robes hold three slots and so report tier 2.
        assertEquals(2, ((MagicArmor) ArsNouveauRegistry.SORCERER_ROBES).getPerkHolder(robes).getTier());
    }

    /** A perk-carrying item that is not armor, as another mod could add. */
    static class Charm extends Item implements IPerkProvider<ItemStack> {
        /**
         * A fixed instance lets the test check identity with assertSame.
         */
        final IPerkHolder<ItemStack> holder = new StackPerkHolder(ItemStack.f_41583_);

        @Override
        public IPerkHolder<ItemStack> getPerkHolder(ItemStack stack) { return holder; }
    }
}
