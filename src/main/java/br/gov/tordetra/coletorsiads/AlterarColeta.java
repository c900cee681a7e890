/*
 * Activity that edits a collection record passed in the intent, next to the asset it belongs to,
 * or saves a copy of it when the duplicado extra is true. It shows the asset's fields read-only
 * and fills a situation spinner from the database, with a placeholder first. For an existing
 * divergent record it prefills the inputs. Saving writes the inputs back into the record, decides
 * the divergence flag, and either inserts or updates the record before closing.
 */
package br.gov.tordetra.coletorsiads;

import app.database.LocalDatabase;
import app.model.AssetRecord;
import app.model.CollectionRecord;
import app.model.InventoryOption;
import app.store.CollectionDao;
import app.store.SituationDao;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Date;

public class AlterarColeta extends AppCompatActivity implements View.OnClickListener {

    private LocalDatabase database;
    private CollectionRecord collection;
    private boolean duplicate;
    private Spinner situationSpinner;
    private EditText descriptionInput, locationInput;
    private SituationDao situationDao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collection);

        // All three extras are read as optional here. A missing asset leaves the read-only fields
        // empty, and a missing collection skips the prefill.
        collection = (CollectionRecord) getIntent().getSerializableExtra("coleta");
        AssetRecord asset = (AssetRecord) getIntent().getSerializableExtra("inventario");
        duplicate = getIntent().getBooleanExtra("duplicado", false);

        database = new LocalDatabase(getApplicationContext());
        situationDao = new SituationDao(getApplicationContext());

        TextView patrimonyText = (TextView) findViewById(R.id.collect_patrimony);

        if (asset != null) {
            InventoryOption option = findInventoryOption(asset.getSituacao().toString());
            patrimonyText.setText(asset.getPatrimonio());
            ((TextView) findViewById(R.id.collect_description)).setText(asset.getDescricao());
            ((TextView) findViewById(R.id.etSituation)).setText(option != null ? option.getName() : "");
            ((TextView) findViewById(R.id.collect_location)).setText(asset.getLocalizacao());
        }

        situationSpinner = (Spinner) findViewById(R.id.collect_situation);
        database.open();
        ArrayList<InventoryOption> options = situationDao.listAll(database);
        // The placeholder takes index 0, so adapter positions equal indices in options and the
        // prefill loop can count positions directly. On save, a selection with a null id counts as
        // no situation.
        options.add(0, new InventoryOption("Selecione"));
        database.close();
        ArrayAdapter<InventoryOption> adapter = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_dropdown_item, options);
        situationSpinner.setAdapter(adapter);

        descriptionInput = (EditText) findViewById(R.id.collect_description_input);
        locationInput = (EditText) findViewById(R.id.collect_location_input);

        if (collection != null) {
            if (collection.getDivergencia() == 1) {
                patrimonyText.setText(collection.getPatrimonio());
                // A duplicate starts from empty inputs; only editing a divergent record shows its
                // stored divergence values.
                if (!duplicate) {
                    descriptionInput.setText(collection.getDivergenciaDescricao());
                    locationInput.setText(collection.getDivergenciaLocalizacao());
                    InventoryOption option = findInventoryOption(collection.getDivergenciaSituacao().toString());
                    // position counts options until a name matches. It stays 0, the placeholder,
                    // when the stored situation is not found.
                    int position = 0;
                    if (option != null) {
                        for (InventoryOption i: options) {
                            if (i.getName().equals(option.getName())) {
                                break;
                            }
                            ++position;
                        }
                    }
                    situationSpinner.setSelection(position);
                }
            }
        }

        Button btnCancel = (Button) findViewById(R.id.collect_cancel);
        Button btnSave = (Button) findViewById(R.id.collect_save);

        btnCancel.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    /**
     * Opens the database just for this lookup and closes it again, so it can run before or after
     * the spinner load.
     */
    private InventoryOption findInventoryOption(String situation) {
        database.open();
        InventoryOption option = situationDao.findById(situation, database);
        database.close();
        return option;
    }

    private void saveCollection() {
        Globals globals = (Globals) this.getApplication();

        database.open();

        // Stamps the current time on every save.
        collection.setDataColeta(new Date());
        collection.setDivergenciaDescricao(descriptionInput.getText().toString());
        collection.setDivergenciaLocalizacao(locationInput.getText().toString());
        InventoryOption option = (InventoryOption) situationSpinner.getSelectedItem();
        collection.setDivergenciaSituacao(option.getId() != null ? option.getId().intValue() : null);
        // Divergence is 1 unless all three inputs are empty. Example: an empty description, an
        // empty location and the placeholder selected give 0; any text in location keeps 1.
        collection.setDivergencia(1);
        if (descriptionInput.getText().toString().isEmpty() &&
                locationInput.getText().toString().isEmpty() &&
                option.getId() == null) {
            collection.setDivergencia(0);
        }
        // Every save, whether insert or update, resets the enviado flag to 0.
        collection.setEnviado(0);

        CollectionDao dao = new CollectionDao(getApplicationContext());

        // A duplicate is inserted as a new row and raises the global collected count by one;
        // otherwise the existing row is updated.
        if (duplicate) {
            dao.insert(collection, database);
            globals.setCollected(globals.getCollected() + 1);
        } else {
            dao.update(collection, database);
        }

        database.close();
        Toast.makeText(getApplicationContext(), R.string.message_saved, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onClick(View view) {
        // Cancel closes without saving; save closes only after saveCollection has written and
        // shown its message.
        switch (view.getId()) {
            case R.id.collect_save:
                saveCollection();
                break;
            case R.id.collect_cancel:
                finish();
        }
    }
}
