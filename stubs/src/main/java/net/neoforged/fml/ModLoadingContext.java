package net.neoforged.fml;

/** Stand-in for NeoForge's ModLoadingContext: the container whose mod is being constructed. */
public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private ModContainer active;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public ModContainer getActiveContainer() {
        return active;
    }

    public void setActiveContainer(ModContainer container) {
        this.active = container;
    }
}
