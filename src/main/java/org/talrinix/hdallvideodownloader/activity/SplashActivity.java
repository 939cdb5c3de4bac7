/*
 * Launch screen that sets up a BillingHelper and then takes one of two paths. When ads are
 * removed, it opens HomeActivity after a fixed delay. Otherwise it requests an interstitial, first
 * fetching consent status if consent is required and not yet recorded. requestAds posts a
 * 15-second AdTimeoutRunnable next to the ad load, and listener classes reach back through the
 * static helpers. Pressing back or calling exitApp ends the whole process.
 */
package org.talrinix.hdallvideodownloader.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.wang.avi.R;

import org.talrinix.hdallvideodownloader.MyApplication;

import unnamed.InterstitialAd;
import unnamed.AppConfig;
import unnamed.ScheduleHomeRunnable;
import unnamed.SplashAdListener;
import unnamed.SplashPurchaseListener;
import unnamed.ConsentInfoCallback;
import unnamed.PrivacyOption1Listener;
import unnamed.PrivacyOption2Listener;
import unnamed.PrivacyOption3Listener;
import unnamed.PrivacyOption4Listener;
import unnamed.PrivacyLinkListener;
import unnamed.SplashPurchaseResultListener;
import unnamed.AdTimeoutRunnable;
import unnamed.ConsentDialog;
import unnamed.BillingHelper;
import unnamed.AdRequest;

public class SplashActivity extends Activity {

    /**
     * Set to true once an interstitial request has been issued, and back to false by openHome and
     * openHomeAndFinish.
     */
    public boolean adShown = false;
    public InterstitialAd interstitialAd;
    public BillingHelper purchaseHelper;
    public String logTag = "SplashActivity :";
    public AdRequest adRequest;

