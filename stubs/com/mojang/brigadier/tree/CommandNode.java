// Stand-in for Brigadier's CommandNode: a literal or an argument of the command tree.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommandNode<S> {
    public final List<CommandNode<S>> children = new ArrayList<>();
    public final String name;
    public final String literal;
    public final SuggestionProvider<S> suggestions;
    public final Command<S> command;
    private final ArgumentType<?> type;

    public CommandNode(String name, ArgumentType<?> type, SuggestionProvider<S> suggestions, Command<S> command) {
        this.name = name;
        this.literal = type == null ? name : null;
        this.type = type;
        this.suggestions = suggestions;
        this.command = command;
    }

    /** Reads this node's part of the line: whether it is its literal, or its argument's value. */
    public boolean parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException {
        if (type == null) return reader.readUnquotedString().equals(literal);
        arguments.put(name, type.parse(reader));
        return true;
    }
}
