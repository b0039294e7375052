package net.minecraftforge.event;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

/** Stand-in for Forge's event that collects a stack's attribute modifiers for one equipment slot. */
public class ItemAttributeModifierEvent extends Event {
    private final ItemStack stack;
    private final EquipmentSlot slotType;
    /**
     * Starts empty and is handed out mutable, while Forge's event starts from the item's default
     * modifiers and returns an unmodifiable view.
     */
    private final Multimap<Attribute, AttributeModifier> modifiers = HashMultimap.create();

    public ItemAttributeModifierEvent(ItemStack stack, EquipmentSlot slotType) {
        this.stack = stack;
        this.slotType = slotType;
    }

    public ItemStack getItemStack() { return stack; }

    public EquipmentSlot getSlotType() { return slotType; }

    public boolean addModifier(Attribute attribute, AttributeModifier modifier) { return modifiers.put(attribute, modifier); }

    public Multimap<Attribute, AttributeModifier> getModifiers() { return modifiers; }
}
