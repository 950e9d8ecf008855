// Stand-in for Minecraft 26.1's Registry.
package net.minecraft.core;

import java.util.Set;

import net.minecraft.resources.Identifier;

public interface Registry<T> extends Iterable<T> {
    Identifier getKey(T value);

    Set<Identifier> keySet();
}
