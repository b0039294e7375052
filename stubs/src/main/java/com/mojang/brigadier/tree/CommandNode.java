package com.mojang.brigadier.tree;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;

/** Stand-in for brigadier's command node: a literal word or an argument, what it requires, runs and leads to. */
public class CommandNode<S> {
    public final String name;
    public final ArgumentType<?> type;
    public final Predicate<S> requirement;
    public final Command<S> command;
    public final List<CommandNode<S>> children = new ArrayList<>();

    public CommandNode(String name, ArgumentType<?> type, Predicate<S> requirement, Command<S> command) {
        this.name = name;
        this.type = type;
        this.requirement = requirement;
        this.command = command;
    }

    /** Adds the child, merging it into a literal of the same name that is already there. */
    public void addChild(CommandNode<S> child) {
        for (CommandNode<S> existing : children) {
            if (existing.type == null && child.type == null && existing.name.equals(child.name)) {
                // A literal of the same name is replaced with its children lost; Brigadier merges
                // the two nodes instead.
                children.remove(existing);
                break;
            }
        }
        children.add(child);
    }
}
