// Stand-in for Brigadier's CommandDispatcher: parses a command line against the registered tree, runs it, and suggests.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>(null, null, null, null);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        // Appends the node as a new child, whereas Brigadier merges a literal whose name already
        // exists into that node. Registering the same root twice here therefore leaves two
        // children, and parse only ever matches the first.
        root.children.add(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = parse(input, arguments);
        if (node.command == null) throw error("Unknown or incomplete command", input, input.length());
        return node.command.run(new CommandContext<>(source, arguments));
    }

    /** The suggestions for the last word of the input (the stand-in host's Tab). */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        int start = input.lastIndexOf(' ') + 1;
        SuggestionsBuilder builder = new SuggestionsBuilder(input, start);
        Map<String, Object> arguments = new HashMap<>();
        try {
            for (CommandNode<S> child : parse(input.substring(0, Math.max(start - 1, 0)), arguments).children) {
                if (child.literal != null && child.literal.startsWith(builder.getRemaining())) builder.suggest(child.literal);
                if (child.suggestions != null) child.suggestions.getSuggestions(new CommandContext<>(source, arguments), builder);
            }
        } catch (CommandSyntaxException ignored) {
            // no suggestions where the line does not parse up to its last word
        }
        return builder.buildFuture();
    }

    private CommandNode<S> parse(String input, Map<String, Object> arguments) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        CommandNode<S> node = root;
        while (reader.canRead()) {
            CommandNode<S> next = null;
            int cursor = reader.getCursor();
            for (CommandNode<S> child : node.children) {
                if (child.parse(reader, arguments) && (!reader.canRead() || reader.peek() == ' ')) {
                    next = child;
                    break;
                }
                reader.setCursor(cursor);
            }
            if (next == null) throw error(node == root ? "Unknown command" : "Incorrect argument for command", input, reader.getCursor());
            node = next;
            if (reader.canRead()) reader.skip();
        }
        return node;
    }

    private static CommandSyntaxException error(String message, String input, int cursor) {
        return new CommandSyntaxException(message + " at position " + cursor + ": " + input.substring(0, cursor) + "<--[HERE]");
    }
}
