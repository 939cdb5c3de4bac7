package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Facebook Audience Network banner view. There is no ad network here: a load
 * fills nothing and the view stays empty.
 */
public class AdView extends View {
    private final String placementId;
    private final AdSize size;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.placementId = placementId;
        this.size = size;
    }

    /**
     * loadAd is empty here, while the real view requests a banner ad.
     */
    public void loadAd() {
    }
}
