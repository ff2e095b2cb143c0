/*
 * Registers two key bindings, defaulting to the Right and Left arrow keys, and on each client tick
 * uses them to step a profile number through 1 to 3, wrapping at both ends. Each step saves the
 * live bindings under the old number through ProfileManager, applies the bindings stored for the
 * new one and records the new number so the next launch resumes it. It then sends a text naming
 * the profile through field_1724.
 */
package de.privario.keybind_profiles;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

public class Keybind_profiles implements ClientModInitializer {

	public static final String MODID = "keybind_profiles";

	private static final String CATEGORY = "key.categories.keybind_profiles";

	private static class_304 NEXT_PROFILE;
	private static class_304 PREVIOUS_PROFILE;

	/**
	 * Profiles run from 1 to 3. Restored on launch from the last switch, so the first switch saves
	 * the active bindings under the profile they belong to.
	 */
	private static int currentProfile = 1;

	@Override
	public void onInitializeClient() {

		currentProfile = ProfileManager.loadCurrentProfile();

		NEXT_PROFILE = KeyBindingHelper.registerKeyBinding(
				new class_304(
						"key.keybind_profiles.next_profile",
						class_3675.class_307.field_1668,
						GLFW.GLFW_KEY_RIGHT,
						CATEGORY
				)
		);

		PREVIOUS_PROFILE = KeyBindingHelper.registerKeyBinding(
				new class_304(
						"key.keybind_profiles.previous_profile",
						class_3675.class_307.field_1668,
						GLFW.GLFW_KEY_LEFT,
						CATEGORY
				)
		);

		ClientTickEvents.END_CLIENT_TICK.register(client -> {

			// The message below is sent through field_1724, so no switching happens while it is
			// null.
			if(client.field_1724 == null) return;

			// Each true result from method_1436 within one tick advances one more step, e.g. two
			// from profile 3 end at 2 by way of 1.
			while(NEXT_PROFILE.method_1436()){

				// Saved before the number changes, so the current bindings stay with the profile
				// they were set in.
				ProfileManager.saveProfile(currentProfile);

				currentProfile++;

				// Wraps 3 to 1, and the previous-profile loop wraps 1 to 3.
				if(currentProfile > 3)
					currentProfile = 1;

				ProfileManager.loadProfile(currentProfile);
				// Written on every switch so loadCurrentProfile picks this number up at the next
				// launch.
				ProfileManager.saveCurrentProfile(currentProfile);

				client.field_1724.method_43496(
						class_2561.method_43470("Switched to profile " + currentProfile)
				);
			}

			while(PREVIOUS_PROFILE.method_1436()){

				ProfileManager.saveProfile(currentProfile);

				currentProfile--;

				if(currentProfile < 1)
					currentProfile = 3;

				ProfileManager.loadProfile(currentProfile);
				ProfileManager.saveCurrentProfile(currentProfile);

				client.field_1724.method_43496(
						class_2561.method_43470("Switched to profile " + currentProfile)
				);
			}

		});
	}
}
