/*
 * Reads and writes app-private files as UTF-8 text, so a written string reads back unchanged. Also
 * turns push extras into JSON and checks whether the process is in the foreground. IO and JSON
 * failures are only printed.
 */
package com.dalsavia.games.cricketmatch;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class Utils {
	/**
	 * The text of the app-private file, or "" when it does not exist.
	 */
	public static String readFromFile(Context context, String name) {
		StringBuilder text = new StringBuilder();
		// try-with-resources closes the reader even when reading fails; an IOException partway
		// keeps and returns the text read so far.
		try (InputStreamReader reader = new InputStreamReader(context.openFileInput(name), "UTF-8")) {
			char[] buffer = new char[8192];
			int read;
			while ((read = reader.read(buffer)) != -1) {
				text.append(buffer, 0, read);
			}
		} catch (FileNotFoundException e) {
			return "";
		} catch (IOException e) {
			e.printStackTrace();
		}
		return text.toString();
	}

	/**
	 * Replaces the app-private file with data.
	 */
	public static void writeToFile(Context context, String data, String name) {
		// MODE_PRIVATE truncates an existing file, so writing "" empties it and readFromFile then
		// gives "".
		try (FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
			out.write(data.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The extras as the text of one JSON object, or null for a null bundle.
	 */
	public static String getStringFromBundle(Bundle bundle) {
		if (bundle == null) {
			return null;
		}
		JSONObject json = new JSONObject();
		for (String key : bundle.keySet()) {
			try {
				// wrap turns nested values such as arrays into JSON and gives null for a value it
				// cannot wrap, and put with null drops that key.
				json.put(key, JSONObject.wrap(bundle.get(key)));
			} catch (org.json.JSONException e) {
				e.printStackTrace();
			}
		}
		return json.toString();
	}

	/**
	 * True while the game's process, and so its activity, is in the foreground.
	 */
	public static boolean isAppRunning(Context context) {
		// getMyMemoryState fills importance for this process only; any other state, including
		// visible but not focused, gives false.
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
		ActivityManager.getMyMemoryState(process);
		return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
	}
}
