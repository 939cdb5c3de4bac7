/*
 * Covers the launch path. With no ad filled, the splash opens home and finishes. Home's three
 * buttons each start their own screen. The application's onCreate stores the manifest's minimum
 * SDK. nextScreen is shared with the other tests and returns the class of the next activity the
 * given one started.
 */
package org.talrinix.hdallvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.talrinix.hdallvideodownloader.activity.HomeActivity;
import org.talrinix.hdallvideodownloader.activity.MovieSearchActivity;
import org.talrinix.hdallvideodownloader.activity.SaveMovieActivity;
import org.talrinix.hdallvideodownloader.activity.SettingActivity;
import org.talrinix.hdallvideodownloader.activity.SplashActivity;

import unnamed.MinSdkState;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static String nextScreen(Activity activity) {
        // Each call takes the started intent off the shadow's queue, so a second call returns the
        // next one. When nothing was started, getNextStartedActivity returns null and this method
        // throws a NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startOpensHomeWhenNoAdIsFilled() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the work posted during setup, by the end of which home must have been started.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.class.getName(), nextScreen(splash));
        assertTrue(splash.isFinishing());
        assertEquals("HD All Video Downloader", MyApplication.appName);
    }

    @Test
    public void homeOpensSearchSavedAndSettings() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btn_search).performClick();
        assertEquals(MovieSearchActivity.class.getName(), nextScreen(home));
        home.findViewById(R.id.btn_saved).performClick();
        assertEquals(SaveMovieActivity.class.getName(), nextScreen(home));
        home.findViewById(R.id.btn_settings).performClick();
        assertEquals(SettingActivity.class.getName(), nextScreen(home));
    }

    @Test
    public void startUpCachesTheManifestsMinSdkVersion() {
        // The state is per process, and a test's application is not the first in this JVM.
        MinSdkState.initState = MinSdkState.InitState.NOT_INITIALIZED;
        MyApplication application = (MyApplication) RuntimeEnvironment.getApplication();
        application.onCreate();
        // The value is read from AppMinSdkVersion in the FBAdPrefs preferences, where -1 would
        // mean nothing was stored.
        assertEquals(21, application.getSharedPreferences("FBAdPrefs", Context.MODE_PRIVATE).getInt("AppMinSdkVersion", -1));
        assertEquals(MinSdkState.InitState.INITIALIZED, MinSdkState.initState);
    }
}
