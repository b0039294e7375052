/*
 * Intercepts the perk-holder lookup at its start so that armor stacks skip the original logic:
 * armor that DefaultThreadsConfig reports as neither configured nor slotted gets a null holder,
 * and any other armor gets a holder from UniversalArmorPerkProvider. Stacks that fail the armor
 * check at the top fall through to the original method.
 */
package com.zenvivik.mixin;

import com.hollingsworth.arsnouveau.api.perk.IPerkHolder;
import com.hollingsworth.arsnouveau.api.util.PerkUtil;
import com.zenvivik.DefaultThreadsConfig;
import com.zenvivik.UniversalArmorPerkProvider;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = PerkUtil.class, remap = false)
public class PerkUtilMixin {
    private static final Logger LOGGER = LoggerFactory.getLogger(PerkUtilMixin.class);
    
    @Inject(method = "getPerkHolder", at = @At("HEAD"), cancellable = true)
    private static void blockUnconfiguredArmor(ItemStack stack, CallbackInfoReturnable<IPerkHolder<ItemStack>> cir) {
        if (!stack.m_41619_() && stack.m_41720_() instanceof ArmorItem) {
            String itemId = ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString();
            if (!DefaultThreadsConfig.isConfiguredOrHasSlots(itemId, stack)) {
                LOGGER.debug("[PERK DEBUG] Blocking unconfigured armor: {}", itemId);
                // Setting the return value cancels the original method, so callers treat this
                // armor as having no perk holder.
                cir.setReturnValue(null);
                return;
            }
            
            // Always use ZenviVik system for armor - ignore any existing Ars holders
            IPerkHolder<ItemStack> holder = UniversalArmorPerkProvider.createArmorPerkHolder(stack);
            LOGGER.debug("[PERK DEBUG] Creating ZenviVik holder for: {} with holder: {}", itemId, holder);
            // This also cancels the original, so any holder it would have built is skipped.
            cir.setReturnValue(holder);
        }
    }
}
