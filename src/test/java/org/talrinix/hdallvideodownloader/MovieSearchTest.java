/*
 * Drives the search screen against a local HTTP server that answers the player config requests.
 * setUp starts that server and routes the app's https requests to it before the activity is built.
 * It also swaps AsyncTask's executor for one that runs inline, so a config fetch finishes inside
 * the click or page load that starts it. tearDown stops the server. Each test works through the
 * web view's client, the download button and the dialogs, and checks what the app loads, shows and
 * asks DownloadManager for.
 */
package org.talrinix.hdallvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.talrinix.hdallvideodownloader.activity.MovieSearchActivity;
import org.talrinix.hdallvideodownloader.activity.SaveMovieActivity;

import standin.VideoConfigServer;
import unnamed.AdHolder;

@RunWith(RobolectricTestRunner.class)
public class MovieSearchTest {
    private VideoConfigServer site;
    private MovieSearchActivity activity;

    @Before
    public void setUp() throws Exception {
        site = new VideoConfigServer();
        site.route();
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        activity = Robolectric.buildActivity(MovieSearchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        site.stop();
    }

    /**
     * Calls the web view client's onLoadResource directly with the page's url, then idles the
     * looper so the work posted back reaches the views before the test reads them.
     */
    private void openVideoPage(String url) {
        activity.webView.loadUrl(url);
        shadowOf(activity.webView).getWebViewClient().onLoadResource(activity.webView, url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchLoadsTheSitesResultsAndBackWalksTheHistory() {
        assertFalse(AdHolder.adDialog.isShowing());
        activity.searchView.setQuery("cats", true);
        // The query goes into the site's search url as typed, on page 1 and sorted by relevance.
        String results = "https://vimeo.com/search/page:1/sort:relevance?q=cats";
        assertEquals(results, shadowOf(activity.webView).getLastLoadedUrl());

        // Robolectric's WebView keeps no history of its own: the two pages are pushed as it would.
        shadowOf(activity.webView).pushEntryToHistory("https://vimeo.com/search/page:1/sort:relevance?q=Video Song");
        shadowOf(activity.webView).pushEntryToHistory(results);

        // With two history entries pushed, the first back press hides the download button without
        // leaving, and the second back press finishes the activity.
        activity.downloadFab.setVisibility(View.VISIBLE);
        activity.onBackPressed();
        assertEquals(View.GONE, activity.downloadFab.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoPageDownloadsThePickedQuality() throws Exception {
        // Both renditions belong to one id, so the quality list has row 0 for 360p and row 1 for
        // 720p, in the order they were added.
        site.addRendition("76979871", "https://cdn.example/76979871/360.mp4?token=a", 640, 360, "360p");
        site.addRendition("76979871", "https://cdn.example/76979871/720.mp4?token=b", 1280, 720, "720p");
        openVideoPage("https://vimeo.com/76979871");
        assertEquals(View.VISIBLE, activity.downloadFab.getVisibility());

        activity.downloadFab.performClick();
        Dialog qualityDialog = ShadowDialog.getLatestDialog();
        // The list is looked up by a raw numeric resource id, and its rows are built straight from
        // its adapter.
        ListView qualities = qualityDialog.findViewById(2131230861);
        View row = qualities.getAdapter().getView(1, null, qualities);
        assertEquals("720x1280", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("720p", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
        // Picking a row closes the quality dialog and leads to a download dialog, which is then
        // reached through MovieSearchActivity's static fields.
        shadowOf(qualities).performItemClick(1);
        assertFalse(qualityDialog.isShowing());

        assertEquals("Download Now", MovieSearchActivity.downloadNowButton.getText().toString());
        MovieSearchActivity.downloadNowButton.performClick();
        assertFalse(MovieSearchActivity.downloadDialog.isShowing());
        // Download Now stores this activity in SaveMovieActivity's static field and queues one
        // DownloadManager request, which is read back here as request 0.
        assertSame(activity, SaveMovieActivity.searchActivity);
        DownloadManager.Request request = shadowOf(activity.getSystemService(DownloadManager.class)).getRequest(0);
        assertEquals("https://cdn.example/76979871/720.mp4?token=b", shadowOf(request).getUri().toString());
        Uri destination = shadowOf(request).getDestination();
        // The file goes into DownloadAllVideo under external storage and is named from the video
        // id and the picked quality, for example 76979871_720p.mp4.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "DownloadAllVideo/76979871_720p.mp4"), new File(destination.getPath()));
    }

    @Test
    public void pageStartsShowOneDialogAndLinksLoadOnce() {
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // Two page starts come in a row and then one finish. Every dialog shown along the way must
        // end up dismissed, so the second start leaves no extra dialog open.
        client.onPageStarted(activity.webView, "https://vimeo.com/1", null);
        client.onPageStarted(activity.webView, "https://vimeo.com/2", null);
        client.onPageFinished(activity.webView, "https://vimeo.com/2");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
        // True tells the web view not to load the url itself.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://vimeo.com/3"));
    }

    @Test
    public void emptyOrRefusedConfigDropsThePreviousVideosQualities() throws Exception {
        // Video 111 has one rendition. Video 222 is known but has none, so its config holds an
        // empty progressive list.
        site.addRendition("111", "https://cdn.example/111/720.mp4", 1280, 720, "720p");
        site.addVideo("222");
        openVideoPage("https://vimeo.com/111");
        openVideoPage("https://vimeo.com/222");
        activity.downloadFab.performClick();
        ListView qualities = ShadowDialog.getLatestDialog().findViewById(2131230861);
        // Zero rows, because the 720p row from video 111 is not carried over to video 222.
        assertEquals(0, qualities.getAdapter().getCount());

        // An id that was never registered gets a 404 from the server. The button still shows
        // afterwards, but clicking it opens no new dialog, which the shown-dialog count checks.
        openVideoPage("https://vimeo.com/404404");
        assertEquals(View.VISIBLE, activity.downloadFab.getVisibility());
        int dialogs = ShadowDialog.getShownDialogs().size();
        activity.downloadFab.performClick();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }
}
