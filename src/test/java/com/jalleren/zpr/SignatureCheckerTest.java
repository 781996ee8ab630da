/*
 * Tests that SignatureChecker.checkSignature schedules a delayed main-looper task when the app's
 * recorded signature is unrecognized, and schedules nothing when the signatures are null.
 */
package com.jalleren.zpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignatureCheckerTest {

    /**
     * Replaces the app's own package signatures, runs the checker, then returns the uptime of the
     * next queued main-looper task, which is zero when nothing was queued.
     */
    private long check(Signature[] sigs) {
        Context ctx = RuntimeEnvironment.getApplication();
        shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName()).signatures = sigs;
        SignatureChecker.checkSignature(ctx);
        return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
    }

    @Test
    public void foreignCertificateQueuesExitIn2To6Seconds() {
        // Subtracting the current uptime turns the absolute task time into a delay, so a task at
        // uptime 4100 with the clock at 100 gives 4000.
        long delay = check(new Signature[] {new Signature("0102")}) - SystemClock.uptimeMillis();
        assertTrue(delay >= 2000 && delay <= 6000);
    }

    @Test
    public void unreadableSignaturesQueueNothing() {
        assertEquals(0, check(null));
    }
}
