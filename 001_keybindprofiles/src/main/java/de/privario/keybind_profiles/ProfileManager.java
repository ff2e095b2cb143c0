package de.privario.keybind_profiles;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

public class ProfileManager {

	/**
	 * Overwrites the profile file with every binding's name and its method_1428() string. Failures
	 * are only printed.
	 */
	public static void saveProfile(int profileIndex){

		try{

			class_310 client = class_310.method_1551();

			JsonObject json = new JsonObject();

			for(class_304 keyBinding : client.field_1690.field_1839){

				json.addProperty(
						keyBinding.method_1431(),
						keyBinding.method_1428()
				);
			}

			File file = getProfileFile(profileIndex);

			// Creates the keybind_profiles folder on the first save.
			file.getParentFile().mkdirs();

			Gson gson = new GsonBuilder().setPrettyPrinting().create();

			FileWriter writer = new FileWriter(file);

			gson.toJson(json, writer);

			writer.close();

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public static void loadProfile(int profileIndex){

		try{

			File file = getProfileFile(profileIndex);

			// A never-saved profile leaves the current keys in place, and they are saved under
			// this index on the next switch.
			if(!file.exists())
				return;

			JsonObject json = JsonParser.parseReader(new FileReader(file)).getAsJsonObject();

			class_310 client = class_310.method_1551();

			for(class_304 keyBinding : client.field_1690.field_1839){

				// Bindings missing from the file keep their current key.
				if(json.has(keyBinding.method_1431())){

					String key = json.get(keyBinding.method_1431()).getAsString();

					class_3675.class_306 loadedKey = class_3675.method_15981(key);

					keyBinding.method_1422(loadedKey);
				}
			}

			class_304.method_1426();

			client.field_1690.method_1640();

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private static File getProfileFile(int index){

		class_310 client = class_310.method_1551();

		// For example, index 2 resolves to keybind_profiles/profile_2.json under
		// client.field_1697.
		return new File(
				client.field_1697,
				"keybind_profiles/profile_" + index + ".json"
		);
	}
}
