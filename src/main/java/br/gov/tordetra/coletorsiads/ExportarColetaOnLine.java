/*
 * Sends the collected items to a web service once the user confirms their CPF and enters a number
 * that is encrypted as the password. onCreate creates one LocalDatabase and one CollectionDao for
 * the activity and fills the labels from Globals. The export button checks that the CPF matches
 * Globals and that the number is filled in, encrypts the number into encryptedPassword, and starts
 * an ExportTask, after a confirmation step when nothing has been collected. ExportTask opens the
 * database and shows managed dialog 0 first, then calls sendToWebService in the background.
 * Afterwards it closes the database, removes the dialog, shows resultMessage and opens
 * MainActivity on success. The stages pass results through the activity fields encryptedPassword,
 * exportedCount, resultCode and resultMessage.
 */
package br.gov.tordetra.coletorsiads;

import app.database.LocalDatabase;
import app.store.CollectionDao;

import app.siads.ConfirmDialogFragment;
import app.siads.CpfUtil;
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
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;

public class ExportarColetaOnLine extends AppCompatActivity {
    /**
     * A single instance is reused by every run: each ExportTask opens it in onPreExecute and
     * closes it in showResult.
     */
    private LocalDatabase database;
    private EditText numberInput;
    private TextView cpfView;

    public Globals globals;

    Button exportButton;
    private String cpf;
    private String encryptedPassword;
    /**
     * Text shown after every run, either the success summary or an error message.
     */
    private String resultMessage="";
    Integer exportedCount;
    /**
     * 1 means success and 0 failure; onPreExecute resets it to 1, the background catch blocks set
     * it to 0, and showResult opens MainActivity only on 1.
     */
    private int resultCode;

    private CollectionDao syncService;
    TextView teamView, operatorView;

    /**
     * Sends the collected items and reports the result.
     * This process is executed in a separate thread to avoid UI thread blockage.
     */
    public class ExportTask extends AsyncTask<Integer, Integer, Void> {
        /**
         * Runs on the worker thread through doInBackground and returns nothing; it leaves its
         * results in the activity fields for showResult to read on the UI thread.
         */
        protected Void exportInBackground(Integer... params) {
            try {
                // Only StorageException and ParseException are turned into messages here.
                exportedCount = syncService.sendToWebService(globals, encryptedPassword, database);
                resultCode = 1;
                // A count of 7 yields the success string, a line break, then "7 Bem(ns)
                // exportado(s)!".
                resultMessage = String.format("%s%n%d Bem(ns) exportado(s)!"
                        , getString(R.string.success), exportedCount);
            } catch (StorageException e1) {
                resultMessage = e1.getMessage();
                resultCode = 0;
            } catch (ParseException e2) {
                resultMessage = getString(R.string.error_write_file);
                resultCode = 0;
            }
            return null;
        }

        protected void showResult(Void result) {
            // Pairs with the open in onPreExecute; both run on the UI thread.
            database.close();
            // Removes the managed dialog with id 0 that onCreateDialog built when showDialog(0)
            // ran.
            dismissDialog(0);
            Toast.makeText(getApplicationContext(), resultMessage, Toast.LENGTH_LONG).show();
            // On success MainActivity is started, but this activity is not finished here.
            if (resultCode == 1) {
                final Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
            }
        }

        @Override
        protected Void doInBackground(Integer... params) {
            return exportInBackground(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            showResult(result);
        }

        @Override
        protected void onPreExecute() {
            database.open();
            showDialog(0);
            // Reset before each run so a failure code from an earlier run does not carry over.
            resultCode = 1;
        }
    }

    /**
     * Runs the export process in a separate thread to avoid blocking the main one.
     */
    private void startExport() {
        // A new task is created on each call because an AsyncTask instance can be executed only
        // once.
        new ExportTask().execute();
    }

    /**
     * Initializes UI components.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exportar_online);
        globals = (Globals) getApplication();
        database = new LocalDatabase(getApplicationContext());
        syncService = new CollectionDao(getApplicationContext());
        teamView = findViewById(R.id.team);
        operatorView = findViewById(R.id.operator);
        cpfView = findViewById(R.id.cpf);
        numberInput = findViewById(R.id.number);
        cpfView.setText(CpfUtil.formatCpf(globals.getCpf()));
        exportButton = findViewById(R.id.exportButton);
        teamView.setText(globals.getCodUorg());
        operatorView.setText(globals.getNomeUorg());
        exportedCount = 0;
        numberInput.requestFocus();
        exportButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The CPF label was prefilled from Globals; after mask characters are stripped, it
                // must be 11 long, pass isValidCpf and equal the CPF stored in Globals.
                cpf = InputMaskUtil.stripMaskChars(cpfView.getText().toString());
                if (cpf.length() != 11 || !CpfUtil.isValidCpf(cpf) || !cpf.equals(globals.getCpf())) {
                    cpfView.requestFocus();
                    cpfView.setError(getResources().getString(R.string.cpf_warn));
                } else if (numberInput.getText().toString().length() == 0) {
                    numberInput.requestFocus();
                    numberInput.setError(getResources().getString(R.string.number_warn));
                } else {
                    try {
                        // Any exception from encryption is shown as a Toast, and the click ends
                        // without starting an export.
                        encryptedPassword = DesEncryptor.encrypt(numberInput.getText().toString());
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // With zero items collected, the upload starts only after the user accepts the
                    // is_open_mode_msg dialog.
                    if (globals.getCollected() == 0) {
                        final ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();

                        dialogFragment.setPositiveAction(new Runnable() {
                            public void run() {
                                startExport();
                            }
                        });
                        dialogFragment.showMessage(getResources().getString(R.string.is_open_mode_msg));
                        dialogFragment.show(getSupportFragmentManager(), "dialog");
                    } else {
                        startExport();
                    }
                }
            }
        });
    }

    /**
     * Creates a cancelable progress dialog showing a given message
     * to indicate the user that the operation may take a while.
     */
    @Override
    protected Dialog onCreateDialog(int dialogId) {
        // Only id 0 builds a dialog, a spinner with the send_msg text that can be cancelled; any
        // other id returns null.
        Dialog dialog = null;

        switch (dialogId) {
            case 0:
                dialog = new ProgressDialog(this);
                ((ProgressDialog) dialog).setMessage(getResources().getString(R.string.send_msg));
                ((ProgressDialog) dialog).setIndeterminate(false);
                ((ProgressDialog) dialog).setProgressStyle(ProgressDialog.STYLE_SPINNER);
                ((ProgressDialog) dialog).setCancelable(true);
                dialog.show();
        }
        return dialog;
    }
}
