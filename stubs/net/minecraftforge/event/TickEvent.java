// Stand-in for Forge's TickEvent: RenderTickEvent starts and ends each frame.
package net.minecraftforge.event;

public class TickEvent {
    /**
     * No phase; Forge posts it at START and END of each frame.
     */
    public static class RenderTickEvent extends TickEvent {
    }
}
