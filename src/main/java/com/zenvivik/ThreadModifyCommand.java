/*
 * Edits the thread slots stored under "PerkData" on the armor a target player holds in the main
 * hand, through one command tree with three branches. "init" rebuilds the list from
 * DefaultThreadsConfig tiers looked up by the item's registry id, "clearall" hands the stack to
 * ThreadApplicationHandler.removeAllThreads, and the plain form sets or removes one 1-based slot.
 * Each handler runs the same held-item and armor checks, reports back to the command source, and
 * returns 1 on success or 0 when input is rejected or anything throws. Each slot entry holds a
 * "Slot" id of the form zenvivik:slot_N and an integer "Tier".
 */
package com.zenvivik;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

/**
 * Debug command for modifying threads on armor
 * Usage: /ThreadModify <player> <slot> <level>
 *        /ThreadModify init <player>
 *        /ThreadModify clearall <player>
 * 
 * Levels:
 * 0 = Remove the slot
 * 1-10 = Set the slot's tier to that level
 */
public class ThreadModifyCommand {
    
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Brigadier prefers a literal child that matches over an argument child, so "init" and
        // "clearall" are read as subcommands rather than as a target. slotNumber must be at least
        // 1 and level must be in 0..10 when parsed, so the handlers never see values outside those
        // ranges.
        dispatcher.register(Commands.m_82127_("ThreadModify")
            .requires(source -> source.m_6761_(2))
            
            // Initialize command - sets all slots to defaults from config
            .then(Commands.m_82127_("init")
                .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                    .executes(context -> initializeDefaults(context))
                )
            )
            
