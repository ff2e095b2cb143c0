/*
 * Lets the user give each profile slot from 1 to MAX_PROFILES a name, with one text box per slot
 * on a panel whose height grows with the slot count. Names go through ProfileManager.setName and
 * are written to disk both by the save button and when the screen closes.
 */
package de.privario.keybind_profiles.client;

import de.privario.keybind_profiles.ProfileManager;
import de.privario.keybind_profiles.ProfileRules;
import de.privario.keybind_profiles.ProfileStorage;
import de.privario.keybind_profiles.gui.LeivLabelWidget;
import de.privario.keybind_profiles.gui.LeivScreenBase;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;

/**
 * Untermenü: jedem Profil (1..N) kann ein Name gegeben werden. Die Namen liegen im
 * "names"-Block von keybind_profiles.json.
 */
public class ProfileNamesScreen extends LeivScreenBase {
    private static final int ROW_HEIGHT = 26;
    private static final int MAX_NAME_LENGTH = 24;

    private final List<EditBox> boxes = new ArrayList<>();
    private LeivLabelWidget status;

    public ProfileNamesScreen() {
        super(Component.translatable("keybind_profiles.gui.names.title"), 256,
                panelHeightFor(ProfileRules.MAX_PROFILES.get()));
    }

    /**
     * Adds 86 pixels of header and buttons to one row per slot, e.g. 4 slots give 86 + 4 * 26 =
     * 190.
     */
    private static int panelHeightFor(int profiles) {
        return 86 + profiles * ROW_HEIGHT;
    }

    @Override
    protected void buildWidgets() {
        // Clearing on each build keeps box i matching slot i + 1, which saveNames relies on.
        boxes.clear();
        addHeaderTitle();
        addRenderableWidget(new LeivLabelWidget(left + 8, top + 30, panelW - 16, 10, font,
                I18n.get("keybind_profiles.gui.names.hint")).color(0xFFB8C4D8));

        int y = top + 46;
        for (int p = 1; p <= ProfileRules.MAX_PROFILES.get(); p++) {
            addRenderableWidget(new LeivLabelWidget(left + 16, y + 5, 68, 10, font,
                    I18n.get("keybind_profiles.gui.names.profile", p)).color(0xFFFFFFFF));
            EditBox box = new EditBox(font, left + 88, y, panelW - 104, 18, Component.empty());
            box.setMaxLength(MAX_NAME_LENGTH);
            String name = ProfileManager.nameOf(p);
            // A slot without a name starts with an empty box.
            box.setValue(name == null ? "" : name);
            boxes.add(box);
            addRenderableWidget(box);
            y += ROW_HEIGHT;
        }

        addRenderableWidget(Button.builder(Component.translatable("keybind_profiles.gui.names.save"),
                b -> {
                    saveNames();
                    // status is assigned further down, but the handler reads the field only when
                    // clicked, by which time it is set.
                    status.setText(I18n.get("keybind_profiles.gui.names.saved"));
                }).bounds(left + 16, y + 6, 120, 20).build());
        addCloseButton();

        status = new LeivLabelWidget(left + 16, y + 30, panelW - 32, 10, font, "").color(0xFF77DD77);
        addRenderableWidget(status);
    }

    @Override
    protected int closeButtonY() {
        // Places the close button 40 pixels above the panel's bottom, using the same height
        // formula as the constructor.
        return top + panelHeightFor(ProfileRules.MAX_PROFILES.get()) - 40;
    }

    private void saveNames() {
        for (int i = 0; i < boxes.size(); i++) {
            ProfileManager.setName(i + 1, boxes.get(i).getValue());
        }
        ProfileStorage.save();
    }

    @Override
    public void onClose() {
        // Closing also saves, so edits are kept even without pressing the save button.
        saveNames();
        super.onClose();
    }
}
