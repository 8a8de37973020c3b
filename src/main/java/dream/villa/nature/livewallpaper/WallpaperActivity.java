/*
 * Main menu screen of the live wallpaper app. onClick routes each menu row to setting the
 * wallpaper, settings, a trending-apps dialog, rating, sharing, an exit dialog or the privacy
 * page. The activity serves as listener for both ad loaders; onCreate creates MitGridAds, whose
 * callback fills the ad grid with promoted apps that are passed to PlayStoreGo when tapped. The
 * back key opens the exit ad dialog rather than closing the screen.
 */
package dream.villa.nature.livewallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import dream.villa.nature.livewallpaper.MitUtils.AdsGridServiceUtils.AdsDataGetSet;
import dream.villa.nature.livewallpaper.MitUtils.AdsGridServiceUtils.AdsGridAdapter;
import dream.villa.nature.livewallpaper.MitUtils.AdsGridServiceUtils.MitGridAds;
import dream.villa.nature.livewallpaper.MitUtils.AdsGridServiceUtils.MitTrendingAds;
import dream.villa.nature.livewallpaper.MitUtils.AdsGridServiceUtils.OnBackAdsDialog;
import dream.villa.nature.livewallpaper.MitUtils.AdsGridServiceUtils.OnTrendingAdsDialog;
import dream.villa.nature.livewallpaper.MitUtils.ConnectionDetector;
import dream.villa.nature.livewallpaper.MitUtils.Constant;
import dream.villa.nature.livewallpaper.MitUtils.PlayStoreGo;

import java.util.ArrayList;

public class WallpaperActivity extends Activity implements View.OnClickListener, MitGridAds.OnMitAdsLoad, MitTrendingAds
        .OnMitTrendingAdsLoad {
    Activity mContext;
    LinearLayout layoutSetWall, layoutSetting, layouttrendingapp, layoutrateus, layoutshareapp, layoutexit, layoutPrivacyPolicy;
    GridView adsGridView;
    MitGridAds mitGridAds;
    OnBackAdsDialog onBackAdsDialog;
    OnTrendingAdsDialog onTrendingAdsDialog;

    ConnectionDetector cd;
    /**
     * Filled by onMitTrendingLoading; null until a trending list arrives.
     */
    ArrayList<AdsDataGetSet> arrayListTrendingApps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_activity);
        // adsGridView is bound before MitGridAds is created, so the grid callback finds the view
        // set up.
        FindID();
        mContext = this;
        // This activity implements OnMitAdsLoad, so the constructor adopts it as listener and,
        // when online, starts loading right away.
        mitGridAds = new MitGridAds(mContext);
        onBackAdsDialog = new OnBackAdsDialog(mContext);
        onTrendingAdsDialog = new OnTrendingAdsDialog(mContext);
        cd = new ConnectionDetector(this);
    }

    private void FindID() {
        layoutSetWall = findViewById(R.id.layout_setwallpaper);
        layoutSetWall.setOnClickListener(this);
        layoutSetting = findViewById(R.id.layout_settings);
        layoutSetting.setOnClickListener(this);
        layouttrendingapp = findViewById(R.id.layout_trending);
        layouttrendingapp.setOnClickListener(this);
        layoutrateus = findViewById(R.id.layout_Rateus);
        layoutrateus.setOnClickListener(this);
        layoutshareapp = findViewById(R.id.layout_share);
        layoutshareapp.setOnClickListener(this);
        layoutexit = findViewById(R.id.layout_exit);
        layoutexit.setOnClickListener(this);
        layoutPrivacyPolicy = findViewById(R.id.layout_privacy);
        layoutPrivacyPolicy.setOnClickListener(this);
        adsGridView = findViewById(R.id.ads_gridview);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_setwallpaper:
                try {
                    // Opens the system preview for MyWallpaperService directly; where no activity
                    // handles that action, the general live wallpaper chooser opens instead.
                    Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this,
                            MyWallpaperService.class));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Intent intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                    startActivity(intent);
                }

                break;
            case R.id.layout_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case R.id.layout_trending:
                if (onTrendingAdsDialog != null) {
                    onTrendingAdsDialog.showOnBackAdsDialog();
                }
                break;
            case R.id.layout_Rateus:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.RATE_APP_LINK)));
                break;
            case R.id.layout_share:
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/*");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, Constant.strShareText);
                try {
                    // A failure to start the chooser is only logged.
                    startActivity(Intent.createChooser(sharingIntent, "Share App"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.layout_exit:
                if (onBackAdsDialog != null) {
                    onBackAdsDialog.showOnBackAdsDialog();
                }
                break;
            case R.id.layout_privacy:
                // Offline, tapping privacy does nothing; no message is shown.
                if (cd.isConnectingToInternet()) {
                    String url = getString(R.string.privacy_url);
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity stays open and the exit ad dialog is
        // shown instead.
        if (onBackAdsDialog != null) {
            onBackAdsDialog.showOnBackAdsDialog();
        }
    }

    @Override
    public void onMitGridLoading(final ArrayList<AdsDataGetSet> arrayList) {
        if (arrayList != null) {
            adsGridView.setVisibility(View.VISIBLE);
            AdsGridAdapter gridViewAdapter = new AdsGridAdapter(mContext, R.layout.ads_griditem, arrayList);
            adsGridView.setAdapter(gridViewAdapter);
            adsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                    String strPackageName = arrayList.get(position).getPackage_name();
                    PlayStoreGo.onClickToGoPlayStore(mContext, strPackageName);
                }
            });
        }
    }

    @Override
    public void onMitTrendingLoading(final ArrayList<AdsDataGetSet> arrayList) {
        // Only stores the trending list; nothing on screen changes here.
        arrayListTrendingApps = arrayList;
    }
}