            // Clear all threads command
            .then(Commands.m_82127_("clearall")
                .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                    .executes(context -> clearAllThreads(context))
                )
            )
            
            // Normal thread modify command
            .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                .then(Commands.m_82129_("slotNumber", IntegerArgumentType.integer(1))
                    .then(Commands.m_82129_("level", IntegerArgumentType.integer(0, 10))
                        .executes(context -> modifyThread(context))
                    )
                )
            )
        );
    }
    
    /**
     * Replaces the item's whole slot list, one entry per configured tier, so any earlier slots and
     * their perk assignments are lost.
     */
    private static int initializeDefaults(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer target = EntityArgument.m_91474_(context, "target");
            ItemStack heldItem = target.m_21120_(InteractionHand.MAIN_HAND);
            
            if (heldItem.m_41619_()) {
                context.getSource().m_81352_(Component.m_237113_("Player is not holding any item!"));
                return 0;
            }
            
            if (!(heldItem.m_41720_() instanceof net.minecraft.world.item.ArmorItem)) {
                context.getSource().m_81352_(Component.m_237113_("Player must be holding armor!"));
                return 0;
            }
            
            // Get default configuration for this armor type
            List<Integer> defaultTiers = DefaultThreadsConfig.getDefaultTiers(
                net.minecraftforge.registries.ForgeRegistries.ITEMS.getKey(heldItem.m_41720_()).toString()
            );
            
            // An empty tier list leaves the item untouched and counts as a failure.
            if (defaultTiers.isEmpty()) {
                context.getSource().m_81352_(Component.m_237113_("This armor has no default slot configuration!"));
                return 0;
            }
            
            CompoundTag tag = heldItem.m_41784_();
            ListTag perkList = new ListTag();
            
            // Example: tiers [3, 1, 2] become slot_1 with Tier 3, slot_2 with Tier 1 and slot_3
            // with Tier 2.
            for (int i = 0; i < defaultTiers.size(); i++) {
                CompoundTag slotTag = new CompoundTag();
                // Slot ids are 1-based: index 0 becomes "zenvivik:slot_1".
                slotTag.m_128359_("Slot", "zenvivik:slot_" + (i + 1));
                slotTag.m_128405_("Tier", defaultTiers.get(i));
                perkList.add(slotTag);
            }
            
            // Overwrites any previous "PerkData" value with the freshly built list.
            tag.m_128365_("PerkData", perkList);
            
            final int slotCount = defaultTiers.size();
            context.getSource().m_288197_(
                () -> Component.m_237113_("Initialized armor with " + slotCount + " default slots!"), 
                true
            );
            return 1;
            
        } catch (Exception e) {
            ZenviVik.LOGGER.error("Error initializing default slots", e);
            context.getSource().m_81352_(Component.m_237113_("Error: " + e.getMessage()));
            return 0;
        }
    }
    
    /**
     * Runs the same empty-hand and armor checks as init, then delegates the removal and puts the
     * stack back into the main hand.
     */
    private static int clearAllThreads(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer target = EntityArgument.m_91474_(context, "target");
            ItemStack heldItem = target.m_21120_(InteractionHand.MAIN_HAND);
            
            if (heldItem.m_41619_()) {
                context.getSource().m_81352_(Component.m_237113_("Player is not holding any item!"));
                return 0;
            }
            
            if (!(heldItem.m_41720_() instanceof net.minecraft.world.item.ArmorItem)) {
                context.getSource().m_81352_(Component.m_237113_("Player must be holding armor!"));
                return 0;
            }
            
            // Remove all threads using handler
            ThreadApplicationHandler.removeAllThreads(heldItem);
            
            target.m_21008_(InteractionHand.MAIN_HAND, heldItem);
            context.getSource().m_288197_(() -> Component.m_237113_("Cleared ALL threads from armor"), true);
            return 1;
            
        } catch (Exception e) {
            ZenviVik.LOGGER.error("Error clearing all threads", e);
            context.getSource().m_81352_(Component.m_237113_("Error: " + e.getMessage()));
            return 0;
        }
    }
    
    /**
     * A level from 1 to 10 creates any missing slots up to slotNumber and then sets that slot's
     * tier. Level 0 removes the slot at that position.
     */
    private static int modifyThread(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer target = EntityArgument.m_91474_(context, "target");
            int slotNumber = IntegerArgumentType.getInteger(context, "slotNumber");
            int level = IntegerArgumentType.getInteger(context, "level");
            
            // Get held item
            ItemStack heldItem = target.m_21120_(InteractionHand.MAIN_HAND);
            if (heldItem.m_41619_()) {
                context.getSource().m_81352_(Component.m_237113_("Player is not holding any item!"));
                return 0;
            }
            
            if (!(heldItem.m_41720_() instanceof net.minecraft.world.item.ArmorItem)) {
                context.getSource().m_81352_(Component.m_237113_("Player must be holding armor!"));
                return 0;
            }
            
            // Get or create perk data
            CompoundTag tag = heldItem.m_41784_();
            ListTag perkList;
            
            // Reuses the stored list when there is one; otherwise it starts an empty list, which
            // is attached to the tag only if it ends up non-empty.
            if (tag.m_128425_("PerkData", 9)) {
                perkList = tag.m_128437_("PerkData", 10);
            } else {
                perkList = new ListTag();
            }
            
            // Ensure we have enough slots; a removal (level 0) adds none, so a missing slot is reported
            while (level > 0 && perkList.size() < slotNumber) {
                // Padding example: with 1 stored slot and "/ThreadModify p 3 5", this appends
                // slot_2 and slot_3 at Tier 1, and slot 3 is then set to Tier 5 below.
                CompoundTag slotTag = new CompoundTag();
                slotTag.m_128359_("Slot", "zenvivik:slot_" + (perkList.size() + 1));
                slotTag.m_128405_("Tier", 1); // Default tier
                perkList.add(slotTag);
            }
            
            // Handle level 0 (remove thread)
            if (level == 0) {
                // Removal works by position, so later entries shift down but keep their old "Slot"
                // ids. For example, removing slot 2 of 3 leaves slot_1 and slot_3 at positions 0
                // and 1.
                if (slotNumber <= perkList.size()) {
                    perkList.remove(slotNumber - 1);
                    context.getSource().m_288197_(() -> Component.m_237113_("Removed thread slot " + slotNumber + " from armor"), true);
                    if (perkList.isEmpty()) {
                        // Removing the last entry drops the key entirely instead of leaving an
                        // empty list, and the write-back below is skipped for an empty list.
                        tag.m_128473_("PerkData");
                    }
                } else {
                    // Reached only for level 0, because the padding loop runs only when level > 0,
                    // so a slot beyond the list is reported rather than created.
                    context.getSource().m_81352_(Component.m_237113_("Slot " + slotNumber + " does not exist!"));
                    return 0;
                }
            } else {
                // Update the specific slot
                CompoundTag slotTag = perkList.m_128728_(slotNumber - 1);

                // Clear any assigned perk keys from the slot
                slotTag.m_128473_("Perk");
                // Both casings of the perk key are cleared, so changing a tier also unassigns
                // whatever perk the slot held.
                slotTag.m_128473_("perk");
                slotTag.m_128473_("ThreadType");
                slotTag.m_128473_("Name");
                slotTag.m_128473_("PerkLevel");

                // Ensure slot identity is correct
                slotTag.m_128359_("Slot", "zenvivik:slot_" + slotNumber);

                // Set new tier level
                slotTag.m_128405_("Tier", level);

                context.getSource().m_288197_(() -> Component.m_237113_("Modified thread slot " + slotNumber + " to level " + level), true);
            }
            
            // Save back to item (only if we still have threads)
            if (!perkList.isEmpty()) {
                // Needed when the list was newly created above, because it is not yet stored on
                // the tag.
                tag.m_128365_("PerkData", perkList);
            }
            
            // Update the item in player's hand
            target.m_21008_(InteractionHand.MAIN_HAND, heldItem);
            
            // Both a set and a removal count as success here. Only a missing slot or an error
            // returns 0.
            return 1;
            
        } catch (Exception e) {
            context.getSource().m_81352_(Component.m_237113_("Error modifying thread: " + e.getMessage()));
            ZenviVik.LOGGER.error("Error in ThreadModify command", e);
            return 0;
        }
    }
}
