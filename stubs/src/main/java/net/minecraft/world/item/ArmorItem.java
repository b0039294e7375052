package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

/** Stand-in for Minecraft's armor item: worn in one equipment slot. */
public class ArmorItem extends Item {
    private final EquipmentSlot slot;

    public ArmorItem(EquipmentSlot slot, int maxDamage) {
        super(maxDamage);
        this.slot = slot;
    }

    public EquipmentSlot m_40402_() { return slot; }
}
