package com.hollingsworth.arsnouveau.common.block.tile;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/** Stand-in for Ars Nouveau's apparatus block entity: the reagent in the middle and the pedestals' items. */
public class EnchantingApparatusTile {
    public final ItemStack reagent;
    public final List<ItemStack> pedestalItems;

    public EnchantingApparatusTile(ItemStack reagent, List<ItemStack> pedestalItems) {
        this.reagent = reagent;
        this.pedestalItems = pedestalItems;
    }
}
