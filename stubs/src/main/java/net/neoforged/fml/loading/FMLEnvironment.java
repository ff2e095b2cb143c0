package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

/** Stand-in for NeoForge's FMLEnvironment: the side the game was started as. */
public final class FMLEnvironment {
    private static Dist dist = Dist.CLIENT;

    private FMLEnvironment() {}

    public static Dist getDist() {
        return dist;
    }

    public static void setDist(Dist side) {
        dist = side;
    }
}
