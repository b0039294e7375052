package net.minecraft.network.chat;

/** Stand-in for Minecraft's component contents: what a component's own text comes from. */
public interface ComponentContents {
}
