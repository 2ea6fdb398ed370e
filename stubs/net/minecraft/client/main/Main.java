// Stands in for Minecraft 1.17.1 and Forge 37: loads the mod and draws a chest's tooltip, as the game does.
package net.minecraft.client.main;

import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;
import static org.lwjgl.glfw.GLFW.*;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.*;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.*;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fmlclient.registry.ClientRegistry;
import xaero.slots.SlotIDMod;

/**
 * Unlike the game's Main, this ignores its arguments and opens no window; it posts two frames'
 * events and prints the tooltips that result.
 */
public class Main {
    public static void main(String[] args) {
        // Forge constructs the mod that mods.toml names, then sets up the client
        new SlotIDMod();
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLClientSetupEvent());
        System.out.println("Controls:");
        for (KeyMapping key : ClientRegistry.KEY_MAPPINGS)
            System.out.println("  " + key.category + " / " + key.name + ": GLFW key " + key.getKey().m_84873_());

        CompoundTag nbt = new CompoundTag();
        nbt.put("Damage", new IntTag(12));
        nbt.put("owner id", new IntArrayTag(7, -3, 42));
        ListTag enchantments = new ListTag();
        for (String id : new String[] {"sharpness", "unbreaking", "mending"}) {
            CompoundTag enchantment = new CompoundTag();
            enchantment.put("id", new StringTag("minecraft:" + id));
            enchantment.put("lvl", new IntTag(1));
            enchantments.add(enchantment);
        }
        nbt.put("Enchantments", enchantments);
        ItemStack sword = new ItemStack(nbt);

        AbstractContainerMenu chest = new AbstractContainerMenu();
        chest.f_38839_.add(new Slot(new ItemStack(null), true));
        chest.f_38839_.add(new Slot(ItemStack.EMPTY, true));
        chest.f_38839_.add(new Slot(sword, true));
        Minecraft.m_91087_().f_91080_ = new AbstractContainerScreen<>(chest);
        System.out.println("\nTooltip of the sword in slot 2:");
        frame(sword);
        for (int key : new int[] {GLFW_KEY_PAGE_DOWN, GLFW_KEY_S}) {
            InputConstants.HELD_KEYS.add(key);
            EVENT_BUS.post(new InputEvent.KeyInputEvent(key, GLFW_PRESS));
        }
        System.out.println("\nAfter Page Down, holding S:");
        frame(sword);
    }

    private static void frame(ItemStack hovered) {
        // Forge posts a render tick twice a frame, at START and END; this posts one, with no
        // phase.
        EVENT_BUS.post(new TickEvent.RenderTickEvent());
        EVENT_BUS.post(new RenderGameOverlayEvent.Post(RenderGameOverlayEvent.ElementType.ALL));
        List<Component> tooltip = new ArrayList<>();
        EVENT_BUS.post(new ItemTooltipEvent(hovered, tooltip, () -> true));
        tooltip.forEach(System.out::println);
    }
}
