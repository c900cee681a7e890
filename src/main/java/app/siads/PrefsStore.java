/*
 * Reads and writes the app's settings in the default SharedPreferences by key, including the
 * folder used for import and export files.
 */
package app.siads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

/**
 * Preferências do aplicativo (SharedPreferences padrão)
 */
public class PrefsStore {

    private static final String APP_FILES_PATH = "app_files_path";

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static int getIntPref(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static void putIntPref(Context context, String key, int value) {
        // apply writes to disk in the background, and the new value can be read at once from the
        // same preferences.
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * Pasta dos arquivos de importação/exportação; por padrão a raiz do armazenamento externo
     */
    public static String getAppFilesPath(Context context) {
        // When no path is stored, the external storage root is returned and nothing is saved.
        return prefs(context).getString(APP_FILES_PATH, Environment.getExternalStorageDirectory().getPath());
    }

    public static void setAppFilesPath(Context context, String path) {
        prefs(context).edit().putString(APP_FILES_PATH, path).apply();
    }
}
