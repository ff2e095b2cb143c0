package net.minecraft.client.main;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.LinkedHashMap;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.GuiLayer;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

import org.lwjgl.glfw.GLFW;

/** Stand-in for the game's start: the game joins its mods as NeoForge does. */
public final class Main {
    /** The GUI layers the mods registered, drawn in this order each frame. */
    public static final Map<Identifier, GuiLayer> LAYERS = new LinkedHashMap<>();

    private Main() {}

    /**
     * The game (none on a dedicated server), then each mod constructed with its container active and
     * its language loaded, then the registration events on each mod bus and the stored options.
     */
    public static Minecraft start(File gameDirectory, Dist dist, Class<?>... mods) throws Exception {
        FMLEnvironment.setDist(dist);
        Minecraft mc = dist == Dist.CLIENT ? new Minecraft(gameDirectory) : null;
        I18n.load("minecraft");
        for (Class<?> mod : mods) {
            ModContainer container = new ModContainer(mod.getAnnotation(Mod.class).value());
            ModList.get().add(container);
            ModLoadingContext.get().setActiveContainer(container);
            mod.getConstructor().newInstance();
            ModLoadingContext.get().setActiveContainer(null);
            I18n.load(container.getModId());
        }
        if (mc == null) return null;
        for (ModContainer container : ModList.get().containers()) {
            container.getEventBus().post(new RegisterKeyMappingsEvent(mc.options));
            container.getEventBus().post(new RegisterGuiLayersEvent(LAYERS));
        }
        mc.options.load();
        return mc;
    }

    /** With no screen open the press is queued on the key's mappings and one tick runs; else the screen has it. */
    public static void press(Minecraft mc, String key) {
        InputConstants.Key pressed = InputConstants.getKey("key.keyboard." + key);
        if (mc.screen == null) {
            KeyMapping.click(pressed);
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        } else if (pressed.getValue() == GLFW.GLFW_KEY_ESCAPE) {
            mc.screen.onClose();
        }
    }

    /** One frame of the GUI layers: what was drawn, and where. */
    public static List<String> hud() {
        GuiGraphics graphics = new GuiGraphics(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
        LAYERS.values().forEach(layer -> layer.render(graphics, DeltaTracker.ZERO));
        return graphics.drawn;
    }

    /** Opens the first config screen that a mod registered for the Mods list. */
    public static void openModsList(Minecraft mc) {
        for (ModContainer container : ModList.get().containers()) {
            var factory = container.getCustomExtension(IConfigScreenFactory.class);
            if (factory.isPresent()) {
                mc.setScreen(factory.get().createScreen(container, mc.screen));
                return;
            }
        }
    }
}
