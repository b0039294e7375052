package com.hollingsworth.arsnouveau.api.registry;

import java.util.HashMap;
import java.util.Map;

import com.hollingsworth.arsnouveau.api.perk.IPerk;
import com.hollingsworth.arsnouveau.common.perk.RepairingPerk;
import com.hollingsworth.arsnouveau.common.perk.WardingPerk;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Ars Nouveau's perk registry: perks by id. */
public class PerkRegistry {
    private static final Map<ResourceLocation, IPerk> PERKS = new HashMap<>();

    static {
        register(RepairingPerk.INSTANCE);
        register(WardingPerk.INSTANCE);
    }

    private static void register(IPerk perk) {
        PERKS.put(perk.getRegistryName(), perk);
    }

    /** The perk of that id, or null when there is none. */
    public static IPerk getPerk(ResourceLocation id) {
        return PERKS.get(id);
    }
}
