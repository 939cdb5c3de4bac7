package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the consent service. It answers from this device: the request counts as made in the
 * EEA when the country of the device's locale is an EEA country (or unknown), and the status is the
 * one last stored here with setConsentStatus. An update answers on the main thread, after the
 * caller's current work, and fails without a publisher id.
 */
public class ConsentInformation {
    private static final List<String> EEA_COUNTRIES = Arrays.asList("AT", "BE", "BG", "HR", "CY",
            "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IS", "IE", "IT", "LV", "LI", "LT", "LU",
            "MT", "NL", "NO", "PL", "PT", "RO", "SK", "SI", "ES", "SE");

    private final Context context;
    private final SharedPreferences preferences;

    private ConsentInformation(Context context) {
        this.context = context.getApplicationContext();
        this.preferences = this.context.getSharedPreferences("ConsentInformation", Context.MODE_PRIVATE);
    }

    /**
     * Returns a new object on every call, where the library keeps a single instance. The shared
     * preferences carry the status from one object to the next.
     */
    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        String country = this.context.getResources().getConfiguration().getLocales().get(0).getCountry();
        return country.isEmpty() || EEA_COUNTRIES.contains(country);
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(this.preferences.getString("status", ConsentStatus.UNKNOWN.name()));
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        this.preferences.edit().putString("status", consentStatus.name()).apply();
    }

    /**
     * Nothing leaves the device here, while the real update asks the consent server, which also
     * decides the EEA answer.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        boolean hasPublisherId = publisherIds.length > 0 && publisherIds[0] != null && !publisherIds[0].isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (hasPublisherId) {
                listener.onConsentInfoUpdated(getConsentStatus());
            } else {
                listener.onFailedToUpdateConsentInfo("No publisher id");
            }
        });
    }
}
