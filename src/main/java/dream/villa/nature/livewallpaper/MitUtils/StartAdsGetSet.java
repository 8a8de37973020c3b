package dream.villa.nature.livewallpaper.MitUtils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Persists four int counters in the preference file named after the package, the same file that
 * holds the loaders' install flag.
 */
public class StartAdsGetSet {


    private static String REWARD = "reward";
    private static String REWARDG = "rewardg";
    private static String MITUSPLASH = "mitusplash";
    private static String SPLASH = "splash";

    public static int MITU_COUT_REWARD_ADS_GOOGLE = 3;
    public static int MITU_COUT_REWARD_ADS_STARTAPP = 5;
    public static int MITU_COUNT_SPLASH_OPENED = 3;

    public static void setreward(Context context, int sharepre) {
        // apply() updates memory at once and writes to disk later, so a get right after a set
        // already sees the new value.
        SharedPreferences bsharepreff = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        bsharepreff.edit().putInt(REWARD, sharepre).apply();
    }

    public static int getreward(Context context) {
        SharedPreferences bsharepreff = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Returns 0 when the key was never set.
        return bsharepreff.getInt(REWARD, 0);
    }
    public static void setrewardg(Context context, int sharepre) {
        SharedPreferences bsharepreff = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        bsharepreff.edit().putInt(REWARDG, sharepre).apply();
    }

    public static int getrewardg(Context context) {
        SharedPreferences bsharepreff = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return bsharepreff.getInt(REWARDG, 0);
    }
    public static void setmitusplash(Context context, int sharepre) {
        SharedPreferences bsharepreff = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        bsharepreff.edit().putInt(MITUSPLASH, sharepre).apply();
    }

    public static int getmitusplash(Context context) {
        SharedPreferences bsharepreff = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return bsharepreff.getInt(MITUSPLASH, 0);
    }
    public static void setsplash(Context context, int sharepre) {
        SharedPreferences bsharepreff = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        bsharepreff.edit().putInt(SPLASH, sharepre).apply();
    }

    public static int getsplash(Context context) {
        SharedPreferences bsharepreff = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return bsharepreff.getInt(SPLASH, 0);
    }
}
