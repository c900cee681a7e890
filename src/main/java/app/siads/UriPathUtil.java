package app.siads;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

/**
 * Caminho no sistema de arquivos de um Uri de documento
 */
public class UriPathUtil {

    /**
     * Documentos do armazenamento externo ("primary:pasta" ou "XXXX-XXXX:pasta"),
     * "raw:/caminho" e Uris file://
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String docId = DocumentsContract.getDocumentId(uri);
        int colon = docId.indexOf(':');
        String volume = colon < 0 ? docId : docId.substring(0, colon);
        String relative = colon < 0 ? "" : docId.substring(colon + 1);
        if ("raw".equals(volume)) {
            return relative;
        }
        String root = "primary".equalsIgnoreCase(volume)
                ? Environment.getExternalStorageDirectory().getPath() : "/storage/" + volume;
        return relative.isEmpty() ? root : root + "/" + relative;
    }
}
