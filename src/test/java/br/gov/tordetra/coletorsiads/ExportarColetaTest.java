/*
 * Robolectric tests for exporting collections to a file. screen(n) creates inventory 123456 with
 * two assets and n collections, loads it, opens SelecionaModo with destino "exportar" and clicks
 * card_local, then builds ExportarColeta from the intent that click started. The export writes one
 * file, the unit code followed by "coleta.siads", which holds an encrypted zip containing the unit
 * code followed by "coleta.json", and it flags the exported rows as sent.
 */
package br.gov.tordetra.coletorsiads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipInputStream;

import app.model.CollectionRecord;
import app.siads.DateUtils;

@RunWith(RobolectricTestRunner.class)
public class ExportarColetaTest {

    /** Inventory 123456 loaded as the current one, with n collections of its assets */
    private ExportarColeta screen(int n) throws Exception {
        long id = Banco.inventario("123456", 2);
        for (int i = 1; i <= n; i++) {
            CollectionRecord c = new CollectionRecord();
            c.setPatrimonio(String.format("%010d", i));
            c.setCpfColetor("12345678909");
            c.setNomeColetor("Maria");
            c.setDataColeta(new DateUtils().parse("20240102103000", "yyyyMMddHHmmss"));
            // i - 1 gives divergence 0 to the first collection and 1 to the second, which the JSON
            // check below expects.
            c.setDivergencia(i - 1);
            c.setDivergenciaLocalizacao("Sala " + i);
            c.setDivergenciaSituacao(1);
            c.setEnviado(0);
            c.setIdInventario((int) id);
            Banco.coleta(c);
        }
        Banco.carregar("123456");
        Activity modo = Robolectric.buildActivity(SelecionaModo.class,
                new Intent().putExtra("destino", "exportar")).setup().get();
        modo.findViewById(R.id.card_local).performClick();
        return Robolectric.buildActivity(ExportarColeta.class,
                shadowOf(modo).getNextStartedActivity()).setup().get();
    }

    @Test
    public void exportsBothCollectionsToOneEncryptedFile() throws Exception {
        ExportarColeta a = screen(2);
        // The collector's CPF is shown with dots and a dash.
        assertEquals("123.456.789-09", ((TextView) a.findViewById(R.id.cpf)).getText().toString());
        ShadowEnvironment.addExternalDir("sdcard"); // Environment.isExternalStorageManager() reads the first
        a.findViewById(R.id.files_folder_button).performClick();
        // The folder button asks for a document tree, and the tree result for primary:Download is
        // shown as the Download path under external storage.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.getAction());
        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ADownload");
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(tree));
        File dir = new File(Environment.getExternalStorageDirectory(), "Download");
        assertEquals(dir.getPath(), ((TextView) a.findViewById(R.id.folder)).getText().toString());
        dir.mkdirs();

        a.findViewById(R.id.exportButton).performClick();
        // the export runs off the UI thread: its progress window shows until it ends
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Polls until the progress window has closed, which marks the end of the export.
        LeitorBluetoothTest.await(() -> !ShadowDialog.getLatestDialog().isShowing());

        assertEquals(a.getString(R.string.success) + "\n2 Bem(ns) exportado(s)!", ShadowToast.getTextOfLatestToast());
        String[] files = dir.list();
        assertEquals(1, files.length);
        assertEquals("123456coleta.siads", files[0]);
        // The key text given to openssl is the unit code "123456" followed by the CPF
        // "12345678909".
        byte[] zip = ImportarInventarioTest.openssl(false, "12345612345678909",
                Files.readAllBytes(new File(dir, files[0]).toPath()));
        ZipInputStream z = new ZipInputStream(new ByteArrayInputStream(zip));
        assertEquals("123456coleta.json", z.getNextEntry().getName());
        String json = new String(z.readAllBytes(), StandardCharsets.UTF_8);
        for (int i = 1; i <= 2; i++) {
            // Each collection is written with its keys in alphabetical order and every value as a
            // string, and DATA keeps the yyyyMMddHHmmss form of the collection date.
            assertTrue(json, json.contains("{\"CPF\":\"12345678909\",\"DATA\":\"20240102103000\",\"DIVERGENTE\":\"" + (i - 1) + "\",\"LOCAL\":\"Sala "
                    + i + "\",\"NOMECOLETOR\":\"Maria\",\"PATR\":\"000000000" + i + "\",\"SIT\":\"1\"}"));
        }
        assertEquals(2, Banco.linhas("COLETA", "ENVIADO = 1").getCount());
    }

    @Test
    public void asksForAFolderAndConfirmsAnEmptyExport() throws Exception {
        ExportarColeta a = screen(0);
        TextView folder = a.findViewById(R.id.folder);
        a.findViewById(R.id.exportButton).performClick();
        // With no folder chosen, folder_warn is set on the folder field.
        assertEquals(a.getString(R.string.folder_warn), folder.getError().toString());

        folder.setText(a.getExternalFilesDir(null).getPath());
        a.findViewById(R.id.exportButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // With no collections the screen asks is_open_mode_msg first, and nothing is written to
        // the folder until the user confirms.
        assertEquals(a.getString(R.string.is_open_mode_msg), shadowOf(ask).getMessage().toString());
        assertEquals(0, a.getExternalFilesDir(null).list().length);
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LeitorBluetoothTest.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Once confirmed, the file is written even though there are no collections.
        assertEquals("123456coleta.siads", a.getExternalFilesDir(null).list()[0]);
    }
}
