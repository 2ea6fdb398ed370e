// Stand-in for Minecraft's client.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.screens.Screen;

public class Minecraft {
    /**
     * Made at class load; the game sets its instance in its constructor.
     */
    private static final Minecraft INSTANCE = new Minecraft();

    public Screen f_91080_;
    public final MouseHandler f_91067_ = new MouseHandler();
    private final Window window = new Window();

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public Window m_91268_() {
        return window;
    }
}
