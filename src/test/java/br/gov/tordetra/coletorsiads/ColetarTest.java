/*
 * Robolectric tests for Coletar, the screen that turns an asset number into the next screen,
 * whether it comes from typing, the Enter key, a camera frame or a list of reads. Each test writes
 * the reader-type pref before building the screen: 2 for the OK button with a confirm dialog, 1
 * for Enter, 0 before camera frames and 5 for the read list. Setup creates inventory "200" with
 * three assets and a collection for 0000000002. A known number opens VisualizarDadosColetados, an
 * already collected one opens Coletado, and an unknown one asks before opening Divergencia.
 */
package br.gov.tordetra.coletorsiads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Date;

import app.model.AssetRecord;
import app.model.CollectionRecord;
import app.model.SpaceSeparatedRecord;
import app.siads.PrefsStore;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

@RunWith(RobolectricTestRunner.class)
public class ColetarTest {

    private long inv;
    private Globals g;

    @Before
    public void carregar() throws Exception {
        inv = Banco.inventario("200", 3);
        g = Banco.carregar("200");
        CollectionRecord c = new CollectionRecord();
        c.setIdInventario((int) inv);
        c.setPatrimonio("0000000002");
        c.setDataColeta(new Date());
        c.setDivergencia(0);
        c.setEnviado(0);
        Banco.coleta(c);
    }

    private Coletar coletar(int modo) {
        // The pref has to be stored before buildActivity, because the test expects the screen to
        // pick its mode as it starts.
        PrefsStore.putIntPref(g, g.getString(R.string.pref_reader_type), modo);
        return Robolectric.buildActivity(Coletar.class).setup().get();
    }

    private static Intent aberta(Coletar c) {
        // Running the main looper first lets posted work start its screen; the result is null when
        // nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(c).getNextStartedActivity();
    }

    private static void assertAbreBem(Intent i, Class<?> tela, String numero) {
        assertEquals(tela.getName(), i.getComponent().getClassName());
        assertEquals(numero, ((AssetRecord) i.getSerializableExtra("inventario")).getPatrimonio());
    }

