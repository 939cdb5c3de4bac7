package com.facebook.ads;

/** Stand-in for the Facebook Audience Network banner size; b is the 50 dp high banner. */
public final class f {
    public static final f b = new f(50);

    public final int height;

    private f(int height) {
        this.height = height;
    }
}
