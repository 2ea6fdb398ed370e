// Stand-in for Minecraft's InputConstants: key codes, and GLFW's state of the keys (HELD_KEYS).
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public class InputConstants {
    public static final Set<Integer> HELD_KEYS = new HashSet<>();

    /**
     * Ignores window; Minecraft's version asks GLFW about that window.
     */
    public static boolean m_84830_(long window, int key) {
        return HELD_KEYS.contains(key);
    }

    public enum Type { KEYSYM, SCANCODE, MOUSE }

    public record Key(Type m_84868_, int m_84873_) {
    }
}
