// Stand-in for Minecraft's ItemStack: m_41783_ its NBT, or null.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

/**
 * As a record, any null-NBT stack equals EMPTY; Minecraft's compares by identity.
 */
public record ItemStack(CompoundTag m_41783_) {
    public static final ItemStack EMPTY = new ItemStack(null);
}
