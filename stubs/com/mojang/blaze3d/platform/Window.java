// Stand-in for Minecraft's game window.
package com.mojang.blaze3d.platform;

public class Window {
    public long m_85439_() {
        return 1;
    }
}
