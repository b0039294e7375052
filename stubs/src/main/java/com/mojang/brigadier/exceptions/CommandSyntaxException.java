package com.mojang.brigadier.exceptions;

/** Stand-in for brigadier's syntax exception: a command line that cannot run, with a readable message. */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
