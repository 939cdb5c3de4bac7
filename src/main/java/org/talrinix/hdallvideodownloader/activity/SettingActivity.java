/*
 * Settings screen that shows ads under the same rules as the saved-videos screen, sets up in-app
 * purchases through BillingHelper, and attaches click listeners to the consent, EEA and ads rows.
 * onCreate loads the layout, tries showAds, creates the purchase helper, and shows the EEA row and
 * its lower divider only for EEA users. Purchase results come back through onActivityResult, which
 * offers them to BillingHelper first. Static helpers let outside callers open the privacy policy
 * or start a purchase.
 */
package org.talrinix.hdallvideodownloader.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.mediation.admob.AdMobAdapter;

import org.talrinix.hdallvideodownloader.MyApplication;
import org.talrinix.hdallvideodownloader.R;
import org.talrinix.hdallvideodownloader.eea.Eu_Consent_PrivacyPolicy;

import unnamed.BannerAdView;
import unnamed.InterstitialAd;
import unnamed.SettingBackListener;
import unnamed.SettingPurchaseListener;
import unnamed.ConsentClickListener;
import unnamed.EeaClickListener;
import unnamed.AdsClickListener;
import unnamed.SettingPurchaseResultListener;
import unnamed.SettingAdListener;
import unnamed.AppConfig;
import unnamed.ConsentDialog;
import unnamed.BillingHelper;
import unnamed.AdRequest;
import unnamed.AdSizes;

public class SettingActivity extends AppCompatActivity {
    public BannerAdView adView;
    public RelativeLayout consentLayout;
    /**
     * Set to this in onCreate and passed to ConsentDialog.show when an EEA user has no recorded
     * consent.
     */
    public Activity currentActivity = null;
    public LinearLayout adContainer;
    public InterstitialAd interstitialAd;
    public AdRequest adRequest;
    public RelativeLayout adsLayout;
    public View eeaDivider;
    public View eeaDividerBottom;
    public RelativeLayout eeaLayout;
    /**
     * Read from AppConfig once in onCreate, so a later change to EEA_USER does not change the
     * row's visibility until the screen is created again.
     */
    public boolean eeaUser = false;
    public BillingHelper purchaseHelper;
    public RelativeLayout rateLayout;

    /**
     * Does nothing when REMOVE_ADS is set or the device is offline. EEA users without recorded
     * consent get ConsentDialog instead of ads; everyone else gets a banner followed by an
     * interstitial.
     */
    public final void showAds() {
        if (AppConfig.getInstance().isEnabled("REMOVE_ADS")) {
            return;
        }
        if (!isNetworkAvailable()) {
            return;
        }
        if (AppConfig.getInstance().isEnabled("EEA_USER")) {
            if (AppConfig.getInstance().isEnabled("ADS_CONSENT_SET")) {
                loadBannerAd();
                showInterstitialAd(this);
                return;
            }
            ConsentDialog.show(this, this.currentActivity);
            return;
        }
        loadBannerAd();
        showInterstitialAd(this);
    }

    /**
     * A null active network causes an exception that is caught here, so being offline and a failed
     * lookup both return false.
     */
    public final boolean isNetworkAvailable() {
        try {
            return ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo().isConnectedOrConnecting();
        } catch (Exception ignored) {
            return false;
        }
    }

