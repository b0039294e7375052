package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

/** Stand-in for Minecraft's armor model on a stand: head, body, arms and legs, all visible at first. */
public class ArmorStandArmorModel {
    public final ModelPart f_102808_ = new ModelPart();
    public final ModelPart f_102810_ = new ModelPart();
    public final ModelPart f_102811_ = new ModelPart();
    public final ModelPart f_102812_ = new ModelPart();
    public final ModelPart f_102813_ = new ModelPart();
    public final ModelPart f_102814_ = new ModelPart();
}
