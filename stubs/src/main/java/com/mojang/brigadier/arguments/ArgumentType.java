package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in for brigadier's argument type: parses one word of a command line. */
public interface ArgumentType<T> {
    T parse(String token) throws CommandSyntaxException;
}
