// Stand-in for Minecraft's ByteArrayTag.
package net.minecraft.nbt;

/**
 * Prints as ArrayList does, unlike Minecraft's typed array form.
 */
public class ByteArrayTag extends java.util.ArrayList<ByteTag> implements Tag {
}
