package de.privario.keybind_profiles;

import de.privario.keybind_profiles.client.KeybindClient;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;

@Mod(KeybindProfiles.MODID)
public class KeybindProfiles {

    /** The mod id mod assets and translations are loaded from. */
    public static final String MODID = "keybind_profiles";

    public KeybindProfiles() {
        IEventBus modEventBus =
                ModList.get().getModContainerById(MODID).get().getEventBus();

        // Profile counts and HUD flags are shared rules.
        ProfileRules.register();

        // Client wiring uses client-only classes such as KeyMapping and Minecraft, so it is
        // registered only on the physical client. A dedicated server gets just the shared rules.
        if (FMLEnvironment.getDist() == Dist.CLIENT) {
            KeybindClient.register(modEventBus);
        }
    }
}
