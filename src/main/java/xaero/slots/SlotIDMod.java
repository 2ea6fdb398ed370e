/*
 * Adds to item tooltips in a Forge client a scrollable, indented dump of the stack's compound tag,
 * plus the index of the open container slot holding that stack. itemTooltip drives the work: it
 * renders the tag through NBTToString and its per-type helpers, caches the lines, calls
 * updateScrolling to move a window over them while keys are held, and appends the visible slice
 * and a slot line. The render tick and overlay events set and clear afterOverlay, which gates
 * itemTooltip each frame. Key events resize the window. The key mappings are built statically and
 * registered during client setup.
 */
package xaero.slots;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.nbt.ByteArrayTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongArrayTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fmlclient.registry.ClientRegistry;
import org.lwjgl.glfw.GLFW;

@Mod("xaeronbtslotids")
public class SlotIDMod {

    /**
     * Default keys are W, S, left Control, Page Up and Page Down, all in the "Item NBT Viewer"
     * category; the scroll keys are polled through isDown while the resize keys are matched in
     * onKeyInput.
     */
    public static KeyMapping keyBindScrollUp;
    public static KeyMapping keyBindScrollDown;
    public static KeyMapping keyBindScrollSprint;
    public static KeyMapping keyBindScrollMoreLines;
    public static KeyMapping keyBindScrollLessLines;

    public static SlotIDMod instance;
    /**
     * Height of the visible tooltip window in lines; it is static while the scroll position is per
     * instance, and onKeyInput keeps it at 1 or more with no upper limit.
     */
    private static int lines = 15;

    static {
        keyBindScrollUp = new KeyMapping("NBT Scroll Up", GLFW.GLFW_KEY_W, "Item NBT Viewer");
        keyBindScrollDown = new KeyMapping("NBT Scroll Down", GLFW.GLFW_KEY_S, "Item NBT Viewer");
        keyBindScrollSprint = new KeyMapping("NBT Fast Scroll", GLFW.GLFW_KEY_LEFT_CONTROL, "Item NBT Viewer");
        keyBindScrollMoreLines = new KeyMapping("NBT Show More Lines", GLFW.GLFW_KEY_PAGE_UP, "Item NBT Viewer");
        keyBindScrollLessLines = new KeyMapping("NBT Show Less Lines", GLFW.GLFW_KEY_PAGE_DOWN, "Item NBT Viewer");
    }

