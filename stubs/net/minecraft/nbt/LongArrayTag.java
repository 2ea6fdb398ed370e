// Stand-in for Minecraft's LongArrayTag.
package net.minecraft.nbt;

public class LongArrayTag extends java.util.ArrayList<LongTag> implements Tag {
    /**
     * Holds LongTags; Minecraft's holds a long[].
     */
    public LongArrayTag(long... values) {
        for (long value : values)
            add(new LongTag(value));
    }
}