    /**
     * Types the number, clicks OK and confirms the dialog that follows with its positive button,
     * running the looper after each step.
     */
    private void digitar(Coletar c, String numero) {
        ((EditText) c.findViewById(R.id.patrimonyEdit)).setText(numero);
        c.findViewById(R.id.okInputBt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void numeroDigitadoAbreOBem() {
        Coletar c = coletar(2);
        digitar(c, "1234");
        // For the unknown 1234, confirming leaves the not-found dialog waiting for an answer, so
        // no screen starts yet.
        assertNull(aberta(c));
        digitar(c, "1");
        // The typed "1" is padded to ten digits before it is looked up.
        assertAbreBem(aberta(c), VisualizarDadosColetados.class, "0000000001");
    }

    @Test
    public void numeroInvalidoAvisaEFica() {
        Coletar c = coletar(2);
        // An empty number, one of eleven digits and one with a letter each raise
        // msg_invalid_patrimony and start nothing. The toast reset makes sure the checked toast
        // belongs to the current number.
        for (String numero : new String[] {"", "12345678901", "12a4"}) {
            ShadowToast.reset();
            digitar(c, numero);
            assertEquals(g.getString(R.string.msg_invalid_patrimony), ShadowToast.getTextOfLatestToast());
            assertNull(aberta(c));
        }
    }

    @Test
    public void numeroDesconhecidoPedeDivergenciaEColetadoAbreColetado() {
        Coletar c = coletar(2);
        digitar(c, "1234");
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(g.getString(R.string.message_non_found), shadowOf(d).getMessage().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent i = aberta(c);
        assertEquals(Divergencia.class.getName(), i.getComponent().getClassName());
        assertEquals("0000001234", i.getStringExtra("nrPatrimonio"));

        // Number 2 already has a collection from setup, so Coletado opens with that record.
        digitar(c, "2");
        i = aberta(c);
        assertEquals(Coletado.class.getName(), i.getComponent().getClassName());
        assertEquals("0000000002", ((CollectionRecord) i.getSerializableExtra("coleta")).getPatrimonio());
    }

    @Test
    public void teclaEnterAbreOBem() {
        Coletar c = coletar(1);
        EditText e = c.findViewById(R.id.patrimonyEdit);
        e.setText("3");
        // In mode 1, Enter alone looks the number up, with no confirm dialog.
        e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertAbreBem(aberta(c), VisualizarDadosColetados.class, "0000000003");
    }

    /** Mostra o código de barras à câmera: o visor recebe um quadro (NV21) com ele no meio da moldura. */
    private static void filmar(Coletar c, String codigo) throws Exception {
        // Builds an NV21 frame of w*h*3/2 bytes (the w*h luma plane plus half as much chroma),
        // fills it white with 255, and draws the Code 128 bars in black at the centre of the
        // framing rect, at half its height. For a 640x480 preview that is 460800 bytes, of which
        // only the first 307200 hold luma.
        ZXingScannerView visor = (ZXingScannerView) ((ViewGroup) c.findViewById(R.id.camera)).getChildAt(0);
        Camera camera = Camera.open();
        int w = camera.getParameters().getPreviewSize().width, h = camera.getParameters().getPreviewSize().height;
        Rect moldura = visor.getFramingRectInPreview(w, h);
        BitMatrix barras = new Code128Writer().encode(codigo, BarcodeFormat.CODE_128,
                moldura.width(), moldura.height() / 2);
        byte[] quadro = new byte[w * h * 3 / 2];
        Arrays.fill(quadro, (byte) 255);
        for (int y = 0; y < barras.getHeight(); y++) {
            for (int x = 0; x < barras.getWidth(); x++) {
                if (barras.get(x, y)) {
                    // The index is row * w + column, so only luma bytes are set to 0; the chroma
                    // bytes stay at 255.
                    quadro[(moldura.centerY() - barras.getHeight() / 2 + y) * w
                            + moldura.centerX() - barras.getWidth() / 2 + x] = 0;
                }
            }
        }
        visor.onPreviewFrame(quadro, camera);
        camera.release();
        // Running the looper lets the screen act on the decoded text before the test checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void codigoDaCameraAbreOBemMesmoDepoisDeUmInvalidoOuDesconhecido() throws Exception {
        // With the permission granted and camera 0 registered, Camera.open() and the scanner view
        // have a camera to use.
        shadowOf(g).grantPermissions(Manifest.permission.CAMERA);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Coletar c = coletar(0);
        // "SALA-12" is not a number and only raises the invalid toast; "11223" is unknown, and the
        // negative button dismisses its dialog without starting anything; "1" still opens the
        // asset after both.
        filmar(c, "SALA-12");
        assertEquals(g.getString(R.string.msg_invalid_patrimony), ShadowToast.getTextOfLatestToast());
        filmar(c, "11223");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertNull(aberta(c));
        filmar(c, "1");
        assertAbreBem(aberta(c), VisualizarDadosColetados.class, "0000000001");
    }

    private static String linha(RecyclerView lista, int posicao, int id) {
        // The list is measured and laid out by hand so that it creates its child rows; until then
        // getChildAt has no row to return.
        lista.measure(0, 0);
        lista.layout(0, 0, 480, 1000);
        return ((TextView) lista.getChildAt(posicao).findViewById(id)).getText().toString();
    }

    @Test
    public void listaDeLidosMostraMarcaDescartaEAbre() {
        Coletar c = coletar(5);
        // Four reads give two rows: the repeated 0000000001 and the 0000000000 read add no row.
        for (String numero : new String[] {"0000000001", "0000000002", "0000000001", "0000000000"}) {
            c.addRecord(new SpaceSeparatedRecord(numero + " teste teste"));
        }
        RecyclerView lista = c.findViewById(R.id.list);
        assertEquals(2, lista.getAdapter().getItemCount());
        assertEquals("Mesa 1", linha(lista, 0, R.id.name));
        // An asset that was already collected shows its number followed by "Já coletado".
        assertEquals("0000000002 Já coletado", linha(lista, 1, R.id.address));
        // a linha de um bem coletado, reciclada para um que não foi, deixa de ser vermelha
        RecyclerView.ViewHolder reciclada = lista.getAdapter().createViewHolder(lista, 0);
        lista.getAdapter().bindViewHolder(reciclada, 1);
        TextView numero = reciclada.itemView.findViewById(R.id.address);
        assertEquals(0xFFFF0000, numero.getCurrentTextColor());
        lista.getAdapter().bindViewHolder(reciclada, 0);
        assertNotEquals(0xFFFF0000, numero.getCurrentTextColor());

        // Clicking the first row opens its asset and removes it from c.items, which leaves one
        // entry.
        lista.getChildAt(0).performClick();
        assertAbreBem(aberta(c), VisualizarDadosColetados.class, "0000000001");
        assertEquals(1, c.items.size());

        // The clear button empties the list's adapter.
        c.findViewById(R.id.clearListBt).performClick();
        assertEquals(0, ((RecyclerView) c.findViewById(R.id.list)).getAdapter().getItemCount());
    }
}
