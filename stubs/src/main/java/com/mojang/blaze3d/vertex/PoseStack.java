package com.mojang.blaze3d.vertex;

/** Stand-in for Minecraft's render transform stack; nothing is drawn here. */
public class PoseStack {
}
