/*
 * Screen that checks the unit code, CPF and password, then loads the unit's inventory from the
 * encrypted file in the folder chosen through FolderPickerActivity. The click handler runs
 * checkInputs, then requires a non-empty folder, then calls importData. importData opens the local
 * database, passes it to InventoryDao.importFromFile, and closes both the database and the
 * progress dialog before showing a toast with the result. Only a successful import opens
 * MainActivity and finishes this screen; after a failure the user stays here with the inputs kept.
 */
package br.gov.tordetra.coletorsiads;

import app.database.LocalDatabase;
import app.model.UnitRecord;
import app.store.InventoryDao;

import app.siads.CipherException;
import app.siads.ColetaFileManager;
import app.siads.CpfUtil;
import app.siads.FolderPickerActivity;
import app.siads.InputMaskUtil;
import app.siads.StorageException;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Importa o inventário de uma unidade de um arquivo cifrado (<UORG>inventario.siads) na pasta escolhida
 */
public class ImportarInventario extends FolderPickerActivity {
    private EditText unitInput, cpfInput, passwordInput;
    private TextView folderView;

    /**
     * Importa o arquivo na thread da interface, com uma janela de progresso, e diz o resultado
     */
    private void importData(final String unitCode, final String cpf, final String password, final String folderPath) {
        // The dialog is indeterminate, since the import reports no progress of its own.
        final ProgressDialog dialog = ProgressDialog.show(this, "", getString(R.string.files_import_msg), true);
        final LocalDatabase database = new LocalDatabase(getApplicationContext());
        String message;
        boolean imported = false;

        // The database is opened before the try, so the finally block closes only a database that
        // was actually opened.
        database.open();
        try {
            UnitRecord unit = new InventoryDao(getApplicationContext())
                    .importFromFile(unitCode, cpf, folderPath, password, database);
            message = getString(R.string.files_import_success, unit.getCodUorg(), unit.getNomeUorg());
            imported = true;
        } catch (StorageException e) {
            // A StorageException whose message is exactly "existe" is shown as the localized
            // already-imported text; any other message is shown as it came.
            message = "existe".equals(e.getMessage()) ? getString(R.string.files_err_already_imported) : e.getMessage();
        } catch (Exception e) {
            // importFromFile repassa sem declarar as falhas de leitura e de decifragem
            message = e instanceof FileNotFoundException
                    ? getString(R.string.files_err_not_found, unitCode + "inventario" + ColetaFileManager.EXTENSION)
                    : e instanceof CipherException ? e.getMessage() : getString(R.string.err_file_read);
        } finally {
            // Runs on success and after every caught failure, so the database is closed and the
            // dialog removed before the toast appears.
            database.close();
            dialog.dismiss();
        }
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
        // Only a successful import leaves the screen: MainActivity starts and this activity
        // finishes, so Back does not return to the import form.
        if (imported) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }
    }

    /**
     * Confere a UORG, o CPF e a senha de uma importação; marca o primeiro campo inválido
     */
    static boolean checkInputs(EditText unitInput, EditText cpfInput, EditText passwordInput) {
        EditText invalid;
        int warning;
        // The checks run in the order unit, CPF, password and stop at the first failure, so only
        // one field carries an error at a time. A unit code of only spaces counts as empty.
        if (unitInput.getText().toString().trim().length() == 0) {
            invalid = unitInput;
            warning = R.string.files_unit_warn;
        } else if (!CpfUtil.isValidCpf(InputMaskUtil.stripMaskChars(cpfInput.getText().toString()))) {
            invalid = cpfInput;
            warning = R.string.cpf_warn;
        } else if (passwordInput.getText().length() == 0) {
            invalid = passwordInput;
            warning = R.string.number_warn;
        } else {
            return true;
        }
        // Focus moves to the flagged field, and the warning text comes from that field's own
        // context.
        invalid.requestFocus();
        invalid.setError(invalid.getContext().getString(warning));
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.importar_inventario);
        unitInput = findViewById(R.id.files_unit);
        cpfInput = findViewById(R.id.cpf);
        passwordInput = findViewById(R.id.files_password);
        folderView = findViewById(R.id.folder);
        findViewById(R.id.files_import_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Both values are read before validation but used only in the branch that calls
                // importData. The CPF goes to the import with digits only.
                String unitCode = unitInput.getText().toString().trim();
                String cpf = InputMaskUtil.stripMaskChars(cpfInput.getText().toString());
                if (!checkInputs(unitInput, cpfInput, passwordInput)) {
                    // o campo inválido já foi marcado
                } else if (folderView.getText().length() == 0) {
                    folderView.requestFocus();
                    folderView.setError(getString(R.string.folder_warn));
                } else {
                    // ColetaFileManager joins folder and file names by plain concatenation, so the
                    // folder is passed with a trailing separator.
                    importData(unitCode, cpf, passwordInput.getText().toString(),
                            folderView.getText() + File.separator);
                }
            }
        });
    }
}
