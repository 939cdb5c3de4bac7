/*
 * Checks the saved-videos screen against rows in a SQLite-backed media provider, registered under
 * the authority media in setUp. setUp also installs an inline AsyncTask executor, so the screen's
 * query finishes during setup and idle. Each test adds rows with scanVideo, opens the screen, and
 * then reads its adapter, its empty view and its list view.
 */
package org.talrinix.hdallvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.talrinix.hdallvideodownloader.activity.MovieSearchActivity;
import org.talrinix.hdallvideodownloader.activity.SaveMovieActivity;

import standin.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class SaveMovieTest {

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    /** Adds the row that the media scanner makes for a video file. */
    private static void scanVideo(String path, long dateTaken) {
        ContentValues values = new ContentValues();
        values.put("_data", path);
        // The display name is the part after the last slash, for example 720p.mp4.
        values.put("_display_name", path.substring(path.lastIndexOf('/') + 1));
        // 65000 ms, which a row shows as 1:05 (65 seconds).
        values.put("duration", 65000);
        values.put("datetaken", dateTaken);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    private static SaveMovieActivity open() {
        SaveMovieActivity activity = Robolectric.buildActivity(SaveMovieActivity.class).setup().get();
        // Idles the main looper so posted results, such as the loaded list, reach the views before
        // the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void listsTheDownloadedVideosNewestFirst() {
        scanVideo("/sdcard/DownloadAllVideo/360p.mp4", 1000);
        scanVideo("/sdcard/DCIM/holiday.mp4", 3000);
        scanVideo("/sdcard/DownloadAllVideo/720p.mp4", 2000);
        SaveMovieActivity activity = open();
        assertEquals(View.GONE, activity.emptyView.getVisibility());
        assertEquals(View.VISIBLE, activity.videoListView.getVisibility());
        // Of the three rows, only the two under DownloadAllVideo are listed, ordered by datetaken
        // from newest to oldest, so 720p (2000) comes before 360p (1000).
        assertEquals(2, activity.videoAdapter.getCount());
        View row = activity.videoAdapter.getView(0, null, activity.videoListView);
        assertEquals("720p.mp4", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("1:05", ((TextView) row.findViewById(R.id.txt_duration)).getText().toString());
        assertEquals("360p.mp4", activity.videoAdapter.getItem(1).title);
    }

    @Test
    public void showsTheEmptyViewWithoutDownloads() {
        // The only video lies outside DownloadAllVideo, so the screen counts as empty.
        scanVideo("/sdcard/DCIM/holiday.mp4", 3000);
        SaveMovieActivity activity = open();
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        assertEquals(View.GONE, activity.videoListView.getVisibility());
    }

    @Test
    public void completedDownloadReloadsTheList() {
        // A built search activity is put in the static field so that its loading dialog can be
        // checked after the broadcast.
        SaveMovieActivity.searchActivity = Robolectric.buildActivity(MovieSearchActivity.class).setup().get();
        scanVideo("/sdcard/DownloadAllVideo/360p.mp4", 1000);
        SaveMovieActivity activity = open();
        assertEquals(1, activity.videoAdapter.getCount());

        scanVideo("/sdcard/DownloadAllVideo/720p.mp4", 2000);
        // The row is added after the screen has opened, so only the completion broadcast can make
        // the list reread, taking the count from 1 to 2.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.videoAdapter.getCount());
        assertFalse(SaveMovieActivity.searchActivity.loadingDialog.isShowing());
    }
}
