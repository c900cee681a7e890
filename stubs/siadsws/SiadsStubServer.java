/*
 * Stand-in for the SIADS web service (which can't be had): a small HTTP+JSON server on this machine
 * (loopback) for app.web.WebServiceClient. It serves the inventories of a folder and takes posted collections.
 * Folder: senhas.properties (cpf=senha lines) and <uorg>inventario.json (IntegracaoInventario's fields).
 * POST /siads/inventario {cpf, password, coduorg} -> the unit's inventory JSON;
 * POST /siads/coleta (IntegracaoEnviarColeta's JSON) -> kept in memory and written to <uorg>coleta.json.
 * The password comes DES-encrypted (Base64) with the key it shares with app.siads.DesEncryptor.
 * A refusal is an HTTP error whose text/plain body is the message for the user.
 * Start: java -cp <classes>:<gson jar> siadsws.SiadsStubServer <folder> [port, default 8765]
 */
package siadsws;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class SiadsStubServer {

    private static final String KEY = "SIADSCol";

    private final File folder;
    private final List<JsonObject> coletas = new ArrayList<>();
    private HttpServer server;

    public SiadsStubServer(File folder) {
        this.folder = folder;
    }

    public static void main(String[] args) throws IOException {
        SiadsStubServer stub = new SiadsStubServer(new File(args[0]));
        int port = stub.start(args.length > 1 ? Integer.parseInt(args[1]) : 8765);
        System.out.println("Serviço SIADS (stand-in) em http://127.0.0.1:" + port + "/siads/ com os dados de " + args[0]);
    }

    /** Starts on the loopback address; port 0 takes a free one. Returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/siads/inventario", exchange -> handle(exchange, false));
        server.createContext("/siads/coleta", exchange -> handle(exchange, true));
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The collections taken so far (without their passwords). */
    public synchronized List<JsonObject> getColetas() {
        return new ArrayList<>(coletas);
    }

    private void handle(HttpExchange exchange, boolean coleta) throws IOException {
        int status = 200;
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            JsonObject request = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            String cpf = text(request, "cpf"), unit = text(request, "coduorg");
            File inventoryFile = new File(folder, unit + "inventario.json");
            Properties passwords = new Properties();
            File passwordFile = new File(folder, "senhas.properties");
            if (passwordFile.exists()) {
                try (InputStream pin = new FileInputStream(passwordFile)) {
                    passwords.load(pin);
                }
            }
            String password = cpf == null ? null : passwords.getProperty(cpf);
            if (password == null || !password.equals(decrypt(text(request, "password")))) {
                status = 401;
                body = "CPF ou senha inválidos";
            } else if (!inventoryFile.exists()) {
                status = 404;
                body = "Não há inventário aberto para a UORG " + unit;
            } else {
                body = new String(Files.readAllBytes(inventoryFile.toPath()), StandardCharsets.UTF_8);
                if (!cpf.equals(text(JsonParser.parseString(body).getAsJsonObject(), "CPFCOLETOR"))) {
                    status = 403;
                    body = "O CPF " + cpf + " não é o coletor do inventário da UORG " + unit;
                } else if (coleta) {
                    request.remove("password");
                    synchronized (this) {
                        coletas.add(request);
                    }
                    Files.write(new File(folder, unit + "coleta.json").toPath(), request.toString().getBytes(StandardCharsets.UTF_8));
                    body = "{}";
                }
            }
        } catch (JsonParseException | IllegalStateException e) {
            status = 400;
            body = "Requisição inválida";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (status == 200 ? "application/json" : "text/plain") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }

    private static String decrypt(String encrypted) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.US_ASCII))));
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
