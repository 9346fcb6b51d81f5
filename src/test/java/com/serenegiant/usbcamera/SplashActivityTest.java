/*
 * Robolectric tests that drive SplashActivity against the main looper's paused clock and check
 * when it starts HomeActivity and finishes. A first launch must show no ad and wait two seconds.
 * Later launches show the stub ad and move on when it closes, or on resume after a click. Offline
 * and destroyed splashes are covered too.
 */
package com.serenegiant.usbcamera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.FrameLayout;

import com.norretro.usbcamera.molink.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * With first false, readFirst runs beforehand and consumes the first-launch flag, so
     * SplashActivity sees a repeat launch.
     */
    private ActivityController<SplashActivity> launch(boolean first) {
        if (!first) {
            MainActivity.readFirst(app);
        }
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    private static FrameLayout ads(Activity activity) {
        return activity.findViewById(R.id.adsFl);
    }

    /**
     * Advances the paused clock and runs every task that falls due, standing in for elapsed time.
     */
    private static void wait(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void assertHomeStarted(Activity activity, boolean started) {
        // getNextStartedActivity consumes the intent; String.valueOf turns no intent into "null",
        // which never contains the class name.
        String next = String.valueOf(shadowOf(activity).getNextStartedActivity());
        assertEquals(started, next.contains(HomeActivity.class.getName()));
        assertEquals(started, activity.isFinishing());
    }

    @Test
    public void firstLaunchOpensHomeAfterTwoSeconds() {
        SplashActivity splash = launch(true).get();
        assertEquals(0, ads(splash).getChildCount());
        assertEquals(Color.TRANSPARENT, splash.getWindow().getStatusBarColor());
        // Waiting 1999 ms and then 1 ms pins the delay to exactly two seconds.
        wait(1999);
        assertHomeStarted(splash, false);
        wait(1);
        assertHomeStarted(splash, true);
    }

    @Test
    public void adOpensHomeWhenItCloses() {
        SplashActivity splash = launch(false).get();
        assertEquals(1, ads(splash).getChildCount());
        wait(4999);
        assertHomeStarted(splash, false);
        wait(1);
        assertHomeStarted(splash, true);
    }

    @Test
    public void clickedAdOpensHomeOnReturn() {
        ActivityController<SplashActivity> splash = launch(false);
        ads(splash.get()).getChildAt(0).performClick();
        // While paused, the stub's close at 5000 ms must not open home; only resume does.
        splash.pause();
        wait(5000);
        assertHomeStarted(splash.get(), false);
        splash.resume();
        assertHomeStarted(splash.get(), true);
    }

    @Test
    public void offlineOpensHomeAtOnce() {
        // Without a network the stub's loadAd reports onError, so no ad is added.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity splash = launch(false).get();
        assertEquals(0, ads(splash).getChildCount());
        assertHomeStarted(splash, true);
    }

    @Test
    public void destroyedSplashOpensNothing() {
        // After destroy, neither the two-second timer nor the ad countdown may open home.
        for (boolean first : new boolean[] {true, false}) {
            ActivityController<SplashActivity> splash = launch(first);
            splash.pause().stop().destroy();
            wait(5000);
            assertHomeStarted(splash.get(), false);
        }
    }
}
