/*
 * Binds VideoItem rows to item_saved_video views, reusing convertView when the list passes one, so
 * rows are inflated only as needed. The callbacks argument is never kept.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import org.talrinix.hdallvideodownloader.R;

/** The saved videos list: each row shows the thumbnail, the name and the duration. */
public class VideoAdapter extends VideoListAdapter {

    public VideoAdapter(Context context, SearchCallbacks callbacks, ArrayList<VideoItem> videoItems) {
        super(context, videoItems);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(this.context).inflate(R.layout.item_saved_video, parent, false);
        VideoItem item = getItem(position);
        ((ImageView) view.findViewById(R.id.img_thumbnail)).setImageBitmap(item.thumbnail);
        ((TextView) view.findViewById(R.id.txt_name)).setText(item.title);
        ((TextView) view.findViewById(R.id.txt_duration)).setText(formatDuration(item.duration));
        return view;
    }

    /** MediaStore keeps the duration in milliseconds; a row shows it as m:ss. */
    public static String formatDuration(String milliseconds) {
        try {
            // Integer division drops the leftover milliseconds: "125500" gives 125 seconds, shown
            // as 2:05. Minutes do not wrap at an hour, so "3725000" shows as 62:05.
            long seconds = Long.parseLong(milliseconds) / 1000;
            // Locale.US keeps the digits ASCII whatever the device's locale is.
            return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
        } catch (NumberFormatException e) {
            // A null or non-numeric duration shows as blank instead of failing the row.
            return "";
        }
    }
}
