package dream.villa.nature.livewallpaper.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.ArrayList;

/**
 * Loads the trending apps when created and shows them in a dialog once they have arrived. A tap
 * posts the click count and opens the app's store page.
 */
public class OnTrendingAdsDialog implements MitTrendingAds.OnMitTrendingAdsLoad {
    Activity mContext;
    MitTrendingAds mitTrendingAds;
    ArrayList<AdsDataGetSet> arrTrendingApps;

    public OnTrendingAdsDialog(Activity _context) {
        mContext = _context;
        mitTrendingAds = new MitTrendingAds(mContext);
        mitTrendingAds.setListener(this);
    }

    @Override
    public void onMitTrendingLoading(ArrayList<AdsDataGetSet> _arrAdsData) {
        arrTrendingApps = _arrAdsData;
    }

    public void showOnBackAdsDialog() {
        if (arrTrendingApps == null) {
            return;
        }
        new AlertDialog.Builder(mContext)
                .setTitle("Trending Apps")
                .setView(OnBackAdsDialog.getAdsGrid(mContext, arrTrendingApps, mitTrendingAds))
                .setNegativeButton("CLOSE", null)
                .show();
    }
}
