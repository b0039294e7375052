package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

/** Stand-in for Minecraft's server-side player: joins its server, with its operator permission level. */
public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private final int permissionLevel;

    public ServerPlayer(MinecraftServer server, String name, int permissionLevel) {
        super(server.level, name);
        this.server = server;
        this.permissionLevel = permissionLevel;
        server.players.add(this);
    }

    /** The source of a command that this player types. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, this, permissionLevel);
    }
}