    /**
     * Posts ScheduleHomeRunnable 3000 ms later on a Handler bound to the creating thread's looper;
     * used when ads are removed.
     */
    public final void scheduleHome() {
        Handler handler = new Handler();
        handler.postDelayed(new ScheduleHomeRunnable(this), 3000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The superclass is called first, so when the helper is missing nothing more happens.
        super.onActivityResult(requestCode, resultCode, intent);
        if (this.purchaseHelper == null) {
            return;
        }
        if (!this.purchaseHelper.handleActivityResult(requestCode, resultCode, intent)) {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back on the splash screen exits the app instead of returning anywhere: the task is moved
        // back, the activity is finished and the process is killed.
        super.onBackPressed();
        moveTaskToBack(true);
        finish();
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Window features must be requested before any content is set, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
        setContentView(2131427360);
        // appName is stored in a static field on MyApplication and later used as the privacy
        // dialog's title.
        MyApplication.appName = getApplicationContext().getString(R.string.app_name);
        this.purchaseHelper = new BillingHelper(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
        this.purchaseHelper.setListener(new SplashPurchaseListener(this));
        // There are three outcomes. When ads are removed, home is scheduled. When consent is not
        // required or is already recorded, ads are requested directly. Otherwise a consent status
        // update is fetched and ConsentInfoCallback decides what happens next.
        if (!AppConfig.getInstance().isEnabled("REMOVE_ADS")) {
            if (!ConsentDialog.isConsentRequired(this)) {
                requestAds();
            } else if (AppConfig.getInstance().isEnabled("ADS_CONSENT_SET")) {
                requestAds();
            } else {
                ConsentInformation consentInformation = ConsentInformation.getInstance(this);
                String[] publisherIds = {MyApplication.adPublisherId};
                consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoCallback(this));
            }
        } else {
            scheduleHome();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds the consent dialog with four option rows and a link row. Each option listener
     * receives this activity and the dialog, and cancelable decides whether back can dismiss it.
     */
    public void showPrivacyDialog(boolean cancelable) {
        final Dialog dialog = new Dialog(this, 2131689856);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(2131427363);
        dialog.setCancelable(cancelable);
        TextView titleView = (TextView) dialog.findViewById(2131230813);
        TextView privacyMessageView = (TextView) dialog.findViewById(2131230815);
        TextView questionView = (TextView) dialog.findViewById(2131230814);
        TextView consentMessageView = (TextView) dialog.findViewById(2131230816);
        TextView linkView = (TextView) dialog.findViewById(2131230808);
        RelativeLayout option1Layout = (RelativeLayout) dialog.findViewById(2131230809);
        RelativeLayout option2Layout = (RelativeLayout) dialog.findViewById(2131230811);
        RelativeLayout option3Layout = (RelativeLayout) dialog.findViewById(2131230812);
        RelativeLayout option4Layout = (RelativeLayout) dialog.findViewById(2131230810);
        titleView.setText(MyApplication.appName);
        privacyMessageView.setText("We care about your privacy & data security.We keep this app free by showing ads.");
        questionView.setText("Can we continue to use your data to tailor ads for you?");
        // The two fixed sentences above are followed by MyApplication.consentMessage, which is
        // shown as it stands.
        consentMessageView.setText(MyApplication.consentMessage);
        option1Layout.setOnClickListener(new PrivacyOption1Listener(this, dialog));
        option2Layout.setOnClickListener(new PrivacyOption2Listener(this, dialog));
        option3Layout.setOnClickListener(new PrivacyOption3Listener(this, dialog));
        option4Layout.setOnClickListener(new PrivacyOption4Listener(this, dialog));
        linkView.setOnClickListener(new PrivacyLinkListener(this));
        dialog.show();
    }

    /**
     * Runs the same exit sequence as onBackPressed, for callers outside this class.
     */
    public static void exitApp(SplashActivity splashActivity) {
        splashActivity.moveTaskToBack(true);
        splashActivity.finish();
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    public static void openHome(SplashActivity splashActivity) {
        splashActivity.adShown = false;
        splashActivity.startActivity(new Intent(splashActivity, HomeActivity.class));
    }

    /**
     * Unlike openHome, this also finishes the splash, so pressing back in HomeActivity does not
     * return here.
     */
    public static void openHomeAndFinish(SplashActivity splashActivity) {
        splashActivity.adShown = false;
        splashActivity.startActivity(new Intent(splashActivity, HomeActivity.class));
        splashActivity.finish();
    }

    public static void scheduleHomeFor(SplashActivity splashActivity) {
        splashActivity.scheduleHome();
    }

    public static void launchPurchase(SplashActivity splashActivity, String sku) {
        splashActivity.purchaseHelper.purchase(splashActivity, sku, 10001, new SplashPurchaseResultListener(splashActivity), "");
    }

    /**
     * The timeout is posted before the request, so AdTimeoutRunnable runs 15000 ms later whether
     * or not the ad has loaded. The npa bundle is always built but attached only when
     * SHOW_NON_PERSONALIZE_ADS is set.
     */
    public final void requestAds() {
        Handler handler = new Handler();
        handler.postDelayed(new AdTimeoutRunnable(this), 15000);
        Bundle bundle = new Bundle();
        bundle.putString("npa", "1");
        if (AppConfig.getInstance().isEnabled("SHOW_NON_PERSONALIZE_ADS")) {
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
            this.adRequest = builder.build();
        } else {
            this.adRequest = new AdRequest.Builder().build();
        }
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(MyApplication.interstitialAdUnitId);
        this.interstitialAd.loadAd(this.adRequest);
        // adShown becomes true as soon as the load starts, before the listener is attached and
        // before any ad has loaded.
        this.adShown = true;
        this.interstitialAd.setAdListener(new SplashAdListener(this));
    }

    /**
     * Gives outside callers access to the interstitial created by requestAds; it is null until
     * requestAds has run.
     */
    public static InterstitialAd getInterstitialAd(SplashActivity splashActivity) {
        return splashActivity.interstitialAd;
    }

    public static void requestAdsFor(SplashActivity splashActivity) {
        splashActivity.requestAds();
    }
}
