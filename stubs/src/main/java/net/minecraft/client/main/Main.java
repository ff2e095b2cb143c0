/*
 * Stands in for Minecraft's launch entry point, which parses launch options and runs the windowed
 * game; here main loads mod jars into a class loader, start constructs the mods and posts their
 * registration events, and a loop over standard input then drives press, hud, openModsList and
 * widget clicks, printing each result.
 */
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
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

/**
 * Stand-in for the game's start: {@code Main [gameDir] [--server]} loads the mods in gameDir/mods
 * as NeoForge does, then reads commands from standard input and prints what the game would show.
 */
public final class Main {
    /** The GUI layers the mods registered, drawn in this order each frame. */
    public static final Map<Identifier, GuiLayer> LAYERS = new LinkedHashMap<>();
    private static final String HELP = "Commands: join, leave, press KEY, bind MAPPING KEY, keys, hud, mods, "
            + "click N [AT], type N TEXT, quit";

    private Main() {}

    public static void main(String[] args) throws Exception {
        // The event bus logs through log4j's API; the game has no log4j implementation to bind.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        boolean server = Arrays.asList(args).contains("--server");
        File dir = new File(Arrays.stream(args).filter(a -> !a.startsWith("--")).findFirst().orElse("run"));
        File[] jars = new File(dir, "mods").listFiles((d, name) -> name.endsWith(".jar"));
        List<URL> urls = new ArrayList<>();
        for (File jar : jars == null ? new File[0] : jars) urls.add(jar.toURI().toURL());
        URLClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), Main.class.getClassLoader());
        Thread.currentThread().setContextClassLoader(loader);
        List<Class<?>> mods = new ArrayList<>();
        for (URL url : urls) {
            try (JarFile jar = new JarFile(new File(url.toURI()))) {
                for (JarEntry entry : Collections.list(jar.entries())) {
                    String name = entry.getName();
                    if (!name.endsWith(".class")) continue;
                    // Every class in each jar is loaded, without initialising it, just to test for
                    // @Mod; NeoForge finds mod classes from scanned annotation data instead.
                    Class<?> c = Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader);
                    if (c.isAnnotationPresent(Mod.class)) mods.add(c);
                }
            }
        }
        Minecraft mc = start(dir, server ? Dist.DEDICATED_SERVER : Dist.CLIENT, mods.toArray(new Class<?>[0]));
        System.out.println((server ? "Dedicated server" : "Game") + " started in " + dir + " with mods "
                + ModList.get().containers().stream().map(ModContainer::getModId).toList());
        if (server) return;
        System.out.println(HELP);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        Screen shown = null;
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            String[] a = line.trim().split("\\s+", 3);
            try {
                switch (a[0]) {
                    case "join" -> mc.player = new LocalPlayer();
                    case "leave" -> mc.player = null;
                    case "press" -> press(mc, a[1]);
                    case "bind" -> {
                        // As the controls screen does.
                        for (KeyMapping m : mc.options.keyMappings) {
                            if (m.getName().equals(a[1])) m.setKey(InputConstants.getKey("key.keyboard." + a[2]));
                        }
                        KeyMapping.resetMapping();
                        mc.options.save();
                    }
                    case "keys" -> {
                        for (KeyMapping m : mc.options.keyMappings) System.out.println(m.getName() + " = " + m.saveString());
                    }
                    case "hud" -> {
                        List<String> drawn = hud();
                        System.out.println(drawn.isEmpty() ? "(nothing drawn)" : String.join("\n", drawn));
                    }
                    case "mods" -> openModsList(mc);
                    case "click" -> mc.screen.children().get(Integer.parseInt(a[1])).click(a.length > 2 ? Double.parseDouble(a[2]) : 0.5);
                    case "type" -> ((EditBox) mc.screen.children().get(Integer.parseInt(a[1]))).setValue(a.length > 2 ? a[2] : "");
                    case "" -> { }
                    default -> System.out.println(HELP);
                }
            } catch (RuntimeException e) {
                System.out.println("Cannot do that: " + e);
            }
            if (mc.screen != shown || mc.screen != null && (a[0].equals("click") || a[0].equals("type"))) show(mc.screen);
            shown = mc.screen;
        }
    }

    /** The open screen's title and its widgets, numbered, with their text. */
    private static void show(Screen screen) {
        if (screen == null) {
            System.out.println("(no screen open)");
            return;
        }
        System.out.println("== " + screen.getTitle().getString() + " ==");
        for (int i = 0; i < screen.children().size(); i++) {
            AbstractWidget w = screen.children().get(i);
            System.out.println(i + ": " + (w instanceof EditBox box ? "[" + box.getValue() + "]" : w.getMessage().getString())
                    + (w.active ? "" : " (inactive)") + (w.getTooltip() == null ? "" : "  - " + w.getTooltip().message().getString()));
        }
    }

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
            // One press drives exactly one tick here, whereas the game ticks twenty times a second
            // regardless of input.
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        } else if (pressed.getValue() == GLFW.GLFW_KEY_ESCAPE) {
            // Only Escape reaches an open screen, closing it; Minecraft's screens receive every
            // key through keyPressed.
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
                // The config screen opens straight away with the current screen as parent, while
                // NeoForge's Mods list opens it for the mod the player selects, with the list as
                // parent.
                mc.setScreen(factory.get().createScreen(container, mc.screen));
                return;
            }
        }
    }
}
