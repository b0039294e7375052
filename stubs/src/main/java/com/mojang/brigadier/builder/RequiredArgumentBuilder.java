package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;

/** Stand-in for brigadier's argument builder: a named node whose word its type parses. */
public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    public RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        super(name, type);
    }
}
