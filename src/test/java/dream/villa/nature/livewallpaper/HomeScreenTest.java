/*
 * Tests WallpaperActivity against a local ad service built from JSON. Each test starts the service
 * with a chosen set of ad types, opens the home screen, waits for the expected number of getad.php
 * posts, then checks the rows, the ad grid, the dialogs and the intents started. The tests treat
 * key "3" as the home grid's apps and key "6" as the trending apps.
 */
package dream.villa.nature.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import adservice.AdService;
import dream.villa.nature.livewallpaper.MitUtils.Constant;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Two apps under key "3"; the grid test expects them as the home grid's two cells, in this
     * order.
     */
    private static final String GRID = "\"3\":[{\"app_name\":\"Grid One\",\"package_name\":\"com.example.one\",\"app_icon\":\"icon.png\"},"
            + "{\"app_name\":\"Grid Two\",\"package_name\":\"com.example.two\",\"app_icon\":\"icon.png\"}]";
    /**
     * Two apps under key "6"; the trending test taps the second, so com.example.hot2 is the
     * package it expects to be posted and opened.
     */
    private static final String TRENDING = "\"6\":[{\"app_name\":\"Hot One\",\"package_name\":\"com.example.hot1\",\"app_icon\":\"icon.png\"},"
            + "{\"app_name\":\"Hot Two\",\"package_name\":\"com.example.hot2\",\"app_icon\":\"icon.png\"}]";
    private AdService adService;

    @After
    public void stopAdService() {
        adService.stop();
    }

    /** Starts the ad service with the given apps, then the home screen, and waits for its requests. */
    private WallpaperActivity open(String apps, int requests) throws Exception {
        // A test may call open more than once, as the hidden-grid test does in its loop, so the
        // previous service is stopped before a new one is built.
        if (adService != null) {
            adService.stop();
        }
        adService = new AdService(new JSONObject("{" + apps + "}"), new File("stubs/adservice"));
        WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        // requests is the number of getad.php posts the activity is expected to make. With 0 the
        // condition already holds, and waitFor returns without idling the looper.
        Host.waitFor(() -> adService.postsTo("getad.php").size() >= requests);
        return activity;
    }

    private static void waitForTrendingApps(WallpaperActivity activity) throws InterruptedException {
        // The trending dialog's list field stays null until its loader calls back, so the test
        // polls it by reflection.
        Host.waitFor(() -> ReflectionHelpers.getField(activity.onTrendingAdsDialog, "arrTrendingApps") != null);
    }

    private static Intent click(WallpaperActivity activity, View row) {
        row.performClick();
        // getNextStartedActivity returns and removes the newest recorded intent, or null when the
        // click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void everyActionHasALabelledRow() throws Exception {
        WallpaperActivity activity = open(GRID + "," + TRENDING, 2);
        LinearLayout[] rows = {activity.layoutSetWall, activity.layoutSetting, activity.layouttrendingapp,
                activity.layoutrateus, activity.layoutshareapp, activity.layoutPrivacyPolicy, activity.layoutexit};
        String[] labels = {"Set Wallpaper", "Settings", "Trending Apps", "Rate Us", "Share", "Privacy Policy", "Exit"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(labels[i], ((TextView) rows[i].getChildAt(0)).getText().toString());
            // isShown also requires every ancestor to be visible; hasOnClickListeners checks only
            // that a listener is set, not what it does.
            assertTrue(rows[i].isShown() && rows[i].hasOnClickListeners());
        }
    }

    @Test
    public void gridShowsTheAdAppsAndOpensTheirStorePage() throws Exception {
        WallpaperActivity activity = open(GRID + "," + TRENDING, 2);
        GridView grid = activity.adsGridView;
        // Two child views are expected because key "3" lists two apps; waitFor gives layout and
        // the asynchronous response time to finish.
        Host.waitFor(() -> grid.getChildCount() == 2);
        assertEquals(View.VISIBLE, grid.getVisibility());
        View second = grid.getChildAt(1);
        assertEquals("Grid Two", ((TextView) second.findViewById(R.id.txt_appname)).getText().toString());
        ImageView icon = second.findViewById(R.id.img_appicon);
        Host.waitFor(() -> icon.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) icon.getDrawable()).getBitmap() != null);
        // Waiting for a non-null bitmap first means the width is read from the loaded icon, not
        // from an empty drawable.
        assertEquals(48, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());

        grid.performItemClick(second, 1, 1);
        assertEquals("market://details?id=com.example.two",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // Sorting the adtype values makes the check independent of which of the two requests
        // finished first.
        assertEquals(List.of("3", "6"), adService.postsTo("getad.php").stream()
                .map(post -> post.get("adtype")).sorted().collect(Collectors.toList()));
    }

    @Test
    public void downloadCountIsPostedOncePerInstall() throws Exception {
        WallpaperActivity activity = open(GRID + "," + TRENDING, 2);
        // The first launch posts the install once. A second activity then brings the getad.php
        // posts to four, and the sleep gives any late download-count post time to arrive before
        // the count is checked.
        Host.waitFor(() -> adService.postsTo("updatedownloadcount.php").size() == 1);
        Robolectric.buildActivity(WallpaperActivity.class).setup();
        Host.waitFor(() -> adService.postsTo("getad.php").size() == 4);
        Thread.sleep(300);
        assertEquals(1, adService.postsTo("updatedownloadcount.php").size());
        assertEquals(activity.getPackageName(), adService.postsTo("updatedownloadcount.php").get(0).get("packagename"));
    }

    @Test
    public void gridStaysHiddenWithoutSuccessOrApps() throws Exception {
        // Two cases should leave the grid hidden: no "3" key at all, and a "3" key with an empty
        // list. Both include the trending apps so the test has something to wait on.
        for (String apps : new String[]{TRENDING, "\"3\":[]," + TRENDING}) {
            WallpaperActivity activity = open(apps, 2);
            waitForTrendingApps(activity);
            // After the trending list arrives, the sleep and the idle let any grid response be
            // handled too, so the GONE check is not made too early.
            Thread.sleep(300);
            ShadowLooper.idleMainLooper();
            assertEquals(View.GONE, activity.adsGridView.getVisibility());
        }
    }

    @Test
    public void offlineNothingIsRequestedAndPrivacyOpensNothing() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Clearing the active network makes ConnectionDetector report offline, so the activity
        // should post nothing; open is given 0 requests so it does not wait.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        WallpaperActivity activity = open(GRID + "," + TRENDING, 0);
        Thread.sleep(300);
        assertTrue(adService.posts.isEmpty());
        // A null intent shows that the privacy row starts no activity while offline.
        assertNull(click(activity, activity.layoutPrivacyPolicy));
    }

    @Test
    public void privacyRowOpensThePrivacyPage() throws Exception {
        WallpaperActivity activity = open(GRID + "," + TRENDING, 2);
        Intent intent = click(activity, activity.layoutPrivacyPolicy);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(activity.getString(R.string.privacy_url), intent.getDataString());
    }

    @Test
    public void setWallpaperRowOpensThePreviewOfThisWallpaperOrElseTheChooser() throws Exception {
        WallpaperActivity activity = open(GRID + "," + TRENDING, 2);
        Intent intent = click(activity, activity.layoutSetWall);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        assertEquals(new ComponentName(activity, MyWallpaperService.class),
                intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        // A device without the preview: only the chooser resolves.
        shadowOf(activity.getApplication()).checkActivities(true);
        // With checkActivities on, startActivity refuses intents that nothing resolves. The
        // preview intent therefore fails, and the chooser registered on the next line is the one
        // recorded.
        Intent chooser = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(chooser, new ResolveInfo());
        assertEquals(chooser.getAction(), click(activity, activity.layoutSetWall).getAction());
    }

    @Test
    public void settingsRowOpensSettings() throws Exception {
        WallpaperActivity activity = open(GRID + "," + TRENDING, 2);
        assertEquals(SettingsActivity.class.getName(),
                click(activity, activity.layoutSetting).getComponent().getClassName());
    }

    @Test
    public void rateRowOpensTheRatePage() throws Exception {
        WallpaperActivity activity = open(GRID + "," + TRENDING, 2);
        assertEquals(Constant.RATE_APP_LINK, click(activity, activity.layoutrateus).getDataString());
    }

    @Test
    public void shareRowOffersTheShareText() throws Exception {
        WallpaperActivity activity = open(GRID + "," + TRENDING, 2);
        Intent chooser = click(activity, activity.layoutshareapp);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent travels inside the chooser as its EXTRA_INTENT, so it is unwrapped
        // before its text is compared.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Constant.strShareText, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void trendingDialogShowsTheTrendingAppsAndPostsTheClick() throws Exception {
        WallpaperActivity activity = open(GRID + "," + TRENDING, 2);
        waitForTrendingApps(activity);
        activity.layouttrendingapp.performClick();
        // The trending row is expected to show a dialog whose custom view is the apps grid, with
        // one cell per trending app.
        GridView apps = (GridView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals(2, apps.getCount());
        // A null view is enough because getAdsGrid's listener reads only the position; position 1
        // is com.example.hot2.
        apps.performItemClick(null, 1, 1);
        Host.waitFor(() -> adService.postsTo("updatecount.php").size() == 1);
        Map<String, String> click = adService.postsTo("updatecount.php").get(0);
        assertEquals(activity.getPackageName(), click.get("frompackagename"));
        assertEquals("com.example.hot2", click.get("clickedpackagename"));
        assertEquals("market://details?id=com.example.hot2",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // The trending list is expected to come from a getad.php post with adtype "6".
        assertTrue(adService.postsTo("getad.php").stream().anyMatch(post -> "6".equals(post.get("adtype"))));
    }

    @Test
    public void exitDialogShowsTheLoadedAppsFinishesOnExitAndStaysOnCancel() throws Exception {
        WallpaperActivity activity = open(GRID + "," + TRENDING, 2);
        waitForTrendingApps(activity);
        // Waiting for the home grid's adapter comes before opening the exit dialog, which is
        // expected to find the two key "3" apps in the shared list.
        Host.waitFor(() -> activity.adsGridView.getAdapter() != null);
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, ((GridView) shadowOf(dialog).getView()).getCount());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper lets the dismiss complete before isShowing is read.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing() || activity.isFinishing());

        // The exit row is expected to open the same exit dialog, whose positive button must finish
        // the activity.
        activity.layoutexit.performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
