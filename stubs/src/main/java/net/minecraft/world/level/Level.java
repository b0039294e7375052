package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;

/** Stand-in for Minecraft's level: its side, its game time and the entities added to it. */
public class Level {
    private final boolean clientSide;
    private long gameTime;
    public final List<Entity> entities = new ArrayList<>();

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean m_5776_() { return clientSide; }

    public long m_46467_() { return gameTime; }

    public void setGameTime(long gameTime) { this.gameTime = gameTime; }
}
