/*
 * Backs a list view with an ArrayList of VideoItem and draws each row from the platform's two-line
 * list layout, with the item's title on the first line and its quality on the second.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** The quality list: each row shows the label (height x width) and the quality. */
public class VideoListAdapter extends BaseAdapter {
    public final Context context;
    /**
     * Kept by reference, so later changes the caller makes to this list reach the rows.
     */
    public final ArrayList<VideoItem> videoItems;

    public VideoListAdapter(Context context, ArrayList<VideoItem> videoItems) {
        this.context = context;
        this.videoItems = videoItems;
    }

    @Override
    public int getCount() {
        return this.videoItems.size();
    }

    @Override
    public VideoItem getItem(int position) {
        return this.videoItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it does not follow an item that moves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the list passes one. Otherwise it inflates a new row
        // without attaching it, because the list view attaches the row itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(this.context).inflate(android.R.layout.simple_list_item_2, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).title);
        ((TextView) view.findViewById(android.R.id.text2)).setText(getItem(position).quality);
        return view;
    }
}
