/*
 * One mutable record with two constructors. The search form fills title, url, videoId and quality;
 * the saved form fills title, url, duration, artist, tags, flags and thumbnail. Fields a
 * constructor skips stay null or 0, so callers must know which form they hold.
 */
package unnamed;

import android.graphics.Bitmap;

/** A quality of a video found by the search screen, or a video saved on this device. */
public class VideoItem {
    public String title;
    public String url;
    public String videoId;
    public String quality;
    public String duration;
    public String artist;
    public String tags;
    public int flags;
    public Bitmap thumbnail;

    public VideoItem(String title, String url, String videoId, String quality) {
        this.title = title;
        this.url = url;
        this.videoId = videoId;
        this.quality = quality;
    }

    public VideoItem(String title, String url, String duration, String artist, String tags, int flags, Bitmap thumbnail) {
        this.title = title;
        this.url = url;
        this.duration = duration;
        this.artist = artist;
        this.tags = tags;
        this.flags = flags;
        this.thumbnail = thumbnail;
    }
}
