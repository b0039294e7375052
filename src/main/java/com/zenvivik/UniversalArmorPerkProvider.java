package com.zenvivik;

import com.hollingsworth.arsnouveau.api.perk.IPerkHolder;
import com.hollingsworth.arsnouveau.api.perk.PerkSlot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Factory class for creating ZenviVikArmorPerkHolder instances.
 */
public class UniversalArmorPerkProvider {
    
    private static final Logger LOGGER = LoggerFactory.getLogger(UniversalArmorPerkProvider.class);
    
    /**
     * Creates an IPerkHolder for the given ItemStack.
     * Returns the custom ZenviVikArmorPerkHolder that handles ZENVIVIK-specific perks.
     * 
     * @param stack ItemStack to create perk holder for
     * @return Custom perk holder
     */
    public static IPerkHolder<ItemStack> createArmorPerkHolder(ItemStack stack) {
        // Outer list index is tier minus one; tier N offers N slots, and the first slot carries
        // the highest value.
        List<List<PerkSlot>> slotsForTier = new ArrayList<>();
        
        // Tier 1 (1 slot)
        List<PerkSlot> tier1 = new ArrayList<>();
        // Example: at tier 3 the slot values are 3, 2 and 1 for slots 1 to 3.
        tier1.add(createPerkSlot("zenvivik:slot_1", 1));
        slotsForTier.add(tier1);
        
        // Tier 2 (2 slots)
        List<PerkSlot> tier2 = new ArrayList<>();
        tier2.add(createPerkSlot("zenvivik:slot_1", 2));
        tier2.add(createPerkSlot("zenvivik:slot_2", 1));
        slotsForTier.add(tier2);
        
        // Tier 3 (3 slots)
        List<PerkSlot> tier3 = new ArrayList<>();
        tier3.add(createPerkSlot("zenvivik:slot_1", 3));
        tier3.add(createPerkSlot("zenvivik:slot_2", 2));
        tier3.add(createPerkSlot("zenvivik:slot_3", 1));
        slotsForTier.add(tier3);
        
        // These tier lists are only the fallback used when PerkSystemOverride throws inside the
        // holder.
        return new ZenviVikArmorPerkHolder(stack, slotsForTier);
    }
    
    /**
     * Creates a PerkSlot instance for the given slot ID and tier.
     * Handles ResourceLocation creation and error handling.
     * 
     * @param slotId Resource location string for the perk slot
     * @param value Tier level for this slot
     * @return Configured PerkSlot instance
     */
    private static PerkSlot createPerkSlot(String slotId, int value) {
        try {
            // An id that fails ResourceLocation validation throws, which the catch turns into a
            // fallback slot keeping the same value.
            ResourceLocation location = new ResourceLocation(slotId);
            // PerkSlot constructor: (ResourceLocation location, int value)
            return new PerkSlot(location, value);
        } catch (Exception e) {
            LOGGER.error("Failed to create PerkSlot for {}: {}", slotId, e.getMessage());
            // Fallback to a basic slot with default location
            return new PerkSlot(new ResourceLocation("zenvivik:default"), value);
        }
    }
}
