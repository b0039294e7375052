package com.zenvivik.mixin;

import com.hollingsworth.arsnouveau.api.perk.PerkSlot;
import com.zenvivik.PerkSystemOverride;

import java.util.List;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

/**
 * Mixin to override getTier() in StackPerkHolder
 * Uses @Overwrite to COMPLETELY replace the method
 */
@Mixin(targets = "com.hollingsworth.arsnouveau.api.perk.StackPerkHolder", remap = false)
public class StackPerkHolderOverwriteMixin {
    
    /**
     * HELPER: Get ItemStack from getStack() method via reflection
     */
    private ItemStack getItemStack() {
        try {
            // getStack is found by reflection on the runtime class, so it must be public for
            // getMethod to see it.
            java.lang.reflect.Method getStackMethod = this.getClass().getMethod("getStack");
            return (ItemStack) getStackMethod.invoke(this);
        } catch (Exception e) {
            // A lookup or invoke failure becomes null, which getTier turns into tier 0.
            return null;
        }
    }
    
    /**
     * OVERWRITE: Replace getTier() completely to return the tier derived from the overridden perk slot count
     */
    @Overwrite
    public int getTier() {
        try {
            ItemStack stack = getItemStack();
            if (stack == null) return 0;
            
            List<PerkSlot> slots = PerkSystemOverride.getOverriddenPerkSlots(stack);
            // Slot count minus one, clamped at 0; for example 2 slots give tier 1 and no slots
            // give 0.
            return Math.max(0, slots.size() - 1);
        } catch (Exception e) {
            // Any failure reports tier 0 instead of propagating the exception.
            return 0;
        }
    }
}
