/*
 * Shows one row per UnitRecord with its unit code, unit name, a progress bar and a
 * "(collected/total) Bens Coletados" count. Each position is declared as its own view type, so a
 * recycled view handed back to getView for a position was built for that same position, and
 * getView fills the row only when it inflates it. Items must be UnitRecord objects.
 */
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

    public ProgressListAdapter(Activity activity,
                               ArrayList items) {
        super();
        this.activity = activity;
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Together with getItemViewType, makes every position a distinct type, so views are not
        // reused across positions.
        return getCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The position itself is the type id, which stays within 0 to getCount() - 1 as the type
        // count requires.
        return position;
    }

    public static class ProgressViewHolder {
        TextView nameText;
        TextView subtitleText;
        ProgressBar progressBar;
        TextView countText;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ProgressViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();

        if (convertView == null) {

            holder = new ProgressViewHolder();
            UnitRecord unit = (UnitRecord) items.get(position);
            vi = inflater.inflate(R.layout.progress_relativelayout, null);

            holder.nameText= (TextView) vi.findViewById(R.id.nameText);
            holder.nameText.setText(unit.getCodUorg());
            holder.subtitleText = (TextView) vi.findViewById(R.id.subtitleText);
            holder.subtitleText.setText(unit.getNomeUorg());
            holder.progressBar = (ProgressBar) vi.findViewById(R.id.progressBar);
            // Progress and max come from collected and total; for example 3 of 10 gives a bar 30%
            // full and the text "(3/10) Bens Coletados".
            holder.progressBar.setProgress(unit.getCollected());
            holder.progressBar.setMax(unit.getTotal());
            holder.countText = (TextView) vi.findViewById(R.id.countText);
            holder.countText.setText("(" + unit.getCollected() + "/" + unit.getTotal() + ") Bens Coletados");

            vi.setTag(holder);
        }
        else
        {
            // The reused view already holds this position's values, so nothing is rebound.
            holder = (ProgressViewHolder) vi.getTag();
        }

        return vi;
    }

}
