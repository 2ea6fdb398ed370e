// Stand-in for Minecraft's IntArrayTag.
package net.minecraft.nbt;

public class IntArrayTag extends java.util.ArrayList<IntTag> implements Tag {
    /**
     * Holds IntTags; Minecraft's holds an int[].
     */
    public IntArrayTag(int... values) {
        for (int value : values)
            add(new IntTag(value));
    }
}
