package com.zenvivik.mixin;

import com.hollingsworth.arsnouveau.api.enchanting_apparatus.ArmorUpgradeRecipe;
import com.hollingsworth.arsnouveau.common.block.tile.EnchantingApparatusTile;
import com.zenvivik.ZenviVik;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin to modify ArmorUpgradeRecipe.isMatch() and getResult() behavior for armor
 * - Armor without slots never matches an upgrade recipe
 * - Armor with 1 slot matches tier 1 recipes, armor with 2 slots matches tier 2 recipes, if the pedestal items match
 * - Diamond armor with 2 slots never matches a tier 1 recipe
 * - Otherwise recipes that don't raise the tier are rejected
 */
@Mixin(value = ArmorUpgradeRecipe.class, remap = false)
public class ArmorUpgradeRecipeMixin {

    /**
     * Shadow of the recipe's target tier; this is compared with the item's tier, which is its slot
     * count minus one.
     */
    @Shadow
    public int tier;

    /**
     * Validate required pedestal items manually.
     */
    private boolean validatePedestalItems(ArmorUpgradeRecipe recipe, List<ItemStack> pedestalItems, EnchantingApparatusTile tile) {
        try {
            List<Ingredient> requiredItems = recipe.pedestalItems;
            
            // Fewer pedestal items than requirements can never satisfy every requirement.
            if (requiredItems.size() > pedestalItems.size()) {
                return false;
            }

            int matchedRequirements = 0;
            // A matched pedestal item is taken out, so each one satisfies a single requirement.
            List<ItemStack> unusedItems = new ArrayList<>(pedestalItems);
            for (Ingredient requirement : requiredItems) {
                boolean foundMatch = false;
                for (ItemStack pedestalItem : unusedItems) {
                    // Empty pedestal stacks are skipped so an ingredient that accepts air cannot
                    // match them.
                    if (!pedestalItem.m_41619_() && requirement.test(pedestalItem)) {
                        foundMatch = true;
                        unusedItems.remove(pedestalItem);
                        break;
                    }
                }
                if (foundMatch) {
                    matchedRequirements++;
                }
            }

            // The match holds only when every listed requirement found some pedestal item; extra
            // pedestal items are allowed.
            return matchedRequirements == requiredItems.size();
        } catch (Exception e) {
            // A failure is logged with the recipe id path and treated as no match.
            ZenviVik.LOGGER.error("[DYNAMIC VALIDATION ERROR] {}: {}",
                recipe.m_6423_().m_135815_(), e.getMessage());
            return false;
        }
    }

    /**
     * Decide isMatch for armor items based on their current slot count.
     */
    @Inject(method = "isMatch", at = @At("HEAD"), cancellable = true, remap = false)
    private void onIsMatch(List<ItemStack> pedestalItems, ItemStack stack,
            EnchantingApparatusTile tile, Player player,
            CallbackInfoReturnable<Boolean> cir) {

        // Mixin cast to reach the target recipe instance and its pedestal list.
        ArmorUpgradeRecipe recipe = (ArmorUpgradeRecipe) (Object) this;

        if (stack.m_41720_() instanceof net.minecraft.world.item.ArmorItem) {
            // The registry id is used both for the config lookup and the diamond prefix check
            // below.
            String itemId = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString();
            
            // Get CURRENT slot count from PerkData NBT (what the item actually has RIGHT NOW)
            int currentSlotCount = 0;
            CompoundTag tag = stack.m_41783_();
            // PerkData stored as a list of compounds (tag types 9 and 10) holds the real slot
            // count and wins over config.
            if (tag != null && tag.m_128425_("PerkData", 9)) {
                currentSlotCount = tag.m_128437_("PerkData", 10).size();
            } else {
                // No PerkData - get from config
                List<Integer> configSlots = com.zenvivik.DefaultThreadsConfig.getDefaultTiers(itemId);
                // Without PerkData the configured slots are counted; an empty config list leaves the
                // count at 0.
                currentSlotCount = configSlots.size();
            }
            
            int recipeTier = this.tier;  // What tier does THIS recipe upgrade TO?
            // Tier is the slot count minus one, clamped at 0; for example 3 slots give tier 2 and
            // 1 slot gives tier 0.
            int currentTier = Math.max(0, currentSlotCount - 1);  // What tier is the item at RIGHT NOW?
            
            // SPECIAL CASE: If item has NO slots, NEVER allow any upgrade recipe
            if (currentSlotCount == 0) {
                cir.setReturnValue(false);
                return;
            }
            
            // SPECIAL CASE: If armor has 1 slot and recipe is tier 1, match on the pedestal items
            if (currentSlotCount == 1 && recipeTier == 1) {
                // Only allow if pedestals match the recipe
                boolean pedestalsMatch = validatePedestalItems(recipe, pedestalItems, tile);
                // For 1 slot and a tier 1 recipe, the answer rests only on the pedestal items and
                // skips the original check.
                cir.setReturnValue(pedestalsMatch);
                return;
            }
            
            // SPECIAL CASE: If armor has 2 slots and recipe is tier 2, match on the pedestal items
            if (currentSlotCount == 2 && recipeTier == 2) {
                // Only allow if pedestals match the recipe
                boolean pedestalsMatch = validatePedestalItems(recipe, pedestalItems, tile);
                // For 2 slots and a tier 2 recipe, the answer likewise rests only on the pedestal
                // items.
                cir.setReturnValue(pedestalsMatch);
                return;
            }
            
            // SPECIAL CASE: Diamond armor with 2 slots never matches a tier 1 recipe
            if (itemId.startsWith("minecraft:diamond_") && currentSlotCount == 2 && recipeTier == 1) {
                cir.setReturnValue(false);
                return;
            }
            
            // Reject recipes that don't raise the tier; compatible ones fall through to the original check
            boolean tierCompatible = currentTier < recipeTier;
            if (!tierCompatible) {
                cir.setReturnValue(false);
                return;
            }
        }
    }

    /**
     * Return the upgraded armor when the recipe raises its tier.
     */
    @Inject(method = "getResult", at = @At("HEAD"), cancellable = true, remap = false)
    private void onGetResult(List<ItemStack> pedestalItems, ItemStack reagent,
            EnchantingApparatusTile tile,
            CallbackInfoReturnable<ItemStack> cir) {

        // Only handle armor items
        if (reagent.m_41720_() instanceof net.minecraft.world.item.ArmorItem) {
            // Get CURRENT slot count using OVERRIDE system
            List<com.hollingsworth.arsnouveau.api.perk.PerkSlot> currentSlots = 
                com.zenvivik.PerkSystemOverride.getOverriddenPerkSlots(reagent);
            // Here the slot count comes from the override system, not the raw NBT read in isMatch,
            // so the two can differ.
            int currentSlotCount = currentSlots.size();
            
            // Items without slots are left to the original result
            if (currentSlotCount == 0) {
                return;
            }
            
            // Calculate current tier
            int recipeTier = this.tier;
            int currentTier = Math.max(0, currentSlotCount - 1);
            
            // ONLY apply upgrade if current tier < target tier
            if (currentTier < recipeTier) {
                // Item has lower tier and can be upgraded
                ItemStack upgraded = com.zenvivik.ArmorUpgradeHandler.upgradeArmorTier(reagent, recipeTier);
                // Cancels the original getResult and returns the upgraded copy built for the
                // recipe's tier.
                cir.setReturnValue(upgraded);
            }
            // If currentTier >= recipeTier, the original result is used
        }
    }
}
