package com.zenvivik.client.renderer;

import com.zenvivik.client.AlterationTableFixHandler;

import net.minecraft.world.item.ItemStack;

/**
 * Decides which armor the Alteration Table draws through the mod's own model setup
 */
public class CustomAlterationTableRenderer {

    /**
     * Armor that is not from Ars Nouveau gets the per-slot model setup
     */
    public static boolean shouldOverrideRendering(ItemStack stack) {
        // Uses the handler's own check, so this class and the handler always agree on which stacks
        // are overridden.
        return AlterationTableFixHandler.isZenviVikArmor(stack);
    }
}
