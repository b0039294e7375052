package net.minecraft.world.entity.ai.attributes;

/** Stand-in for Minecraft's attribute, known by its description id. */
public class Attribute {
    private final String descriptionId;

    public Attribute(String descriptionId) {
        this.descriptionId = descriptionId;
    }

    public String m_22087_() { return descriptionId; }
}
