package com.hollingsworth.arsnouveau.api.util;

import java.util.ArrayList;
import java.util.List;

import com.hollingsworth.arsnouveau.api.perk.IPerk;
import com.hollingsworth.arsnouveau.api.perk.IPerkHolder;
import com.hollingsworth.arsnouveau.api.perk.IPerkProvider;
import com.hollingsworth.arsnouveau.api.perk.PerkInstance;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Ars Nouveau's perk helpers; each goes through getPerkHolder. */
public class PerkUtil {
    /** The holder that a perk-carrying item gives its stack; none for other stacks. */
    @SuppressWarnings("unchecked")
    public static IPerkHolder<ItemStack> getPerkHolder(ItemStack stack) {
        if (stack.m_41720_() instanceof IPerkProvider<?> provider) {
            return ((IPerkProvider<ItemStack>) provider).getPerkHolder(stack);
        }
        return null;
    }

    public static List<PerkInstance> getPerksFromItem(ItemStack stack) {
        IPerkHolder<ItemStack> holder = getPerkHolder(stack);
        return holder == null ? List.of() : holder.getPerkInstances();
    }

    /** The perks of the entity's worn armor. */
    public static List<PerkInstance> getPerksFromLiving(LivingEntity entity) {
        List<PerkInstance> perks = new ArrayList<>();
        for (ItemStack stack : entity.m_6168_()) perks.addAll(getPerksFromItem(stack));
        return perks;
    }

    /** The values of the slots that hold this perk on the entity's worn armor, added up. */
    public static int countForPerk(IPerk perk, LivingEntity entity) {
        int count = 0;
        for (PerkInstance instance : getPerksFromLiving(entity)) {
            if (instance.getPerk() == perk) count += instance.getSlot().value;
        }
        return count;
    }
}
