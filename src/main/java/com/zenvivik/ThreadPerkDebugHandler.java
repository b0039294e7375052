/*
 * Logs diagnostic detail on each spell cast: for every non-empty armor piece of the caster, it
 * lists the perks PerkUtil finds on that item, each perk's class and slot value, and the attribute
 * modifiers the perk yields. It then flags the case where the caster-wide lookup,
 * PerkUtil.getPerksFromLiving, returns nothing. Nothing in the event or on the items is changed.
 */
package com.zenvivik;

import com.google.common.collect.Multimap;
import com.hollingsworth.arsnouveau.api.event.SpellCastEvent;
import com.hollingsworth.arsnouveau.api.perk.IPerk;
import com.hollingsworth.arsnouveau.api.perk.PerkInstance;
import com.hollingsworth.arsnouveau.api.util.PerkUtil;

import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Comprehensive debug handler for spell casting perk detection.
 * Helps identify why spells might not detect perks from armor/items.
 */
public class ThreadPerkDebugHandler {

    static {
        // Runs once, when the class is initialized, and shows that the handler class was loaded.
        ZenviVik.LOGGER.info("[SPELL DEBUG] ThreadPerkDebugHandler class loaded - event handlers registered!");
    }
    
    /**
     * HIGHEST priority makes this run before other listeners of the same event on this bus, so the
     * log shows the state before they act.
     */
    @SubscribeEvent(priority = net.minecraftforge.eventbus.api.EventPriority.HIGHEST)
    public static void onSpellCastDebug(SpellCastEvent event) {
        LivingEntity caster = event.getEntity();
        
        // Check what perks the base perk system detects
        List<PerkInstance> baseDetectedPerks = PerkUtil.getPerksFromLiving(caster);
        
        // Check individual armor pieces
        ZenviVik.LOGGER.info("[SPELL DEBUG] Checking individual armor pieces:");
        for (ItemStack armorPiece : caster.m_6168_()) {
            if (!armorPiece.m_41619_()) {
                List<PerkInstance> armorPerks = PerkUtil.getPerksFromItem(armorPiece);
                if (!armorPerks.isEmpty()) {
                    // Log armor item with perks
                    ZenviVik.LOGGER.info("[SPELL DEBUG] - Armor {} has {} perks:", 
                        net.minecraftforge.registries.ForgeRegistries.ITEMS.getKey(armorPiece.m_41720_()), armorPerks.size());
                    
                    for (PerkInstance instance : armorPerks) {
                        IPerk perk = instance.getPerk();
                        ZenviVik.LOGGER.info("[SPELL DEBUG]   - Item Perk: {} (class: {}, slot: {})", 
                            perk.getRegistryName(), perk.getClass().getSimpleName(), instance.getSlot().value);
                        
                        // Check attribute modifiers from this armor
                        Multimap<Attribute, AttributeModifier> modifiers = 
                            perk.getModifiers(EquipmentSlot.CHEST, armorPiece, instance.getSlot().value);
                        if (!modifiers.isEmpty()) {
                            ZenviVik.LOGGER.info("[SPELL DEBUG]     - Provides {} attributes:", modifiers.size());
                            // entries() yields one pair per modifier, so an attribute with several
                            // modifiers is logged once for each of them, and the count logged
                            // above is a count of modifiers, not of distinct attributes.
                            for (Map.Entry<Attribute, AttributeModifier> mod : modifiers.entries()) {
                                ZenviVik.LOGGER.info("[SPELL DEBUG]       - {} = {}", 
                                    mod.getKey().m_22087_(), mod.getValue().m_22218_());
                            }
                        }
                    }
                }
            }
        }
        
        // The caster-wide result is computed before the per-item loop but checked only after it,
        // so the per-item detail is always logged first for comparison.
        if (baseDetectedPerks.isEmpty()) {
            ZenviVik.LOGGER.info("[SPELL DEBUG] *** NO PERKS FOUND BY getPerksFromLiving() - THIS IS THE PROBLEM! ***");
        }
    }
    
}
