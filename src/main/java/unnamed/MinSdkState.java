/*
 * Holds a process-wide init state and a cached min SDK version, with two ways to read that
 * version: from ApplicationInfo, or by walking the packaged manifest's XML for uses-sdk. initState
 * is volatile, so a thread that sees INITIALIZED also sees writes made before it. minSdkVersion
 * stays -1 until something sets it.
 */
package unnamed;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

/** The app's min SDK version, read once per process by MinSdkVersionInitializer. */
public final class MinSdkState {

    public enum InitState {
        NOT_INITIALIZED,
        INITIALIZED
    }

    public static volatile InitState initState = InitState.NOT_INITIALIZED;
    public static int minSdkVersion = -1;

    private MinSdkState() {
    }

    public static int readMinSdkVersion(Context context) {
        return context.getApplicationInfo().minSdkVersion;
    }

    /** Before API 24 ApplicationInfo has no minSdkVersion: it is read from the manifest's uses-sdk. */
    public static int readMinSdkVersionLegacy(Context context) {
        try {
            XmlResourceParser parser = context.getAssets().openXmlResourceParser("AndroidManifest.xml");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "uses-sdk".equals(parser.getName())) {
                    // Reads the attribute in the android namespace and falls back to 1 when the
                    // tag lacks it.
                    return parser.getAttributeIntValue("http://schemas.android.com/apk/res/android", "minSdkVersion", 1);
                }
            }
        } catch (Exception e) {
            // Any failure, such as an unreadable manifest, is printed and then falls through to
            // the default below.
            e.printStackTrace();
        }
        // A manifest without uses-sdk means API level 1.
        return 1;
    }
}
