package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Facebook Audience Network's registry of the app ids that banners were shown for. */
public final class ViewedUrlRegistry {
    private static final List<String> entries = new ArrayList<>();

    private ViewedUrlRegistry() {
    }

    public static List<String> getEntries() {
        return entries;
    }
}
