/*
 * Reads and writes the default SharedPreferences: a string list is stored as its Gson JSON text,
 * and a read gives that raw text back.
 */
package browser.core.core;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import java.util.List;

// The app's SharedPreferences; string lists are kept as JSON.
public class PreferenceStore {

    public static String getString(Context context, String key) {
        // A missing key gives the empty string, not null.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static void putStringList(Context context, String key, List<String> values) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(key, new Gson().toJson(values)).apply();
    }
}
