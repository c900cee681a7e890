/*
 * Sends JSON requests by HTTP POST to the SIADS web service and turns the answers into model
 * objects with Gson. fetchInventory and send both go through post, which reads the base URL from
 * the default preferences on each call, appends the path and returns the trimmed body of a 200
 * response. Any other status, or an I/O failure, comes out as a StorageException carrying a
 * message for the user, so callers handle a single unchecked exception type.
 */
package app.web;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.siads.StorageException;
import br.gov.tordetra.coletorsiads.Globals;
import br.gov.tordetra.coletorsiads.R;
import br.gov.tordetra.siads.integracao.IntegracaoEnviarColeta;
import br.gov.tordetra.siads.integracao.IntegracaoInventario;

/**
 * Cliente do serviço web do SIADS: JSON por HTTP, no endereço da preferência web_pref_service_url
 */
public class WebServiceClient {

    /**
     * The application object serves as the Context for strings and preferences, so this client
     * does not need an Activity.
     */
    private final Context context = Globals.getInstance();
    private final Gson gson = new Gson();

    /**
     * Baixa o inventário da unidade; a senha vai cifrada (DesEncryptor)
     */
    public IntegracaoInventario fetchInventory(String cpf, String password, String unitCode) throws StorageException {
        JsonObject request = new JsonObject();
        request.addProperty("cpf", cpf);
        request.addProperty("password", password);
        request.addProperty("coduorg", unitCode);
        try {
            // A body that Gson cannot parse as IntegracaoInventario becomes a StorageException
            // with the generic response message.
            return gson.fromJson(post("inventario", gson.toJson(request)), IntegracaoInventario.class);
        } catch (JsonParseException e) {
            throw new StorageException(context.getString(R.string.web_err_response), e);
        }
    }

    /**
     * Envia as coletas de um inventário
     */
    public void send(IntegracaoEnviarColeta coleta) throws StorageException {
        // The response body is discarded; only a refusal or a connection failure is reported,
        // through the exceptions thrown by post.
        post("coleta", gson.toJson(coleta));
    }

    /**
     * Faz o POST e devolve o corpo da resposta; a recusa do serviço vem como StorageException com o seu texto
     */
    private String post(String path, String json) {
        // Read on every call, so a changed service URL takes effect at once. The path is appended
        // directly, so the stored URL must end with a slash: a base ending in "/api/" plus
        // "coleta" gives ".../api/coleta".
        String baseUrl = PreferenceManager.getDefaultSharedPreferences(context).getString(
                context.getString(R.string.web_pref_service_url), context.getString(R.string.web_service_url_default));
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
            try {
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
                int status = connection.getResponseCode();
                // Any status other than 200, other 2xx codes included, counts as a refusal. The
                // service's own error text is shown when there is one; otherwise the generic
                // response message is used.
                if (status != HttpURLConnection.HTTP_OK) {
                    String refusal = read(connection.getErrorStream());
                    throw new StorageException(refusal.isEmpty() ? context.getString(R.string.web_err_response) : refusal, null);
                }
                return read(connection.getInputStream());
            } finally {
                // Disconnects on success and on every exception, including the StorageException
                // thrown for a refusal.
                connection.disconnect();
            }
        } catch (IOException e) {
            // Only IOExceptions land here. The StorageException for a refusal is unchecked and
            // passes through unchanged.
            throw new StorageException(context.getString(R.string.web_err_connection), e);
        }
    }

    private static String read(InputStream in) throws IOException {
        // getErrorStream can return null when the server sent no error body, and that is read as
        // empty text.
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = stream.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
            // Decoded as UTF-8 and trimmed, so a refusal made only of whitespace counts as empty
            // and gets the generic message.
            return new String(buffer.toByteArray(), StandardCharsets.UTF_8).trim();
        }
    }
}
