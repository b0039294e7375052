package net.minecraft.world.entity;

/** Stand-in for Minecraft's equipment slots, with their armor index for the four worn ones. */
public enum EquipmentSlot {
    MAINHAND("mainhand", -1), OFFHAND("offhand", -1), FEET("feet", 0), LEGS("legs", 1), CHEST("chest", 2), HEAD("head", 3);

    private final String name;
    public final int armorIndex;

    EquipmentSlot(String name, int armorIndex) {
        this.name = name;
        this.armorIndex = armorIndex;
    }

    public String m_20751_() { return name; }
}
