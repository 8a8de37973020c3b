/*
 * Builds the exit confirmation around the shared AdsDataGetSet list, read at the moment the dialog
 * is shown. The static grid factory is also called by OnTrendingAdsDialog, which passes its own
 * list and its MitTrendingAds so taps are counted. The exit dialog passes null, so its taps only
 * open the store page.
 */
package dream.villa.nature.livewallpaper.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import dream.villa.nature.livewallpaper.MitUtils.PlayStoreGo;
import dream.villa.nature.livewallpaper.R;

import java.util.ArrayList;

/**
 * Asks to exit, showing the ad apps loaded so far. Exit finishes the activity; cancel closes the
 * dialog.
 */
public class OnBackAdsDialog {
    Activity mContext;

    public OnBackAdsDialog(Activity _context) {
        mContext = _context;
    }

    public void showOnBackAdsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Exit");
        builder.setMessage("Do you want to exit?");
        ArrayList<AdsDataGetSet> arrAdData = AdsDataGetSet.getArrAdData();
        // With an empty list no grid is set, and the dialog shows just the title, the message and
        // the two buttons.
        if (arrAdData.size() > 0) {
            builder.setView(getAdsGrid(mContext, arrAdData, null));
        }
        builder.setPositiveButton("EXIT", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mContext.finish();
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * A grid of the given apps; a tap tells onTap (when given) and opens that app's store page.
     */
    static GridView getAdsGrid(final Activity activity, final ArrayList<AdsDataGetSet> arrAdData,
                               final MitTrendingAds onTap) {
        GridView gridView = new GridView(activity);
        // Three columns wide; the adapter supplies one cell per list entry, so two apps fill one
        // partial row.
        gridView.setNumColumns(3);
        gridView.setAdapter(new AdsGridAdapter(activity, R.layout.ads_griditem, arrAdData));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list handed to the adapter, so the tapped cell
                // maps to its package. The counter update runs before the store page opens.
                String packageName = arrAdData.get(position).getPackage_name();
                if (onTap != null) {
                    onTap.updateCounter(packageName);
                }
                PlayStoreGo.onClickToGoPlayStore(activity, packageName);
            }
        });
        return gridView;
    }
}
