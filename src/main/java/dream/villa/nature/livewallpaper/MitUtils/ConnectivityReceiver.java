package dream.villa.nature.livewallpaper.MitUtils;

import dream.villa.nature.livewallpaper.MitUtils.AdsGridServiceUtils.AppController;

/**
 * Connection check for the ad loaders, made through the application's context.
 */
public class ConnectivityReceiver {

    public static boolean isConnected() {
        return new ConnectionDetector(AppController.getInstance()).isConnectingToInternet();
    }
}
