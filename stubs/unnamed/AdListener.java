package unnamed;

/**
 * Stand-in for the Google Mobile Ads listener type, which the screens' ad listeners extend. Each
 * callback does nothing unless a listener overrides it.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
