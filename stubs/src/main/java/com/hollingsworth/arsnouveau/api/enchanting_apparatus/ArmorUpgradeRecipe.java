package com.hollingsworth.arsnouveau.api.enchanting_apparatus;

import java.util.List;

import com.hollingsworth.arsnouveau.api.perk.IPerkHolder;
import com.hollingsworth.arsnouveau.api.util.PerkUtil;
import com.hollingsworth.arsnouveau.common.block.tile.EnchantingApparatusTile;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/** Stand-in for Ars Nouveau's armor upgrade recipe: raises perk-carrying armor to its tier. */
public class ArmorUpgradeRecipe extends EnchantingApparatusRecipe {
    public int tier;

    public ArmorUpgradeRecipe(ResourceLocation id, List<Ingredient> pedestalItems, int tier) {
        super(id, pedestalItems);
        this.tier = tier;
    }

    /** The pedestals match and the armor's holder is one tier below the recipe's. */
    @Override
    public boolean isMatch(List<ItemStack> pedestalItems, ItemStack reagent, EnchantingApparatusTile tile, Player player) {
        IPerkHolder<ItemStack> holder = PerkUtil.getPerkHolder(reagent);
        return pedestalsMatch(pedestalItems) && holder != null && holder.getTier() == tier - 1;
    }

    /** A copy of the armor at the recipe's tier. */
    public ItemStack getResult(List<ItemStack> pedestalItems, ItemStack reagent, EnchantingApparatusTile tile) {
        ItemStack result = reagent.m_41777_();
        result.m_41784_().m_128405_("tier", tier);
        return result;
    }
}
