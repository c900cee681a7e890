package app.siads;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import br.gov.tordetra.coletorsiads.R;
import br.gov.tordetra.coletorsiads.utils.FilteredFilePickerActivity;

/**
 * Base das telas que escolhem a pasta dos arquivos do coletor (exportação e importação por arquivo).
 * O botão da pasta chama abrirPasta(View) (android:onClick); a pasta escolhida vai para a
 * preferência do caminho dos arquivos e para a view R.id.folder.
 */
public class FolderPickerActivity extends AppCompatActivity {
    private PermissionCallback permissionCallback;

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
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, PrefsStore.getAppFilesPath(this));
        } else {
            intent = new Intent(getApplicationContext(), FilteredFilePickerActivity.class);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            intent.putExtra(FilteredFilePickerActivity.EXTRA_ALLOW_CREATE_DIR, false);
            intent.putExtra(FilteredFilePickerActivity.EXTRA_MODE, FilteredFilePickerActivity.MODE_DIR);
            intent.putExtra(FilteredFilePickerActivity.EXTRA_START_PATH, PrefsStore.getAppFilesPath(this));
        }
        // Request code 2: folder picker result
        startActivityForResult(intent, 2);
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
        StoragePermission.requestStorageAccess(FolderPickerActivity.this,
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
            StoragePermission.checkAllFilesAccess(FolderPickerActivity.this, permissionCallback);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            final Uri uri = data.getData();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                saveFolderUri(data);
            } else {
                PrefsStore.setAppFilesPath(this, uri.getPath().replace("/root/", "/"));
            }
            ((TextView) findViewById(R.id.folder)).setText(PrefsStore.getAppFilesPath(FolderPickerActivity.this));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            StoragePermission.onPermissionResult(FolderPickerActivity.this, grantResults, permissionCallback);
        }
    }
}
