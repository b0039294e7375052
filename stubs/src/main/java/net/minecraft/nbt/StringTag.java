package net.minecraft.nbt;

/** Stand-in for Minecraft's string NBT tag. */
public record StringTag(String value) implements Tag {
    @Override public byte getId() { return 8; }
    @Override public Tag copy() { return this; }
    @Override public String toString() { return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }
}
