/*
 * Starts the mod as a dedicated server and checks that its rules are still registered while no
 * client and no config screen factory come with it.
 */
package de.privario.keybind_profiles;

import static org.junit.jupiter.api.Assertions.*;

import de.privario.leivsapi.rule.RuleEngine;

import java.io.File;

import net.minecraft.client.main.Main;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServerTest {
    @Test
    void dedicatedServerRegistersOnlyTheRules(@TempDir File dir) throws Exception {
        assertNull(Main.start(dir, Dist.DEDICATED_SERVER, KeybindProfiles.class));
        assertSame(ProfileRules.HUD_POSITION, RuleEngine.get().getRule("keybind_profiles.config.hud_position"));
        // The mod's container has no config screen extension on the server.
        assertTrue(ModList.get().getModContainerById(KeybindProfiles.MODID).orElseThrow()
                .getCustomExtension(IConfigScreenFactory.class).isEmpty());
    }
}
