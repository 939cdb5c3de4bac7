package com.google.ads.mediation.admob;

/** Stand-in for the AdMob mediation adapter: the key under which a request's network extras go. */
public final class AdMobAdapter {
}
