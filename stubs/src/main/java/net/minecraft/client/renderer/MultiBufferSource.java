package net.minecraft.client.renderer;

/** Stand-in for Minecraft's render buffers; nothing is drawn here. */
public interface MultiBufferSource {
}
