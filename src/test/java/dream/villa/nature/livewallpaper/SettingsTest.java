/*
 * Drives SettingsActivity under Robolectric by clicking its rows and moving its seek bars. It then
 * reads the stored values back through PrefUtils and checks the labels, icons and enabled or
 * visible states that follow. Each test gets a fresh activity from the field initialiser, built
 * and set up before the test method runs.
 */
package dream.villa.nature.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();

    private static int icon(ImageView view) {
        // Returns the resource id Robolectric recorded for the drawable, so icons are compared by
        // resource rather than by pixels.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private void chooseMode(int item) {
        activity.layoutmodesel.performClick();
        // Clicks the item at this index in the list dialog that the mode row opens; the tests take
        // 0 as DAY and 1 as NIGHT.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void freshScreenShowsAutoAndMultipleCars() {
        assertEquals("AUTO", activity.txtmode.getText().toString());
        assertEquals("MULTIPLE", activity.txtcarmode.getText().toString());
    }

    @Test
    public void modeDialogStoresTheModeAndEnablesTheSunRowsByDayOnly() {
        chooseMode(1);
        // The default of 2 passed to the getter differs from the chosen 1, so a pass shows the
        // value was actually stored.
        assertEquals(1, PrefUtils.getIntPref(activity, PrefUtils.MODE_PREF, 2));
        assertEquals("NIGHT", activity.txtmode.getText().toString());
        assertFalse(activity.layoutHidesun.isEnabled() || activity.layoutHidecloud.isEnabled()
                || activity.layoutRotatesun.isEnabled());
        chooseMode(0);
        assertEquals("DAY", activity.txtmode.getText().toString());
        assertTrue(activity.layoutHidesun.isEnabled() && activity.layoutHidecloud.isEnabled()
                && activity.layoutRotatesun.isEnabled());
    }

    @Test
    public void togglesFlipTheirPreferenceAndIcon() {
        activity.layoutHidesun.performClick();
        activity.layoutHidecloud.performClick();
        // Defaults here are the opposite of the expected values, so a missing key makes the check
        // fail instead of passing by default.
        assertTrue(PrefUtils.getBooleanPref(activity, PrefUtils.SUN_PREF, false));
        assertTrue(PrefUtils.getBooleanPref(activity, PrefUtils.CLOUD_PREF, false));
        assertEquals(R.drawable.ic_selectboxdone, icon(activity.imghidesun));
        assertEquals(R.drawable.ic_selectboxdone, icon(activity.imghidecloud));
        activity.layoutHidesun.performClick();
        assertFalse(PrefUtils.getBooleanPref(activity, PrefUtils.SUN_PREF, true));
        assertEquals(R.drawable.ic_selectbox, icon(activity.imghidesun));

        activity.layoutRotatesun.performClick();
        // Sun rotation starts on, so one click turns it off, stores false and hides the speed row.
        assertFalse(PrefUtils.getBooleanPref(activity, PrefUtils.SUNROTATE_PREF, true));
        assertEquals(R.drawable.ic_selectbox, icon(activity.imgrotatesun));
        assertEquals(View.GONE, activity.layoutsunRotateSpeed.getVisibility());
        activity.layoutRotatesun.performClick();
        assertEquals(View.VISIBLE, activity.layoutsunRotateSpeed.getVisibility());
    }

    @Test
    public void carModeFlipsBetweenSingleAndMultiple() {
        activity.layoutcarmode.performClick();
        assertEquals(0, PrefUtils.getIntPref(activity, PrefUtils.CAR_PREF, 1));
        assertEquals("SINGLE", activity.txtcarmode.getText().toString());
        activity.layoutcarmode.performClick();
        assertEquals("MULTIPLE", activity.txtcarmode.getText().toString());
    }

    @Test
    public void speedBarsStoreTheirPositionWithAFloorOfOne() {
        activity.seekBar.setProgress(0);
        // Progress 0 is stored as 1, while 5 and 3 are stored as they are, so zero is raised to
        // one.
        assertEquals(1, PrefUtils.getIntPref(activity, PrefUtils.CARSPEED_PREF, 3));
        activity.seekBar.setProgress(5);
        assertEquals(5, PrefUtils.getIntPref(activity, PrefUtils.CARSPEED_PREF, 3));
        activity.sunseekBar.setProgress(3);
        assertEquals(3, PrefUtils.getIntPref(activity, PrefUtils.SUNROTATESPEED_PREF, 2));
        activity.sunseekBar.setProgress(0);
        assertEquals(1, PrefUtils.getIntPref(activity, PrefUtils.SUNROTATESPEED_PREF, 2));
    }

    @Test
    public void bannerHidesWithoutAnAdAndBackLeaves() {
        // Idling lets work posted during setup run before the banner's visibility is read.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.adView.getVisibility());
        activity.btnBack.performClick();
        assertTrue(activity.isFinishing());
    }
}
