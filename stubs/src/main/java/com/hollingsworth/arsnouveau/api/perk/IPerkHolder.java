package com.hollingsworth.arsnouveau.api.perk;

import java.util.List;

/** Stand-in for Ars Nouveau's perk holder: the perks that a thing carries, each in its slot, and its tier. */
public interface IPerkHolder<T> {
    List<PerkInstance> getPerkInstances();

    int getTier();
}
