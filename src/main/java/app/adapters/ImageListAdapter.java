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

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View converView, ViewGroup parent) {
        ImageViewHolder holder;

        LayoutInflater inflater = activity.getLayoutInflater();

        if (converView == null) {
            holder = new ImageViewHolder();
            converView = inflater.inflate(R.layout.item_relativelayout, null);
            holder.label = (TextView) converView.findViewById(R.id.name);
            holder.icon = (ImageView) converView.findViewById(R.id.icon);
            converView.setTag(holder);
        } else {
            holder = (ImageViewHolder) converView.getTag();
        }
        ImageItem item = (ImageItem) items.get(i);
        holder.label.setText(item.getLabel());
        holder.icon.setImageResource(item.getImageRes());

        return converView;
    }

    public static class ImageViewHolder {
        TextView label;
        ImageView icon;
    }

}
