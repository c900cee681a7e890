/*
 * Lets the user type a unit code, CPF and password, checks them, then downloads that unit's
 * inventory into the local database on a background task. The click handler fills unitCode, cpf
 * and password on the UI thread before it starts ImportTask, which reads them in doInBackground.
 * The task writes resultMessage and resultCode, and onPostExecute reads them to show a toast and,
 * on success, open MainActivity. While the task runs, the database stays open and a progress
 * dialog that cannot be cancelled is shown.
 */
package br.gov.tordetra.coletorsiads;

import app.database.LocalDatabase;
import app.model.UnitRecord;
import app.store.InventoryDao;

import app.siads.DesEncryptor;
import app.siads.InputMaskUtil;
import app.siads.StorageException;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Importa o inventário de uma unidade pelo serviço web do SIADS
 */
public class ImportarInventarioOnLine extends AppCompatActivity {
    private LocalDatabase database;
    private EditText unitInput, cpfInput, passwordInput;
    /**
     * Set by the click handler just before the task starts; password holds the
     * DesEncryptor.encrypt result, not the typed text.
     */
    private String unitCode, cpf, password;
    private String resultMessage = "";
    /**
     * 1 after a successful import and 0 after a StorageException; onPostExecute opens the main
     * menu only on 1.
     */
    private int resultCode;

    private InventoryDao inventoryDao;

    /**
     * Baixa e grava o inventário fora da thread da interface
     */
    public class ImportTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            // The database is opened here on the UI thread and closed in onPostExecute, so it
            // stays open for the whole importFromServer call; dialog id 0 is built by
            // onCreateDialog.
            database.open();
            showDialog(0);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                UnitRecord unit = inventoryDao.importFromServer(unitCode, cpf, password, database);
                // The success message is filled with the returned unit's code and name.
                resultMessage = getString(R.string.web_import_success, unit.getCodUorg(), unit.getNomeUorg());
                resultCode = 1;
            } catch (StorageException e) {
                // On failure the exception's own message becomes the toast text.
                resultMessage = e.getMessage();
                resultCode = 0;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            database.close();
            // Closes the dialog shown in onPreExecute before the result is shown.
            dismissDialog(0);
            Toast.makeText(getApplicationContext(), resultMessage, Toast.LENGTH_LONG).show();
            if (resultCode == 1) {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.importar_inventario_online);
        database = new LocalDatabase(getApplicationContext());
        inventoryDao = new InventoryDao(getApplicationContext());
        unitInput = findViewById(R.id.web_unit);
        cpfInput = findViewById(R.id.cpf);
        passwordInput = findViewById(R.id.web_password);
        Button importButton = findViewById(R.id.web_import_button);
        importButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The unit code is trimmed and the CPF loses its mask characters before
                // checkInputs runs.
                unitCode = unitInput.getText().toString().trim();
                cpf = InputMaskUtil.stripMaskChars(cpfInput.getText().toString());
                if (ImportarInventario.checkInputs(unitInput, cpfInput, passwordInput)) {
                    try {
                        // If encrypt throws, its message is shown as a toast and no task starts.
                        password = DesEncryptor.encrypt(passwordInput.getText().toString());
                        new ImportTask().execute();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Diálogo de progresso enquanto o inventário é baixado
     */
    @Override
    protected Dialog onCreateDialog(int dialogId) {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.web_import_msg));
        dialog.setIndeterminate(true);
        // Not cancellable, so only dismissDialog(0) in onPostExecute closes it.
        dialog.setCancelable(false);
        return dialog;
    }
}
