// Game stand-in: TagKey, which here keeps its members itself.
package net.minecraft;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class class_6862<T> {
    public final Set<T> members = ConcurrentHashMap.newKeySet();
}
