/*
 * Finds the app's minimum SDK version once, caches it in shared preferences so later runs skip
 * reading it again, and publishes it through MinSdkState's static fields.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public final class MinSdkVersionInitializer implements Runnable {
    public final Context appContext;

    public MinSdkVersionInitializer(Context context) {
        this.appContext = context;
    }

    @Override
    public void run() {
        if (MinSdkState.initState == MinSdkState.InitState.INITIALIZED) {
            return;
        }
        SharedPreferences fbAdPrefs = this.appContext.getSharedPreferences(AdManager.resolveName("FBAdPrefs", this.appContext), Context.MODE_PRIVATE);
        // A stored value of -1 means nothing has been cached yet.
        int storedVer = fbAdPrefs.getInt("AppMinSdkVersion", -1);
        if (storedVer != -1) {
            MinSdkState.minSdkVersion = storedVer;
        } else {
            // On API level 24 or higher the newer reader is used; older devices use the legacy
            // reader.
            int minSdkVersion = (Build.VERSION.SDK_INT >= 24)
                    ? MinSdkState.readMinSdkVersion(this.appContext)
                    : MinSdkState.readMinSdkVersionLegacy(this.appContext);
            MinSdkState.minSdkVersion = minSdkVersion;
            // commit() writes synchronously, so the cache is saved before the state is marked
            // initialized.
            fbAdPrefs.edit().putInt("AppMinSdkVersion", minSdkVersion).commit();
        }
        MinSdkState.initState = MinSdkState.InitState.INITIALIZED;
    }
}
