/*
 * Lets the user browse and search vimeo in a WebView, and when the WebView reaches a numeric video
 * page, fetches that video's player config in the background and turns its progressive files into
 * a list of VideoItem entries. The web client's onLoadResource watches the page URL, stores the id
 * in videoId and starts ConfigFetchTask. The task's result goes to the floating button's click
 * listener through bindDownloadFab. showQualityDialog, showDownloadConfirm and downloadVideo list
 * a chosen set of items, confirm one entry and queue its file with DownloadManager, naming the
 * file from videoId. Banner and interstitial ads are set up from onCreate when a network is up and
 * the ad removal has not been bought.
 */
package org.talrinix.hdallvideodownloader.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.talrinix.hdallvideodownloader.MyApplication;
import org.talrinix.hdallvideodownloader.R;
import org.talrinix.hdallvideodownloader.utility.DMWebVideoView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.VideoItemClickListener;
import unnamed.DownloadConfirmListener;
import unnamed.StringHelper;
import unnamed.AppConfig;
import unnamed.ViewedUrlRegistry;
import unnamed.VideoListAdapter;
import unnamed.AdManager;
import unnamed.CancelClickListener;
import unnamed.SearchCallbacks;
import unnamed.CloseClickListener;
import unnamed.VideoItem;
import unnamed.TitleClickListener;
import unnamed.SearchQueryListener;
import unnamed.SearchFocusListener;
import unnamed.AdLoadListener;
import unnamed.FabClickListener;
import unnamed.AdHolder;
import unnamed.DialogCancelListener;
import unnamed.DialogCloseListener;

public class MovieSearchActivity extends AppCompatActivity implements SearchCallbacks {

    /**
     * Each map holds the keys url, width, height and qulity for one progressive file. It is
     * replaced on each successful config fetch, and being static it is shared by every instance of
     * the activity.
     */
    public static ArrayList<HashMap<String, String>> videoInfoList;
    /**
     * Built from videoInfoList in the same order, with each label written as height, "x", width.
     */
    public ArrayList<VideoItem> videoItems;
    public TextView headerText;
    public String configUrl;
    public LinearLayout adContainer;
    public ProgressDialog loadingDialog;
    public AdView adView;
    public FloatingActionButton downloadFab;
    /**
     * These fields hold the views of the most recent confirm dialog. They are static, so they
     * outlive an instance until onDestroy clears them.
     */
    public static Dialog downloadDialog;
    public static Button downloadNowButton;
    public static Button cancelButton;
    public static TextView dialogTitle;
    public static TextView dialogMessage;
    public WebSettings webSettings;
    /**
     * pageUrl, lastPageUrl and pageNumber decide when onLoadResource starts a fetch. pageNumber
     * starts at 1, becomes 2 after the first video page, and the shown code never resets it.
     */
    public String pageUrl;
    public String lastPageUrl;
    public int pageNumber = 1;
    /**
     * The digits after the last '/' of a video page URL. They go into the config URL and into the
     * downloaded file's name.
     */
    public String videoId;
    public ProgressDialog pageProgressDialog;

    public DMWebVideoView webView;
    public EditText searchEditText;
    public SearchView searchView;
    public String downloadDestination;
    /**
     * Read once in onCreate and used by showQualityDialog to pick the dialog size.
     */
    public int screenWidth;

