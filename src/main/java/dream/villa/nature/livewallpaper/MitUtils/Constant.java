/*
 * Play Store links built around appPackageName; the rating link and the share text append it to
 * the same store details address.
 */
package dream.villa.nature.livewallpaper.MitUtils;

public class Constant {
    // google play link
    public static final String appPackageName = "dream.villa.butterfly.livewallpaper";
    public static String RATE_APP_LINK = "https://play.google.com/store/apps/details?id=" + appPackageName;
    public static String MORE_APP_LINK = "https://play.google.com/store/apps/developer?id=Example+Developer";
    public static String strShareText = "Created via - https://play.google.com/store/apps/details?id=" + appPackageName;
}
