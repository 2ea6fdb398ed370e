/*
 * Checks SlotIDMod's key registration and the tooltip lines it adds, by posting events on the stub
 * bus and faking held keys through HELD_KEYS. One mod instance and one container screen, set up
 * once in load(), serve every test, so bindings, scroll position and window size carry over
 * between tests; backToTop and the closing loop of pageDownKeepsOneLineAndReleaseChangesNothing
 * put them back. A frame is a render tick, then the HUD's Post(ALL), then the tooltip event.
 * Timing tests sleep because scrolling advances only on frames and waits between lines.
 */
package xaero.slots;

import static com.mojang.blaze3d.platform.InputConstants.HELD_KEYS;
import static net.minecraftforge.client.event.RenderGameOverlayEvent.ElementType.*;
import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;
import static org.junit.Assert.*;
import static org.lwjgl.glfw.GLFW.*;

import com.mojang.blaze3d.platform.InputConstants.*;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.InputEvent.KeyInputEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent.Post;
import net.minecraftforge.event.TickEvent.RenderTickEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fmlclient.registry.ClientRegistry;
import org.junit.*;

public class SlotIDModTest {
    private static final Minecraft GAME = Minecraft.m_91087_();
    private static final CompoundTag NBT = new CompoundTag(), LONG_NBT = new CompoundTag();
    /**
     * Kept as distinct objects: the tests expect a slot line only for the very stack a slot holds,
     * so an equal new ItemStack(null) gets none.
     */
    private static final ItemStack IN_MENU = new ItemStack(NBT), PLAIN = new ItemStack(null), INACTIVE = new ItemStack(null);
    private static final Screen SCREEN = new AbstractContainerScreen<>(new AbstractContainerMenu());

