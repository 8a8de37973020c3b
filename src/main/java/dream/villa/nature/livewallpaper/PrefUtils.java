/*
 * Wraps one SharedPreferences file, opened in private mode, with typed int and boolean getters and
 * setters keyed by the constants below. Each setter writes through apply, which updates the
 * in-memory values at once and saves to disk in the background.
 */
package dream.villa.nature.livewallpaper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wallpaper settings in one private preferences file, written by SettingsActivity and read by
 * MyWallpaperService on every frame. A missing key gives the default the caller passes.
 */
public class PrefUtils {

    public static final String MODE_PREF = "mode_pref";
    public static final String CARSPEED_PREF = "carspeed_pref";
    public static final String SUN_PREF = "sun_pref";
    public static final String SUNROTATE_PREF = "sunrotate_pref";
    public static final String SUNROTATESPEED_PREF = "sunrotatespeed_pref";
    public static final String CLOUD_PREF = "cloud_pref";
    public static final String CAR_PREF = "car_pref";

    private static final String PREF_FILE = "wallpaper_prefs";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    public static int getIntPref(Context context, String key, int defValue) {
        return getPrefs(context).getInt(key, defValue);
    }

    public static void setIntPref(Context context, String key, int value) {
        // Because apply updates the shared in-memory map before returning, a read straight after a
        // write in the same process sees the new value.
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getBooleanPref(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    public static void setBooleanPref(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }
}
