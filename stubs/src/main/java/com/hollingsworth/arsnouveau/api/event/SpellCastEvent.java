package com.hollingsworth.arsnouveau.api.event;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;

/** Stand-in for Ars Nouveau's event of an entity casting a spell. */
public class SpellCastEvent extends Event {
    private final LivingEntity caster;

    public SpellCastEvent(LivingEntity caster) {
        this.caster = caster;
    }

    public LivingEntity getEntity() { return caster; }
}
