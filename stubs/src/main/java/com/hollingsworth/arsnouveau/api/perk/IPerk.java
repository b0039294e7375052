package com.hollingsworth.arsnouveau.api.perk;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Ars Nouveau's perk (a thread's effect): its id and the modifiers it gives at a slot's value. */
public interface IPerk {
    ResourceLocation getRegistryName();

    default Multimap<Attribute, AttributeModifier> getModifiers(EquipmentSlot slot, ItemStack stack, int value) {
        return ImmutableMultimap.of();
    }
}
