package app.siads;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import br.gov.tordetra.coletorsiads.R;

/**
 * Acesso ao armazenamento: gravação no armazenamento externo até o Android 10,
 * acesso a todos os arquivos a partir do Android 11 (R)
 */
public class StoragePermission {

    /**
     * Executa o callback se o acesso já existe; senão pede o acesso com requestCode
     * (resposta em onRequestPermissionsResult até o Android 10, em onActivityResult a partir do R)
     */
    public static void requestStorageAccess(Activity activity, int requestCode, PermissionCallback callback) {
        if (hasAccess(activity)) {
            callback.onPermissionGranted();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        }
    }

    /**
     * Volta da tela de configuração: executa o callback se o acesso foi concedido
     */
    public static void checkAllFilesAccess(Activity activity, PermissionCallback callback) {
        if (hasAccess(activity)) {
            callback.onPermissionGranted();
        } else {
            denied(activity);
        }
    }

    public static void onPermissionResult(Activity activity, int[] grantResults, PermissionCallback callback) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionGranted();
        } else {
            denied(activity);
        }
    }

    private static boolean hasAccess(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private static void denied(Activity activity) {
        Toast.makeText(activity, R.string.files_storage_denied, Toast.LENGTH_LONG).show();
    }
}
