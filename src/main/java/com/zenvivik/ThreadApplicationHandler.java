package com.zenvivik;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "zenvivik")
public class ThreadApplicationHandler {

    /**
     * Keyed by string and kept in a plain HashMap, so it is not safe for concurrent writes.
     */
    private static final Map<String, Integer> LAST_PERK_COUNTS = new HashMap<>();

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the START phase gets past this check, so each tick passes through here once.
        if (event.phase != TickEvent.Phase.START) return;

        // Threads are applied directly through applyThread(),
        // so nothing is polled per tick.
    }

    // Core thread application logic
    public static void applyThread(ItemStack armor, String threadId, int slotIndex) {
        // This creates a tag on the stack if it has none. If the stack has no PerkData, the list
        // is empty and the index check below rejects the call.
        CompoundTag nbt = armor.m_41784_();
        ListTag perkData = nbt.m_128437_("PerkData", 10);

        // Indexes are 0-based, so with 2 slots only 0 and 1 are accepted. A negative index is not
        // rejected here.
        if (perkData.size() <= slotIndex) {
            ZenviVik.LOGGER.error("Invalid slot index {} for armor with {} slots", slotIndex, perkData.size());
            return;
        }

        CompoundTag slotTag = perkData.m_128728_(slotIndex);

        // Store the thread in our custom field
        slotTag.m_128359_("Perk", threadId);

        // Record when the thread was applied
        slotTag.m_128356_("AppliedTime", System.currentTimeMillis());

        // Update the slot
        perkData.set(slotIndex, slotTag);
        // Putting the list back makes sure it is attached to the tag, even if the list that was
        // read did not come from the tag.
        nbt.m_128365_("PerkData", perkData);

        ZenviVik.LOGGER.info("Applied thread {} to slot {} of {}", threadId, slotIndex, armor.m_41611_().getString());
    }

    /**
     * Does nothing when the stack has no tag. An index past the end of the list skips only the
     * PerkData part, and Ars Nouveau's list is still checked separately.
     */
    public static void removeThread(ItemStack armor, int slotIndex) {
        CompoundTag nbt = armor.m_41783_();
        if (nbt == null) return;

        // First clean our PerkData
        ListTag perkData = nbt.m_128437_("PerkData", 10);
        if (perkData.size() > slotIndex) {
            CompoundTag slotTag = perkData.m_128728_(slotIndex);

            // Remove ALL thread-related NBT data (comprehensive cleanup)
            slotTag.m_128473_("Perk");
            slotTag.m_128473_("perk");               // lowercase perk
            slotTag.m_128473_("AppliedTime");
            slotTag.m_128473_("ThreadType");
            slotTag.m_128473_("Name");
            slotTag.m_128473_("PerkLevel");          // perk level data
            slotTag.m_128473_("ThreadLevel");        // thread level data
            slotTag.m_128473_("level");              // any level fields

            // Save the clean slot back with only essential data (slot and tier)
            String slotId = slotTag.m_128461_("Slot");
            int tier = slotTag.m_128451_("Tier");
            CompoundTag cleanSlotTag = new CompoundTag();
            cleanSlotTag.m_128359_("Slot", slotId);
            cleanSlotTag.m_128405_("Tier", tier);

            perkData.set(slotIndex, cleanSlotTag);
            nbt.m_128365_("PerkData", perkData);
        }

        // Also clean Ars Nouveau's NBT data
        if (nbt.m_128425_("an_stack_perks", 10)) {
            CompoundTag stackPerks = nbt.m_128469_("an_stack_perks");
            if (stackPerks.m_128425_("perks", 9)) {
                ListTag arsPerks = stackPerks.m_128437_("perks", 10);

                if (arsPerks.size() > slotIndex) {
                    CompoundTag arsPerk = arsPerks.m_128728_(slotIndex);

                    // Remove ALL potentially conflicting data from Ars Nouveau's structure
                    arsPerk.m_128473_("perk");
                    arsPerk.m_128473_("level");

                    // Save the clean ArsPerk back with only slot data
                    String slot = arsPerk.m_128461_("slot");
                    CompoundTag cleanArsPerk = new CompoundTag();
                    // Only "slot" is kept; any other keys in the Ars Nouveau entry are dropped.
                    cleanArsPerk.m_128359_("slot", slot);

                    arsPerks.set(slotIndex, cleanArsPerk);
                    stackPerks.m_128365_("perks", arsPerks);
                    nbt.m_128365_("an_stack_perks", stackPerks);

                    ZenviVik.LOGGER.info("Cleared thread from both PerkData and an_stack_perks for slot {}", slotIndex);
                }
            }
        }

        ZenviVik.LOGGER.info("Removed thread from slot {} of {} (cleaned all stale NBT data)", slotIndex, armor.m_41611_().getString());
    }

    public static void removeAllThreads(ItemStack armor) {
        CompoundTag nbt = armor.m_41783_();
        if (nbt == null) return;

        // Clean our PerkData completely
        if (nbt.m_128425_("PerkData", 9)) {
            // Only Slot and Tier survive for each entry, and the number of slots and their order
            // stay the same.
            ListTag perkData = nbt.m_128437_("PerkData", 10);

            // Clear thread data from ALL slots (preserve slot and tier info)
            for (int i = 0; i < perkData.size(); i++) {
                CompoundTag slotTag = perkData.m_128728_(i);

                // Save essential slot info (ID and tier)
                String slotId = slotTag.m_128461_("Slot");
                int tier = slotTag.m_128451_("Tier");

                // Create completely clean slot with only basic info
                CompoundTag cleanSlot = new CompoundTag();
                cleanSlot.m_128359_("Slot", slotId);
                cleanSlot.m_128405_("Tier", tier);

                perkData.set(i, cleanSlot);
            }

            nbt.m_128365_("PerkData", perkData);
        }

        // Also clear Ars Nouveau's stack perks completely
        if (nbt.m_128425_("an_stack_perks", 10)) {
            CompoundTag stackPerks = nbt.m_128469_("an_stack_perks");

            if (stackPerks.m_128425_("perks", 9)) {
                ListTag arsPerks = stackPerks.m_128437_("perks", 10);

                // Clear ALL perk data from every slot (only keep slot assignments)
                for (int i = 0; i < arsPerks.size(); i++) {
                    CompoundTag arsPerk = arsPerks.m_128728_(i);

                    // Only preserve the slot assignment
                    String slot = arsPerk.m_128461_("slot");

                    // Create completely clean ArsPerk with only slot data
                    CompoundTag cleanArsPerk = new CompoundTag();
                    cleanArsPerk.m_128359_("slot", slot);

                    arsPerks.set(i, cleanArsPerk);
                }

                stackPerks.m_128365_("perks", arsPerks);
                nbt.m_128365_("an_stack_perks", stackPerks);
            }
        }

        ZenviVik.LOGGER.info("Removed ALL threads from {} (complete NBT cleanup)", armor.m_41611_().getString());
    }

    public static boolean hasThread(ItemStack armor, int slotIndex) {
        // Returns false when the stack has no tag, because the tag is read afterwards without a
        // null check.
        if (!armor.m_41782_()) return false;

        CompoundTag nbt = armor.m_41783_();
        ListTag perkData = nbt.m_128437_("PerkData", 10);

        if (perkData.size() <= slotIndex) return false;

        CompoundTag slotTag = perkData.m_128728_(slotIndex);

        // Tag type 8 is a string, so a Perk stored under any other tag type counts as no thread.
        return slotTag.m_128425_("Perk", 8);
    }

    public static String getThread(ItemStack armor, int slotIndex) {
        if (!armor.m_41782_()) return null;

        CompoundTag nbt = armor.m_41783_();
        ListTag perkData = nbt.m_128437_("PerkData", 10);

        if (perkData.size() <= slotIndex) return null;

        CompoundTag slotTag = perkData.m_128728_(slotIndex);

        if (slotTag.m_128425_("Perk", 8)) {
            return slotTag.m_128461_("Perk");
        }

        return null;
    }

    // Copies thread state from Ars Nouveau's an_stack_perks into our PerkData
    public static void syncWithArsNouveau(ItemStack armor) {
        CompoundTag nbt = armor.m_41783_();
        if (nbt == null) return;

        if (nbt.m_128425_("an_stack_perks", 10)) {
            CompoundTag stackPerks = nbt.m_128469_("an_stack_perks");
            if (stackPerks.m_128425_("perks", 9)) {
                ListTag arsPerks = stackPerks.m_128437_("perks", 10);
                ListTag perkData = nbt.m_128437_("PerkData", 10);

                // Check each slot and sync threads from Ars Nouveau to us
                for (int i = 0; i < Math.min(arsPerks.size(), perkData.size()); i++) {
                    CompoundTag arsPerk = arsPerks.m_128728_(i);
                    CompoundTag ourSlot = perkData.m_128728_(i);

                    if (arsPerk.m_128425_("perk", 8)) {
                        String threadId = arsPerk.m_128461_("perk");
                        // Only sync if we don't already have this thread
                        if (!ourSlot.m_128441_("Perk") || !ourSlot.m_128461_("Perk").equals(threadId)) {
                            ourSlot.m_128359_("Perk", threadId);
                            ourSlot.m_128356_("AppliedTime", System.currentTimeMillis());
                            perkData.set(i, ourSlot);

                            ZenviVik.LOGGER.info("Synced thread {} from Ars Nouveau to our slot {}", threadId, i);
                        }
                    } else if (ourSlot.m_128441_("Perk")) {
                        // Ars Nouveau removed the perk, clean up our data
                        ourSlot.m_128473_("Perk");
                        ourSlot.m_128473_("perk");
                        ourSlot.m_128473_("AppliedTime");
                        ourSlot.m_128473_("ThreadType");
                        ourSlot.m_128473_("Name");
                        ourSlot.m_128473_("PerkLevel");
                        ourSlot.m_128473_("ThreadLevel");
                        ourSlot.m_128473_("level");

                        // Save the clean slot back with only essential data
                        String slotId = ourSlot.m_128461_("Slot");
                        int tier = ourSlot.m_128451_("Tier");
                        CompoundTag cleanSlotTag = new CompoundTag();
                        cleanSlotTag.m_128359_("Slot", slotId);
                        cleanSlotTag.m_128405_("Tier", tier);

                        perkData.set(i, cleanSlotTag);
                        ZenviVik.LOGGER.info("Synced thread removal from Ars Nouveau for slot {} (cleaned stale data)", i);
                    }
                }

                // Written back even when nothing changed, which attaches a PerkData list to the
                // tag if none was there.
                nbt.m_128365_("PerkData", perkData);
            }
        }
    }


}
