// Stand-in for Minecraft's StringTag.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
    /**
     * Always double quotes; Minecraft may use single.
     */
    public static String m_129303_(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    public String toString() {
        return m_129303_(value);
    }
}