    @BeforeClass
    public static void load() {
        CompoundTag inner = new CompoundTag();
        ListTag list = new ListTag();
        list.add(new IntTag(2));
        inner.put("b", new ByteTag((byte) 1));
        inner.put("list", list);
        NBT.put("a b", inner);
        NBT.put("l", new LongArrayTag(3, 4));
        // 22 entries, seven more than the 15-line window, so the top line can go from k0 down to
        // k7 at most.
        for (int i = 0; i < 22; i++)
            LONG_NBT.put("k" + i, new IntTag(i));
        ((AbstractContainerScreen<?>) SCREEN).m_6262_().f_38839_.addAll(List.of(new Slot(ItemStack.EMPTY, true),
                new Slot(INACTIVE, false), new Slot(PLAIN, true), new Slot(IN_MENU, true)));
        // The slots at indices 0 to 3 hold EMPTY, INACTIVE (in an inactive slot), PLAIN and
        // IN_MENU; the tests expect that index in the slot line, "Slot #3" for IN_MENU.
        GAME.f_91080_ = SCREEN;
        new SlotIDMod();
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLClientSetupEvent());
    }

    @After
    public void backToTop() throws InterruptedException {
        // Undoes the mouse rebinding made by windowStaysWithinTheNbtAndScrollsFastOrByMouse, so
        // the next test scrolls down with S again.
        SlotIDMod.keyBindScrollDown.key = new Key(Type.KEYSYM, GLFW_KEY_S);
        GAME.f_91067_.leftPressed = false;
        hold(GLFW_KEY_W);
        // Each scrolledTo call is itself a frame, so polling also drives the scroll up; 110 ms
        // exceeds the 100 ms a plain line waits.
        while (scrolledTo() > 0)
            Thread.sleep(110);
        Thread.sleep(110);
        scrolledTo(); // at the top, W moves nothing: the next scroll starts afresh
        hold();
    }

    private static void hold(Integer... keys) {
        // Replaces rather than adds, so hold() with no keys releases everything.
        HELD_KEYS.clear();
        HELD_KEYS.addAll(List.of(keys));
    }

    private static void key(int key, int action) {
        EVENT_BUS.post(new KeyInputEvent(key, action));
    }

    private static List<String> tooltip(ItemStack stack, boolean advanced, Object... eventsBefore) {
        List<Component> toolTip = new ArrayList<>();
        for (Object event : eventsBefore)
            EVENT_BUS.post(event);
        EVENT_BUS.post(new ItemTooltipEvent(stack, toolTip, () -> advanced));
        return toolTip.stream().map(Object::toString).toList();
    }

    // a frame's tooltip, after the HUD
    private static List<String> tooltip(ItemStack stack) {
        return tooltip(stack, true, new RenderTickEvent(), new Post(ALL));
    }

    // the number of the long NBT's first line in its tooltip
    private static int scrolledTo() {
        String first = tooltip(new ItemStack(LONG_NBT)).get(0);
        // Takes the digits between the leading "k" and the first space, so a first line starting
        // "k7 " gives 7.
        return Integer.parseInt(first.substring(1, first.indexOf(' ')));
    }

    @Test
    public void loadingRegistersTheFiveKeys() {
        assertEquals(List.of(SlotIDMod.keyBindScrollUp, SlotIDMod.keyBindScrollDown, SlotIDMod.keyBindScrollSprint,
                SlotIDMod.keyBindScrollMoreLines, SlotIDMod.keyBindScrollLessLines), ClientRegistry.KEY_MAPPINGS);
    }

    @Test
    public void tooltipShowsTheNbtFormatted() {
        assertEquals(List.of("\"a b\" §7:§r §7{§r", "  b §7:§r 1b§7,§r", "  list §7:§r §7{§r", "    §7[§r0§7] :§r 2",
                "  §7}§r", "§7}§r§7,§r", "l §7:§r §7[L;§r3L§7,§r 4L§7]§r"), tooltip(new ItemStack(NBT)));
    }

    @Test
    public void scrollKeysMoveTheWindow() throws InterruptedException {
        hold(GLFW_KEY_S);
        // The first frame with S held moves one line at once, before any wait.
        assertEquals(1, scrolledTo());
        hold(GLFW_KEY_W);
        Thread.sleep(110);
        assertEquals(0, scrolledTo());
    }

    @Test
    public void pageKeysShowOneLineLessOrMore() {
        key(GLFW_KEY_PAGE_DOWN, GLFW_PRESS);
        // LONG_NBT's 22 lines show through a 15-line window; one Page Down shrinks it to 14, and a
        // Page Up repeat counts like a press.
        assertEquals(14, tooltip(new ItemStack(LONG_NBT)).size());
        key(GLFW_KEY_PAGE_UP, GLFW_REPEAT);
        assertEquals(15, tooltip(new ItemStack(LONG_NBT)).size());
    }

    @Test
    public void tooltipEndsWithTheSlotNumber() {
        // Index 7 comes right after the seven NBT lines checked in tooltipShowsTheNbtFormatted.
        assertEquals("§8Slot #3", tooltip(IN_MENU).get(7));
    }

    @Test
    public void noNbtLinesWithoutAdvancedTooltipsOrBeforeTheHud() {
        // Without advanced tooltips, or when no Post(ALL) has come since the last render tick,
        // even IN_MENU's slot line is absent.
        assertEquals(List.of(), tooltip(IN_MENU, false, new RenderTickEvent(), new Post(ALL)));
        assertEquals(List.of(), tooltip(IN_MENU, true, new RenderTickEvent()));
        assertEquals(List.of(), tooltip(IN_MENU, true, new Post(HOTBAR)));
        assertEquals(List.of("§8Slot #2"), tooltip(PLAIN));
    }

    @Test
    public void windowStaysWithinTheNbtAndScrollsFastOrByMouse() throws InterruptedException {
        hold(GLFW_KEY_LEFT_CONTROL, GLFW_KEY_S);
        assertEquals(1, scrolledTo());
        Thread.sleep(60); // plain scrolling waits 100 ms a line
        assertTrue(scrolledTo() >= 3);
        Thread.sleep(300);
        // Clamped at 22 lines minus the 15 shown, the last top line that still fills the window.
        assertEquals(22 - 15, scrolledTo());
        hold(GLFW_KEY_W);
        assertEquals(6, scrolledTo());
        // Bound to the left mouse button, scrolling down follows MouseHandler instead of
        // HELD_KEYS.
        SlotIDMod.keyBindScrollDown.key = new Key(Type.MOUSE, GLFW_MOUSE_BUTTON_LEFT);
        GAME.f_91067_.leftPressed = true;
        hold();
        Thread.sleep(110);
        assertEquals(7, scrolledTo());
    }

    @Test
    public void pageDownKeepsOneLineAndReleaseChangesNothing() {
        // Twenty presses from 15 would go below zero; the window stops at one line.
        for (int i = 0; i < 20; i++)
            key(GLFW_KEY_PAGE_DOWN, GLFW_PRESS);
        key(GLFW_KEY_PAGE_UP, GLFW_RELEASE);
        int shown = tooltip(new ItemStack(LONG_NBT)).size();
        // Fourteen presses bring the window back to 15 lines for the tests that follow.
        for (int i = 1; i < 15; i++)
            key(GLFW_KEY_PAGE_UP, GLFW_PRESS);
        assertEquals(1, shown);
    }

    @Test
    public void noSlotLineOutsideTheMenuOrAContainerScreen() {
        assertEquals(List.of(), tooltip(INACTIVE));
        assertEquals(List.of(), tooltip(new ItemStack(null)));
        GAME.f_91080_ = new Screen();
        List<String> tooltip = tooltip(PLAIN);
        // Restored before asserting, so a failure still leaves the container screen for other
        // tests.
        GAME.f_91080_ = SCREEN;
        assertEquals(List.of(), tooltip);
    }
}
