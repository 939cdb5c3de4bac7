package com.google.ads.consent;

/** Stand-in for the consent service's answer to a consent info update. */
public interface ConsentInfoUpdateListener {

    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
