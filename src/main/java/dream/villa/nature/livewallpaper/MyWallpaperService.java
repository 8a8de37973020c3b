/*
 * Animates a live wallpaper: a day or night background, a rotating sun and five drifting clouds in
 * day mode, and one or two cars crossing the lower part of the screen. onCreateEngine decodes and
 * pre-scales every bitmap into service fields and sets starting positions. The engine then redraws
 * through a Handler roughly every 30 ms, moving clouds and cars by fixed pixel steps each frame.
 * The engine and service share all of this through fields, and onSurfaceChanged stores the surface
 * size in static width and height, which the motion code wraps against. Day or night is chosen
 * again on every frame by checkmode, from a stored preference and the current hour.
 */
package dream.villa.nature.livewallpaper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;

import java.util.Calendar;

public class MyWallpaperService extends WallpaperService {
    static Context mContext;
    MyWallpaperEngine mengine;
    /**
     * Stays 0 until the first onSurfaceChanged. Until then, draw wraps clouds and cars against a
     * zero width.
     */
    static int width = 0;
    static int height = 0;
    Bitmap sun;
    Bitmap cloud;

    Bitmap day_bg, night_bg;
    // The decoded backgrounds, kept so each surface size is scaled from them and not from a copy.
    Bitmap day_src, night_src;


    /**
     * 0 draws the day scene and 1 the night scene. getCar and draw handle only these two values.
     */
    int mode;
    Bitmap cloud1, cloud2, cloud3, cloud4, cloud5;
    Bitmap car1, car2;
    Bitmap day_car1, day_car2;
    Bitmap night_car1, night_car2;

    /**
     * Cloud positions in pixels. Each y is kept in the range Min..Max.
     */
    float cx1, cx2, cx3, cx4, cx5, cy1, cy2, cy3, cy4, cy5;
    /**
     * Bounds for a random cloud y. Min + (int)(random * 111) gives 100 to 210 inclusive.
     */
    int Max = 210, Min = 100;
    /**
     * 0 means the car moves left; 1 means it moves right with a mirrored bitmap.
     */
    int car_mod1, car_mod2 = 0;
    float crx1, cry1, crx2, cry2;
    /**
     * Pixels per frame: the stored speed plus a fraction. With the default 3, car1 moves 3.95 px
     * and car2 moves 3.65 px per frame.
     */
    double car_speed1;
    double car_speed2;


