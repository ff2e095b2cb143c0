/*
 * Starts one client game with the mod on a temporary folder holding two old per-profile files. It
 * then drives the game through key presses, ticks, screens and rule setters, checking key
 * bindings, the HUD, the menus and the saved files. The game, the rules and the profiles are
 * static and carry from one test to the next, so tests set the rules they read and clear the
 * screen they open when done.
 */
package de.privario.keybind_profiles;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.platform.InputConstants;

import de.privario.keybind_profiles.client.ProfileNamesScreen;
import de.privario.keybind_profiles.config.LeivConfigScreen;
import de.privario.leivsapi.rule.RuleEngine;
import de.privario.leivsapi.rule.RuleLayout;
import de.privario.leivsapi.rule.ValueRule;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.main.Main;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One run of the client game with the mod, on a fresh game folder. */
class ClientTest {
    @TempDir
    static File dir;
    static Minecraft mc;

    @BeforeAll
    static void start() throws Exception {
        // Old per-profile files, with no json yet: migrated once, an unreadable one skipped.
        File legacy = new File(dir, "config/keybind_profiles");
        legacy.mkdirs();
        // Profile 9 binds jump to J; after migration it is the only stored profile.
        Files.writeString(new File(legacy, "profile_9.json").toPath(), "{\"key.jump\": \"key.keyboard.j\"}");
        Files.writeString(new File(legacy, "profile_8.json").toPath(), "{");
        // Written before the start, which reads them once.
        mc = Main.start(dir, Dist.CLIENT, KeybindProfiles.class);
    }

    static KeyMapping mapping(String name) {
        return Stream.of(mc.options.keyMappings).filter(m -> m.getName().equals(name)).findFirst().orElseThrow();
    }

    static String json() throws Exception {
        return Files.readString(new File(dir, "config/keybind_profiles.json").toPath());
    }

    static List<String> texts() {
        // Messages of the open screen's widgets in order; needs a screen open.
        return mc.screen.children().stream().map(w -> w.getMessage().getString()).collect(Collectors.toList());
    }

    @Test
    void startRegistersKeysHudLayerMenuAndStorage() throws Exception {
        KeyMapping next = mapping("key.keybind_profiles.next_profile");
        assertEquals("key.keyboard.right", next.saveString());
        assertEquals("key.keyboard.left", mapping("key.keybind_profiles.previous_profile").saveString());
        // The menu key stands with the cycle keys in one category.
        assertEquals(next.getCategory(), mapping("key.keybind_profiles.config").getCategory());
        assertEquals(1, Main.LAYERS.size());
        assertNotNull(RuleEngine.get().getRule("keybind_profiles.config.max_profiles"));
        // Holds only while no other test has stored a profile yet.
        assertEquals(List.of(9), List.copyOf(ProfileManager.all().keySet()));
        assertTrue(json().contains("\"9\": {"));
        Main.openModsList(mc);
        assertInstanceOf(LeivConfigScreen.class, mc.screen);
        mc.setScreen(null);
    }

    @Test
    void arrowKeysSwitchProfilesAndApplyTheirBindings() throws Exception {
        // A player means being in a world; without one the cycle keys do nothing.
        mc.player = new LocalPlayer();
        ProfileRules.MAX_PROFILES.set(3);
        ProfileRules.CURRENT_PROFILE.set(1);
        KeyMapping jump = mapping("key.jump");
        Main.press(mc, "right");
        assertEquals(2, ProfileRules.CURRENT_PROFILE.get());
        assertEquals("Active profile 2", mc.player.actionBar);
        // J is set while profile 2 is active; the later return to profile 2 brings it back.
        jump.setKey(InputConstants.getKey("key.keyboard.j"));
        Main.press(mc, "right");
        Main.press(mc, "right");
        assertEquals(1, ProfileRules.CURRENT_PROFILE.get(), "3 wraps to 1");
        // Back on profile 1, jump is space again, not the J set on profile 2.
        assertEquals("key.keyboard.space", jump.saveString());
        Main.press(mc, "left");
        assertEquals(3, ProfileRules.CURRENT_PROFILE.get(), "1 wraps to max");
        Main.press(mc, "left");
        // Returning to profile 2 applies J again.
        assertEquals("key.keyboard.j", jump.saveString());
        assertTrue(Files.readString(new File(dir, "options.txt").toPath()).contains("key_key.jump:key.keyboard.j"));
        assertTrue(json().contains("\"key.jump\": \"key.keyboard.j\""));

        mc.player = null;
        Main.press(mc, "right");
        assertEquals(2, ProfileRules.CURRENT_PROFILE.get(), "no switch outside a world");
    }

