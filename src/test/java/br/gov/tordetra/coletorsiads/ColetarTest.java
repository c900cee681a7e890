package br.gov.tordetra.coletorsiads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import app.model.AssetRecord;
import app.model.CollectionRecord;
import app.model.SpaceSeparatedRecord;
import app.siads.PrefsStore;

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
        PrefsStore.putIntPref(g, g.getString(R.string.pref_reader_type), modo);
        return Robolectric.buildActivity(Coletar.class).setup().get();
    }

    private static Intent aberta(Coletar c) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(c).getNextStartedActivity();
    }

    private static void assertAbreBem(Intent i, Class<?> tela, String numero) {
        assertEquals(tela.getName(), i.getComponent().getClassName());
        assertEquals(numero, ((AssetRecord) i.getSerializableExtra("inventario")).getPatrimonio());
    }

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
        assertNull(aberta(c));
        digitar(c, "1");
        assertAbreBem(aberta(c), VisualizarDadosColetados.class, "0000000001");
    }

    @Test
    public void numeroInvalidoAvisaEFica() {
        Coletar c = coletar(2);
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
        e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertAbreBem(aberta(c), VisualizarDadosColetados.class, "0000000003");
    }

    @Test
    public void codigoDaCameraAbreOBem() {
        Coletar c = coletar(0);
        c.handleResult(new Result("1", null, null, BarcodeFormat.CODE_128));
        assertAbreBem(aberta(c), VisualizarDadosColetados.class, "0000000001");
    }

    private static String linha(RecyclerView lista, int posicao, int id) {
        lista.measure(0, 0);
        lista.layout(0, 0, 480, 1000);
        return ((TextView) lista.getChildAt(posicao).findViewById(id)).getText().toString();
    }

    @Test
    public void listaDeLidosMostraMarcaDescartaEAbre() {
        Coletar c = coletar(5);
        for (String numero : new String[] {"0000000001", "0000000002", "0000000001", "0000000000"}) {
            c.addRecord(new SpaceSeparatedRecord(numero + " teste teste"));
        }
        RecyclerView lista = c.findViewById(R.id.list);
        assertEquals(2, lista.getAdapter().getItemCount());
        assertEquals("Mesa 1", linha(lista, 0, R.id.name));
        assertEquals("0000000002 Já coletado", linha(lista, 1, R.id.address));

        lista.getChildAt(0).performClick();
        assertAbreBem(aberta(c), VisualizarDadosColetados.class, "0000000001");
        assertEquals(1, c.items.size());

        c.findViewById(R.id.clearListBt).performClick();
        assertEquals(0, ((RecyclerView) c.findViewById(R.id.list)).getAdapter().getItemCount());
    }
}
