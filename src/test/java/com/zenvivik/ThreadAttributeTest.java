/*
 * Posts ItemAttributeModifierEvent for a chestplate with a warding thread in a tier-2 slot and a
 * repairing thread in a tier-1 slot. The modifiers show up only for the chest slot. Only warding
 * yields one, an ADDITION of 2 named zenvivik_warding. Its id stays the same each time the event
 * is handled.
 */
package com.zenvivik;

import static com.zenvivik.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.common.collect.Multimap;
import com.hollingsworth.arsnouveau.common.perk.WardingPerk;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import org.junit.jupiter.api.Test;

/** ThreadAttributeHandler: thread perks as modifiers of the armor's own slot. */
class ThreadAttributeTest {

    @Test
    void threadPerksGiveModifiersOnlyForTheArmorsOwnSlot() {
        start("");
        Multimap<Attribute, AttributeModifier> chest = modifiers(EquipmentSlot.CHEST);
        // The repairing thread adds no attribute modifier, so only one entry appears.
        assertEquals(1, chest.size());
        AttributeModifier warding = chest.get(WardingPerk.WARDING).iterator().next();
        // The amount 2 is the tier of the slot holding warding; the id is taken from the result
        // because the test cannot know it beforehand.
        assertEquals(new AttributeModifier(warding.id(), "zenvivik_warding", 2, AttributeModifier.Operation.ADDITION), warding);
        // A second event on a new stack yields the same modifier id, so repeated calculations do
        // not pile up distinct modifiers.
        assertEquals(warding.id(), modifiers(EquipmentSlot.CHEST).values().iterator().next().id());

        // A chestplate gives nothing when asked for the head slot.
        assertTrue(modifiers(EquipmentSlot.HEAD).isEmpty());
    }

    private static Multimap<Attribute, AttributeModifier> modifiers(EquipmentSlot type) {
        // Each call builds a fresh stack, so no state carries over between events.
        ItemAttributeModifierEvent event = new ItemAttributeModifierEvent(slotted(Items.DIAMOND_CHESTPLATE,
            slot(1, 2, "ars_nouveau:thread_warding"), slot(2, 1, "ars_nouveau:thread_repairing")), type);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getModifiers();
    }
}
