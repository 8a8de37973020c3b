package dream.villa.nature.livewallpaper;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;

import com.android.internal.os.HandlerCaller;

import java.util.ArrayList;
import java.util.List;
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

    /** The surface's canvas: Robolectric describes what is drawn on it; rotations are kept. */
    static class SurfaceCanvas extends Canvas {
        final List<Float> rotations = new ArrayList<>();

        @Override
        public void rotate(float degrees) {
            rotations.add(degrees);
            super.rotate(degrees);
        }
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Creates the service's engine on a surface the size of the screen, as the system would. */
    static WallpaperService.Engine attachEngine(WallpaperService service) {
        DisplayMetrics screen = Resources.getSystem().getDisplayMetrics();
        WallpaperService.Engine engine = service.onCreateEngine();
        ReflectionHelpers.setField(engine, "mCaller",
                new HandlerCaller(service, Looper.getMainLooper(), msg -> { }, true));
        ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
        ReflectionHelpers.setField(Shadow.extract(engine.getSurfaceHolder().getSurface()), "canvas",
                new SurfaceCanvas());
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, screen.widthPixels, screen.heightPixels);
        return engine;
    }

    static SurfaceCanvas canvas(WallpaperService.Engine engine) {
        return ReflectionHelpers.getField(Shadow.extract(engine.getSurfaceHolder().getSurface()), "canvas");
    }

    /** Runs the frames due in the next 30 ms and returns what they drew, one line a bitmap. */
    static String drawFrame(WallpaperService.Engine engine) {
        ShadowLegacyCanvas canvas = Shadow.extract(canvas(engine));
        canvas.resetCanvasHistory();
        canvas(engine).rotations.clear();
        ShadowLooper.idleMainLooper(30, TimeUnit.MILLISECONDS);
        return canvas.getDescription();
    }
}
