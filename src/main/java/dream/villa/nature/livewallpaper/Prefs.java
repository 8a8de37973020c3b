/*
 * Reads and writes integer settings in a private SharedPreferences file named after the app
 * package, with one getter and setter pair per key. Getters fall back to 0 for the set, mode and
 * day-set keys, and to 1 for the sun, sun-rotate, cloud and car keys, when a key has never been
 * stored.
 */
package dream.villa.nature.livewallpaper;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {

    private String SET_PREF = "set_pref";
    private String MODE_PREF = "mode_pref";
    private String DAYSET_PREF = "dayset_pref";
    private String SUN_PREF = "sun_pref";
    private String SUNROTATE_PREF = "sunrotate_pref";
    private String CLOUD_PREF = "cloud_pref";
    private String CAR_PREF = "car_pref";

    /**
     * Opened once in the constructor and used by every getter and setter.
     */
    private SharedPreferences sharedPreferences;

    public Prefs(Context context) {
        sharedPreferences = context.getSharedPreferences(context
                .getPackageName(), Context.MODE_PRIVATE);
    }

    public int getSetPref() {
        return sharedPreferences.getInt(SET_PREF, 0);
    }

    public void setSetPref(int value) {
        // commit writes synchronously on the calling thread. Its boolean result is not checked.
        sharedPreferences.edit().putInt(SET_PREF, value).commit();
    }

    public int getModePref() {
        // Returns 0 when no mode has been stored.
        return sharedPreferences.getInt(MODE_PREF, 0);
    }

    public void setModePref(int value) {
        sharedPreferences.edit().putInt(MODE_PREF, value).commit();
    }

    public int getDaySetPref() {
        return sharedPreferences.getInt(DAYSET_PREF, 0);
    }

    public void setDaySetPref(int value) {
        sharedPreferences.edit().putInt(DAYSET_PREF, value).commit();
    }

    public int getSunPref() {
        // Returns 1 when the key is absent, as the rotate, cloud and car getters also do.
        return sharedPreferences.getInt(SUN_PREF, 1);
    }

    public void setSunPref(int value) {
        sharedPreferences.edit().putInt(SUN_PREF, value).commit();
    }

    public int getSunRotatePref() {
        return sharedPreferences.getInt(SUNROTATE_PREF, 1);
    }

    public void setSunRotatePref(int value) {
        sharedPreferences.edit().putInt(SUNROTATE_PREF, value).commit();
    }

    public int getCloudPref() {
        return sharedPreferences.getInt(CLOUD_PREF, 1);
    }

    public void setCloudPref(int value) {
        sharedPreferences.edit().putInt(CLOUD_PREF, value).commit();
    }

    public int getCarPref() {
        return sharedPreferences.getInt(CAR_PREF, 1);
    }

    public void setCarPref(int value) {
        sharedPreferences.edit().putInt(CAR_PREF, value).commit();
    }
}
