/*
 * Shared request constants for the ad loaders: the endpoint appended to the service base URL, the
 * POST form field names, the adtype codes and the form body content type.
 */
package dream.villa.nature.livewallpaper.MitUtils.AdsGridServiceUtils;

public class AdsStaticData {
    public static  final String GETAD_URL = "getad.php";
    public static final String KEY_PACKAGENAME = "packagename";
    public static final String KEY_ADTYPE = "adtype";
    public static final String KEY_CLICKEDPACKAGENAME = "clickedpackagename";
    public static final String KEY_FROMPACKAGENAME = "frompackagename";
    /**
     * Sent as the adtype field; MitGridAds uses VIEWAS_MAINGRID and MitTrendingAds uses
     * VIEWAS_TRENDING.
     */
    public static final String VIEWAS_MAINGRID = "3";
    public static final String VIEWAS_BACKDIALOG = "4";
    public static final String VIEWAS_SETTING = "5";
    public static final String VIEWAS_TRENDING = "6";
    public static final String VIEWAS_HOTAPPS = "7";

    public static final String START_APP_ID = "206929755";
    public static final String STR_ADDHEADER = "application/x-www-form-urlencoded; charset=UTF-8";
}
