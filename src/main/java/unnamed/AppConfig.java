/*
 * Wraps one private SharedPreferences file named AppConfig as a process-wide singleton of boolean
 * flags. init must run before getInstance, which returns null until then, and each init replaces
 * the instance. A key never written reads as false.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's flags ("REMOVE_ADS", "ADS_CONSENT_SET", "SHOW_NON_PERSONALIZE_ADS", "EEA_USER"), kept
 * in SharedPreferences. MyApplication hands it the context at start-up.
 */
public final class AppConfig {
    private static AppConfig instance;
    private final SharedPreferences preferences;

    private AppConfig(Context context) {
        this.preferences = context.getSharedPreferences("AppConfig", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new AppConfig(context);
    }

    public static AppConfig getInstance() {
        return instance;
    }

    public boolean isEnabled(String key) {
        return this.preferences.getBoolean(key, false);
    }

    /**
     * A purchase is just a flag in the same file: isPurchased("REMOVE_ADS") turns true once a
     * purchase listener sets that key.
     */
    public boolean isPurchased(String key) {
        return isEnabled(key);
    }

    public void setEnabled(String key, boolean value) {
        // apply returns at once and writes to disk in the background, while a read right after
        // already sees the new value.
        this.preferences.edit().putBoolean(key, value).apply();
    }
}