    public final void openPrivacyPolicy() {
        startActivity(new Intent(this, Eu_Consent_PrivacyPolicy.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // purchaseHelper is still null if onCreate threw before creating it, and then every result
        // goes straight to the superclass.
        if (this.purchaseHelper == null) {
            super.onActivityResult(requestCode, resultCode, intent);
            return;
        }
        // Results that BillingHelper does not claim, signalled by a false return, are passed to
        // the superclass.
        if (!this.purchaseHelper.handleActivityResult(requestCode, resultCode, intent)) {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The whole setup sits in one try, so an exception is printed and the screen stays partly
        // set up. Views looked up after the failure point stay null.
        try {
            setContentView(R.layout.setting_fragment);
            this.currentActivity = this;
            if (isNetworkAvailable()) {
                try {
                    showAds();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ((ImageView) findViewById(R.id.img_back)).setOnClickListener(new SettingBackListener(this));
            this.purchaseHelper = new BillingHelper(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
            this.purchaseHelper.setListener(new SettingPurchaseListener(this));
            this.consentLayout = (RelativeLayout) findViewById(R.id.consentLayout);
            this.eeaLayout = (RelativeLayout) findViewById(R.id.eeaLayout);
            this.adsLayout = (RelativeLayout) findViewById(R.id.adsLayout);
            this.eeaDivider = findViewById(R.id.eeaDivider);
            this.eeaDividerBottom = findViewById(R.id.eeaDividerBottom);
            // Only eeaLayout and eeaDividerBottom are toggled; eeaDivider is looked up but its
            // visibility is left as the layout defines it.
            this.eeaUser = AppConfig.getInstance().isEnabled("EEA_USER");
            if (!this.eeaUser) {
                this.eeaLayout.setVisibility(View.GONE);
                this.eeaDividerBottom.setVisibility(View.GONE);
            } else {
                this.eeaLayout.setVisibility(View.VISIBLE);
                this.eeaDividerBottom.setVisibility(View.VISIBLE);
            }
            this.consentLayout.setOnClickListener(new ConsentClickListener(this));
            this.eeaLayout.setOnClickListener(new EeaClickListener(this));
            this.adsLayout.setOnClickListener(new AdsClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openPrivacyPolicyFor(SettingActivity settingActivity) {
        settingActivity.openPrivacyPolicy();
    }

    public static void launchPurchase(SettingActivity settingActivity, String sku) {
        // Requires purchaseHelper to be set, which means onCreate got past creating it. The result
        // listener receives this activity.
        settingActivity.purchaseHelper.purchase(settingActivity, sku, 10001, new SettingPurchaseResultListener(settingActivity), "");
    }

    /**
     * Shows a non-cancelable transparent progress dialog, then loads an interstitial with the same
     * personalization choice as the banner. The dialog is passed to SettingAdListener and is not
     * dismissed in this method.
     */
    public void showInterstitialAd(Context context) {
        final Dialog dialog = new Dialog(context);
        // A failure while showing the dialog is printed and the ad is still requested.
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.layout_progress_dialog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (AppConfig.getInstance().isEnabled("SHOW_NON_PERSONALIZE_ADS")) {
            AdRequest.Builder builder = new AdRequest.Builder();
            Bundle createNonPersonalizedBundle = createNonPersonalizedBundle();
            builder.addNetworkExtrasBundle(AdMobAdapter.class, createNonPersonalizedBundle);
            this.adRequest = builder.build();
        } else {
            this.adRequest = new AdRequest.Builder().build();
        }
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(MyApplication.interstitialAdUnitId);
        this.interstitialAd.loadAd(this.adRequest);
        this.interstitialAd.setAdListener(new SettingAdListener(this, dialog));
    }

    /**
     * Returns early if the device is offline or the container already holds a banner. This screen
     * uses smallBannerSize, whereas the saved-videos screen uses bannerSize.
     */
    public void loadBannerAd() {
        boolean isEnabled = AppConfig.getInstance().isEnabled("SHOW_NON_PERSONALIZE_ADS");
        this.adContainer = (LinearLayout) findViewById(R.id.adView);
        if (!isNetworkAvailable() || this.adContainer.getChildCount() > 0) {
            return;
        }
        this.adView = new BannerAdView(this);
        this.adView.setAdSize(AdSizes.smallBannerSize);
        this.adView.setAdUnitId(MyApplication.bannerAdUnitId);
        if (isEnabled) {
            AdRequest.Builder builder = new AdRequest.Builder();
            Bundle createNonPersonalizedBundle = createNonPersonalizedBundle();
            builder.addNetworkExtrasBundle(AdMobAdapter.class, createNonPersonalizedBundle);
            AdRequest build = builder.build();
            this.adContainer.addView(this.adView);
            this.adView.loadAd(build);
            return;
        }
        AdRequest build = new AdRequest.Builder().build();
        this.adContainer.addView(this.adView);
        this.adView.loadAd(build);
    }

    /**
     * The "npa" extra set to "1" requests non-personalized ads through the AdMob adapter.
     */
    public Bundle createNonPersonalizedBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("npa", "1");
        return bundle;
    }
}
