package com.zenvivik;

import com.hollingsworth.arsnouveau.api.perk.PerkSlot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * PerkSystemOverride - provides perk slots for armor from NBT data or
 * the JSON default configuration instead of Ars Nouveau's defaults.
 */
@Mod.EventBusSubscriber(modid = "zenvivik", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class PerkSystemOverride {

    /**
     * Get the perk slots for an armor item, overriding the default Ars Nouveau behavior
     */
    public static List<PerkSlot> getOverriddenPerkSlots(ItemStack stack) {
        // Empty stacks and non-armor items get a fresh empty list, and nothing is written to NBT
        // for them.
        if (stack.m_41619_() || !(stack.m_41720_() instanceof ArmorItem)) {
            return new ArrayList<>();
        }

        CompoundTag tag = stack.m_41783_();
        List<PerkSlot> slots = new ArrayList<>();

        // NBT slots take priority. An existing PerkData list is used as-is, even if the JSON
        // config for this item has since changed.
        if (tag != null && tag.m_128425_("PerkData", 9)) {
            ListTag perkList = tag.m_128437_("PerkData", 10);
            for (int i = 0; i < perkList.size(); i++) {
                CompoundTag slotTag = perkList.m_128728_(i);
                String slotId = slotTag.m_128461_("Slot");
                int tier = slotTag.m_128451_("Tier");

                // Slot ids that fail to parse are skipped, so the result can be shorter than the
                // PerkData list.
                ResourceLocation location = ResourceLocation.m_135820_(slotId);
                if (location != null) {
                    slots.add(new PerkSlot(location, tier));
                }
            }
        } else {
            // Check if it's a known armor item and get default slots from JSON config
            Item item = stack.m_41720_();
            String itemId = ForgeRegistries.ITEMS.getKey(item).toString();
            List<Integer> defaultLevels = DefaultThreadsConfig.getDefaultTiers(itemId);

            if (!defaultLevels.isEmpty()) {
                for (int i = 0; i < defaultLevels.size(); i++) {
                    // Slots are named by 1-based position: a config entry of [2, 1] gives
                    // zenvivik:slot_1 at tier 2 and zenvivik:slot_2 at tier 1.
                    ResourceLocation slotId = new ResourceLocation("zenvivik", "slot_" + (i + 1));
                    slots.add(new PerkSlot(slotId, defaultLevels.get(i)));
                }

                // Save the slots to NBT
                savePerkSlotsToNBT(stack, slots);
            }
        }

        return slots;
    }

    /**
     * Save perk slots to NBT
     */
    public static void savePerkSlotsToNBT(ItemStack stack, List<PerkSlot> slots) {
        CompoundTag tag = stack.m_41784_();
        ListTag perkList = new ListTag();

        for (PerkSlot slot : slots) {
            CompoundTag slotTag = new CompoundTag();
            try {
                // Try different field access approaches for PerkSlot
                ResourceLocation slotLoc = null;
                int tierValue = 0;

                // Check for Ars Nouveau's PerkSlot structure
                try {
                    // Try direct field access by name
                    java.lang.reflect.Field f = slot.getClass().getDeclaredField("slot");
                    f.setAccessible(true);
                    slotLoc = (ResourceLocation)f.get(slot);
                } catch (NoSuchFieldException e) {
                    // Try to get the ResourceLocation from any field
                    try {
                        for (java.lang.reflect.Field f : slot.getClass().getDeclaredFields()) {
                            if (f.getType() == ResourceLocation.class) {
                                f.setAccessible(true);
                                slotLoc = (ResourceLocation)f.get(slot);
                                break;
                            }
                        }
                    } catch (Exception ignored) { }
                }

                try {
                    // Try direct field access by name
                    java.lang.reflect.Field f = slot.getClass().getDeclaredField("tier");
                    f.setAccessible(true);
                    tierValue = (int)f.get(slot);
                } catch (NoSuchFieldException e) {
                    // Try to get the tier from any Integer field
                    try {
                        for (java.lang.reflect.Field f : slot.getClass().getDeclaredFields()) {
                            if (f.getType() == int.class || f.getType() == Integer.class) {
                                f.setAccessible(true);
                                tierValue = (int)f.get(slot);
                                break;
                            }
                        }
                    } catch (Exception ignored) { }
                }

                // A slot whose ResourceLocation cannot be found is left out, so the saved list can
                // be shorter than the slots passed in.
                if (slotLoc != null) {
                    slotTag.m_128359_("Slot", slotLoc.toString());
                    slotTag.m_128405_("Tier", tierValue);
                    perkList.add(slotTag);
                }
            } catch (Exception e) {
                ZenviVik.LOGGER.error("Failed to save perk slot: " + e.getMessage());
            }
        }

        // The whole PerkData list is replaced, not merged with what was there.
        tag.m_128365_("PerkData", perkList);
    }

    /**
     * Get the armor tier from perk slots
     */
    public static int getArmorTier(ItemStack stack) {
        // This can write default slots to the stack as a side effect. For example, 2 slots give
        // tier 1, 4 give tier 2 and 6 give tier 3.
        List<PerkSlot> slots = getOverriddenPerkSlots(stack);
        int slotCount = slots.size();

        if (slotCount >= 5) {
            return 3; // Tier 3 - 5 or more slots
        } else if (slotCount >= 3) {
            return 2; // Tier 2 - 3 or 4 slots
        } else {
            return 1; // Tier 1 - Any other slot count
        }
    }
}
