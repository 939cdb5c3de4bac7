/*
 * Lists the device's videos whose file path contains DownloadAllVideo, with thumbnails, and shows
 * a banner and an interstitial ad when ads are allowed. onCreate wires the views, builds a
 * DownloadReceiver for download-complete broadcasts from one synchronous query, registers it, and
 * starts LoadVideosTask. That task repeats the query off the main thread, then fills the list or
 * shows the empty view. The receiver is registered in onCreate or onResume and unregistered in
 * onStop, with receiverRegistered keeping those calls balanced. The static fields currentActivity
 * and searchActivity are shared with other code.
 */
package org.talrinix.hdallvideodownloader.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.mediation.admob.AdMobAdapter;

import java.util.ArrayList;

import org.talrinix.hdallvideodownloader.MyApplication;
import org.talrinix.hdallvideodownloader.R;
import org.talrinix.hdallvideodownloader.utility.DownloadReceiver;

import unnamed.BannerAdView;
import unnamed.VideoAdapter;
import unnamed.InterstitialAd;
import unnamed.SaveMovieAdListener;
import unnamed.AppConfig;
import unnamed.SaveMovieBackListener;
import unnamed.VideoItem;
import unnamed.ConsentDialog;
import unnamed.SearchCallbacks;
import unnamed.AdRequest;
import unnamed.AdSizes;

public class SaveMovieActivity extends AppCompatActivity implements SearchCallbacks {
    /**
     * Points at the most recently created instance and is passed to ConsentDialog.show; onDestroy
     * clears it only if it still points at the instance being destroyed.
     */
    public static Activity currentActivity;
    /**
     * Nothing in this class assigns it; it is passed to the DownloadReceiver and must be non-null
     * whenever a load other than the first finishes, because onPostExecute then calls
     * dismissLoading on it.
     */
    public static MovieSearchActivity searchActivity;
    public AdRequest adRequest;
    public BannerAdView adView;
    public LinearLayout adContainer;
    public InterstitialAd interstitialAd;
    public TextView emptyView;
    /**
     * Stays true until the first LoadVideosTask finishes, and while true onPostExecute skips the
     * searchActivity.dismissLoading call.
     */
    public boolean firstLoad = true;
    public IntentFilter downloadFilter;
    public DownloadReceiver downloadReceiver;
    /**
     * Records whether downloadReceiver is registered, so onResume never registers it twice and
     * onStop never unregisters it when it is not registered.
     */
    public boolean receiverRegistered = false;
    public VideoAdapter videoAdapter;
    public ArrayList<VideoItem> videoList;
    public ListView videoListView;

    /**
     * This and the other static getters and setters read or write a single field, and they give
     * LoadVideosTask its access to the activity's state.
     */
    public static ArrayList getVideoList(SaveMovieActivity saveMovieActivity) {
        return saveMovieActivity.videoList;
    }

    public static TextView getEmptyView(SaveMovieActivity saveMovieActivity) {
        return saveMovieActivity.emptyView;
    }

    public static ListView getVideoListView(SaveMovieActivity saveMovieActivity) {
        return saveMovieActivity.videoListView;
    }

    public static VideoAdapter getVideoAdapter(SaveMovieActivity saveMovieActivity) {
        return saveMovieActivity.videoAdapter;
    }

    public static boolean isFirstLoad(SaveMovieActivity saveMovieActivity) {
        return saveMovieActivity.firstLoad;
    }

