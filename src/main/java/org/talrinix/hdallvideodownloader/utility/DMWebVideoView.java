/*
 * Adds nothing to WebView and only passes the XML attributes through, so a layout can declare the
 * view by this class name.
 */
package org.talrinix.hdallvideodownloader.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The WebView in which MovieSearchActivity shows the video site. */
public class DMWebVideoView extends WebView {

    public DMWebVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
