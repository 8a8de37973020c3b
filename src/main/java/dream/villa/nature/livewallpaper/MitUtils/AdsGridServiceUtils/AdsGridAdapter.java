/*
 * Binds each AdsDataGetSet to a row inflated from the layout id given at construction. It sets the
 * app name as text and hands the icon URL to the application-wide Volley image loader, which fills
 * the image view once the bitmap arrives.
 */
package dream.villa.nature.livewallpaper.MitUtils.AdsGridServiceUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import dream.villa.nature.livewallpaper.R;

import java.util.ArrayList;

/**
 * Shows each ad app with its name and its icon, fetched by Volley from app_icon.
 */
public class AdsGridAdapter extends ArrayAdapter<AdsDataGetSet> {
    private int layoutResourceId;

    public AdsGridAdapter(Context context, int layoutResourceId, ArrayList<AdsDataGetSet> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // A row is inflated only when the grid offers no recycled view, so a reused row keeps
            // its views and has its text and image URL overwritten below.
            row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        }
        AdsDataGetSet item = getItem(position);
        ((TextView) row.findViewById(R.id.txt_appname)).setText(item.getApp_name());
        ((NetworkImageView) row.findViewById(R.id.img_appicon)).setImageUrl(item.getApp_icon(),
                AppController.getInstance().getImageLoader());
        return row;
    }
}