    public SlotIDMod() {
        instance = this;
        cache = new ArrayList<>();
        MinecraftForge.EVENT_BUS.register(this);
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::loadClient);
    }

    private void loadClient(FMLClientSetupEvent event) {
        ClientRegistry.registerKeyBinding(keyBindScrollUp);
        ClientRegistry.registerKeyBinding(keyBindScrollDown);
        ClientRegistry.registerKeyBinding(keyBindScrollSprint);
        ClientRegistry.registerKeyBinding(keyBindScrollMoreLines);
        ClientRegistry.registerKeyBinding(keyBindScrollLessLines);
    }

    /**
     * Returns at once unless getFlags().m_7050_() is true and the overlay has finished this frame,
     * so neither the tag dump nor the slot line is added otherwise.
     */
    @SubscribeEvent
    public void itemTooltip(final ItemTooltipEvent event) {
        if(!event.getFlags().m_7050_() || !afterOverlay)
            return;
        ItemStack itemStack = event.getItemStack();
        if (itemStack.m_41783_() != null) {
            String fullNBT = NBTToString(itemStack.m_41783_(), -1);
            // The tag is re-rendered on every call, but the cached line list is rebuilt only when
            // the text differs, for example when the mouse moves to another item.
            if(!fullNBT.equals(cachedString)) {
                this.cache.clear();
                for(String line : fullNBT.split("\n"))
                    this.cache.add(new TextComponent(line));
                this.cachedString = fullNBT;
            }
            updateScrolling();
            // The stored scroll is clamped again for display only, because the cache or the line
            // count may have shrunk since updateScrolling last clamped it; with 20 lines, lines at
            // 15 and scroll 9, rows 5 to 19 are shown while scroll stays 9.
            int displayedScroll = scroll;
            int maxScroll = Math.max(0, this.cache.size() - lines);
            if(displayedScroll > maxScroll)
                displayedScroll = maxScroll;
            if(displayedScroll < 0)
                displayedScroll = 0;
            for(int i = displayedScroll; i < displayedScroll + lines; i++) {
                if(i < cache.size())
                    event.getToolTip().add(this.cache.get(i));
            }
        }
        // Slot lookup uses reference equality, so only the exact stack instance held by a slot
        // matches; the first slot that passes m_6659_ and m_6657_ and holds it ends the method.
        if(Minecraft.m_91087_().f_91080_ instanceof AbstractContainerScreen screen) {
            AbstractContainerMenu container = screen.m_6262_();
            for(int i = 0; i < container.f_38839_.size(); i++) {
                Slot slot = container.f_38839_.get(i);
                if(slot.m_6659_() && slot.m_6657_() && slot.m_7993_() == itemStack) {
                    event.getToolTip().add(new TextComponent("\u00A78Slot #"+i));
                    return;
                }
            }
        }
    }

    // set once the full game overlay has rendered this frame, cleared on each render tick
    private boolean afterOverlay;

    /**
     * Only the Post event for the whole overlay sets the flag; Post events for single elements
     * leave it unchanged.
     */
    @SubscribeEvent
    public void onRenderGameOverlay(RenderGameOverlayEvent.Post event) {
        if(event.getType() == RenderGameOverlayEvent.ElementType.ALL)
            afterOverlay = true;
    }

    /**
     * Clears the gate at each render tick, so a tooltip is extended only after the next full
     * overlay Post event.
     */
    @SubscribeEvent
    public void onRenderTick(TickEvent.RenderTickEvent event) {
        afterOverlay = false;
    }

    @SubscribeEvent
    public void onKeyInput(final InputEvent.KeyInputEvent event) {
        // Repeat events count too, so holding Page Up grows the window by one line per repeat.
        if (event.getAction() == GLFW.GLFW_PRESS || event.getAction() == GLFW.GLFW_REPEAT) {
            if(event.getKey() == keyBindScrollMoreLines.getKey().m_84873_())
                lines++;
            if(event.getKey() == keyBindScrollLessLines.getKey().m_84873_())
                lines = Math.max(lines - 1, 1);
        }
    }

    /**
     * Reads the live state of the bound key or button rather than the mapping's own pressed flag;
     * mouse bindings other than left and right, and any other input type, yield false.
     */
    public boolean isDown(KeyMapping kb) {
        if (kb.getKey().m_84868_() == InputConstants.Type.MOUSE) {
            switch(kb.getKey().m_84873_()) {
                case GLFW.GLFW_MOUSE_BUTTON_LEFT:
                    return Minecraft.m_91087_().f_91067_.m_91560_();
                case GLFW.GLFW_MOUSE_BUTTON_RIGHT:
                    return Minecraft.m_91087_().f_91067_.m_91584_();
            }
        } else if (kb.getKey().m_84868_() == InputConstants.Type.KEYSYM)
            return InputConstants.m_84830_(Minecraft.m_91087_().m_91268_().m_85439_(), kb.getKey().m_84873_());
        return false;
    }

    /**
     * Scroll state: lastScroll is the time base of the last step, or -1 when no step is in
     * progress, and lastSprinting detects changes of the fast-scroll key.
     */
    private String cachedString;
    private List<TextComponent> cache;
    private int scroll;
    private long lastScroll = -1;
    private boolean lastSprinting;

    /**
     * Moves scroll by whole intervals of held time, 100 ms normally or 25 ms with fast scroll
     * held.
     */
    private void updateScrolling() {
        boolean sprinting = isDown(keyBindScrollSprint);
        // Toggling fast scroll resets the time base, so the next call steps once at once instead
        // of converting old time into the new interval.
        if(lastSprinting != sprinting) {
            lastSprinting = sprinting;
            lastScroll = -1;
        }
        long passed = System.currentTimeMillis() - lastScroll;
        int interval = 100 / (sprinting ? 4 : 1);
        // Inside an interval nothing happens; with lastScroll at -1 the first press always moves
        // one line at once.
        if(lastScroll != -1 && passed <= interval)
            return;
        boolean up = isDown(keyBindScrollUp);
        boolean down = isDown(keyBindScrollDown);
        int scrollBefore = scroll;

        // Carries leftover time into the next step: after 230 ms at 100 ms per step the speed is 2
        // and mod is 30, so lastScroll becomes now minus 30 and the next step comes 70 ms later.
        int speed = lastScroll == -1 ? 1 : ((int)(passed / interval));
        int mod = lastScroll == -1 ? 0 : ((int)(passed % interval));
        if(down)
            scroll += speed;
        if(up)
            scroll -= speed;
        // If no key is held, or clamping cancels the move at either end, the time base resets so a
        // later press reacts at once.
        if(scroll != scrollBefore) {
            int maxScroll = Math.max(0, this.cache.size() - lines);
            if(scroll > maxScroll)
                scroll = maxScroll;
            if(scroll < 0)
                scroll = 0;
            if(scroll != scrollBefore) {
                lastScroll = System.currentTimeMillis() - mod;
            } else
                lastScroll = -1;
        } else
            lastScroll = -1;
    }

    /**
     * Compound, list and array tags get custom layouts; every other tag type falls back to its own
     * toString.
     */
    private String NBTToString(Tag nbt, int indent) {
        if(nbt instanceof ByteArrayTag)
            return ByteArrayNBTToString((ByteArrayTag) nbt, indent);
        else if(nbt instanceof ListTag)
            return ListNBTToString((ListTag) nbt, indent);
        else if(nbt instanceof CompoundTag)
            return CompoundNBTToString((CompoundTag) nbt, indent);
        else if(nbt instanceof IntArrayTag)
            return IntArrayNBTToString((IntArrayTag) nbt, indent);
        else if(nbt instanceof LongArrayTag)
            return LongArrayNBTToString((LongArrayTag) nbt, indent);
        else
            return nbt.toString();
    }

    private void addIndent(StringBuilder stringbuilder, int indent) {
        for(int i = 0; i < indent; i++)
            stringbuilder.append(INDENT);
    }

    // an indent of -1 marks the root compound, which is printed without braces
    private String CompoundNBTToString(CompoundTag nbt, int indent) {
        // With the root at -1, children are indented at level 0; for a root holding a:1 and
        // b:{c:2}, b's value opens a brace, c sits two spaces in, and the closing brace is on its
        // own line at no indent.
        StringBuilder stringbuilder = new StringBuilder();
        if(indent != -1)
            stringbuilder.append("§7{§r\n");
        boolean firstTag = true;
        for(String s : nbt.m_128431_()) {
            if(!firstTag)
                stringbuilder.append("§7,§r\n");
            addIndent(stringbuilder, indent + 1);
            // Keys go through handleEscape, while values recurse one level deeper so nested
            // compounds and lists indent further.
            stringbuilder.append(handleEscape(s)).append(" §7:§r ").append(NBTToString(nbt.m_128423_(s), indent + 1));
            firstTag = false;
        }
        if(indent != -1) {
            stringbuilder.append("\n");
            addIndent(stringbuilder, indent);
            stringbuilder.append("§7}§r");
        }
        return stringbuilder.toString();
    }

    /**
     * Lists print each element as an index in brackets followed by its value, wrapped in braces
     * even at the top level, since only compounds treat -1 as the root.
     */
    private String ListNBTToString(ListTag nbt, int indent) {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("§7{§r\n");
        int size = nbt.size();
        for(int i = 0; i < size; i++) {
            if(i != 0)
                stringbuilder.append("§7,§r\n");
            addIndent(stringbuilder, indent + 1);
            stringbuilder.append("§7[§r").append(i).append("§7] :§r ").append(NBTToString(nbt.get(i), indent + 1));
        }
        stringbuilder.append("\n");
        addIndent(stringbuilder, indent);
        stringbuilder.append("§7}§r");
        return stringbuilder.toString();
    }

    /**
     * Array dumps stay on one line with comma-space separators, so the indent argument is unused
     * and these tags never add tooltip rows.
     */
    private String ByteArrayNBTToString(ByteArrayTag nbt, int indent) {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("§7[B;§r");
        int size = nbt.size();
        for(int i = 0; i < size; i++) {
            if(i != 0)
                stringbuilder.append("§7,§r ");
            stringbuilder.append(nbt.get(i));
        }
        stringbuilder.append("§7]§r");
        return stringbuilder.toString();
    }

    private String IntArrayNBTToString(IntArrayTag nbt, int indent) {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("§7[I;§r");
        int size = nbt.size();
        for(int i = 0; i < size; i++) {
            if(i != 0)
                stringbuilder.append("§7,§r ");
            stringbuilder.append(nbt.get(i));
        }
        stringbuilder.append("§7]§r");
        return stringbuilder.toString();
    }

    private String LongArrayNBTToString(LongArrayTag nbt, int indent) {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("§7[L;§r");
        int size = nbt.size();
        for(int i = 0; i < size; i++) {
            if(i != 0)
                stringbuilder.append("§7,§r ");
            stringbuilder.append(nbt.get(i));
        }
        stringbuilder.append("§7]§r");
        return stringbuilder.toString();
    }

    /**
     * Key names made only of letters, digits, dot, underscore, plus and minus are printed as they
     * are.
     */
    private static final Pattern SIMPLE_VALUE = Pattern.compile("[A-Za-z0-9._+-]+");
    private static final String INDENT = "  ";
    /**
     * Names that fail SIMPLE_VALUE are replaced by the result of StringTag.m_129303_.
     */
    protected static String handleEscape(String name) {
        return SIMPLE_VALUE.matcher(name).matches() ? name : StringTag.m_129303_(name);
    }
}
