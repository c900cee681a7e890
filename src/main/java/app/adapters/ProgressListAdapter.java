package app.adapters;

import br.gov.tordetra.coletorsiads.R;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.model.UnitRecord;

import java.util.ArrayList;

public class ProgressListAdapter extends BaseAdapter {
    ArrayList items;
    private Activity activity;

    public ProgressListAdapter(Activity mactivity,
                               ArrayList mitems) {
        super();
        this.activity = mactivity;
        this.items = mitems;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int arg0) {
        return items.get(arg0);
    }

    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public int getViewTypeCount() {
        return getCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public static class ProgressViewHolder {
        TextView nameText;
        TextView subtitleText;
        ProgressBar progressBar;
        TextView countText;
    }

    public View getView(int arg0, View arg1, ViewGroup arg2) {
        View vi = arg1;
        ProgressViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();

        if (arg1 == null) {

            holder = new ProgressViewHolder();
            UnitRecord object = (UnitRecord) items.get(arg0);
            vi = inflater.inflate(R.layout.progress_relativelayout, null);

            holder.nameText= (TextView) vi.findViewById(R.id.nameText);
            holder.nameText.setText(object.getCodUorg());
            holder.subtitleText = (TextView) vi.findViewById(R.id.subtitleText);
            holder.subtitleText.setText(object.getNomeUorg());
            holder.progressBar = (ProgressBar) vi.findViewById(R.id.progressBar);
            holder.progressBar.setProgress(object.getCollected());
            holder.progressBar.setMax(object.getTotal());
            holder.countText = (TextView) vi.findViewById(R.id.countText);
            holder.countText.setText("(" + object.getCollected() + "/" + object.getTotal() + ") Bens Coletados");

            vi.setTag(holder);
        }
        else
        {
            holder = (ProgressViewHolder) vi.getTag();
        }

        return vi;
    }

}
