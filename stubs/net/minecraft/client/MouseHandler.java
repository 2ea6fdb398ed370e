// Stand-in for Minecraft's MouseHandler.
package net.minecraft.client;

public class MouseHandler {
    /**
     * Set by hand, not by GLFW callbacks.
     */
    public boolean leftPressed;
    public boolean rightPressed;

    public boolean m_91560_() {
        return leftPressed;
    }

    public boolean m_91584_() {
        return rightPressed;
    }
}
