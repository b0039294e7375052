package net.minecraftforge.fml;

/** Stand-in for Forge's logical sides. */
public enum LogicalSide {
    CLIENT, SERVER;

    public boolean isServer() { return this == SERVER; }
}
