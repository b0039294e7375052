package com.hollingsworth.arsnouveau.api.enchanting_apparatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import com.hollingsworth.arsnouveau.common.block.tile.EnchantingApparatusTile;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

/** Stand-in for Ars Nouveau's apparatus recipe: an id and the items wanted on the pedestals. */
public class EnchantingApparatusRecipe {
    private final ResourceLocation id;
    public final List<Ingredient> pedestalItems;

    public EnchantingApparatusRecipe(ResourceLocation id, List<Ingredient> pedestalItems) {
        this.id = id;
        this.pedestalItems = pedestalItems;
    }

    public ResourceLocation m_6423_() { return id; }

    /** Whether the apparatus, as the tile holds it, can craft this recipe. */
    public boolean matches(EnchantingApparatusTile tile, Level level) {
        return isMatch(tile.pedestalItems, tile.reagent, tile, null);
    }

    public boolean isMatch(List<ItemStack> pedestalItems, ItemStack reagent, EnchantingApparatusTile tile, Player player) {
        return pedestalsMatch(pedestalItems);
    }

    /** Each ingredient takes one pedestal item of its own, and no item is left over. */
    protected boolean pedestalsMatch(List<ItemStack> items) {
        List<ItemStack> left = new ArrayList<>(items);
        left.removeIf(ItemStack::m_41619_);
        for (Ingredient ingredient : pedestalItems) {
            Optional<ItemStack> match = left.stream().filter(ingredient).findFirst();
            if (match.isEmpty()) return false;
            left.remove(match.get());
        }
        return left.isEmpty();
    }
}
