package com.hollingsworth.arsnouveau.api.perk;

import java.util.ArrayList;
import java.util.List;

import com.hollingsworth.arsnouveau.api.registry.PerkRegistry;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for Ars Nouveau's perk holder of a stack. On creation it reads the stack's root "perks" list
 * ({perk: id, data: {}}) and root "tier"; the i-th perk sits in the i-th slot of getSlotsForTier().
 */
public class StackPerkHolder implements IPerkHolder<ItemStack> {
    private final ItemStack stack;
    private final List<IPerk> perks = new ArrayList<>();
    private final int tier;

    public StackPerkHolder(ItemStack stack) {
        this.stack = stack;
        CompoundTag tag = stack.m_41783_();
        ListTag list = tag == null ? new ListTag() : tag.m_128437_("perks", 10);
        for (int i = 0; i < list.size(); i++) {
            ResourceLocation id = ResourceLocation.m_135820_(list.m_128728_(i).m_128461_("perk"));
            perks.add(id == null ? null : PerkRegistry.getPerk(id));
        }
        this.tier = tag == null ? 0 : tag.m_128451_("tier");
    }

    public ItemStack getStack() { return stack; }

    @Override
    public int getTier() { return tier; }

    public List<PerkSlot> getSlotsForTier() { return List.of(); }

    @Override
    public List<PerkInstance> getPerkInstances() {
        List<PerkSlot> slots = getSlotsForTier();
        List<PerkInstance> instances = new ArrayList<>();
        for (int i = 0; i < Math.min(perks.size(), slots.size()); i++) {
            if (perks.get(i) != null) instances.add(new PerkInstance(slots.get(i), perks.get(i)));
        }
        return instances;
    }
}
