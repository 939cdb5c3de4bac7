package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Facebook Audience Network banner view; a() loads it. There is no ad network
 * here: nothing is filled and the view stays empty.
 */
public class i extends View {
    private final String placementId;
    private final f size;

    public i(Context context, String placementId, f size) {
        super(context);
        this.placementId = placementId;
        this.size = size;
    }

    public void a() {
    }
}
