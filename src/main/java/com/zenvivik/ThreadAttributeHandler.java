package com.zenvivik;

import com.hollingsworth.arsnouveau.api.perk.IPerk;
import com.hollingsworth.arsnouveau.api.perk.IPerkHolder;
import com.hollingsworth.arsnouveau.api.perk.PerkInstance;
import com.hollingsworth.arsnouveau.api.util.PerkUtil;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * ThreadAttributeHandler - applies thread perks to items using Forge's attribute system
 */
@Mod.EventBusSubscriber(modid = "zenvivik", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ThreadAttributeHandler {

    /**
     * The event fires once for each equipment slot. The check below makes sure modifiers are added
     * only for the slot this armor is worn in.
     */
    @SubscribeEvent
    public static void onItemAttributeModifier(ItemAttributeModifierEvent event) {
        ItemStack stack = event.getItemStack();

        // Only process armor items
        if (!(stack.m_41720_() instanceof ArmorItem armorItem)) {
            return;
        }

        // Only handle the specific slot the armor can be equipped in
        EquipmentSlot armorSlot = armorItem.m_40402_();
        if (event.getSlotType() != armorSlot) {
            return;
        }

        // Get the perk holder from the stack
        IPerkHolder<ItemStack> perkHolder = PerkUtil.getPerkHolder(stack);
        if (perkHolder == null) {
            return;
        }

        // Get all perk instances
        List<PerkInstance> perkInstances = perkHolder.getPerkInstances();
        if (perkInstances.isEmpty()) {
            return;
        }

        // Process each perk and add its modifiers with unique identifiers
        for (PerkInstance perkInstance : perkInstances) {
            IPerk perk = perkInstance.getPerk();
            // The slot value passed to the perk comes from the PerkSlot the perk sits in, so each
            // slot's value is what sets the modifier strength.
            int slot = perkInstance.getSlot().value;

            // Get the perk's modifiers for this slot
            var modifiers = perk.getModifiers(armorSlot, stack, slot);

            // Add each modifier with a unique UUID and name to prevent conflicts
            for (Map.Entry<Attribute, AttributeModifier> entry : modifiers.entries()) {
                Attribute attribute = entry.getKey();
                AttributeModifier originalModifier = entry.getValue();

                // DEBUG: Log warding attributes specifically
                if (attribute.m_22087_().contains("warding")) {
                    ZenviVik.LOGGER.info("[ATTRIBUTE DEBUG] Applying WARDING attribute from perk {} with amount {} to {} armor",
                        perk.getRegistryName(), originalModifier.m_22218_(), armorSlot);
                }

                // Generate a unique UUID based on the perk, armor slot and modifier name
                UUID uniqueUuid = generateUniqueUUID(perk.getRegistryName().toString(), armorSlot, originalModifier.m_22214_());

                // Create a new modifier with unique identifiers
                AttributeModifier uniqueModifier = new AttributeModifier(
                    uniqueUuid,
                    "zenvivik_" + originalModifier.m_22214_(), // Prefix with our mod name
                    originalModifier.m_22218_(),
                    originalModifier.m_22217_()
                );

                // Add the unique modifier to the event
                event.addModifier(attribute, uniqueModifier);
            }
        }
    }

    /**
     * Generate a unique UUID based on perk ID, armor slot, and modifier name
     */
    private static UUID generateUniqueUUID(String perkId, EquipmentSlot slot, String modifierName) {
        String composite = "zenvivik:" + perkId + ":" + slot.m_20751_() + ":" + modifierName;
        // This is a name-based (type 3) UUID, so its value stays the same across restarts.
        // getBytes uses the platform default charset.
        return UUID.nameUUIDFromBytes(composite.getBytes());
    }
}
