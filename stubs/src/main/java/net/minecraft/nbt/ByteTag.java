package net.minecraft.nbt;

/** Stand-in for Minecraft's byte NBT tag. */
public record ByteTag(byte value) implements Tag {
    @Override public byte getId() { return 1; }
    @Override public Tag copy() { return this; }
    @Override public String toString() { return value + "b"; }
}
