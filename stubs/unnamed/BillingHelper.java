package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the in-app billing service. There is no store here: setup succeeds and every
 * purchase answers unpaid, unless a test has called reportPurchases(true) on this helper.
 */
public class BillingHelper {

    public interface SetupListener {
        void onSetupFinished(boolean success);
    }

    public interface PurchaseListener {
        void onPurchaseFinished(boolean success, String sku);
    }

    private final Activity activity;
    private final String base64PublicKey;
    private boolean purchasesReported = false;

    public BillingHelper(Activity activity, String base64PublicKey) {
        this.activity = activity;
        this.base64PublicKey = base64PublicKey;
    }

    public void setListener(SetupListener listener) {
        listener.onSetupFinished(true);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent intent) {
        return false;
    }

    /**
     * Answers at once with the reportPurchases flag and ignores the activity, request code and
     * payload, whereas real in-app billing first opens the store's purchase flow.
     */
    public void purchase(Activity activity, String sku, int requestCode, PurchaseListener listener, String payload) {
        listener.onPurchaseFinished(this.purchasesReported, sku);
    }

    /** For tests only: makes this helper report later purchases as paid. */
    public void reportPurchases(boolean paid) {
        this.purchasesReported = paid;
    }
}
