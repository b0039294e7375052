package com.hollingsworth.arsnouveau.common.block.tile;

/** Stand-in for Ars Nouveau's alteration table block entity, where armor is shown to take threads. */
public class AlterationTile {
}
