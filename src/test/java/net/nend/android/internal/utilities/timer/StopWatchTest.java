/*
 * Robolectric test that StopWatch adds only running spans, measured on the shadow system clock,
 * and that a parcel copy keeps both the elapsed time and the running state.
 */
package net.nend.android.internal.utilities.timer;

import static org.junit.Assert.*;

import android.os.Parcel;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class StopWatchTest {

    @Test
    public void addsSpansOnceAndSurvivesParcel() {
        StopWatch w = new StopWatch();
        w.start();
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        w.stop();
        ShadowSystemClock.advanceBy(Duration.ofMillis(40));
        // Stopping a stopped watch adds nothing, so the 40 ms gap is not counted: 100, not 140.
        w.stop();
        assertEquals(100, w.getElapsed());
        assertFalse(w.isRunning());
        w.start();
        ShadowSystemClock.advanceBy(Duration.ofMillis(50));
        Parcel p = Parcel.obtain();
        w.writeToParcel(p, 0);
        p.setDataPosition(0);
        StopWatch c = StopWatch.CREATOR.createFromParcel(p);
        p.recycle();
        assertTrue(c.isRunning());
        ShadowSystemClock.advanceBy(Duration.ofMillis(20));
        c.stop();
        // The copy carries 100 ms plus the running 50 and continues to count the next 20: 100 + 50
        // + 20 = 170.
        assertEquals(170, c.getElapsed());
    }
}
