/*
 * Gives a perk holder whose slot values are [1], [2, 1] and [3, 2, 1] for tiers 0 to 2.
 */
package com.hollingsworth.arsnouveau.common.armor;

import java.util.List;

import com.hollingsworth.arsnouveau.api.perk.ArmorPerkHolder;
import com.hollingsworth.arsnouveau.api.perk.IPerkHolder;
import com.hollingsworth.arsnouveau.api.perk.IPerkProvider;
import com.hollingsworth.arsnouveau.api.perk.PerkSlot;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Ars Nouveau's own armor: carries perks, one slot more at each tier. */
public class MagicArmor extends ArmorItem implements IPerkProvider<ItemStack> {
    private static final ResourceLocation SLOT = new ResourceLocation("ars_nouveau", "armor_slot");

    public MagicArmor(EquipmentSlot slot) {
        super(slot, 400);
    }

    @Override
    public IPerkHolder<ItemStack> getPerkHolder(ItemStack stack) {
        return new ArmorPerkHolder(stack, List.of(
            List.of(new PerkSlot(SLOT, 1)),
            List.of(new PerkSlot(SLOT, 2), new PerkSlot(SLOT, 1)),
            List.of(new PerkSlot(SLOT, 3), new PerkSlot(SLOT, 2), new PerkSlot(SLOT, 1))));
    }
}
