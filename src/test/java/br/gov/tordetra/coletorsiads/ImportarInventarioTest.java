package br.gov.tordetra.coletorsiads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class ImportarInventarioTest {
    private final File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);

    /** openssl enc -aes-128-cbc -pbkdf2 -iter 10000 -salt (-d), as the README's commands run it */
    static byte[] openssl(boolean encrypt, String pass, byte[] in) throws Exception {
        byte[] salt = encrypt ? new byte[8] : Arrays.copyOfRange(in, 8, 16);
        if (encrypt) new SecureRandom().nextBytes(salt);
        byte[] k = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                .generateSecret(new PBEKeySpec(pass.toCharArray(), salt, 10000, 256)).getEncoded();
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                new SecretKeySpec(k, 0, 16, "AES"), new IvParameterSpec(k, 16, 16));
        if (!encrypt) return c.doFinal(in, 16, in.length - 16);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("Salted__".getBytes(StandardCharsets.US_ASCII));
        out.write(salt);
        out.write(c.doFinal(in));
        return out.toByteArray();
    }

    /** zip with <typed unit>inventario.json naming unit codUorg with three assets, encrypted with pass */
    private void inventoryFile(String typedUnit, String codUorg, String pass) throws Exception {
        StringBuilder bens = new StringBuilder();
        for (int i = 1; i <= 3; i++) {
            bens.append(i > 1 ? "," : "").append("{\"PATR\":\"000000000").append(i)
                    .append("\",\"DESC\":\"Mesa\",\"END\":\"Sala 1\",\"SIT\":\"1\"}");
        }
        String json = "{\"CODUORG\":\"" + codUorg + "\",\"NOMEUORG\":\"Almoxarifado\",\"IDWEB\":\"77\","
                + "\"NOMECOLETOR\":\"Maria\",\"DATA\":\"20240102\",\"BENS\":[" + bens + "]}";
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(zip)) {
            z.putNextEntry(new ZipEntry(typedUnit + "inventario.json"));
            z.write(json.getBytes(StandardCharsets.UTF_8));
        }
        Files.write(new File(dir, typedUnit + "inventario.siads").toPath(), openssl(true, pass, zip.toByteArray()));
    }

    /** Fills the screen and presses Importar; returns what the screen said */
    private String importar(String unit, String pass) {
        ImportarInventario a = Robolectric.buildActivity(ImportarInventario.class).setup().get();
        ((TextView) a.findViewById(R.id.files_unit)).setText(unit);
        ((TextView) a.findViewById(R.id.cpf)).setText("123.456.789-09");
        ((TextView) a.findViewById(R.id.files_password)).setText(pass);
        ((TextView) a.findViewById(R.id.folder)).setText(dir.getPath());
        a.findViewById(R.id.files_import_button).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void importsTheFileOfTheLocalCard() throws Exception {
        Activity modo = Robolectric.buildActivity(SelecionaModo.class,
                new Intent().putExtra("destino", "inventario")).setup().get();
        modo.findViewById(R.id.card_local).performClick();
        assertEquals(ImportarInventario.class.getName(),
                shadowOf(modo).getNextStartedActivity().getComponent().getClassName());

        inventoryFile("123456", "123456", "segredo");
        assertEquals("Inventário 123456 - Almoxarifado importado com sucesso!", importar("123456", "segredo"));
        assertEquals(1, Banco.linhas("INVENTARIO", "COD_UORG = '123456'").getCount());
        assertEquals(3, Banco.linhas("INVENTARIO_PATRIMONIO", "1").getCount());
        assertEquals("[123456inventario.siads]", Arrays.toString(dir.list()));
    }

    @Test
    public void refusesWrongPasswordRepeatedAndForeignFiles() throws Exception {
        inventoryFile("123456", "123456", "segredo");
        assertEquals("Senha incorreta ou arquivo corrompido", importar("123456", "errada"));
        importar("123456", "segredo");
        assertEquals("O inventário já foi importado", importar("123456", "segredo"));
        inventoryFile("654321", "999999", "segredo");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.err_file_invalid),
                importar("654321", "segredo"));
        assertEquals("Arquivo 111111inventario.siads não encontrado na pasta", importar("111111", "x"));
        assertEquals(1, Banco.linhas("INVENTARIO", "1").getCount());
    }
}
