/*
 * Static getters and setters for four integer counters kept in the package-named preferences file,
 * which also holds the ad loaders' install flag. Each getter returns 0 when its key was never
 * written, and each call fetches the preferences from the given context, so any Context of the app
 * reaches the same values.
 */
package dream.villa.nature.livewallpaper.MitUtils;

import android.content.Context;
import android.content.SharedPreferences;

public class StartAdsGetSet {


    /**
     * Preference keys; they share one file with install_pref, so a new key must not reuse any of
     * these names.
     */
    private static String REWARD = "reward";
    private static String REWARDG = "rewardg";
    private static String MITUSPLASH = "mitusplash";
    private static String SPLASH = "splash";

    /**
     * Public and not final, so any code can change these counts at runtime.
     */
    public static int MITU_COUNT_REWARD_ADS_GOOGLE = 3;
    public static int MITU_COUNT_REWARD_ADS_STARTAPP = 5;
    public static int MITU_COUNT_SPLASH_OPENED = 3;

    public static void setreward(Context context, int value) {
        // apply() updates memory at once and writes to disk later, so a get right after a set
        // already sees the new value.
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        preferences.edit().putInt(REWARD, value).apply();
    }

    /**
     * 0 on a fresh install or after clearing app data, since that is the default passed to getInt.
     */
    public static int getreward(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return preferences.getInt(REWARD, 0);
    }
    public static void setrewardg(Context context, int value) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        preferences.edit().putInt(REWARDG, value).apply();
    }

    public static int getrewardg(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return preferences.getInt(REWARDG, 0);
    }
    public static void setmitusplash(Context context, int value) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        preferences.edit().putInt(MITUSPLASH, value).apply();
    }

    public static int getmitusplash(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return preferences.getInt(MITUSPLASH, 0);
    }
    public static void setsplash(Context context, int value) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        preferences.edit().putInt(SPLASH, value).apply();
    }

    /**
     * Defaults to 0 like every getter here, so callers can't tell an unset counter from a stored
     * zero.
     */
    public static int getsplash(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return preferences.getInt(SPLASH, 0);
    }
}
