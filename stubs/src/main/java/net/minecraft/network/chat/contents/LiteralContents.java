package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

/** Stand-in for Minecraft's literal contents: plain text. */
public record LiteralContents(String text) implements ComponentContents {
}
