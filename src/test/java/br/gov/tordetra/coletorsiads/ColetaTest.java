/*
 * Robolectric tests for the screens that record and show a single collection:
 * VisualizarDadosColetados, Divergencia, Coletado and AlterarColeta. Before each test, Banco
 * creates inventory "100" with two assets and loads it into Globals, so each save carries that
 * inventory's collector CPF and name. Screens are started with the AssetRecord under "inventario",
 * the CollectionRecord under "coleta", or a bare number under "nrPatrimonio", and each result is
 * checked by reading the COLETA table.
 */
package br.gov.tordetra.coletorsiads;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import app.database.LocalDatabase;
import app.model.AssetRecord;
import app.model.CollectionRecord;
import app.model.InventoryOption;
import app.store.CollectionDao;

@RunWith(RobolectricTestRunner.class)
public class ColetaTest {

    private long inv;
    private Globals g;

    @Before
    public void carregar() throws Exception {
        inv = Banco.inventario("100", 2);
        g = Banco.carregar("100");
    }

    private <T extends Activity> T abrir(Class<T> tela, Intent i) {
        // setup() runs create, start and resume, so the views exist and their click listeners are
        // in place before the test clicks.
        return Robolectric.buildActivity(tela, i).setup().get();
    }

    private static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Cursor ultima() {
        // Picks the newest row by its largest _id, so each loop pass reads the row that was just
        // saved.
        return Banco.linhas("COLETA", "_id = (SELECT MAX(_id) FROM COLETA)");
    }

    /**
     * Inserts a collection, then reads it back with findLastByPatrimony, so the returned record
     * carries the _id the database assigned, which the alter test compares.
     */
    private CollectionRecord gravada(int bem, int divergencia, String descricao, String local, int situacao) {
        CollectionRecord c = new CollectionRecord();
        c.setIdInventario((int) inv);
        c.setPatrimonio(String.format("%010d", bem));
        c.setDataColeta(new Date());
        c.setDivergencia(divergencia);
        c.setDivergenciaDescricao(descricao);
        c.setDivergenciaLocalizacao(local);
        c.setDivergenciaSituacao(situacao);
        c.setEnviado(0);
        Banco.coleta(c);
        LocalDatabase db = Banco.abrir();
        CollectionRecord lida = new CollectionDao(g).findLastByPatrimony(c.getPatrimonio(), inv, db);
        db.close();
        return lida;
    }

    @Test
    public void bemEncontradoGravaUmaColetaSemDivergencia() {
        VisualizarDadosColetados v = abrir(VisualizarDadosColetados.class,
                new Intent().putExtra("inventario", Banco.bem(inv, 1)));
        // Clicking btnRejeitar stores one row for the asset, with divergence "0" and the collector
        // taken from the loaded inventory.
        v.findViewById(R.id.btnRejeitar).performClick();
        Cursor c = Banco.linhas("COLETA", "ID_INVENTARIO = " + inv);
        assertEquals(1, c.getCount());
        assertEquals("0000000001", Banco.col(c, "PATRIMONIO"));
        assertEquals("0", Banco.col(c, "DIVERGENCIA"));
        assertEquals("12345678909", Banco.col(c, "CPF_COLETOR"));
        assertEquals("Maria", Banco.col(c, "NOME_COLETOR"));
    }

    private Divergencia divergencia(String descricao, String local, int situacao) {
        // Number 0000009999 is not among the inventory's assets, so the screen has only the given
        // number.
        Divergencia d = abrir(Divergencia.class, new Intent().putExtra("nrPatrimonio", "0000009999"));
        ((EditText) d.findViewById(R.id.collect_description_input)).setText(descricao);
        ((EditText) d.findViewById(R.id.collect_location_input)).setText(local);
        ((Spinner) d.findViewById(R.id.collect_situation)).setSelection(situacao);
        // The spinner is set by position, but the row stores the id of the selected
        // InventoryOption, which is why the next test compares it with getId() rather than with
        // the position.
        d.findViewById(R.id.collect_save).performClick();
        return d;
    }

    @Test
    public void divergenciaDeNumeroDesconhecidoGravaOQueFoiDado() {
        Divergencia d = divergencia("Cadeira", "Sala 9", 2);
        assertEquals("0000009999", texto(d, R.id.collect_patrimony));
        InventoryOption situacao = (InventoryOption) ((Spinner) d.findViewById(R.id.collect_situation)).getSelectedItem();
        Cursor c = Banco.linhas("COLETA", "PATRIMONIO = '0000009999'");
        assertEquals(1, c.getCount());
        assertEquals("1", Banco.col(c, "DIVERGENCIA"));
        assertEquals("Cadeira", Banco.col(c, "DIVERGENCIA_DESCRICAO"));
        assertEquals("Sala 9", Banco.col(c, "DIVERGENCIA_LOCALIZACAO"));
        assertEquals(situacao.getId().toString(), Banco.col(c, "DIVERGENCIA_SITUACAO"));
        assertEquals("" + inv, Banco.col(c, "ID_INVENTARIO"));
        assertEquals("12345678909", Banco.col(c, "CPF_COLETOR"));
    }

