/*
 * Under the de-rDE qualifier the device's country is Germany, so the app marks the user as EEA.
 * With no stored consent, it opens a privacy dialog before any interstitial exists. The tests
 * either press that dialog's buttons or store a consent status first. They then check the
 * AppConfig flags, the ad request's AdMob extras, and that HomeActivity opens next.
 */
package org.talrinix.hdallvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.talrinix.hdallvideodownloader.activity.HomeActivity;
import org.talrinix.hdallvideodownloader.activity.SplashActivity;

import unnamed.AppConfig;

/** The start in the EEA (a German locale): consent, the choice's ads, and the remove-ads purchase. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de-rDE")
public class SplashTest {

    private static SplashActivity startToPrivacyDialog() {
        // The idle delivers the consent answer posted on the main looper. After it, the dialog is
        // up and no interstitial has been made yet.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppConfig.getInstance().isEnabled("EEA_USER"));
        assertNull(splash.interstitialAd);
        return splash;
    }

    private static void assertHomeOpens(SplashActivity splash) {
        // Idles first so the posted callbacks run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.class.getName(), StartTest.nextScreen(splash));
    }

    @Test
    public void nonPersonalisedChoiceIsStoredAndAsksForNonPersonalisedAds() {
        SplashActivity splash = startToPrivacyDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's views are found by raw numeric ids, and the view checked here shows the app
        // name.
        assertEquals(MyApplication.appName, ((android.widget.TextView) dialog.findViewById(2131230813)).getText().toString());
        dialog.findViewById(2131230811).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(AppConfig.getInstance().isEnabled("ADS_CONSENT_SET"));
        assertTrue(AppConfig.getInstance().isEnabled("SHOW_NON_PERSONALIZE_ADS"));
        // The non-personalised choice puts npa set to 1 into the request's AdMob extras.
        assertEquals("1", splash.adRequest.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        assertHomeOpens(splash);
    }

    @Test
    public void consentStoredWithTheServiceSkipsTheDialog() {
        // Stored before the splash starts, so the status comes back as PERSONALIZED, no dialog
        // shows, and the request carries no AdMob extras.
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(ConsentStatus.PERSONALIZED);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(AppConfig.getInstance().isEnabled("ADS_CONSENT_SET"));
        assertFalse(AppConfig.getInstance().isEnabled("SHOW_NON_PERSONALIZE_ADS"));
        assertNull(splash.adRequest.getNetworkExtrasBundle(AdMobAdapter.class));
        assertHomeOpens(splash);
    }

    @Test
    public void unpaidPurchaseKeepsTheAds() {
        SplashActivity splash = startToPrivacyDialog();
        // With no paid purchase reported, clicking this view leaves REMOVE_ADS off, and the
        // interstitial is still made.
        ShadowDialog.getLatestDialog().findViewById(2131230812).performClick();
        assertFalse(AppConfig.getInstance().isEnabled("REMOVE_ADS"));
        assertNotNull(splash.interstitialAd);
        assertHomeOpens(splash);
    }

    @Test
    public void completedPurchaseRemovesTheAdsFromTheNextStart() {
        SplashActivity splash = startToPrivacyDialog();
        // The purchase is reported as paid before the click, so REMOVE_ADS turns on and home opens
        // at once, finishing the splash.
        splash.purchaseHelper.reportPurchases(true);
        ShadowDialog.getLatestDialog().findViewById(2131230812).performClick();
        assertTrue(AppConfig.getInstance().isEnabled("REMOVE_ADS"));
        assertEquals(HomeActivity.class.getName(), StartTest.nextScreen(splash));
        assertTrue(splash.isFinishing());

        // On this next start, with REMOVE_ADS set, nothing opens within 2500 ms. By 3000 ms home
        // has opened without any interstitial, so the splash waits a fixed delay that falls
        // between those two times.
        SplashActivity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNull(shadowOf(next).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(next.interstitialAd);
        assertEquals(HomeActivity.class.getName(), StartTest.nextScreen(next));
    }
}
