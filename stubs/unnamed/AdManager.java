package unnamed;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Facebook Audience Network's ad manager: it keeps the app ids registered with it
 * and names the network's preference files. This app runs in one process, so a name is used as it
 * is.
 */
public final class AdManager {
    private static final Set<String> registeredIds = new HashSet<>();

    private AdManager() {
    }

    public static void register(String appId) {
        registeredIds.add(appId);
    }

    public static String resolveName(String name, Context context) {
        return name;
    }
}
