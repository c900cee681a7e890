/*
 * Lists inventory entries in a RecyclerView, each row titled with the asset description and
 * showing the patrimony number and whether it was already collected. Each element is a
 * SpaceSeparatedRecord whose first token is the patrimony; onBindViewHolder opens the
 * LocalDatabase, looks up that patrimony's asset and latest collection within inventoryId through
 * the two DAOs, and closes the database before filling the row. Row clicks go to the
 * OnInventoryClickListener with the bound position.
 */
package app.adapters;

import br.gov.tordetra.coletorsiads.R;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.database.LocalDatabase;
import app.model.AssetRecord;
import app.model.CollectionRecord;
import app.model.SpaceSeparatedRecord;
import app.store.CollectionDao;
import app.store.InventoryItemDao;

import java.util.List;

public class InventoryListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List items;
    private InventoryItemDao assetLookup;
    private CollectionDao collectionLookup;
    /**
     * Shared by both lookups; it is opened and closed inside each bind, so no connection stays
     * open between binds.
     */
    private LocalDatabase database;
    /**
     * Limits both lookups to one inventory.
     */
    private Long inventoryId;

    private OnInventoryClickListener listener;

    public InventoryListAdapter(List items, Context context, OnInventoryClickListener listener, Long inventoryId) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.assetLookup = new InventoryItemDao(context);
        this.collectionLookup = new CollectionDao(context);
        this.database = new LocalDatabase(context);
        this.inventoryId = inventoryId;
    }

    @Override
    public int getItemCount() {
        return (items != null ? items.size() : 0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SpaceSeparatedRecord item = (SpaceSeparatedRecord) items.get(position);

        InventoryViewHolder viewHolder = (InventoryViewHolder) holder;

        // Each bound row runs two queries between this open and the close below.
        database.open();
        AssetRecord asset = assetLookup.findByPatrimony(item.getFirst(), inventoryId, database);
        CollectionRecord collection = collectionLookup.findLastByPatrimony(item.getFirst(), inventoryId, database);
        database.close();

        // Restores the default text colour copied from the title, since a recycled row may still
        // be red from an earlier collected item.
        viewHolder.statusText.setTextColor(viewHolder.titleText.getTextColors());
        if (asset != null) {
            // Descriptions longer than 20 characters are cut to their first 19: a 25-character one
            // shows 19 characters, a 20-character one shows whole.
            viewHolder.titleText.setText((asset.getDescricao().length() > 20 ? asset.getDescricao().substring(0, 19) : asset.getDescricao()));
            // Any collection record for this patrimony marks it collected, shown in red with a
            // suffix after the number.
            if (collection != null) {
                viewHolder.statusText.setText(item.first + " Já coletado");
                viewHolder.statusText.setTextColor(Color.RED);
            } else {
                viewHolder.statusText.setText(item.first);
            }
        } else {
            // With no asset record the row gets a generic title and just the patrimony.
            viewHolder.titleText.setText("Patrimonio");
            viewHolder.statusText.setText(item.first);
        }

        viewHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.calendar));
        viewHolder.icon.setBackgroundColor(Color.WHITE);

        if (listener != null) {
            viewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is captured at bind time, so the click reports the row's
                    // position as of its last binding.
                    listener.onItemClick(viewHolder.root, position);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_row, parent, false);
        return new InventoryViewHolder(v);
    }

    public interface OnInventoryClickListener {
        public void onItemClick(View view, int position);
    }

    private class InventoryViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout root;
        public ImageView icon;
        public TextView titleText;
        public TextView statusText;

        public InventoryViewHolder(View itemView) {
            super(itemView);

            this.root = (RelativeLayout) itemView;
            this.icon = (ImageView) itemView.findViewById(R.id.icon);
            this.titleText = (TextView) itemView.findViewById(R.id.name);
            // Reuses list_item_row's name and address views for the title and status.
            this.statusText = (TextView) itemView.findViewById(R.id.address);
        }
    }

}
