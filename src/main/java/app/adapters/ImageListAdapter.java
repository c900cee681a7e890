/*
 * Feeds an AdapterView with rows of an icon and a label taken from ImageItem objects. getView
 * inflates item_relativelayout for each new row, keeps its two views in an ImageViewHolder stored
 * as the row's tag, takes them back from the tag when a row is reused, then fills them from the
 * item at that position.
 */
package app.adapters;

import br.gov.tordetra.coletorsiads.R;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ImageListAdapter extends BaseAdapter {

    ArrayList items;
    private Activity activity;

    public ImageListAdapter(Activity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int i) {
        return items.get(i);
    }

    /**
     * The position doubles as the item id.
     */
    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View convertView, ViewGroup parent) {
        ImageViewHolder holder;

        LayoutInflater inflater = activity.getLayoutInflater();

        if (convertView == null) {
            holder = new ImageViewHolder();
            // Inflated with no parent, so the layout root's own layout params are not applied.
            convertView = inflater.inflate(R.layout.item_relativelayout, null);
            holder.label = (TextView) convertView.findViewById(R.id.name);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }
        // Elements must be ImageItem, or this cast throws.
        ImageItem item = (ImageItem) items.get(i);
        holder.label.setText(item.getLabel());
        holder.icon.setImageResource(item.getImageRes());

        return convertView;
    }

    public static class ImageViewHolder {
        TextView label;
        ImageView icon;
    }

}
