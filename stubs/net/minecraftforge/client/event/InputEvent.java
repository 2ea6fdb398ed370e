// Stand-in for Forge's InputEvent.
package net.minecraftforge.client.event;

public class InputEvent {
    // a key's GLFW code and action: 0 release, 1 press, 2 repeat
    public record KeyInputEvent(int getKey, int getAction) {
    }
}
