package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

/** Stand-in for brigadier's dispatcher: the command tree, and the parsing and running of a typed line. */
public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, source -> true, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /**
     * Parses the line word by word: at each node a literal child that matches comes first, then an
     * argument child whose type reads the word. Children whose requirement the source fails are not there.
     */
    public int execute(String line, S source) throws CommandSyntaxException {
        CommandNode<S> node = root;
        Map<String, Object> arguments = new HashMap<>();
        // Splits on any run of whitespace, unlike brigadier, which takes exactly one space between
        // words and fails on doubled spaces.
        for (String word : line.trim().split("\\s+")) {
            CommandNode<S> next = null;
            CommandSyntaxException error = null;
            for (CommandNode<S> child : node.children) {
                if (child.type == null && child.name.equals(word) && child.requirement.test(source)) next = child;
            }
            for (CommandNode<S> child : node.children) {
                if (next != null) break;
                if (child.type == null || !child.requirement.test(source)) continue;
                try {
                    arguments.put(child.name, child.type.parse(word));
                    next = child;
                } catch (CommandSyntaxException e) {
                    error = e;
                }
            }
            if (next == null) {
                if (error != null) throw error;
                throw new CommandSyntaxException(node == root ? "Unknown command: " + word : "Incorrect argument for command: " + word);
            }
            node = next;
        }
        if (node.command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + line);
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
