/*
 * Plays an animated image from a raw resource as a live wallpaper. The service gives the system
 * one engine per wallpaper instance. Each engine decodes the resource once and stretches it to the
 * surface with two scale factors set whenever the surface changes. It draws the frame that matches
 * the current uptime, and each draw schedules the next on a shared handler about every 40 ms while
 * the wallpaper is visible. Hiding the wallpaper, destroying the surface or destroying the engine
 * removes that pending callback, so drawing stops.
 */
package com.brivotro.loveshineheart;

import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Handler;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.io.InputStream;

public class LWPService extends WallpaperService {

    // Preference Name
    public static final String SHARED_PREFS_NAME = null;

    static final String TAG = "NYAN";
    /**
     * Static, so every engine posts to this same handler; each engine removes only its own
     * runnable.
     */
    static final Handler mNyanHandler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
    }
    @Override
    public Engine onCreateEngine() {
        // If the resource cannot be opened or read, the service stops itself and returns null
        // instead of an engine.
        try {
            return new NyanEngine();
        } catch (IOException e) {
            // Pretty serious error - write something to the log and
            // shut down.
            Log.w(TAG, "Error creating NyanEngine", e);
            stopSelf();
        }
        return null;
    }

    class NyanEngine extends Engine {
        int mWhen = 0;
        private final Runnable mNyanNyan;
        private final Movie mNyan;
        private final int mNyanDuration;

        /**
         * Decodes the whole animation up front and caches its length in milliseconds, which
         * drawFrame uses as the loop period; the stream is closed in finally even when decoding
         * throws.
         */
        NyanEngine() throws IOException {
            InputStream is = getResources().openRawResource(R.raw.loveshineheart);
            if (is == null) throw new IOException("Unable to open R.raw.nyan");
            try {
                mNyan = Movie.decodeStream(is);
                mNyanDuration = mNyan.duration();
            } finally {
                is.close();
            }
            // One runnable per engine, so removeCallbacks cancels exactly this engine's pending
            // redraw.
            mNyanNyan = new Runnable() {
                public void run() {
                    drawFrame();
                }
            };
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            mNyanHandler.removeCallbacks(mNyanNyan);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            // Becoming visible restarts the redraw chain, because drawFrame reschedules itself
            // only while visible.
            if (visible) {
                drawFrame();
            } else {
                mNyanHandler.removeCallbacks(mNyanNyan);
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // Each axis is scaled on its own, so the image fills the surface without keeping its
            // aspect ratio; a 1080x1920 surface and a 270x480 image give 4.0 and 4.0. The 1f
            // forces float division.
            mScaleX = (width / (mNyan.width() * 1f));
            mScaleY = (height / (mNyan.height() * 1f));

            drawFrame();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            mNyanHandler.removeCallbacks(mNyanNyan);
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            // called whenever the home screen changes from one sheet of desktop to another
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
            drawFrame();
        }

        long mStart;
        float mScaleX;
        float mScaleY;

        void drawFrame() {

            // Current position within the looping animation
            mWhen =(int)( SystemClock.uptimeMillis() % mNyanDuration);

            final SurfaceHolder holder = getSurfaceHolder();
            Canvas c = null;
            try {
                // lockCanvas can return null when the surface is not ready, and then drawing is
                // skipped; unlocking in finally keeps a failure while drawing from leaving the
                // surface locked.
                c = holder.lockCanvas();
                if (c != null) {
                    drawImage(c);
                }
            } finally {
                if (c != null) {
                    holder.unlockCanvasAndPost(c);
                }
            }

            // Removing before posting keeps at most one pending redraw, even when drawFrame is
            // also called from visibility, surface or offset events.
            mNyanHandler.removeCallbacks(mNyanNyan);
            if (isVisible()) {
                // Integer division gives a 40 ms delay, about 25 frames per second.
                mNyanHandler.postDelayed(mNyanNyan, 1000 / 25);
            }
        }

        void drawImage(final Canvas c) {
            // save and restore keep the scale confined to this one draw.
            c.save();
            c.scale(mScaleX, mScaleY);
            mNyan.setTime(mWhen);
            mNyan.draw(c, 0, 0);

            c.restore();
        }
    }

}
