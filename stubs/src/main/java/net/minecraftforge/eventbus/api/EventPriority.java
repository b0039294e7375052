package net.minecraftforge.eventbus.api;

/** Stand-in for Forge's listener priorities, called in this order. */
public enum EventPriority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
