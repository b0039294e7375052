package com.hollingsworth.arsnouveau.common.perk;

import com.hollingsworth.arsnouveau.api.perk.IPerk;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Ars Nouveau's thread of repairing: mends worn gear. */
public class RepairingPerk implements IPerk {
    public static final RepairingPerk INSTANCE = new RepairingPerk();
    private static final ResourceLocation ID = new ResourceLocation("ars_nouveau", "thread_repairing");

    @Override
    public ResourceLocation getRegistryName() { return ID; }

    /** Mends one point of the stack's damage. */
    public static void attemptRepair(ItemStack stack, LivingEntity entity) {
        if (stack.m_41768_()) stack.setDamageValue(stack.getDamageValue() - 1);
    }
}
