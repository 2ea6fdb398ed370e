// Stand-in for Minecraft's AbstractContainerMenu.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;

/**
 * Minecraft's needs a menu type and id.
 */
public class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = new NonNullList<>();
}
