/*
 * Holds the ad, consent and purchase settings as static fields that every screen reads. At process
 * start it sets up the shared flag store, then runs MinSdkVersionInitializer with the application
 * context.
 */
package org.talrinix.hdallvideodownloader;

import android.app.Application;

import unnamed.AppConfig;
import unnamed.MinSdkVersionInitializer;

public class MyApplication extends Application {
    // Set by SplashActivity from the app_name resource.
    public static String appName;
    public static String adPublisherId = "pub-0000000000000000";
    public static String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
    public static String appGuid = "YOUR_AUDIENCE_NETWORK_APP_ID";
    public static String facebookInterstitialPlacementId = "YOUR_AUDIENCE_NETWORK_INTERSTITIAL_PLACEMENT_ID";
    public static String facebookBannerPlacementId = "YOUR_AUDIENCE_NETWORK_BANNER_PLACEMENT_ID";
    /**
     * This is the message of the consent dialog that the settings' EEA row opens through
     * ConsentDialog.show.
     */
    public static String consentMessage = "You can change your choice at any time in Settings. Our ad partners "
            + "will collect data and use a unique identifier on your device to show you ads.";
    /**
     * The settings' remove-ads row and the splash's ad-free option both buy this same product id.
     */
    public static final String removeAdsSku = "remove_ads";

    @Override
    public void onCreate() {
        super.onCreate();
        // AppConfig.getInstance() returns null until this call, so this must run before any screen
        // or listener reads or writes a flag.
        AppConfig.init(this);
        new MinSdkVersionInitializer(this).run();
    }
}
