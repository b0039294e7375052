package com.hollingsworth.arsnouveau.api.perk;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Ars Nouveau's perk slot: an id and the value (level) that a perk in it gets. */
public class PerkSlot {
    public final ResourceLocation id;
    public final int value;

    public PerkSlot(ResourceLocation id, int value) {
        this.id = id;
        this.value = value;
    }
}
