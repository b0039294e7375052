package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

/** Stand-in for Minecraft's entity argument: a player's name, or @s, resolved against the server's players. */
public class EntityArgument implements ArgumentType<String> {
    public static EntityArgument m_91466_() {
        return new EntityArgument();
    }

    @Override
    public String parse(String token) throws CommandSyntaxException {
        // Only @s and plain names of 1 to 16 word characters parse here, while the game also
        // accepts other selectors and UUIDs.
        if (!token.equals("@s") && !token.matches("\\w{1,16}")) throw new CommandSyntaxException("Invalid name or UUID: " + token);
        return token;
    }

    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String selector = context.getArgument(name, String.class);
        CommandSourceStack source = context.getSource();
        if (selector.equals("@s") && source.player != null) return source.player;
        for (ServerPlayer player : source.server.players) {
            if (player.m_7755_().getString().equals(selector)) return player;
        }
        throw new CommandSyntaxException("No player was found");
    }
}
