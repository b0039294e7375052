package net.minecraft.nbt;

/** Stand-in for Minecraft's long NBT tag. */
public record LongTag(long value) implements Tag {
    @Override public byte getId() { return 4; }
    @Override public Tag copy() { return this; }
    @Override public String toString() { return value + "L"; }
}
