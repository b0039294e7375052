package net.minecraft;

/** Stand-in for Minecraft's text formats: the ones that the mod uses. */
public enum ChatFormatting {
    GOLD, WHITE, RED, YELLOW, ITALIC
}
