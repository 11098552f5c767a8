/*
 * Drives the live-wallpaper engine under Robolectric, whose paused main looper lets each test move
 * the clock by hand and see which frame callbacks are still queued. The tests share setVisible,
 * which stands in for the window's visibility, and frameQueued, which asks the service's static
 * handler whether the engine's mNyanNyan runnable is pending.
 */
package com.brivotro.loveshineheart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LWPServiceTest {

    private LWPService.NyanEngine engine;

    @Before
    public void createEngine() {
        engine = (LWPService.NyanEngine) Robolectric.setupService(LWPService.class).onCreateEngine();
    }

    private void setVisible(boolean visible) {
        // Robolectric attaches no window to the engine, so the visibility it reports is set here,
        // and drawing is allowed so that each frame locks a canvas and draws the GIF on it.
        ReflectionHelpers.setField(engine, "mReportedVisible", visible);
        ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
    }

    private boolean frameQueued() {
        // The check matches by runnable identity, so it sees the engine's own frame callback and
        // nothing else posted to that handler.
        return LWPService.mNyanHandler.hasCallbacks(ReflectionHelpers.getField(engine, "mNyanNyan"));
    }

    @Test
    public void playsTheGifScaledToTheSurface() {
        // The placeholder GIF: 120x100, two frames of 500 ms.
        assertEquals(1000, ReflectionHelpers.<Integer>getField(engine, "mNyanDuration").intValue());

        setVisible(true);
        // Idling first moves uptime away from a round value, so mWhen, expected as uptime modulo
        // the 1000 ms loop, really tests the wrap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1234));
        // Scales are surface size over GIF size: 1080 / 120 = 9 exactly, while 1920 / 100 = 19.2
        // is inexact in float, hence the tolerance on the second.
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 1080, 1920);
        assertEquals(9f, engine.mScaleX, 0f);
        assertEquals(19.2f, engine.mScaleY, 1e-5f);
        assertEquals(SystemClock.uptimeMillis() % 1000, engine.mWhen);

        // Exactly one frame is queued, 40 ms ahead, and it draws the next one when it runs.
        assertTrue(frameQueued());
        assertEquals(Duration.ofMillis(SystemClock.uptimeMillis() + 40),
                shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime());
        // Running the queued frame moves the clock 40 ms, and the engine must redraw at the new
        // time and queue the following frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
        assertEquals(SystemClock.uptimeMillis() % 1000, engine.mWhen);
        assertTrue(frameQueued());

        setVisible(false);
        // A draw while hidden must not queue another frame, which is what ends the loop.
        engine.drawFrame();
        assertFalse(frameQueued());
    }

    @Test
    public void hidingOrDestroyingDropsThePendingFrameAndOffsetsRedraw() {
        setVisible(true);
        // An offset change while visible redraws and so queues a frame, which the visibility and
        // surface callbacks below must each drop.
        engine.onOffsetsChanged(0.5f, 0f, 0.25f, 0f, 270, 0);
        assertTrue(frameQueued());
        engine.onVisibilityChanged(false);
        assertFalse(frameQueued());

        engine.onVisibilityChanged(true);
        assertTrue(frameQueued());
        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        assertFalse(frameQueued());

        // Drawing after the surface is gone and then destroying the engine must still leave
        // nothing queued.
        engine.drawFrame();
        engine.onDestroy();
        assertFalse(frameQueued());
    }
}
