/*
 * Lets the user export the collected items to a JSON file in a folder they choose. onCreate fills
 * the team, operator and CPF labels from the Globals application object and builds the file name
 * from getCodUorg. The export button checks the folder field and stores folderPath. It then either
 * asks for confirmation when getCollected() is 0 or calls exportData directly. exportData runs the
 * CollectionDao export on a worker thread against its own LocalDatabase, then shows the success or
 * error text in a Toast on the UI thread. folderPath and exportFileName are fields set on the UI
 * thread before the worker starts, and the worker reads them.
 */
package br.gov.tordetra.coletorsiads;

import app.database.LocalDatabase;
import app.store.CollectionDao;

import app.siads.ConfirmDialogFragment;
import app.siads.CipherException;
import app.siads.CpfUtil;
import app.siads.FolderPickerActivity;
import siads.ResultFeedback;
import app.siads.StorageException;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;

public class ExportarColeta extends FolderPickerActivity {
    Button exportButton;
    public Globals globals;
    String folderPath;
    /**
     * Written by the worker thread from the return value of exportAndMarkSent; it is used only to
     * build the success message.
     */
    Integer exportedCount;
    /**
     * Built in onCreate from the unit code plus the suffix "coleta.json", so a code of "123" gives
     * "123coleta.json".
     */
    String exportFileName;
    TextView teamView, operatorView, cpfView, folderView;

    /**
     * Runs the export operation on a background thread while displaying a progress window;
     * the result is shown on the UI thread.
     */
    private void exportData() {
        final ProgressDialog dialog = ProgressDialog.show(this, "", getResources().getString(R.string.export_msg)
                , true);
        // Cancelling the dialog only hides it; nothing here stops the worker thread.
        dialog.setCancelable(true);

        new Thread(new Runnable() {
            // A field of the Runnable rather than a local, so the nested UI Runnable can read the
            // final text after the try block; it holds the success summary as well as any error.
            String errorMessage;

            @Override
            public void run() {
                // Both objects are built with the application context, so they stay usable after
                // finish() ends the activity on success.
                final CollectionDao service = new CollectionDao(getApplicationContext());
                final LocalDatabase database = new LocalDatabase(getApplicationContext());

                errorMessage = "";
                // The database is opened before the try, so the finally block closes it whichever
                // way the export call ends.
                database.open();

                try {
                    exportedCount = service.exportAndMarkSent(globals, folderPath, exportFileName, database);
                    // A count of 3 yields the success string, a line break, then "3 Bem(ns)
                    // exportado(s)!".
                    errorMessage = String.format("%s%n%d Bem(ns) exportado(s)!"
                            , getString(R.string.success), exportedCount);

                    // Reached only when the export returns normally; on any caught error the
                    // activity stays open so the user can change the folder and retry.
                    ExportarColeta.this.finish();
                } catch (ParseException e1) {
                    errorMessage = getString(R.string.error_write_file);
                } catch (CipherException | StorageException e2) {
                    errorMessage = e2.getMessage();
                } catch (IOException e3) {
                    errorMessage = getString(R.string.error_create_directory);
                } finally {
                    database.close();
                    // The dialog and the Toast must be touched on the UI thread, so they are
                    // posted there after the database is closed.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            new ResultFeedback();
                            // Uses the application context because on success the activity has
                            // already been asked to finish.
                            Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Initializes UI components.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exportar);

        teamView = findViewById(R.id.team);
        operatorView = findViewById(R.id.operator);
        cpfView = findViewById(R.id.cpf);
        folderView = findViewById(R.id.folder);
        globals = (Globals) getApplication();
        teamView.setText(globals.getCodUorg());
        operatorView.setText(globals.getNomeUorg());
        cpfView.setText(CpfUtil.formatCpf(globals.getCpf()));
        exportFileName = String.format("%scoleta.json", globals.getCodUorg());
        exportButton = findViewById(R.id.exportButton);
        exportButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // An empty folder field blocks the export and marks the field with the folder_warn
                // error.
                if (folderView.getText().length() == 0) {
                    folderView.requestFocus();
                    folderView.setError(getResources().getString(R.string.folder_warn));
                } else {
                    // Appends a separator so the path ends in one, e.g. "/sdcard/out" becomes
                    // "/sdcard/out/".
                    folderPath = folderView.getText() + File.separator;
                    // With zero items collected the export runs only after the user accepts the
                    // is_open_mode_msg dialog.
                    if (globals.getCollected() == 0) {
                        final ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();

                        dialogFragment.setPositiveAction(new Runnable() {
                            public void run() {
                                exportData();
                            }
                        });
                        dialogFragment.showMessage(getResources().getString(R.string.is_open_mode_msg));
                        dialogFragment.show(getSupportFragmentManager(), "dialog");
                    } else {
                        exportData();
                    }
                }
            }
        });
    }
}
