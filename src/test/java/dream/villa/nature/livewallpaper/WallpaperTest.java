/*
 * Checks what MyWallpaperService draws by attaching an engine through Host and counting how often
 * each mipmap bitmap appears in a frame's canvas description. Preferences are set through
 * PrefUtils before or between frames, and the engine picks them up on the frames that follow.
 */
package dream.villa.nature.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.service.wallpaper.WallpaperService;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private WallpaperService.Engine engine() {
        WallpaperService.Engine engine = Host.attachEngine(Robolectric.setupService(MyWallpaperService.class));
        // drawFrame clears the canvas history on each call, so this first frame is dropped and
        // each later call describes only its own frames.
        Host.drawFrame(engine);
        return engine;
    }

    private static int count(String drawn, String bitmap) {
        // Splitting with limit -1 keeps trailing empty parts, so the part count minus one equals
        // the number of matches, even at the very end. For example, "a mipmap/sun b mipmap/sun"
        // splits into three parts, giving 2.
        return drawn.split("mipmap/" + bitmap, -1).length - 1;
    }

    @Test
    public void dayDrawsSkySunFiveCloudsAndTwoCars() {
        PrefUtils.setIntPref(context, PrefUtils.MODE_PREF, 0);
        String drawn = Host.drawFrame(engine());
        assertTrue(drawn, drawn.startsWith("Bitmap for resource:dream.villa.nature.livewallpaper:mipmap/day_bg scaled to 411 x 891"));
        assertEquals(1, count(drawn, "sun"));
        assertEquals(5, count(drawn, "cloud"));
        assertEquals(2, count(drawn, "day_car"));
    }

    @Test
    public void nightDrawsNightSkyAndCarsWithoutSunOrClouds() {
        PrefUtils.setIntPref(context, PrefUtils.MODE_PREF, 1);
        String drawn = Host.drawFrame(engine());
        assertTrue(drawn, drawn.startsWith("Bitmap for resource:dream.villa.nature.livewallpaper:mipmap/night_bg"));
        assertEquals(0, count(drawn, "sun") + count(drawn, "cloud") + count(drawn, "day_"));
        assertEquals(2, count(drawn, "night_car"));
    }

    @Test
    public void settingsHideSunCloudsAndSecondCarOnTheNextFrame() {
        PrefUtils.setIntPref(context, PrefUtils.MODE_PREF, 0);
        WallpaperService.Engine engine = engine();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.layoutHidesun.performClick();
        String drawn = Host.drawFrame(engine);
        assertEquals(0, count(drawn, "sun"));
        assertEquals(5, count(drawn, "cloud"));
        settings.layoutHidecloud.performClick();
        settings.layoutcarmode.performClick();
        drawn = Host.drawFrame(engine);
        assertEquals(0, count(drawn, "cloud"));
        assertEquals(1, count(drawn, "day_car"));
    }

    @Test
    public void sunTurnsWithTheClockAtItsSpeedUnlessRotationIsOff() {
        PrefUtils.setIntPref(context, PrefUtils.MODE_PREF, 0);
        PrefUtils.setIntPref(context, PrefUtils.SUNROTATESPEED_PREF, 4);
        WallpaperService.Engine engine = engine();
        long before, after;
        // Repeats the frame until both timestamps fall in the same minute; a wrap from 59999 ms to
        // 0 would put after below before and break the bounds.
        do {
            before = System.currentTimeMillis() % 60000;
            Host.drawFrame(engine);
            after = System.currentTimeMillis() % 60000;
        } while (after < before);
        List<Float> rotations = Host.canvas(engine).rotations;
        assertEquals(1, rotations.size());
        // The expected angle is the speed times 6 degrees per second into the minute. At speed 4
        // and 15000 ms, 4 * 6 * 15000 / 1000 gives 360, and the drawn angle must lie between the
        // values at the two timestamps.
        assertTrue(rotations.toString(), rotations.get(0) >= 4 * 6 * before / 1000f - 0.01f
                && rotations.get(0) <= 4 * 6 * after / 1000f + 0.01f);

        PrefUtils.setBooleanPref(context, PrefUtils.SUNROTATE_PREF, false);
        assertEquals(1, count(Host.drawFrame(engine), "sun"));
        assertTrue(Host.canvas(engine).rotations.isEmpty());
    }

    @Test
    public void carsCrossAtTheirSpeedTurnAndComeBack() {
        PrefUtils.setIntPref(context, PrefUtils.MODE_PREF, 0);
        PrefUtils.setIntPref(context, PrefUtils.CARSPEED_PREF, 8);
        WallpaperService.Engine engine = engine();
        List<Integer> xs = new ArrayList<>();
        for (int frame = 0; frame < 150; frame++) {
            Matcher car = Pattern.compile("day_car\\d.* at \\((-?\\d+),").matcher(Host.drawFrame(engine));
            assertTrue(car.find());
            xs.add(Integer.parseInt(car.group(1)));
        }
        int turn = xs.indexOf(xs.stream().min(Integer::compare).get());
        assertTrue(xs.toString(), turn > 0 && turn < 149 && xs.get(turn) < -50);
        // At speed 8 the x changes by about 9 per frame, leftward before the turn and rightward
        // after it; the third argument allows a difference of 1.
        assertEquals(-9, xs.get(1) - xs.get(0), 1);
        assertEquals(9, xs.get(turn + 2) - xs.get(turn + 1), 1);
    }

    @Test
    public void autoIsDayFromSixToEighteen() {
        MyWallpaperService service = Robolectric.setupService(MyWallpaperService.class);
        TimeZone zone = TimeZone.getDefault();
        int utcHour = (int) (System.currentTimeMillis() / 3600000 % 24);
        try {
            for (int hour : new int[]{5, 6, 18, 19}) {
                // Shifts the time zone so local time is the wanted hour. For hour 5 at 22 UTC,
                // floorMod(5 - 22 + 12, 24) - 12 = 19 - 12 = 7, giving GMT+07:00; the offset
                // always stays within -12 to +11.
                int offset = Math.floorMod(hour - utcHour + 12, 24) - 12;
                TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
                service.checkmode(2);
                // Hours 6 and 18 must give mode 0, and hours 5 and 19 must give mode 1, so both
                // ends of the day are inclusive.
                assertEquals("hour " + hour, hour >= 6 && hour <= 18 ? 0 : 1, service.mode);
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
