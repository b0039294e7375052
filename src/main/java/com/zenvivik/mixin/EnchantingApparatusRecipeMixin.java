package com.zenvivik.mixin;

import com.hollingsworth.arsnouveau.api.enchanting_apparatus.EnchantingApparatusRecipe;
import com.hollingsworth.arsnouveau.common.block.tile.EnchantingApparatusTile;
import com.zenvivik.ZenviVik;

import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin for EnchantingApparatusRecipe that logs calls to the matches() method.
 */
@Mixin(value = EnchantingApparatusRecipe.class, remap = false)
public class EnchantingApparatusRecipeMixin {

    /**
     * Logs each matches() call without changing its result.
     */
    @Inject(method = "matches", at = @At("HEAD"), remap = false)
    private void onMatches(EnchantingApparatusTile tile, Level level, CallbackInfoReturnable<Boolean> cir) {
        // Mixin cast, used only to log the recipe id.
        EnchantingApparatusRecipe recipe = (EnchantingApparatusRecipe) (Object) this;
        
        // Log for debugging / verification that mixin is active
        ZenviVik.LOGGER.info("[EnchantingApparatusRecipe.matches] Recipe {} called", recipe.m_6423_());
    }
}