    @Override
    public Engine onCreateEngine() {

        mContext = this;
        mengine = new MyWallpaperEngine();

        // With the default 2, checkmode picks day or night from the clock.
        mode = PrefUtils.getIntPref(getApplicationContext(), PrefUtils.MODE_PREF, 2);

        // local display size; the static fields are set in onSurfaceChanged
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        int height = Resources.getSystem().getDisplayMetrics().heightPixels;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // inScaled false decodes at the resource's own pixel size, so the fixed scale factors
        // below act on raw pixels. RGB_565 stores 2 bytes per pixel and has no alpha channel.
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        day_bg = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.day_bg, options);
        night_bg = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.night_bg, options);
        // The unscaled originals are kept so that onSurfaceChanged can rescale from them.
        day_src = day_bg;
        night_src = night_bg;
        sun = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.sun, options);
        cloud = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.cloud, options);
        day_car1 = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.day_car1, options);
        day_car2 = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.day_car2, options);
        night_car1 = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.night_car1, options);
        night_car2 = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.night_car2, options);


        // The sun is a fixed 160x160 px, which matches the rotation centre used in draw.
        sun = Bitmap.createScaledBitmap(sun, 160, 160, true);
        // Five sizes from one cloud image. A 200 px wide cloud gives widths of 130, 100, 160, 80
        // and 180.
        cloud1 = getScaledBitmap(cloud, 0.65, 0.65);
        cloud2 = getScaledBitmap(cloud, 0.5, 0.5);
        cloud3 = getScaledBitmap(cloud, 0.8, 0.8);
        cloud4 = getScaledBitmap(cloud, 0.4, 0.4);
        cloud5 = getScaledBitmap(cloud, 0.9, 0.9);

        day_car1 = getScaledBitmap(day_car1, 0.6, 0.6);
        day_car2 = getScaledBitmap(day_car2, 0.6, 0.6);
        night_car1 = getScaledBitmap(night_car1, 0.6, 0.6);
        night_car2 = getScaledBitmap(night_car2, 0.6, 0.6);

        // Picks the starting car images for the current mode.
        car1 = getCar();
        car2 = getCar();


        // cloud1 starts just off the left edge and cloud5 150 px further left. The other three
        // start on screen at fractions of the display width, so the clouds are spread out from the
        // start.
        cx1 = -cloud1.getWidth();
        cx2 = width / 8;
        cx3 = width / 5;
        cx4 = width / 2;
        cx5 = -cloud5.getWidth() - 150;
        cy1 = Min + (int) (Math.random() * ((Max - Min) + 1));
        cy2 = Min + (int) (Math.random() * ((Max - Min) + 1));
        cy3 = Min + (int) (Math.random() * ((Max - Min) + 1));
        cy4 = Min + (int) (Math.random() * ((Max - Min) + 1));
        cy5 = Min + (int) (Math.random() * ((Max - Min) + 1));

        car_mod1 = 0;
        car_mod2 = 0;
        // Both cars start at the right edge, with car2 450 px further right so the two are
        // staggered. With a height of 1920, cry1 is about 1414.7 and cry2 is 1440.
        crx1 = width;
        cry1 = height - (float) (height / 3.8);
        crx2 = width + 450;
        cry2 = height - (float) (height / 4.0);
        car_speed1 = PrefUtils.getIntPref(getApplicationContext(), PrefUtils.CARSPEED_PREF, 3) + 0.95;
        car_speed2 = PrefUtils.getIntPref(getApplicationContext(), PrefUtils.CARSPEED_PREF, 3) + 0.65;


        return mengine;
    }


    /**
     * Updates mode, then picks one of two car images at random. (int)(random * 2) + 1 yields only
     * 1 or 2. The result is null only if mode is neither 0 nor 1.
     */
    public Bitmap getCar() {
        Bitmap car = null;
        checkmode(PrefUtils.getIntPref(getApplicationContext(), PrefUtils.MODE_PREF, 2));
        int x = (int) (Math.random() * 2) + 1;
        switch (x) {

            case 1:
                if (mode == 0) {
                    car = day_car1;
                } else if (mode == 1) {
                    car = night_car1;
                }
                break;

            case 2:
                if (mode == 0) {
                    car = day_car2;
                } else if (mode == 1) {
                    car = night_car2;
                }
                break;

            default:
                if (mode == 0) {
                    car = day_car1;
                } else if (mode == 1) {
                    car = night_car1;
                }
                break;

        }
        return car;
    }

    /**
     * Runs the redraw loop. draw reschedules itself while the engine is visible.
     */
    private class MyWallpaperEngine extends Engine {

        /**
         * drawRunner runs on the thread that owns this Handler's looper.
         */
        private final Handler handler = new Handler();
        private final Runnable drawRunner = new Runnable() {

            @Override
            public void run() {
                draw();
            }

        };

        private Paint paint = new Paint();
        private boolean visible = true;

        public MyWallpaperEngine() {

            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setDither(true);
            paint.setTextSize(50);

            // The first frame may be posted before a surface exists. draw skips painting when
            // lockCanvas returns null, and still reschedules while visible.
            handler.post(drawRunner);

        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            // On becoming visible, both cars go back to the right edge and get fresh images for
            // the current mode before the loop restarts.
            if (visible) {
                crx1 = width;
                crx2 = width + 450;

                car1 = getCar();
                car2 = getCar();

                handler.post(drawRunner);
            } else {
                handler.removeCallbacks(drawRunner);
            }

        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Clearing visible stops any draw in progress from posting another frame.
            this.visible = false;
            handler.removeCallbacks(drawRunner);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            MyWallpaperService.width = width;
            MyWallpaperService.height = height;


            // Scaling from the kept originals means repeated size changes do not compound scaling
            // loss.
            day_bg = Bitmap.createScaledBitmap(day_src, width, height, true);
            night_bg = Bitmap.createScaledBitmap(night_src, width, height, true);

            super.onSurfaceChanged(holder, format, width, height);
        }

        private void draw() {
            SurfaceHolder holder = getSurfaceHolder();
            holder.setFormat(PixelFormat.RGB_565);
            Canvas canvas = null;

            // Speeds are read on every frame, so a change to the preference takes effect on the
            // next frame.
            car_speed1 = PrefUtils.getIntPref(getApplicationContext(), PrefUtils.CARSPEED_PREF, 3) + 0.95;
            car_speed2 = PrefUtils.getIntPref(getApplicationContext(), PrefUtils.CARSPEED_PREF, 3) + 0.65;
            try {
                canvas = holder.lockCanvas();
                if (canvas != null) {
                    Calendar cal = Calendar.getInstance();
                    int second = cal.get(Calendar.SECOND);
                    int millisecond = cal.get(Calendar.MILLISECOND);

                    // Mode is resolved on every frame, so automatic mode switches scene when the
                    // hour crosses the day bounds.
                    mode = PrefUtils.getIntPref(getApplicationContext(), PrefUtils.MODE_PREF, 2);
                    checkmode(mode);

                    canvas.save();
                    if (mode == 0) {
                        canvas.drawBitmap(day_bg, 0, 0, paint);
                    } else if (mode == 1) {
                        canvas.drawBitmap(night_bg, 0, 0, paint);
                    }
                    canvas.restore();


                    if (mode == 0) {
                        // A true SUN_PREF hides the sun.
                        if (!PrefUtils.getBooleanPref(getApplicationContext(), PrefUtils.SUN_PREF, false)) {

                            // The angle moves 6 degrees per second, smoothed by milliseconds. At
                            // 15 s 500 ms it is 90 + 3 = 93, and rotatespeed 2 turns that into
                            // 186. The angle restarts from 0 each minute.
                            float second_angle = 6 * second + (6 * millisecond / 1000f);
                            int rotatespeed = PrefUtils.getIntPref(getApplicationContext(), PrefUtils.SUNROTATESPEED_PREF, 2);
                            canvas.save();

                            if (PrefUtils.getBooleanPref(getApplicationContext(), PrefUtils.SUNROTATE_PREF, true)) {
                                // Rotates around the sun's centre (180, 200). The 160 px sun has
                                // its top-left corner at (100, 120).
                                canvas.rotate(rotatespeed * second_angle, 180, 200);
                            }
                            canvas.drawBitmap(sun, 100, 120, paint);
                            canvas.restore();
                        }
                    }


                    if (mode == 0) {
                        if (!PrefUtils.getBooleanPref(getApplicationContext(), PrefUtils.CLOUD_PREF, false)) {
                            // Each cloud has its own step per frame, so the clouds drift at
                            // different speeds.
                            cx1 += 0.95f;
                            cx2 += 1.15f;
                            cx3 += 0.75f;
                            cx4 += 1.45f;
                            cx5 += 0.45f;

                            // Once a cloud's left edge passes the width, it comes back just off
                            // the left edge at a new random height.
                            if (cx1 > width) {
                                cx1 = -cloud1.getWidth();
                                cy1 = Min + (int) (Math.random() * ((Max - Min) + 1));
                            }
                            if (cx2 > width) {
                                cx2 = -cloud2.getWidth();
                                cy2 = Min + (int) (Math.random() * ((Max - Min) + 1));
                            }
                            if (cx3 > width) {
                                cx3 = -cloud3.getWidth();
                                cy3 = Min + (int) (Math.random() * ((Max - Min) + 1));
                            }
                            if (cx4 > width) {
                                cx4 = -cloud4.getWidth();
                                cy4 = Min + (int) (Math.random() * ((Max - Min) + 1));
                            }
                            if (cx5 > width) {
                                cx5 = -cloud5.getWidth();
                                cy5 = Min + (int) (Math.random() * ((Max - Min) + 1));
                            }


                            canvas.save();

                            canvas.drawBitmap(cloud1, cx1, cy1, paint);
                            canvas.drawBitmap(cloud2, cx2, cy2, paint);
                            canvas.drawBitmap(cloud3, cx3, cy3, paint);
                            canvas.drawBitmap(cloud4, cx4, cy4, paint);
                            canvas.drawBitmap(cloud5, cx5, cy5, paint);
                            canvas.restore();
                        }
                    }


                    // Mode is resolved again so that images from getCar match the scene.
                    checkmode(PrefUtils.getIntPref(getApplicationContext(), PrefUtils.MODE_PREF, 2));
                    // Moving left, once the car is fully off screen (x below minus its width), it
                    // turns and takes a mirrored image. Moving right, once its left edge passes
                    // the width, it takes an unmirrored image and turns back.
                    if (car_mod1 == 0) {
                        crx1 -= (float) car_speed1;
                        if (crx1 < (-car1.getWidth())) {
                            car_mod1 = 1;
                            car1 = flip(getCar());
                        }
                    } else {
                        crx1 += (float) car_speed1;
                        if (crx1 > width) {
                            car1 = getCar();
                            car_mod1 = 0;
                        }
                    }

                    if (car_mod2 == 0) {
                        crx2 -= (float) car_speed2;
                        if (crx2 < (-car2.getWidth())) {
                            car2 = flip(getCar());
                            car_mod2 = 1;
                        }

                    } else {
                        crx2 += (float) car_speed2;
                        if (crx2 > width) {
                            car2 = getCar();
                            car_mod2 = 0;
                        }
                    }

                    canvas.save();
                    Log.e("carrrrr==>",  "car1y"+cry1 + "   ====car2y" + cry2);

                    // A value of 0 draws only car1; any other value draws both. car2 still moves
                    // in either case.
                    int car_or_not = PrefUtils.getIntPref(getApplicationContext(), PrefUtils.CAR_PREF, 1);
                    if (car_or_not == 0) {
                        canvas.drawBitmap(car1, crx1, cry1, paint);
                    } else {
                        canvas.drawBitmap(car1, crx1, cry1, paint);
                        canvas.drawBitmap(car2, crx2, cry2, paint);
                    }
                    canvas.restore();
                }


            } finally {
                // The canvas is posted only if it was locked. An IllegalArgumentException here is
                // swallowed, so the loop goes on.
                if (canvas != null) {
                    try {
                        holder.unlockCanvasAndPost(canvas);
                    } catch (IllegalArgumentException iae) {
                    }
                }
            }

            // Removing pending posts first keeps at most one drawRunner queued, even after
            // onVisibilityChanged has also posted one.
            handler.removeCallbacks(drawRunner);
            if (visible) {
                handler.postDelayed(drawRunner, 30);
            }

        }
    }

    /**
     * Target sizes are truncated. A 250 px side scaled by 0.65 gives 162.5, which becomes 162.
     */
    public Bitmap getScaledBitmap(Bitmap bitmap, double scalex, double scaley) {
        return Bitmap.createScaledBitmap(bitmap, (int) ((bitmap.getWidth()) * scalex), (int) ((bitmap.getHeight()) * scaley), true);
    }

    /**
     * preScale(-1, 1) mirrors the image horizontally. createBitmap applies the matrix and places
     * the result at the origin, so the mirrored image keeps the source's size.
     */
    Bitmap flip(Bitmap src) {
        Matrix m = new Matrix();
        m.preScale(-1, 1);
        Bitmap dst = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, false);
        dst.setDensity(DisplayMetrics.DENSITY_DEFAULT);
        return dst;
    }



    /**
     * Sets mode to 0 or 1. For 2, hours 6 through 18 count as day, so day runs from 06:00 to
     * 18:59. Any other value leaves mode unchanged.
     */
    public void checkmode(int modePref) {
        int timeOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

        switch (modePref) {
            case 0:
                mode = 0;
                break;
            case 1:
                mode = 1;
                break;
            case 2:
                if (timeOfDay >= 6 && timeOfDay <= 18)
                    mode = 0;//day
                else
                    mode = 1;//night

        }
    }

}
