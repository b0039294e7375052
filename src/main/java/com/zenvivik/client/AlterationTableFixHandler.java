package com.zenvivik.client;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side helpers for Alteration Table armor rendering
 */
@Mod.EventBusSubscriber(modid = "zenvivik", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class AlterationTableFixHandler {

    /**
     * Check if an ItemStack is armor handled as Thread Enhancer armor (any armor not from Ars Nouveau)
     */
    public static boolean isZenviVikArmor(ItemStack stack) {
        // Non-armor items are never treated as Thread Enhancer armor.
        if (!(stack.m_41720_() instanceof ArmorItem)) {
            return false;
        }

        // Full registry id (namespace:path) for comparison
        String registryName = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString();

        // Exclude Ars Nouveau items
        if (registryName.contains("ars_nouveau:")) {
            return false;
        }

        return true;
    }

    /**
     * Check if the current call stack looks like Alteration Table armor rendering,
     * by matching class names of the callers
     */
    public static boolean isFromAlterationTable() {
        try {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();

            // Walks every frame from the innermost caller outward, so a match anywhere in the
            // chain counts, including frames far above the renderer itself.
            for (StackTraceElement element : stackTrace) {
                String className = element.getClassName();

                // Look for alteration table renderer in the call stack; method names such as
                // renderArmorPiece or getArmorModelHook also run for armor worn in the world
                if (className.contains("AlterationTableRenderer") ||
                        (className.contains("alteration") && className.contains("renderer"))) {
                    return true;
                }
            }

            return false;

        } catch (Exception e) {
            // If anything goes wrong, treat it as not coming from the Alteration Table
            return false;
        }
    }
}
