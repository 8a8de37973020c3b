/*
 * Runs the app end to end under Robolectric as a printed walkthrough with no assertions. It starts
 * the ad service from a JSON file, opens WallpaperActivity, waits for the ad grid's adapter and
 * prints each home-screen row label and each grid app. It then attaches a wallpaper engine and
 * prints three frames.
 */
package dream.villa.nature.livewallpaper;

import android.service.wallpaper.WallpaperService;
import android.widget.LinearLayout;
import android.widget.TextView;

import adservice.AdService;
import dream.villa.nature.livewallpaper.MitUtils.AdsGridServiceUtils.AdsDataGetSet;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric: the ad-service stand-in, then the home screen from the manifest
 * with its ad grid, then the live wallpaper for a few frames. Run with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AdService adService = AdService.fromFile(new File("stubs/adservice/ads.json"));
        try {
            WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
            // Host.waitFor idles the main looper in 50 ms steps until the adapter is set, so the
            // grid read below has its items; it throws after ten seconds.
            Host.waitFor(() -> activity.adsGridView.getAdapter() != null);
            System.out.println("Home screen rows:");
            for (LinearLayout row : new LinearLayout[]{activity.layoutSetWall, activity.layoutSetting,
                    activity.layouttrendingapp, activity.layoutrateus, activity.layoutshareapp,
                    activity.layoutPrivacyPolicy, activity.layoutexit}) {
                // Each row's first child is taken as its label TextView; the cast fails if a row's
                // layout puts something else first.
                System.out.println("  " + ((TextView) row.getChildAt(0)).getText());
            }
            System.out.println("Ad grid:");
            for (int i = 0; i < activity.adsGridView.getCount(); i++) {
                AdsDataGetSet app = (AdsDataGetSet) activity.adsGridView.getItemAtPosition(i);
                System.out.println("  " + app.getApp_name() + " (" + app.getPackage_name() + ")");
            }

            MyWallpaperService service = Robolectric.setupService(MyWallpaperService.class);
            WallpaperService.Engine engine = Host.attachEngine(service);
            for (int frame = 1; frame <= 3; frame++) {
                System.out.println("Wallpaper frame " + frame + ":\n" + Host.drawFrame(engine));
            }
        } finally {
            // Stopping the ad service in finally frees it even when a step above throws.
            adService.stop();
        }
    }
}