    /**
     * Runs on the calling thread and decodes one thumbnail per matching file, so the cost grows
     * with the number of videos. A query with no rows returns an empty list, not null.
     */
    public static ArrayList<VideoItem> queryVideos(SaveMovieActivity saveMovieActivity) {
        ArrayList<VideoItem> arrayList = new ArrayList<>();
        String[] selectionArgs = {"%DownloadAllVideo%"};
        String[] projection = {"_id", "_data", "_display_name", "duration", "artist", "tags"};
        // The % on both sides of the argument make LIKE match any _data path that contains
        // DownloadAllVideo, and results are ordered newest datetaken first. managedQuery leaves
        // the cursor's lifecycle to the activity, so it is not closed here.
        Cursor cursor = saveMovieActivity.managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "_data like?", selectionArgs, "datetaken DESC");
        // moveToFirst returns false when there are no rows, which skips the loop entirely.
        if (cursor.moveToFirst()) {
            do {
                // The column indexes follow the projection order: 1 is _data (the file path), 2 is
                // _display_name, 3 is duration, 4 is artist and 5 is tags.
                String displayName = cursor.getString(2);
                String path = cursor.getString(1);
                String duration = cursor.getString(3);
                String artist = cursor.getString(4);
                String tags = cursor.getString(5);
                String videoPath = cursor.getString(1);
                // createVideoThumbnail returns null when the platform cannot build a thumbnail,
                // and only then does the MediaMetadataRetriever fallback run.
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MICRO_KIND);
                if (bitmap == null) {
                    // Fall back to the embedded picture or a single frame, read through reflection
                    Class cls = null;
                    Object retriever = null;
                    // Any Exception or Throwable from the lookup or the decoding is swallowed, so
                    // the item is still added with whatever bitmap was obtained, possibly null.
                    try {
                        cls = Class.forName("android.media.MediaMetadataRetriever");
                        retriever = cls.newInstance();
                        cls.getMethod("setDataSource", new Class[]{String.class}).invoke(retriever, new Object[]{videoPath});
                        // Embedded cover art is tried first. A missing picture, or bytes that
                        // don't decode, leave bitmap null, so a frame is grabbed next.
                        byte[] picture = (byte[]) cls.getMethod("getEmbeddedPicture", new Class[0]).invoke(retriever, new Object[0]);
                        if (picture != null) {
                            bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
                        }
                        if (bitmap == null) {
                            bitmap = (Bitmap) cls.getMethod("getFrameAtTime", new Class[0]).invoke(retriever, new Object[0]);
                        }
                    } catch (Exception ignored) {
                    } catch (Throwable ignored) {
                    } finally {
                        // release runs only when the retriever was created, including when a later
                        // step threw.
                        if (retriever != null) {
                            try {
                                cls.getMethod("release", new Class[0]).invoke(retriever, new Object[0]);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
                // The bitmap can still be null here if all three sources failed, and VideoItem
                // receives it as it is.
                arrayList.add(new VideoItem(displayName, path, duration, artist, tags, 0, bitmap));
            } while (cursor.moveToNext());
        }
        return arrayList;
    }

    /**
     * Does nothing when REMOVE_ADS is set or the device is offline. EEA users without a recorded
     * consent get the consent dialog instead of ads. Every other user gets a banner and then an
     * interstitial.
     */
    public final void showAds() {
        if (AppConfig.getInstance().isEnabled("REMOVE_ADS")) {
            return;
        }
        if (!isNetworkAvailable()) {
            return;
        }
        if (AppConfig.getInstance().isEnabled("EEA_USER")) {
            if (AppConfig.getInstance().isEnabled("ADS_CONSENT_SET")) {
                loadBannerAd();
                showInterstitialAd(this);
                return;
            }
            ConsentDialog.show(this, currentActivity);
            return;
        }
        loadBannerAd();
        showInterstitialAd(this);
    }

    /**
     * The early return when the container already has a child stops repeated calls from stacking
     * banners. The two branches differ only in whether the npa extras bundle is attached to the
     * request.
     */
    public void loadBannerAd() {
        boolean isEnabled = AppConfig.getInstance().isEnabled("SHOW_NON_PERSONALIZE_ADS");
        this.adContainer = (LinearLayout) findViewById(R.id.adView);
        if (!isNetworkAvailable() || this.adContainer.getChildCount() > 0) {
            return;
        }
        this.adView = new BannerAdView(this);
        this.adView.setAdSize(AdSizes.bannerSize);
        this.adView.setAdUnitId(MyApplication.bannerAdUnitId);
        if (isEnabled) {
            AdRequest.Builder builder = new AdRequest.Builder();
            Bundle createNonPersonalizedBundle = createNonPersonalizedBundle();
            builder.addNetworkExtrasBundle(AdMobAdapter.class, createNonPersonalizedBundle);
            AdRequest build = builder.build();
            this.adContainer.addView(this.adView);
            this.adView.loadAd(build);
            return;
        }
        AdRequest build = new AdRequest.Builder().build();
        this.adContainer.addView(this.adView);
        this.adView.loadAd(build);
    }

    /**
     * Passing "npa" set to "1" through the AdMob adapter's extras asks for non-personalized ads.
     */
    public Bundle createNonPersonalizedBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("npa", "1");
        return bundle;
    }

    /**
     * getActiveNetworkInfo returns null when there is no active network. The NullPointerException
     * that follows is caught, so false covers both being offline and any failure of the lookup.
     */
    public final boolean isNetworkAvailable() {
        try {
            return ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo().isConnectedOrConnecting();
        } catch (Exception ignored) {
            return false;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_save_movie);
        currentActivity = this;
        // Ad setup errors are printed and ignored, so the list below still loads; showAds also
        // checks the network again.
        if (isNetworkAvailable()) {
            try {
                showAds();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ((ImageView) findViewById(R.id.img_back)).setOnClickListener(new SaveMovieBackListener(this));
        this.videoListView = (ListView) findViewById(R.id.video_list_view);
        this.emptyView = (TextView) findViewById(R.id.empty_view);
        this.downloadFilter = new IntentFilter();
        this.downloadFilter.addAction("android.intent.action.DOWNLOAD_COMPLETE");
        // The receiver gets its own list from a separate query run on the main thread, not the
        // list the task later stores in videoList, together with whatever searchActivity holds at
        // this moment.
        this.downloadReceiver = new DownloadReceiver(searchActivity, queryVideos(this));
        registerReceiver(this.downloadReceiver, this.downloadFilter);
        // Setting the flag here stops the onResume that follows onCreate from registering the same
        // receiver a second time.
        this.receiverRegistered = true;
        startLoading();
    }

    @Override
    public void onResume() {
        // After onStop has unregistered the receiver, coming back to the screen registers it
        // again.
        if (!this.receiverRegistered) {
            registerReceiver(this.downloadReceiver, this.downloadFilter);
            this.receiverRegistered = true;
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The static field must not keep this screen alive once it is gone.
        if (currentActivity == this) {
            currentActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the call is guarded by the flag.
        if (this.receiverRegistered) {
            unregisterReceiver(this.downloadReceiver);
            this.receiverRegistered = false;
        }
        super.onStop();
    }

    public void startLoading() {
        // The three null arguments are ignored by doInBackground.
        new LoadVideosTask().execute(new Void[]{null, null, null});
    }

    public static ArrayList setVideoList(SaveMovieActivity saveMovieActivity, ArrayList arrayList) {
        saveMovieActivity.videoList = arrayList;
        return arrayList;
    }

    public static VideoAdapter setVideoAdapter(SaveMovieActivity saveMovieActivity, VideoAdapter adapter) {
        saveMovieActivity.videoAdapter = adapter;
        return adapter;
    }

    public static boolean setFirstLoad(SaveMovieActivity saveMovieActivity, boolean value) {
        saveMovieActivity.firstLoad = value;
        return value;
    }

    /**
     * Shows a non-cancelable progress dialog with a transparent background, builds the request the
     * same way loadBannerAd does, and starts loading an interstitial. Nothing in this method
     * dismisses the dialog; it is passed to SaveMovieAdListener.
     */
    public void showInterstitialAd(Context context) {
        final Dialog dialog = new Dialog(context);
        // A failure while showing the dialog is printed and the ad is still requested.
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.layout_progress_dialog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (AppConfig.getInstance().isEnabled("SHOW_NON_PERSONALIZE_ADS")) {
            AdRequest.Builder builder = new AdRequest.Builder();
            Bundle createNonPersonalizedBundle = createNonPersonalizedBundle();
            builder.addNetworkExtrasBundle(AdMobAdapter.class, createNonPersonalizedBundle);
            this.adRequest = builder.build();
        } else {
            this.adRequest = new AdRequest.Builder().build();
        }
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(MyApplication.interstitialAdUnitId);
        this.interstitialAd.loadAd(this.adRequest);
        this.interstitialAd.setAdListener(new SaveMovieAdListener(this, dialog));
    }

    /**
     * Repeats queryVideos in the background, then on the main thread replaces the adapter with a
     * new one or shows the empty view, and tells searchActivity to dismiss its loading state after
     * every load but the first.
     */
    class LoadVideosTask extends AsyncTask<Void, Void, ArrayList<VideoItem>> {

        public LoadVideosTask() {
        }

        @Override
        public ArrayList<VideoItem> doInBackground(Void... params) {
            // videoList is replaced by an empty list before the query, so anything reading it
            // during the query sees no items instead of the old ones.
            SaveMovieActivity.setVideoList(SaveMovieActivity.this, new ArrayList());
            SaveMovieActivity.setVideoList(SaveMovieActivity.this, SaveMovieActivity.queryVideos(SaveMovieActivity.this));
            return SaveMovieActivity.getVideoList(SaveMovieActivity.this);
        }

        @Override
        public void onPostExecute(ArrayList<VideoItem> arrayList) {
            if (SaveMovieActivity.getVideoList(SaveMovieActivity.this).size() > 0) {
                SaveMovieActivity.getEmptyView(SaveMovieActivity.this).setVisibility(View.GONE);
                SaveMovieActivity.getVideoListView(SaveMovieActivity.this).setVisibility(View.VISIBLE);
                SaveMovieActivity saveMovieActivity = SaveMovieActivity.this;
                // Each load builds a new adapter over the fresh list rather than updating the
                // previous adapter.
                SaveMovieActivity.setVideoAdapter(saveMovieActivity, new VideoAdapter(saveMovieActivity, saveMovieActivity, SaveMovieActivity.getVideoList(saveMovieActivity)));
                SaveMovieActivity.getVideoAdapter(SaveMovieActivity.this).notifyDataSetChanged();
                SaveMovieActivity.getVideoListView(SaveMovieActivity.this).setAdapter(SaveMovieActivity.getVideoAdapter(SaveMovieActivity.this));
            } else {
                SaveMovieActivity.getEmptyView(SaveMovieActivity.this).setVisibility(View.VISIBLE);
                SaveMovieActivity.getVideoListView(SaveMovieActivity.this).setVisibility(View.GONE);
            }
            // firstLoad is checked before it is cleared. For example, the load started by onCreate
            // skips dismissLoading, and any later startLoading call reaches it.
            if (!SaveMovieActivity.isFirstLoad(SaveMovieActivity.this)) {
                SaveMovieActivity.searchActivity.dismissLoading();
            }
            SaveMovieActivity.setFirstLoad(SaveMovieActivity.this, false);
            super.onPostExecute(arrayList);
        }
    }
}
