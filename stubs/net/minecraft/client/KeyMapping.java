// Stand-in for Minecraft's KeyMapping.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    public final String name;
    public final String category;
    public InputConstants.Key key;

    /**
     * Minecraft's constructor also records the mapping in static maps; this one does not.
     */
    public KeyMapping(String name, int keyCode, String category) {
        this.name = name;
        this.key = new InputConstants.Key(InputConstants.Type.KEYSYM, keyCode);
        this.category = category;
    }

    public InputConstants.Key getKey() {
        return key;
    }
}
