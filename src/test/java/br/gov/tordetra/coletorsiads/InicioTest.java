package br.gov.tordetra.coletorsiads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.adapters.ImageItem;
import app.store.SituationDao;

@RunWith(RobolectricTestRunner.class)
public class InicioTest {

    @Test
    public void startCriaOBancoEAbreOMenu() throws Exception {
        start s = Robolectric.buildActivity(start.class).setup().get();
        Dialog carregando = ShadowDialog.getLatestDialog();
        assertTrue(carregando instanceof ProgressDialog);
        Intent proxima = null;
        for (int i = 0; i < 250 && proxima == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            proxima = shadowOf(s).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), proxima.getComponent().getClassName());
        assertFalse(carregando.isShowing());
        assertTrue(s.getDatabasePath("siadsweb.db").exists());
        assertEquals(4, Banco.linhas("sqlite_master", "type = 'table' AND name IN "
                + "('INVENTARIO', 'INVENTARIO_PATRIMONIO', 'SITUACAO', 'COLETA')").getCount());
        assertEquals(6, new SituationDao(s).listAll(Banco.abrir()).size());
        // o comando de início do README mostra o que o menu oferece
        ListView menu = Robolectric.buildActivity(MainActivity.class, proxima).setup().get()
                .findViewById(android.R.id.list);
        for (int i = 0; i < menu.getCount(); i++) {
            System.out.println("Menu: " + ((ImageItem) menu.getItemAtPosition(i)).getLabel());
        }
    }

    @Test
    public void cadaEntradaDoMenuAbreSuaTela() {
        MainActivity m = Robolectric.setupActivity(MainActivity.class);
        ListView lista = m.findViewById(android.R.id.list);
        Class<?>[] telas = {SelecionaModo.class, SelecionarInventario.class,
                SelecionarInventario.class, SelecionarInventario.class};
        String[] destinos = {"inventario", "coletar", "exportar", "excluir"};
        assertEquals(4, lista.getCount());
        // uma linha reciclada mostra a entrada da sua nova posição
        View reciclada = lista.getAdapter().getView(1, lista.getAdapter().getView(0, null, lista), lista);
        assertEquals(((ImageItem) lista.getItemAtPosition(1)).getLabel(),
                ((TextView) reciclada.findViewById(R.id.name)).getText().toString());
        for (int i = 0; i < 4; i++) {
            lista.performItemClick(lista.getAdapter().getView(i, null, lista), i, i);
            Intent aberta = shadowOf(m).getNextStartedActivity();
            assertEquals(telas[i].getName(), aberta.getComponent().getClassName());
            assertEquals(destinos[i], aberta.getStringExtra("destino"));
        }
    }
}
