/*
 * Exercises the settings screen's privacy row, EEA consent row and remove-ads row. Each test
 * checks both what the screen shows and the AppConfig flags the screen reads and writes. A later
 * screen opened in the same test reacts to those flags.
 */
package org.talrinix.hdallvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.talrinix.hdallvideodownloader.activity.SettingActivity;
import org.talrinix.hdallvideodownloader.eea.Eu_Consent_PrivacyPolicy;

import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private static SettingActivity open() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void privacyRowOpensThePolicy() {
        SettingActivity activity = open();
        activity.consentLayout.performClick();
        // The click starts the policy screen, which is then built on its own so its text can be
        // read.
        assertEquals(Eu_Consent_PrivacyPolicy.class.getName(), StartTest.nextScreen(activity));
        Eu_Consent_PrivacyPolicy policy = Robolectric.buildActivity(Eu_Consent_PrivacyPolicy.class).setup().get();
        // The policy text is found by position rather than by id: it is the first child of the
        // content view's first child.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        TextView text = (TextView) scroll.getChildAt(0);
        assertTrue(text.isShown());
        assertTrue(text.getText().toString().startsWith("This app shows ads"));
    }

    @Test
    public void eeaUserWithoutConsentIsAskedInsteadOfShownAds() {
        // Without the EEA_USER flag, the EEA row stays hidden.
        assertEquals(View.GONE, open().eeaLayout.getVisibility());

        AppConfig.getInstance().setEnabled("EEA_USER", true);
        SettingActivity activity = open();
        assertEquals(View.VISIBLE, activity.eeaLayout.getVisibility());
        // No ad is placed while consent is still open, and a null container counts as empty.
        assertEquals(0, activity.adContainer == null ? 0 : activity.adContainer.getChildCount());
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button stores a non-personalised choice, which sets ADS_CONSENT_SET and
        // turns SHOW_NON_PERSONALIZE_ADS on.
        consent.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppConfig.getInstance().isEnabled("ADS_CONSENT_SET"));
        assertTrue(AppConfig.getInstance().isEnabled("SHOW_NON_PERSONALIZE_ADS"));

        // Tapping the EEA row opens a new consent dialog, and its positive button turns
        // SHOW_NON_PERSONALIZE_ADS off again.
        activity.eeaLayout.performClick();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(consent, again);
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppConfig.getInstance().isEnabled("SHOW_NON_PERSONALIZE_ADS"));
    }

    @Test
    public void adsRowPurchaseRemovesTheAdsOnlyWhenPaid() {
        SettingActivity activity = open();
        // One banner sits in the container, and the dialog shown during setup is already closed.
        assertEquals(1, activity.adContainer.getChildCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // This first click comes before any purchase is reported, so REMOVE_ADS stays off. After
        // reportPurchases(true), the same row turns it on and empties the container.
        activity.findViewById(R.id.adsLayout).performClick();
        assertFalse(AppConfig.getInstance().isEnabled("REMOVE_ADS"));
        activity.purchaseHelper.reportPurchases(true);
        activity.adsLayout.performClick();
        assertTrue(AppConfig.getInstance().isEnabled("REMOVE_ADS"));
        assertEquals(0, activity.adContainer.getChildCount());

        // Once REMOVE_ADS is set, a fresh screen leaves adContainer null.
        SettingActivity next = open();
        assertEquals(null, next.adContainer);
    }
}
