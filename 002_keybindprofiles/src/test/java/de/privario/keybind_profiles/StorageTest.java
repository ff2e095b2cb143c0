/*
 * Starts the client on a folder left by an earlier run: a json with valid and invalid values, plus
 * an old per-profile file. Valid values are applied. current_profile and hud_position are
 * rejected, named on standard error, and keep their defaults. Names are trimmed, with blank ones
 * dropped, and the old file adds no profile.
 */
package de.privario.keybind_profiles;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.api.distmarker.Dist;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A start on a game folder that an earlier run left. */
class StorageTest {
    @Test
    void storedValuesApplyAndBadOnesAreLoggedAndKept(@TempDir File dir) throws Exception {
        File config = new File(dir, "config");
        new File(config, "keybind_profiles").mkdirs();
        Files.writeString(new File(config, "keybind_profiles.json").toPath(), "{\"max_profiles\": 5, "
                + "\"current_profile\": \"x\", \"render_hud\": false, \"hud_position\": \"middle\", "
                + "\"profiles\": {\"2\": {\"key.jump\": \"key.keyboard.j\"}}, \"names\": {\"2\": \" Build \", \"3\": \" \"}}");
        // Old files beside an existing json are not migrated again.
        Files.writeString(new File(config, "keybind_profiles/profile_1.json").toPath(), "{}");
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        // Captured before the start, since the bad values are reported while it loads.
        System.setErr(new PrintStream(err, true));
        Minecraft mc = Main.start(dir, Dist.CLIENT, KeybindProfiles.class);

        assertEquals(5, ProfileRules.MAX_PROFILES.get());
        // "x" is not a number, so current_profile stays 1.
        assertEquals(1, ProfileRules.CURRENT_PROFILE.get());
        assertFalse(ProfileRules.HUD_RENDER.get());
        assertEquals("bottom_right", ProfileRules.HUD_POSITION.get());
        assertTrue(err.toString().contains("'current_profile'") && err.toString().contains("'hud_position'"), err.toString());
        assertEquals(Map.of(2, "Build"), ProfileManager.namesAll());
        assertEquals(1, ProfileManager.all().size());

        mc.player = new LocalPlayer();
        Main.press(mc, "right");
        // Index 1 is key.jump; switching to profile 2 applies its stored J.
        assertEquals("key.keyboard.j", mc.options.keyMappings[1].saveString());
    }
}