    @SuppressLint("RestrictedApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below.
        setContentView(2131427358);
        readScreenWidth();
        // showRemoveAdsDialog repeats this network check itself.
        if (isNetworkAvailable()) {
            try {
                showRemoveAdsDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.headerText = (TextView) findViewById(2131230967);
        // setupWebView must run here, because onPause, onResume and onDestroy all dereference
        // webView.
        setupSearch();
        setupWebView();
        this.downloadFab = (FloatingActionButton) findViewById(2131230820);
        // The button stays hidden until a video config has been fetched.
        this.downloadFab.setVisibility(View.GONE);
        ((ImageView) findViewById(2131230845)).setOnClickListener(new CloseClickListener(this));
        this.headerText.setOnClickListener(new TitleClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The blank page and the detached clients stop WebView callbacks from reaching this
        // activity after it is destroyed. The static dialog fields are cleared so they no longer
        // point at this activity's views.
        this.webView.loadUrl("about:blank");
        this.webView.stopLoading();
        this.webView.setWebChromeClient(null);
        this.webView.setWebViewClient(null);
        this.webView.destroy();
        this.webView = null;
        downloadDialog = null;
        downloadNowButton = null;
        cancelButton = null;
        dialogTitle = null;
        dialogMessage = null;
    }

    public void onStop() {
        super.onStop();
    }

    public void onPause() {
        super.onPause();
        // The lifecycle is forwarded so the WebView pauses and resumes its own processing along
        // with the activity.
        this.webView.onPause();
    }

    public void onResume() {
        super.onResume();
        this.webView.onResume();
    }

    /**
     * Returns the display width in pixels, for example 1080 on a 1080x1920 screen.
     */
    public int readScreenWidth() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        this.screenWidth = size.x;
        return this.screenWidth;
    }

    /**
     * getActiveNetworkInfo gives null when no network is active. The resulting
     * NullPointerException, like any other failure, is caught and read as false.
     */
    public final boolean isNetworkAvailable() {
        try {
            return ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo().isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }

    public void dismissLoading() {
        this.loadingDialog.dismiss();
    }

    public void setupSearch() {
        this.searchView = (SearchView) findViewById(R.id.sv_search);
        // The EditText inside the SearchView is looked up by the appcompat id so that its text and
        // hint colours can be changed.
        this.searchEditText = (EditText) this.searchView.findViewById(R.id.search_src_text);
        this.searchEditText.setTextColor(getResources().getColor(R.color.textColorPrimary));
        this.searchEditText.setHintTextColor(getResources().getColor(R.color.textColorHint));
        this.searchView.setSubmitButtonEnabled(true);
        this.searchView.setQueryHint(Html.fromHtml("<font color = #B2000000>Search Video</font>"));
        this.searchView.setSearchableInfo(((SearchManager) getSystemService("search")).getSearchableInfo(getComponentName()));
        this.searchView.setOnQueryTextListener(new SearchQueryListener(this));
        this.searchView.setOnQueryTextFocusChangeListener(new SearchFocusListener(this));
    }

    public void setupWebView() {
        this.webView = (DMWebVideoView) findViewById(R.id.wbv_movieList);
        this.webSettings = this.webView.getSettings();
        this.webView.setWebChromeClient(new WebChromeClient());
        this.webSettings.setJavaScriptEnabled(true);
        // The first page is a relevance-sorted vimeo search for "Video Song", page 1.
        this.webView.loadUrl("https://vimeo.com/search/page:1/sort:relevance?q=Video Song");
        // The client is set right after the load call. WebView callbacks arrive later on the main
        // thread.
        setupWebClient();
    }

    public void setupWebClient() {
        // Each call installs a new client. Its state lives in the activity's fields, so replacing
        // the client keeps pageNumber and lastPageUrl.
        this.webView.setWebViewClient(new VimeoWebClient());
    }

    /**
     * Shows a blocking progress dialog while each page loads, keeps every link inside this
     * WebView, and spots numeric vimeo video pages to start a config fetch.
     */
    class VimeoWebClient extends WebViewClient {
        public VimeoWebClient() {
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A new dialog is created on each page start and dismissed in onPageFinished; one still
            // open from an earlier start is dismissed first. It cannot be cancelled by the user.
            if (MovieSearchActivity.this.pageProgressDialog != null) {
                MovieSearchActivity.this.pageProgressDialog.dismiss();
            }
            MovieSearchActivity.this.pageProgressDialog = new ProgressDialog(MovieSearchActivity.this);
            MovieSearchActivity.this.pageProgressDialog.setMessage("Please wait getting video....");
            MovieSearchActivity.this.pageProgressDialog.setIndeterminate(false);
            MovieSearchActivity.this.pageProgressDialog.setCancelable(false);
            MovieSearchActivity.this.pageProgressDialog.show();
            super.onPageStarted(view, url, favicon);
        }

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded in this same WebView, so navigation stays inside the activity.
            // Returning true stops the WebView from loading the same link a second time.
            view.loadUrl(url);
            return true;
        }

        // On a vimeo video page, takes the id after the last '/' and fetches that video's config
        public void onLoadResource(WebView view, String url) {
            if (view.getUrl() != null && view.getUrl().matches("https://vimeo.com/([0-9]+)")) {
                MovieSearchActivity.this.pageUrl = view.getUrl();
                if (MovieSearchActivity.this.lastPageUrl == null && MovieSearchActivity.this.pageNumber == 1) {
                    MovieSearchActivity.this.lastPageUrl = MovieSearchActivity.this.pageUrl;
                    int posistion = MovieSearchActivity.this.lastPageUrl.lastIndexOf("/");
                    // The regex guarantees a '/', so this test always passes here.
                    if (posistion != -1) {
                        MovieSearchActivity.this.videoId = MovieSearchActivity.this.lastPageUrl.substring(posistion + 1);
                        MovieSearchActivity.this.fetchVideoConfig();
                        MovieSearchActivity.this.pageNumber = MovieSearchActivity.this.pageNumber + 1;
                    }
                } else if (!MovieSearchActivity.this.lastPageUrl.equals(MovieSearchActivity.this.pageUrl) && MovieSearchActivity.this.pageNumber == 2) {
                    MovieSearchActivity.this.lastPageUrl = MovieSearchActivity.this.pageUrl;
                    int posistion2 = MovieSearchActivity.this.lastPageUrl.lastIndexOf("/");
                    if (posistion2 != -1) {
                        MovieSearchActivity.this.videoId = MovieSearchActivity.this.lastPageUrl.substring(posistion2 + 1);
                        MovieSearchActivity.this.fetchVideoConfig();
                    }
                }
            }
            super.onLoadResource(view, url);
        }

        public void onPageFinished(WebView view, String url) {
            // Closes the dialog opened in onPageStarted.
            if (MovieSearchActivity.this.pageProgressDialog != null) {
                MovieSearchActivity.this.pageProgressDialog.dismiss();
            }
            super.onPageFinished(view, url);
        }
    }

    public void fetchVideoConfig() {
        // The three null parameters are ignored by doInBackground.
        new ConfigFetchTask().execute(new Void[]{null, null, null});
    }

    /**
     * doInBackground runs on a worker thread and writes configUrl, videoItems and the static
     * videoInfoList from there. onPostExecute gets the list, or null on any failure, on the main
     * thread.
     */
    class ConfigFetchTask extends AsyncTask<Void, Void, ArrayList<VideoItem>> {
        public ConfigFetchTask() {
        }

        public ArrayList<VideoItem> doInBackground(Void... params) {
            // videoId is read when the task runs, so a newer id stored by onLoadResource before
            // then is the one used.
            MovieSearchActivity.this.configUrl = "https://player.vimeo.com/video/" + MovieSearchActivity.this.videoId + "/config";
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(MovieSearchActivity.this.configUrl).openConnection();
                // Redirects are not followed, so a 3xx reply counts as not OK and leaves
                // jsonResponse null.
                connection.setInstanceFollowRedirects(false);
                connection.setRequestMethod("GET");
                int result = connection.getResponseCode();
                String jsonResponse = null;
                // Any code other than 200 leaves jsonResponse null. new JSONObject(null) then
                // throws, the error is logged, and jsonObj stays null.
                if (result == HttpURLConnection.HTTP_OK) {
                    InputStream responseStream = new BufferedInputStream(connection.getInputStream());
                    jsonResponse = MovieSearchActivity.readStream(responseStream);
                }
                connection.disconnect();
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(jsonResponse);
                } catch (Exception e2) {
                    Log.e("JSON", e2.toString());
                }

                // If parsing failed, jsonObj is null here and the resulting exception goes to the
                // outer catch, and the task returns null.
                JSONObject jsonRequest = jsonObj.getJSONObject("request");

                // Expected shape: request.files.progressive is an array of objects, each with url,
                // width, height and quality. A missing key throws JSONException, and the task
                // returns null.
                ArrayList<HashMap<String, String>> videoInfos = new ArrayList<>();
                try {
                    JSONObject jsonFiles = jsonRequest.getJSONObject("files");
                    JSONArray jsonProgressive = jsonFiles.getJSONArray("progressive");
                    for (int i = 0; i < jsonProgressive.length(); i++) {
                        HashMap<String, String> videoInfo = new HashMap();
                        JSONObject c = jsonProgressive.getJSONObject(i);
                        String url = c.getString("url");
                        String width = c.getString("width");
                        String height = c.getString("height");
                        String qulity = c.getString("quality");
                        videoInfo.put("url", url);
                        videoInfo.put("width", width);
                        videoInfo.put("height", height);
                        // The key is spelled "qulity", and the reads below use the same spelling.
                        videoInfo.put("qulity", qulity);
                        videoInfos.add(videoInfo);
                    }
                    videoInfoList = videoInfos;
                    MovieSearchActivity.this.videoItems = new ArrayList();
                    for (int i2 = 0; i2 < videoInfoList.size(); i2++) {
                        // For example, height 720 and width 1280 give the label "720x1280".
                        MovieSearchActivity.this.videoItems.add(new VideoItem(videoInfoList.get(i2).get("height") + "x" + videoInfoList.get(i2).get("width"), videoInfoList.get(i2).get("url"), MovieSearchActivity.this.videoId, videoInfoList.get(i2).get("qulity")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            } catch (Exception e3) {
                e3.printStackTrace();
                return null;
            }
            return MovieSearchActivity.this.videoItems;
        }

        @SuppressLint({"RestrictedApi"})
        public void onPostExecute(ArrayList<VideoItem> result) {
            // Binds the task result, null when the fetch failed. The button is shown only after a
            // fetch completes, and stays hidden from onCreate until then.
            MovieSearchActivity.this.bindDownloadFab(result);
            MovieSearchActivity.this.downloadFab.setVisibility(View.VISIBLE);
            super.onPostExecute(result);
        }
    }

    /**
     * Joins the lines with StringHelper.concat. Line breaks are dropped by readLine, which does
     * not matter for JSON. An empty stream gives "". An IOException from readLine goes to the
     * caller.
     */
    public static String readStream(InputStream is) throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        String result = "";
        while (true) {
            String inputLine = br.readLine();
            if (inputLine == null) {
                break;
            }
            result = StringHelper.concat(result, inputLine);
        }
        if (is != null) {
            is.close();
        }
        return result;
    }

    /**
     * Going back hides the button. It shows again only after onPostExecute of a new fetch, which
     * happens when the page reached is a video page different from lastPageUrl.
     */
    public void onBackPressed() {
        if (this.webView.canGoBack()) {
            this.webView.goBack();
            this.downloadFab.setVisibility(View.GONE);
            return;
        }
        // With no history left, loading is stopped and the activity closes as usual.
        this.webView.loadUrl("");
        this.webView.stopLoading();
        super.onBackPressed();
    }

    public void search(String query) {
        // Uri.encode escapes the query, so "cat video" becomes "cat%20video".
        this.webView.loadUrl("https://vimeo.com/search/page:1/sort:relevance?q=" + Uri.encode(query));
        // A fresh client replaces the old one, and its state carries over through the activity's
        // fields.
        setupWebClient();
        try {
            ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    public final void showRemoveAdsDialog() {
        // Nothing ad-related happens once "REMOVE_ADS" is recorded as purchased.
        if (!AppConfig.getInstance().isPurchased("REMOVE_ADS") && isNetworkAvailable()) {
            loadBannerAd();
            try {
                AdHolder.adDialog = new Dialog(this);
                AdHolder.adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                AdHolder.adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                AdHolder.adDialog.setContentView(R.layout.layout_removead);
                AdHolder.adDialog.setCancelable(false);
                AdHolder.adDialog.setCanceledOnTouchOutside(true);
                AdHolder.adDialog.show();
                // It is applied after show so the window exists.
                AdHolder.adDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The app id is registered before the interstitial is created. The interstitial is
            // kept in AdHolder's static field.
            AdManager.register(MyApplication.appGuid);
            AdHolder.interstitialAd = new InterstitialAd(this, MyApplication.facebookInterstitialPlacementId);
            AdHolder.interstitialAd.loadAd();
            AdHolder.interstitialAd.setAdListener(new AdLoadListener());
        }
    }

    /**
     * Builds a no-title list dialog of the given items. The cancel and close listeners and the
     * item click listener all receive this dialog.
     */
    public void showQualityDialog(ArrayList<VideoItem> videoItems) {
        Dialog videoQualityDialog = new Dialog(this);
        // It must be requested before setContentView.
        videoQualityDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View qualityDialogView = getLayoutInflater().inflate(2131427385, null);
        ListView lvVideoQuality = (ListView) qualityDialogView.findViewById(2131230861);
        ImageView ivClose = (ImageView) qualityDialogView.findViewById(2131230845);
        ((TextView) qualityDialogView.findViewById(2131230766)).setOnClickListener(new DialogCancelListener(this, videoQualityDialog));
        ivClose.setOnClickListener(new DialogCloseListener(this, videoQualityDialog));
        BaseAdapter adapter = new VideoListAdapter(this, videoItems);
        lvVideoQuality.setAdapter(adapter);
        lvVideoQuality.setOnItemClickListener(new VideoItemClickListener(this, videoItems, videoQualityDialog));
        adapter.notifyDataSetChanged();
        videoQualityDialog.setContentView(qualityDialogView);
        videoQualityDialog.setCanceledOnTouchOutside(false);
        // Size buckets by screen width: 1440 gives 1080x1200, 800 gives 720x800, and 600 gives
        // 480x533. The last test always holds once it is reached.
        if (this.screenWidth >= 1080) {
            videoQualityDialog.getWindow().setLayout(1080, 1200);
        } else if (this.screenWidth < 1080 && this.screenWidth >= 720) {
            videoQualityDialog.getWindow().setLayout(720, 800);
        } else if (this.screenWidth < 720) {
            videoQualityDialog.getWindow().setLayout(480, 533);
        }
        videoQualityDialog.show();
    }

    /**
     * The app id is added to the registry on every call. A banner is added only when the container
     * has no children, so repeated calls do not stack banners.
     */
    public void loadBannerAd() {
        this.adContainer = (LinearLayout) findViewById(R.id.adContainer);
        ViewedUrlRegistry.getEntries().add(MyApplication.appGuid);
        if (isNetworkAvailable() && this.adContainer.getChildCount() <= 0) {
            this.adView = new AdView(this, MyApplication.facebookBannerPlacementId, AdSize.BANNER_HEIGHT_50);
            this.adContainer.addView(this.adView);
            this.adView.loadAd();
        }
    }

    /**
     * Loads the search and rebinds the button with null, so its listener no longer holds the
     * previous video's items.
     */
    public void submitQuery(String query) {
        search(query);
        bindDownloadFab(null);
    }

    /**
     * Each call replaces the click listener. A null list is passed on to the listener as it is.
     */
    public void bindDownloadFab(final ArrayList<VideoItem> videoItems) {
        this.downloadFab.setOnClickListener(new FabClickListener(this, videoItems));
    }

    /**
     * The dialog is built on the given context and kept in the static fields. The confirm listener
     * receives the list and the chosen position.
     */
    public void showDownloadConfirm(final ArrayList<VideoItem> videoItems, final int position, Context context) {
        downloadDialog = new Dialog(context);
        downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        downloadDialog.setContentView(2131427380);
        downloadNowButton = (Button) downloadDialog.findViewById(R.id.ok_download);
        cancelButton = (Button) downloadDialog.findViewById(R.id.cancel_download);
        dialogTitle = (TextView) downloadDialog.findViewById(R.id.tvQualityTitle);
        dialogMessage = (TextView) downloadDialog.findViewById(R.id.tv_quality);
        dialogTitle.setText("Download");
        dialogMessage.setText("are you sure download this video");
        downloadNowButton.setText("Download Now");
        cancelButton.setText("Cancel");
        downloadNowButton.setOnClickListener(new DownloadConfirmListener(this, videoItems, position));
        cancelButton.setOnClickListener(new CancelClickListener(this));
        downloadDialog.show();
    }

    public void downloadVideo(String movieUrl, String videoQuality) {
        try {
            // The folder sits under the external storage root. mkdir creates only the last level
            // of the path.
            String folderPath = Environment.getExternalStorageDirectory() + File.separator + "DownloadAllVideo" + File.separator;
            String title = this.videoId + "_" + videoQuality;
            File folder = new File(folderPath);
            if (!folder.exists()) {
                folder.mkdir();
            }
            // The extension is picked by the first match in the order .mp4, .3gp, .avi anywhere in
            // the URL. The file is named after the video id and the quality label, e.g. video
            // 76979871 at "720p" gives "76979871_720p.mp4".
            if (movieUrl.contains(".mp4")) {
                this.downloadDestination = "file://" + folderPath + "/" + title + ".mp4";
            } else if (movieUrl.contains(".3gp")) {
                this.downloadDestination = "file://" + folderPath + "/" + title + ".3gp";
            } else if (movieUrl.contains(".avi")) {
                this.downloadDestination = "file://" + folderPath + "/" + title + ".avi";
            }
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(movieUrl));
            request.setDestinationUri(Uri.parse(this.downloadDestination));
            // The notification stays visible after the download finishes.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            ((DownloadManager) getSystemService("download")).enqueue(request);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Download failed", Toast.LENGTH_LONG).show();
        }
    }
}
