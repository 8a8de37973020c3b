package dream.villa.nature.livewallpaper.MitUtils.AdsGridServiceUtils;

import java.util.ArrayList;

/**
 * One app of the ad service. The loaders publish the apps loaded so far in the shared list, which
 * the back dialog shows.
 */
public class AdsDataGetSet {
    private static ArrayList<AdsDataGetSet> arrAdData = new ArrayList<>();

    private String app_name;
    private String package_name;
    private String app_icon;

    public static ArrayList<AdsDataGetSet> getArrAdData() {
        return arrAdData;
    }

    public static void setArrAdData(ArrayList<AdsDataGetSet> _arrAdData) {
        arrAdData = _arrAdData;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public void setApp_icon(String app_icon) {
        this.app_icon = app_icon;
    }
}