    @Test
    public void divergenciaSoQuandoAlgumCampoFoiDado() {
        // Each case lists description, location, spinner position and the expected DIVERGENCIA.
        // Only the all-empty case with position 0 stores "0"; any single field given stores "1".
        Object[][] casos = {{"", "", 0, "0"}, {"x", "", 0, "1"}, {"", "x", 0, "1"}, {"", "", 1, "1"}};
        for (Object[] caso : casos) {
            divergencia((String) caso[0], (String) caso[1], (Integer) caso[2]);
            assertEquals(caso[3], Banco.col(ultima(), "DIVERGENCIA"));
        }
    }

    @Test
    public void coletadoMostraADivergenciaOuEscondeSeusTitulos() {
        Intent i = new Intent().putExtra("coleta", gravada(1, 1, "Cadeira", "Sala 9", 2))
                .putExtra("inventario", Banco.bem(inv, 1));
        Coletado c = abrir(Coletado.class, i);
        LinearLayout l = c.findViewById(R.id.coletado_container);
        // The values sit at children 3, 7 and 11 of the container, and situation 2 is shown as the
        // option text "RECUPERAVEL".
        assertEquals("Cadeira", ((TextView) l.getChildAt(3)).getText().toString());
        assertEquals("Sala 9", ((TextView) l.getChildAt(7)).getText().toString());
        assertEquals("RECUPERAVEL", ((TextView) l.getChildAt(11)).getText().toString());
        assertEquals("Mesa 1", texto(c, R.id.collect_description));

        // A collection without divergence hides the divider and the description and location
        // titles.
        i = new Intent().putExtra("coleta", gravada(2, 0, "", "", 0)).putExtra("inventario", Banco.bem(inv, 2));
        c = abrir(Coletado.class, i);
        for (int id : new int[] {R.id.divergencia_divider, R.id.cd_divergencia_descricao_title,
                R.id.cd_divergencia_localizacao_title}) {
            assertEquals(View.GONE, c.findViewById(id).getVisibility());
        }
    }

    @Test
    public void bemDeSituacaoForaDaTabelaAbreSuasTelas() {
        AssetRecord bem = Banco.bem(inv, 1);
        // Situation 9 has no entry among the options, and each of the three screens shows empty
        // text for it.
        bem.setSituacao(9);
        Intent i = new Intent().putExtra("inventario", bem);
        assertEquals("", texto(abrir(VisualizarDadosColetados.class, i), R.id.lblSituacao));
        // Coletado and AlterarColeta also need the collection, so the same intent gains a "coleta"
        // extra.
        i.putExtra("coleta", gravada(1, 0, "", "", 0));
        assertEquals("", texto(abrir(Coletado.class, i), R.id.etSituation));
        assertEquals("", texto(abrir(AlterarColeta.class, i), R.id.etSituation));
    }

    @Test
    public void alterarAtualizaADivergenciaEDuplicarInsereOutra() {
        CollectionRecord r = gravada(1, 1, "Cadeira", "Sala 9", 2);
        Intent i = new Intent().putExtra("coleta", r).putExtra("inventario", Banco.bem(inv, 1));
        AlterarColeta a = abrir(AlterarColeta.class, i);
        EditText descricao = a.findViewById(R.id.collect_description_input);
        assertEquals("Cadeira", descricao.getText().toString());
        descricao.setText("Mesa quebrada");
        a.findViewById(R.id.collect_save).performClick();
        // Without "duplicado", saving updates the existing row: there is still one row, with the
        // same _id.
        Cursor c = Banco.linhas("COLETA", "PATRIMONIO = '0000000001'");
        assertEquals(1, c.getCount());
        assertEquals("" + r.getId(), Banco.col(c, "_id"));
        assertEquals("Mesa quebrada", Banco.col(c, "DIVERGENCIA_DESCRICAO"));

        int coletados = g.getCollected();
        // The same intent now carries "duplicado" set to true, so saving inserts a second row and
        // the Globals collected count grows by one.
        a = abrir(AlterarColeta.class, i.putExtra("duplicado", true));
        a.findViewById(R.id.collect_save).performClick();
        assertEquals(2, Banco.linhas("COLETA", "PATRIMONIO = '0000000001'").getCount());
        assertEquals(coletados + 1, g.getCollected());
    }
}
