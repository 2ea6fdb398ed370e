// Stand-in for Forge's RenderGameOverlayEvent.
package net.minecraftforge.client.event;

public class RenderGameOverlayEvent {
    /**
     * Forge defines many more element types.
     */
    public enum ElementType { ALL, HOTBAR }

    public record Post(ElementType getType) {
    }
}
