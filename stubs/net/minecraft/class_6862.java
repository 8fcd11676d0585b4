// Game stand-in: TagKey, which here keeps its members itself.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_6862<T> {
    public final Set<T> members = new HashSet<>();
}
