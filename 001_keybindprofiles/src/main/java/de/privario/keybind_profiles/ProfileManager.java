/*
 * Keeps binding profiles as JSON files named profile_N.json, plus current_profile.txt holding the
 * active number, all in a keybind_profiles folder under field_1697 of class_310.method_1551().
 * saveProfile maps each entry of field_1690.field_1839 from its method_1431 name to its
 * method_1428 string. loadProfile reads that map back and applies each stored string, through
 * class_3675.method_15981, to the entry with the same name. Every public method catches and prints
 * any exception, so a failure stops that operation but never reaches the caller.
 */
package de.privario.keybind_profiles;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.nio.file.Files;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

public class ProfileManager {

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

			// Creates the folder on the first save, since the FileWriter below needs it to exist.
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

			// A profile never saved loads nothing and keeps the current bindings, which the next
			// switch away then saves under it.
			if(!file.exists())
				return;

			JsonObject json;

			try(FileReader reader = new FileReader(file)){
				json = JsonParser.parseReader(reader).getAsJsonObject();
			}

			class_310 client = class_310.method_1551();

			for(class_304 keyBinding : client.field_1690.field_1839){

				// Entries whose name is absent from the file keep their current value.
				if(json.has(keyBinding.method_1431())){

					String key = json.get(keyBinding.method_1431()).getAsString();

					class_3675.class_306 loadedKey = class_3675.method_15981(key);

					keyBinding.method_1422(loadedKey);
				}
			}

			// Run once after every entry is set, not per entry.
			class_304.method_1426();

			client.field_1690.method_1640();

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * The profile that was active at the last switch, so a restart goes on with it. 1 when none was
	 * recorded or the file can't be read.
	 */
	public static int loadCurrentProfile(){

		try{

			File file = getCurrentProfileFile();

			// Non-numeric content makes parseInt throw, which ends in the fallback of 1; a number
			// outside 1 to 3 is returned unchanged.
			if(file.exists())
				return Integer.parseInt(Files.readString(file.toPath()).trim());

		}catch(Exception e){
			e.printStackTrace();
		}

		return 1;
	}

	public static void saveCurrentProfile(int profileIndex){

		try{

			File file = getCurrentProfileFile();

			file.getParentFile().mkdirs();

			Files.writeString(file.toPath(), String.valueOf(profileIndex));

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private static File getCurrentProfileFile(){

		return new File(class_310.method_1551().field_1697, "keybind_profiles/current_profile.txt");
	}

	private static File getProfileFile(int index){

		class_310 client = class_310.method_1551();

		return new File(
				client.field_1697,
				"keybind_profiles/profile_" + index + ".json"
		);
	}
}
