package net.minecraft.nbt;

/** Stand-in for Minecraft's int NBT tag. */
public record IntTag(int value) implements Tag {
    @Override public byte getId() { return 3; }
    @Override public Tag copy() { return this; }
    @Override public String toString() { return value + ""; }
}
