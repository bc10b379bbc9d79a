// Stand-in for Mojang brigadier's com.mojang.brigadier.context.ParsedCommandNode (written for this mod's build; not Mojang's code).
package com.mojang.brigadier.context;

import com.mojang.brigadier.tree.CommandNode;

/** A node of the tree that the parse went through, with the text it consumed. */
public class ParsedCommandNode<S> {
    private final CommandNode<S> node;
    private final StringRange range;

    public ParsedCommandNode(CommandNode<S> node, StringRange range) {
        this.node = node;
        this.range = range;
    }

    @Override
    public String toString() {
        return node + "@" + range;
    }
}
