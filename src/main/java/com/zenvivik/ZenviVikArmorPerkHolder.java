package com.zenvivik;

import com.hollingsworth.arsnouveau.api.perk.ArmorPerkHolder;
import com.hollingsworth.arsnouveau.api.perk.PerkSlot;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Custom ArmorPerkHolder that applies ZENVIVIK-specific format conversions
 * before the base class processes perk data. Slot and tier queries are answered
 * through PerkSystemOverride.
 */
public class ZenviVikArmorPerkHolder extends ArmorPerkHolder {
    
    private static final Logger LOGGER = LoggerFactory.getLogger(ZenviVikArmorPerkHolder.class);
    private final ItemStack itemStack;
    
    /**
     * Creates a perk holder for the given armor item stack.
     * Applies data format conversion before calling the parent constructor.
     * 
     * @param stack The armor item stack to create perk holder for
     * @param slotsForTier List of perk slots for each tier
     */
    public ZenviVikArmorPerkHolder(ItemStack stack, List<List<PerkSlot>> slotsForTier) {
        // Conversion has to happen inside the super() argument because no statement may run before
        // the parent constructor, and the parent reads the stack's tag while constructing.
        super(convertedStack(stack), slotsForTier);
        // Kept so the overridden queries below ask PerkSystemOverride about this exact stack, not
        // any copy the parent holds.
        this.itemStack = stack; // Store reference to original stack for override system
        LOGGER.debug("[ZENVIVIK] Created ZenviVikArmorPerkHolder for: {}", 
            net.minecraftforge.registries.ForgeRegistries.ITEMS.getKey(itemStack.m_41720_()));
    }
    
    /**
     * Preprocesses the item stack by converting data format before base class processing.
     * 
     * @param stack Original item stack
     * @return The same item stack, converted in place
     */
    private static ItemStack convertedStack(ItemStack stack) {
        convertPerkDataFormat(stack);
        return stack; // Return the converted stack for super() constructor
    }
    
    /**
     * Converts PerkData format to perks format, which is what Arsnouveau reads.
     * 
     * @param stack Item stack to convert data for
     */
    private static void convertPerkDataFormat(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // Conversion runs only when a "PerkData" list (type 9) exists and no "perks" key is
        // present, so an already converted stack is never rewritten or duplicated.
        if (tag != null && tag.m_128425_("PerkData", 9) && !tag.m_128441_("perks")) {
            LOGGER.debug("[ZENVIVIK] Converting PerkData to perks format for: {}", 
                net.minecraftforge.registries.ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
            
            // Element type 10 requests compound entries; entries of any other type yield an empty
            // list here.
            ListTag perkDataList = tag.m_128437_("PerkData", 10);
            ListTag perksTag = new ListTag();
            int validPerkCount = 0;
            
            // Only convert slots that have actual perk assignments, not empty slots
            for (int i = 0; i < perkDataList.size(); i++) {
                CompoundTag slotTag = perkDataList.m_128728_(i);
                // Type 8 is a string tag; slots holding only "Slot" and "Tier" keys carry no perk
                // and are left out, so output indexes shrink when gaps exist.
                if (slotTag.m_128425_("Perk", 8)) { // String tag - has assigned perk
                    String perkId = slotTag.m_128461_("Perk");
                    CompoundTag perkTag = new CompoundTag();
                    perkTag.m_128359_("perk", perkId);                 // Perk id goes under "perk"
                    perkTag.m_128365_("data", new CompoundTag());      // Empty "data" compound
                    perksTag.add(perkTag);
                    validPerkCount++;
                    LOGGER.info("[ZENVIVIK] Converted assigned perk {} to slot {}", perkId, i);
                }
                // Skip empty slots - don't convert them to the perks format
            }
            
            // With no assigned perks, "perks" stays absent, so the next holder creation attempts
            // conversion again.
            if (validPerkCount > 0) {
                tag.m_128365_("perks", perksTag);
                // Example: three assigned perks give tier 2; the max guard cannot trigger since
                // this branch needs at least one perk.
                tag.m_128405_("tier", Math.max(0, validPerkCount - 1)); // Set tier to number of perks - 1 (0-indexed)
                LOGGER.info("[ZENVIVIK] Successfully converted {} perks, set tier to {}", 
                    validPerkCount, tag.m_128451_("tier"));
            } else {
                LOGGER.debug("[ZENVIVIK] No assigned perks found in PerkData - armor has empty slots");
            }
        }
    }
    
    /**
     * Derives the tier from the slots reported by PerkSystemOverride.
     */
    @Override
    public int getTier() {
        try {
            List<PerkSlot> slots = PerkSystemOverride.getOverriddenPerkSlots(itemStack);
            // Example: two override slots give tier 1; an empty slot list gives tier 0 rather than
            // -1.
            return Math.max(0, slots.size() - 1);
        } catch (Exception e) {
            LOGGER.error("[ZENVIVIK HOLDER] Error in getTier(): {}", e.getMessage());
            // Any failure in the override falls back to the slot data passed to the constructor.
            return super.getTier(); // Fallback to base implementation
        }
    }
    
    /**
     * Uses PerkSystemOverride.getOverriddenPerkSlots() for the perk slots.
     */
    @Override
    public List<PerkSlot> getSlotsForTier() {
        try {
            return PerkSystemOverride.getOverriddenPerkSlots(itemStack);
        } catch (Exception e) {
            LOGGER.error("[ZENVIVIK HOLDER] Error in getSlotsForTier(): {}", e.getMessage());
            return super.getSlotsForTier(); // Fallback to base implementation
        }
    }
}
