package com.google.ads.consent;

/** Stand-in for the consent service's status: what the user chose, or UNKNOWN before a choice. */
public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
