package dream.villa.nature.livewallpaper;

import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import com.android.internal.os.HandlerCaller;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part that Robolectric leaves out: waiting for the ad service's answers on the main
 * looper, and attaching a wallpaper engine to a surface so that its frames draw.
 */
class Host {

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Creates the service's engine on a surface of the given size, as the system would. */
    static WallpaperService.Engine attachEngine(WallpaperService service, int width, int height) {
        WallpaperService.Engine engine = service.onCreateEngine();
        ReflectionHelpers.setField(engine, "mCaller",
                new HandlerCaller(service, Looper.getMainLooper(), msg -> { }, true));
        ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, width, height);
        return engine;
    }

    /** Runs one frame (30 ms) of the engine and returns what it drew in that frame. */
    static String drawFrame(WallpaperService.Engine engine) {
        ShadowLooper.idleMainLooper(30, TimeUnit.MILLISECONDS);
        ShadowLegacyCanvas canvas = Shadow.extract(ReflectionHelpers.getField(
                Shadow.extract(engine.getSurfaceHolder().getSurface()), "canvas"));
        String drawn = canvas.getDescription();
        canvas.resetCanvasHistory();
        return drawn;
    }
}
