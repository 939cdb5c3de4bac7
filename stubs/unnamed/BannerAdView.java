package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads banner view. There is no ad network here: a load gets no fill
 * and the view stays empty.
 */
public class BannerAdView extends View {
    private AdSizes adSize;
    private String adUnitId;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSizes adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Empty body: unlike the Google Mobile Ads banner view, which fetches an ad, this stub ignores
     * the request and never loads anything.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
