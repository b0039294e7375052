package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's entity: something in a level. */
public class Entity {
    protected final Level level;

    public Entity(Level level) {
        this.level = level;
    }

    public Level m_9236_() { return level; }
}
