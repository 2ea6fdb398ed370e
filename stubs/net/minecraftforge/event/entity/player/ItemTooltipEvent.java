// Stand-in for Forge's ItemTooltipEvent.
package net.minecraftforge.event.entity.player;

import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * Lacks Forge's player argument.
 */
public record ItemTooltipEvent(ItemStack getItemStack, List<Component> getToolTip, TooltipFlag getFlags) {
}
