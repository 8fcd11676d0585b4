// Game stand-in: TagKey, here keeping its members.
package net.minecraft;

import java.util.HashSet;

public class class_6862<T> {
    public final HashSet<T> members = new HashSet<>();
}
