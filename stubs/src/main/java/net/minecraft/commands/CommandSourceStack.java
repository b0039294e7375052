package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** Stand-in for Minecraft's command source: who runs a command, with what permission, and what it was told. */
public class CommandSourceStack {
    public final MinecraftServer server;
    public final ServerPlayer player;
    private final int permissionLevel;
    public final List<Component> feedback = new ArrayList<>();
    public final List<Component> failures = new ArrayList<>();

    public CommandSourceStack(MinecraftServer server, ServerPlayer player, int permissionLevel) {
        this.server = server;
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public boolean m_6761_(int level) { return permissionLevel >= level; }

    public void m_81352_(Component message) { failures.add(message); }

    /**
     * The broadcast flag is ignored here, and the message is only recorded; the game also sends it
     * to other operators when the flag is true.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) { feedback.add(message.get()); }
}
