package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Stand-in for the game's start, not the game: creates the mod class named by the first argument as
 * Forge would, starts a server with one operator, Dev, holding a diamond chestplate, then runs each
 * line of standard input as Dev's command, followed by 60 ticks and Dev's view of the held item.
 */
public class Main {
    public static void main(String[] args) throws Exception {
        Class.forName(args[0]).getDeclaredConstructor().newInstance();
        MinecraftServer server = new MinecraftServer();
        ServerPlayer dev = new ServerPlayer(server, "Dev", 2);
        dev.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.DIAMOND_CHESTPLATE));

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            CommandSourceStack source = dev.createCommandSourceStack();
            try {
                server.dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, source);
            } catch (CommandSyntaxException e) {
                System.out.println("Failed: " + e.getMessage());
            }
            source.feedback.forEach(message -> System.out.println(message.getString()));
            source.failures.forEach(message -> System.out.println("Failed: " + message.getString()));
            for (int i = 0; i < 60; i++) server.tick();
            ItemStack held = dev.m_21120_(InteractionHand.MAIN_HAND);
            for (Component tooltipLine : held.getTooltipLines(dev)) System.out.println("  | " + tooltipLine.getString());
            System.out.println("  tag: " + held.m_41783_());
        }
    }
}
