package br.gov.tordetra.coletorsiads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import app.database.SiadsDatabaseHelper;
import app.model.CollectionRecord;

@RunWith(RobolectricTestRunner.class)
public class SelecionarInventarioTest {

    private SelecionarInventario abrir(String destino) {
        return Robolectric.buildActivity(SelecionarInventario.class,
                new Intent().putExtra("destino", destino)).setup().get();
    }

    private static String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void listaCarregaParaColetarEExclui() {
        long a = Banco.inventario("100", 2);
        long b = Banco.inventario("200", 1);
        CollectionRecord c = new CollectionRecord();
        c.setIdInventario((int) a);
        c.setPatrimonio("0000000001");
        c.setDataColeta(new Date());
        Banco.coleta(c);

        SelecionarInventario s = abrir("coletar");
        ListView lista = s.findViewById(android.R.id.list);
        View linha = lista.getAdapter().getView(0, null, lista);
        assertEquals("100", texto(linha, R.id.nameText));
        assertEquals("Unidade 100", texto(linha, R.id.subtitleText));
        assertEquals("(1/2) Bens Coletados", texto(linha, R.id.countText));
        assertEquals("(0/1) Bens Coletados",
                texto(lista.getAdapter().getView(1, null, lista), R.id.countText));

        lista.performItemClick(linha, 0, 0);
        Globals g = (Globals) s.getApplication();
        assertEquals(Long.valueOf(a), g.getInventoryId());
        assertEquals("12345678909", g.getCpf());
        assertEquals("Maria", g.getNomeColetor());
        assertEquals(new Date(120, 0, 2), g.getSyncDate());
        assertEquals(Coletar.class.getName(),
                shadowOf(s).getNextStartedActivity().getComponent().getClassName());

        s = excluirOPrimeiro(null);
        assertEquals(s.getString(R.string.mensagem_exclusao_sucesso), ShadowToast.getTextOfLatestToast());
        assertEquals(0, Banco.linhas("INVENTARIO", "_id = " + a).getCount());
        assertEquals(0, Banco.linhas("INVENTARIO_PATRIMONIO", "ID_INVENTARIO = " + a).getCount());
        assertEquals(0, Banco.linhas("COLETA", "ID_INVENTARIO = " + a).getCount());
        assertEquals(1, Banco.linhas("INVENTARIO_PATRIMONIO", "ID_INVENTARIO = " + b).getCount());
    }

    /** Escolhe o primeiro inventário para excluir; antes de confirmar, faz antes (se dado). */
    private SelecionarInventario excluirOPrimeiro(Runnable antes) {
        SelecionarInventario s = abrir("excluir");
        ListView lista = s.findViewById(android.R.id.list);
        lista.performItemClick(lista.getAdapter().getView(0, null, lista), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        if (antes != null) {
            antes.run();
        }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return s;
    }

    @Test
    public void exclusaoQueFalhaNaoSeDizFeita() {
        long a = Banco.inventario("100", 1);
        // o banco falha ao excluir as coletas
        SelecionarInventario s = excluirOPrimeiro(() -> new SiadsDatabaseHelper(RuntimeEnvironment.getApplication())
                .getWritableDatabase().execSQL("DROP TABLE COLETA"));
        assertNotEquals(s.getString(R.string.mensagem_exclusao_sucesso), ShadowToast.getTextOfLatestToast());
        assertEquals(1, Banco.linhas("INVENTARIO", "_id = " + a).getCount());
    }

    @Test
    public void semInventariosMostraAMensagem() {
        SelecionarInventario s = abrir("coletar");
        assertEquals(View.VISIBLE, s.findViewById(R.id.txtMensagemLista).getVisibility());
    }
}
