package com.zenvivik;

import com.hollingsworth.arsnouveau.api.perk.PerkSlot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Handles upgrading armor tier levels which adds more thread slots
 */
@Mod.EventBusSubscriber(modid = "zenvivik", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ArmorUpgradeHandler {
    
    /**
     * Apply a tier upgrade to armor - adds slots to the existing ones
     */
    public static ItemStack upgradeArmorTier(ItemStack armor, int newTier) {
        // Non-armor is given back unchanged.
        if (!(armor.m_41720_() instanceof ArmorItem)) {
            return armor;
        }
        
        // Get current slots
        List<PerkSlot> currentSlots = PerkSystemOverride.getOverriddenPerkSlots(armor);
        int currentTier = getCurrentTier(currentSlots);
        
        // Only allow upgrading to a higher tier
        if (newTier <= currentTier) {
            ZenviVik.LOGGER.warn("Cannot upgrade armor to same or lower tier: {} -> {}", 
                currentTier, newTier);
            return armor;
        }
        
        // Get default slot levels for this armor
        String itemId = ForgeRegistries.ITEMS.getKey(armor.m_41720_()).toString();
        List<Integer> defaultLevels = DefaultThreadsConfig.getDefaultTiers(itemId);
        
        // Create new slot list with upgrades
        List<PerkSlot> newSlots = new ArrayList<>(currentSlots);
        
        // Add slots based on tier (tier 1 = 2 slots, tier 2 = 3 slots)
        int targetSlotCount = newTier + 1;
        // This can be zero or negative when extra slots already exist. Then the loop adds nothing,
        // but the copy is still saved.
        int slotsToAdd = targetSlotCount - currentSlots.size();
        
        for (int i = 0; i < slotsToAdd; i++) {
            int slotIndex = currentSlots.size() + i;
            // A configured level is used only when the config has an entry at this index;
            // otherwise the level is 1. For example, with the config [3, 2], going from one slot
            // to tier 2 adds slot_2 at level 2 and slot_3 at level 1.
            int level = defaultLevels.isEmpty() ? 1 : 
                (slotIndex < defaultLevels.size() ? defaultLevels.get(slotIndex) : 1);
            
            ResourceLocation slotId = new ResourceLocation("zenvivik", "slot_" + (slotIndex + 1));
            newSlots.add(new PerkSlot(slotId, level));
        }
        
        // Apply the new slots to the armor
        ItemStack result = armor.m_41777_();
        PerkSystemOverride.savePerkSlotsToNBT(result, newSlots);
        
        return result;
    }
    
    /**
     * Get current tier from slot count
     */
    public static int getCurrentTier(ItemStack armor) {
        List<PerkSlot> slots = PerkSystemOverride.getOverriddenPerkSlots(armor);
        return getCurrentTier(slots);
    }
    
    private static int getCurrentTier(List<PerkSlot> slots) {
        // 2 slots = tier 1, 3 slots = tier 2
        return Math.max(0, slots.size() - 1);
    }
    
    /**
     * Check if armor can be upgraded to a specific tier
     */
    public static boolean canUpgradeToTier(ItemStack armor, int targetTier) {
        if (!(armor.m_41720_() instanceof ArmorItem)) {
            return false;
        }
        
        List<PerkSlot> currentSlots = PerkSystemOverride.getOverriddenPerkSlots(armor);
        int currentTier = getCurrentTier(currentSlots);
        
        // Can only upgrade one tier at a time, max tier 2
        return targetTier == currentTier + 1 && targetTier <= 2;
    }
}
