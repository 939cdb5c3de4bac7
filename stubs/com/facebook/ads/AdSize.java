package com.facebook.ads;

/** Stand-in for the Facebook Audience Network banner size; BANNER_HEIGHT_50 is the 50 dp high banner. */
public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    public final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
