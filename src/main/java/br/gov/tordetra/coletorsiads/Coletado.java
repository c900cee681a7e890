/*
 * Activity that shows a collection record and its asset read-only and offers to edit or duplicate
 * the record. It always opens with a dialog carrying the cannot-save message. The input widgets
 * are removed from the layout. When the record holds a divergence, its stored values are added as
 * labels; otherwise the divergence headings are hidden. Edit and duplicate both open AlterarColeta
 * with the same record and asset, and differ only in the duplicado extra.
 */
package br.gov.tordetra.coletorsiads;

import app.database.LocalDatabase;
import app.model.AssetRecord;
import app.model.CollectionRecord;
import app.model.InventoryOption;
import app.store.SituationDao;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Coletado extends AppCompatActivity implements View.OnClickListener {

    private CollectionRecord collection;
    private AssetRecord asset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collection_detail);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Shown on every open, before any data is read. The dialog cannot be cancelled by touching
        // outside it and closes only from its button.
        showWarning();

        collection = (CollectionRecord) getIntent().getSerializableExtra("coleta");
        asset = (AssetRecord) getIntent().getSerializableExtra("inventario");
        boolean duplicate;

        if (asset != null) {
            InventoryOption situation = findOption(asset.getSituacao().toString());
            ((TextView) findViewById(R.id.cd_patrimonio)).setText(asset.getPatrimonio());
            ((TextView) findViewById(R.id.collect_description)).setText(asset.getDescricao());
            ((TextView) findViewById(R.id.etSituation)).setText(situation != null ? situation.getName() : "");
            ((TextView) findViewById(R.id.collect_location)).setText(asset.getLocalizacao());
        }

        if (collection != null) {
            // duplicate here means the record has divergence 0; such a record gets no divergence
            // labels.
            duplicate = (collection.getDivergencia() == 0);
            // The stored divergence situation is looked up even when it will not be shown; a null
            // result becomes an empty label below.
            InventoryOption collected = findOption(collection.getDivergenciaSituacao().toString());
            ((TextView) findViewById(R.id.cd_patrimonio)).setText(collection.getPatrimonio());
            LinearLayout linear = findViewById(R.id.coletado_container);
            // The editing widgets are removed first, so the insert indices below count children
            // after these removals.
            linear.removeView(findViewById(R.id.collect_situation));
            linear.removeView(findViewById(R.id.collect_description_input));
            linear.removeView(findViewById(R.id.collect_location_input));
            if (duplicate) {
                findViewById(R.id.divergencia_divider).setVisibility(View.GONE);
                findViewById(R.id.cd_divergencia_descricao_title).setVisibility(View.GONE);
                findViewById(R.id.cd_divergencia_localizacao_title).setVisibility(View.GONE);
            } else {
                TextView d_value = new TextView(getApplicationContext());
                d_value.setText(collection.getDivergenciaDescricao());
                d_value.setTextAppearance(getApplicationContext(), R.style.StyleLabel);
                // Each addView shifts later children by one, so 7 and 11 assume the earlier labels
                // are already in place. Reordering these inserts or changing the layout's children
                // moves where each label lands.
                linear.addView(d_value, 3);
                TextView l_value = new TextView(getApplicationContext());
                l_value.setText(collection.getDivergenciaLocalizacao());
                l_value.setTextAppearance(this, R.style.StyleLabel);
                linear.addView(l_value, 7);
                TextView s_value = new TextView(getApplicationContext());
                s_value.setTextAppearance(getApplicationContext(), R.style.StyleLabel);
                s_value.setText(collected != null ? collected.getName() : "");
                linear.addView(s_value, 11);
            }
        }

        Button btnReturn = findViewById(R.id.collect_cancel);
        Button btnAlterar = findViewById(R.id.collection_detail_edit);
        Button btnDuplicar = findViewById(R.id.collection_detail_duplicate);

        btnReturn.setOnClickListener(this);
        btnAlterar.setOnClickListener(this);
        btnDuplicar.setOnClickListener(this);
    }

    private void showWarning() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.message_cannot_save)
                .setCancelable(false)
                .setPositiveButton(R.string.button_to_close, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * The home arrow closes the activity, and the event still goes on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates its own dao and database for each lookup and closes the database before returning.
     */
    private InventoryOption findOption(String situation) {
        SituationDao situationDao = new SituationDao(getApplicationContext());
        LocalDatabase database = new LocalDatabase(getApplicationContext());

        database.open();
        InventoryOption option = situationDao.findById(situation, database);
        database.close();

        return option;
    }

    @Override
    public void onClick(View view) {
        // Edit and duplicate differ only in the duplicado extra. Every button, including return,
        // ends with finish, so this screen is not kept under the editor.
        Intent intent;
        switch (view.getId()) {
            case R.id.collection_detail_edit:
                intent = new Intent(getApplicationContext(), AlterarColeta.class)
                        .putExtra("coleta", collection)
                        .putExtra("inventario", asset);
                startActivity(intent.putExtra("duplicado", false));
                break;
            case R.id.collection_detail_duplicate:
                intent = new Intent(getApplicationContext(), AlterarColeta.class)
                        .putExtra("coleta", collection)
                        .putExtra("inventario", asset);
                startActivity(intent.putExtra("duplicado", true));
                break;
        }
        finish();
    }
}
