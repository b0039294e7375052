package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;

/** Stand-in for Minecraft's server: one level, its players, its commands and its tick. */
public class MinecraftServer {
    public final Level level = new Level(false);
    public final List<ServerPlayer> players = new ArrayList<>();
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /** Starts the server: the mods register their commands. */
    public MinecraftServer() {
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    /** One game tick: the level's time goes up, then each player ticks, START and END. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        level.setGameTime(level.m_46467_() + 1);
        for (ServerPlayer player : players) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }
}