    @Test
    void hudShowsActiveProfileInChosenCorner() {
        ProfileRules.HUD_RENDER.set(true);
        ProfileRules.HUD_POSITION.set("top_left");
        // Each entry is one recorded draw call: the box first, the profile line third.
        List<String> drawn = Main.hud();
        // Top left puts the box at the 4-pixel corner margin.
        assertTrue(drawn.get(0).startsWith("box 4,4 "), drawn.toString());
        assertTrue(drawn.get(2).startsWith("text \"Active profile " + ProfileRules.CURRENT_PROFILE.get()));
        ProfileRules.HUD_POSITION.set("bottom_right");
        // Bottom right moves the box off 4,4, by the text width and GUI size.
        assertFalse(Main.hud().get(0).startsWith("box 4,4 "));
        ProfileRules.HUD_RENDER.set(false);
        assertTrue(Main.hud().isEmpty());
    }

    @Test
    void configMenuSetsAndSavesEachRule() throws Exception {
        mc.setScreen(null);
        Main.openModsList(mc);
        // Index 0 is the title, 1 and 2 are sliders, 3 is the HUD toggle, 4 is the position cycle,
        // and the last widget opens the names screen.
        List<AbstractWidget> w = mc.screen.children();
        assertInstanceOf(AbstractSliderButton.class, w.get(1));
        assertInstanceOf(AbstractSliderButton.class, w.get(2));
        ProfileRules.HUD_RENDER.set(true);
        // A click at the right end gives the top value, 9 profiles.
        w.get(1).click(1.0);
        assertEquals(9, ProfileRules.MAX_PROFILES.get());
        // The HUD was set on, so one press turns it off.
        w.get(3).click(0.5);
        assertEquals("Show HUD: Off", w.get(3).getMessage().getString());
        ProfileRules.HUD_POSITION.set("bottom_right");
        // The press after bottom_right wraps to top_left.
        w.get(4).click(0.5);
        assertEquals("HUD position: Top left", w.get(4).getMessage().getString());
        assertTrue(json().contains("\"render_hud\": false"));
        assertTrue(json().contains("\"hud_position\": \"top_left\""));
        assertTrue(json().contains("\"max_profiles\": 9"));
        w.get(w.size() - 1).click(0.5);
        assertInstanceOf(ProfileNamesScreen.class, mc.screen);
        mc.setScreen(null);
    }

    @Test
    void menuPagesPastSixOptions() {
        RuleLayout layout = new RuleLayout();
        // Seven toggles, one more than a page holds, so the seventh goes to page 2.
        for (int i = 0; i < 7; i++) layout.add("g", ValueRule.bool("test.rule" + i, true));
        // A text rule with no cycle values gets no row.
        layout.add("g", ValueRule.text("test.free", "x"));
        mc.setScreen(new LeivConfigScreen(layout));
        assertEquals(List.of("Keybind Profiles Settings", "test.rule0: On", "test.rule1: On", "test.rule2: On",
                "test.rule3: On", "test.rule4: On", "test.rule5: On", "Done", "◀", "Page 1 of 2", "▶",
                "Profile names..."), texts());
        // Index 8 is the back arrow, inactive on page 1.
        assertFalse(mc.screen.children().get(8).active);
        mc.screen.children().get(10).click(0.5);
        assertEquals(List.of("Keybind Profiles Settings", "test.rule6: On", "Done", "◀", "Page 2 of 2", "▶",
                "Profile names..."), texts());
        mc.setScreen(null);
    }

    @Test
    void configKeyOpensMenuOnlyInAWorldWithNoScreenOpen() {
        mc.player = null;
        // Outside a world nothing opens, yet the press stays queued: the next tick with a player
        // opens the menu.
        Main.press(mc, "k");
        assertNull(mc.screen);
        mc.player = new LocalPlayer();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        assertInstanceOf(LeivConfigScreen.class, mc.screen);
        ProfileNamesScreen names = new ProfileNamesScreen();
        mc.setScreen(names);
        // The press is queued but not acted on while another screen is open.
        KeyMapping.click(InputConstants.getKey("key.keyboard.k"));
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        assertSame(names, mc.screen);
        Main.press(mc, "escape");
        assertNull(mc.screen);
        // The press waited for the screen to close.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        assertInstanceOf(LeivConfigScreen.class, mc.screen);
        mc.setScreen(null);
    }

    @Test
    void profileNamesAreTrimmedSavedAndBlankRemoves() throws Exception {
        // Profile 2 starts named so that a blank entry can be seen to remove it.
        ProfileManager.setName(2, "Old");
        mc.setScreen(new ProfileNamesScreen());
        List<AbstractWidget> w = mc.screen.children();
        // Profile n's edit box is at index 2n + 1.
        EditBox first = (EditBox) w.get(3), second = (EditBox) w.get(5);
        assertEquals("Old", second.getValue());
        first.setValue("  Build ");
        second.setValue("   ");
        // The button after the last edit box saves the names: with 3 profiles it is index 8.
        w.get(2 + 2 * ProfileRules.MAX_PROFILES.get()).click(0.5);
        assertEquals("Build", ProfileManager.nameOf(1));
        assertNull(ProfileManager.nameOf(2));
        assertTrue(json().contains("\"1\": \"Build\""));
        assertTrue(texts().contains("Names saved."));
        first.setValue("PvP");
        // Closing the screen saves the edit too, without the save button.
        mc.screen.onClose();
        assertTrue(json().contains("\"1\": \"PvP\""));
    }
}
