package net.minecraft.client.model.geom;

/** Stand-in for Minecraft's model part: drawn only while visible. */
public class ModelPart {
    public boolean f_104207_ = true;
}
