// Stand-in for Minecraft's Slot: m_7993_ its stack, m_6659_ whether it is active.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public record Slot(ItemStack m_7993_, boolean m_6659_) {
    public boolean m_6657_() {
        // Only the EMPTY instance counts as empty; Minecraft checks the stack itself.
        return m_7993_ != ItemStack.EMPTY;
    }
}
