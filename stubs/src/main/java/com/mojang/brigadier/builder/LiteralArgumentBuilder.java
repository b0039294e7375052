package com.mojang.brigadier.builder;

/** Stand-in for brigadier's literal builder: a node matched by its exact word. */
public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    public LiteralArgumentBuilder(String literal) {
        super(literal, null);
    }
}
