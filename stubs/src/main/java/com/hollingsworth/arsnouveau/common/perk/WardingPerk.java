/*
 * Adds the slot's value to a warding attribute, keyed by a UUID derived from the perk id and the
 * equipment slot name.
 */
package com.hollingsworth.arsnouveau.common.perk;

import java.util.UUID;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.hollingsworth.arsnouveau.api.perk.IPerk;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Ars Nouveau's thread of warding: a warding attribute bonus as large as the slot's value. */
public class WardingPerk implements IPerk {
    public static final WardingPerk INSTANCE = new WardingPerk();
    public static final Attribute WARDING = new Attribute("ars_nouveau.perk.warding");
    private static final ResourceLocation ID = new ResourceLocation("ars_nouveau", "thread_warding");

    @Override
    public ResourceLocation getRegistryName() { return ID; }

    @Override
    public Multimap<Attribute, AttributeModifier> getModifiers(EquipmentSlot slot, ItemStack stack, int value) {
        UUID id = UUID.nameUUIDFromBytes((ID + ":" + slot.m_20751_()).getBytes());
        return ImmutableMultimap.of(WARDING, new AttributeModifier(id, "warding", value, AttributeModifier.Operation.ADDITION));
    }
}
