package com.hollingsworth.arsnouveau.api.perk;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/** Stand-in for Ars Nouveau's armor perk holder: the slots come from the list for its tier. */
public class ArmorPerkHolder extends StackPerkHolder {
    private final List<List<PerkSlot>> slotsForTier;

    public ArmorPerkHolder(ItemStack stack, List<List<PerkSlot>> slotsForTier) {
        super(stack);
        this.slotsForTier = slotsForTier;
    }

    @Override
    public List<PerkSlot> getSlotsForTier() {
        if (slotsForTier.isEmpty()) return List.of();
        return slotsForTier.get(Math.max(0, Math.min(getTier(), slotsForTier.size() - 1)));
    }
}
