package in.rallenix.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings. Getters answer "" for a missing string, false for a missing boolean
 * and 0 for a missing integer. The language lives in its own file, so clearPreference (logout)
 * keeps it.
 */
public class PreferenceManager {

	private static final String PREFS = "rallenix_prefs";
	private static final String LANG_PREFS = "rallenix_lang_prefs";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static SharedPreferences langPrefs(Context context) {
		return context.getSharedPreferences(LANG_PREFS, Context.MODE_PRIVATE);
	}

	public static String getStringPreferences(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	public static void setStringPreference(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).apply();
	}

	public static boolean getBooleanPreferences(Context context, String key) {
		return prefs(context).getBoolean(key, false);
	}

	public static void setBooleanPreference(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).apply();
	}

	public static int getIntegerPreferences(Context context, String key) {
		return prefs(context).getInt(key, 0);
	}

	public static void setIntegerPreference(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).apply();
	}

	public static String getLangPreferences(Context context, String key) {
		return langPrefs(context).getString(key, "");
	}

	public static void setLangPreference(Context context, String key, String lang) {
		langPrefs(context).edit().putString(key, lang).apply();
	}

	/** Removes every stored setting except the language. */
	public static void clearPreference(Context context) {
		prefs(context).edit().clear().apply();
	}
}
