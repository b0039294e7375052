package com.hollingsworth.arsnouveau.api.perk;

/** Stand-in for Ars Nouveau's mark of an item that carries perks: it gives a holder for its stack. */
public interface IPerkProvider<T> {
    IPerkHolder<T> getPerkHolder(T obj);
}
