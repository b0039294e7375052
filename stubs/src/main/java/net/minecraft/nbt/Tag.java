package net.minecraft.nbt;

/** Stand-in for Minecraft's NBT tag: a type id (1 byte, 3 int, 4 long, 8 string, 9 list, 10 compound) and a deep copy. */
public interface Tag {
    byte getId();

    Tag copy();
}
