package br.gov.tordetra.coletorsiads;

import app.database.LocalDatabase;
import app.store.CollectionDao;

import app.siads.ConfirmDialogFragment;
import app.siads.CipherException;
import app.siads.CpfUtil;
import app.siads.PermissionCallback;
import app.siads.PrefsStore;
import siads.ResultFeedback;
import app.siads.StorageException;
import app.siads.StoragePermission;
import app.siads.UriPathUtil;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.support.v7.app.d_2;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.nononsenseapps.filepicker.FilePickerActivity;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;

public class ExportarColeta extends d_2 {
    private PermissionCallback permissionCallback;

    Button exportButton;
    public Globals globals;
    String folderPath;
    Integer exportedCount;
    String exportPath;
    TextView teamView, operatorView, cpfView, folderView;

    /**
     * Starts folder selection.
     * Depending on Android version the system document tree picker or the file picker library will be used.
     */
    private void openFolderPicker() {
        Intent intent;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION | 2);
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, PrefsStore.getAppFilesPath(this));
        } else {
            intent = new Intent(getApplicationContext(), FilePickerActivity.class);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            intent.putExtra(FilePickerActivity.EXTRA_ALLOW_CREATE_DIR, false);
            intent.putExtra(FilePickerActivity.EXTRA_MODE, FilePickerActivity.MODE_DIR);
            intent.putExtra(FilePickerActivity.EXTRA_START_PATH, PrefsStore.getAppFilesPath(this));
        }
        // Request code 2: folder picker result
        startActivityForResult(intent, 2);
    }

    /**
     * Runs the export operation on the UI thread while displaying a progress window.
     */
    private void exportData() {
        final ProgressDialog dialog = ProgressDialog.show(this, "", getResources().getString(R.string.export_msg)
                , true);
        dialog.setCancelable(true);

        this.runOnUiThread(new Runnable() {
            String errorMessage;

            @Override
            public void run() {
                final CollectionDao service = new CollectionDao(getApplicationContext());
                final LocalDatabase database = new LocalDatabase(getApplicationContext());

                errorMessage = "";
                database.open();

                try {
                    exportedCount = service.exportAndMarkSent(globals, folderPath, exportPath, database);
                    errorMessage = String.format("%s%n%d Bem(ns) exportado(s)!"
                            , getString(R.string.success), exportedCount);

                    ExportarColeta.this.finish();
                } catch (ParseException e1) {
                    errorMessage = getString(R.string.error_write_file);
                } catch (CipherException | StorageException e2) {
                    errorMessage = e2.getMessage();
                } catch (IOException e3) {
                    errorMessage = getString(R.string.error_create_directory);
                } finally {
                    database.close();
                    dialog.dismiss();
                    new ResultFeedback();
                    Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Processes the directory returned by the directory picker
     * and stores its path.
     */
    private void saveFolderUri(Intent data) {
        Uri uri = data.getData();
        final int takeFlags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        getContentResolver().takePersistableUriPermission(uri, takeFlags);

        // Converts the tree Uri to a document Uri to resolve its path
        String docId = DocumentsContract.getTreeDocumentId(uri);
        Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(uri, docId);

        String folderPath = UriPathUtil.getPath(this, documentUri);
        PrefsStore.setAppFilesPath(this, folderPath);
    }

    /**
     * Requests storage access, then opens a dialog to choose the folder where the file should be saved.
     */
    public void abrirPasta(View view) {
        permissionCallback = new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                openFolderPicker();
            }
        };
        // Request code 1: storage access
        StoragePermission.requestStorageAccess(ExportarColeta.this,
                1, permissionCallback);
    }

    /**
     * Captures the result of the activity call.
     * Re-checks storage access after the access request, or stores the directory
     * returned by the folder picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            super.onActivityResult(requestCode, resultCode, data);
            StoragePermission.checkAllFilesAccess(ExportarColeta.this, permissionCallback);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            final Uri uri = data.getData();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                saveFolderUri(data);
            } else {
                PrefsStore.setAppFilesPath(this, uri.getPath().replace("/root/", "/"));
            }
            folderView.setText(PrefsStore.getAppFilesPath(ExportarColeta.this));
        }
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
        teamView.setText(globals.getTeam());
        operatorView.setText(globals.getOperator());
        cpfView.setText(CpfUtil.formatCpf(globals.getCpf()));
        exportPath = String.format("%scoleta.json", globals.getTeam());
        exportButton = findViewById(R.id.exportButton);
        exportButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (folderView.getText().length() == 0) {
                    folderView.requestFocus();
                    folderView.setError(getResources().getString(R.string.folder_warn));
                } else {
                    folderPath = folderView.getText() + File.separator;
                    if (globals.getMode() == 0) {
                        final ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();

                        dialogFragment.setPositiveAction(new Runnable() {
                            public void run() {
                                exportData();
                            }
                        });
                        dialogFragment.showMessage(getResources().getString(R.string.is_open_mode_msg));
                        dialogFragment.B1(q(), "dialog");
                    } else {
                        exportData();
                    }
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            StoragePermission.onPermissionResult(ExportarColeta.this, grantResults, permissionCallback);
        }
    }
}
