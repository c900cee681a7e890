/*
 * Robolectric tests for sending collections online to the SiadsStubServer that WebStubFixture
 * starts in a temporary folder and that is stopped after each test. Setup imports inventory 123456
 * through InventoryDao.importFromServer, inserts two unsent collections for it and loads it into
 * Globals. exportar fills the screen's fields, clicks export and runs the main looper, and
 * sentRows counts the rows flagged ENVIADO = 1.
 */
package br.gov.tordetra.coletorsiads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.database.LocalDatabase;
import app.model.CollectionRecord;
import app.siads.DesEncryptor;
import app.store.CollectionDao;
import app.store.InventoryDao;
import siadsws.SiadsStubServer;

@RunWith(RobolectricTestRunner.class)
public class ExportarColetaOnLineTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private SiadsStubServer server;
    private final Context app = RuntimeEnvironment.getApplication();
    private final LocalDatabase db = new LocalDatabase(app);

    /** Inventory 123456 imported from the stand-in, with two collections, loaded as the current one */
    @Before
    public void setUp() throws Exception {
        server = WebStubFixture.start(folder.getRoot());
        db.open();
        InventoryDao inventoryDao = new InventoryDao(app);
        // The password is passed encrypted with DesEncryptor; at export time "segredo" is accepted
        // and "errada" is refused.
        long id = inventoryDao.importFromServer("123456", WebStubFixture.CPF, DesEncryptor.encrypt("segredo"), db).getId();
        for (String patrimony : new String[] {"0000001001", "0000001003"}) {
            CollectionRecord record = new CollectionRecord();
            record.setPatrimonio(patrimony);
            record.setCpfColetor(WebStubFixture.CPF);
            record.setNomeColetor("Maria Coletora");
            record.setDataColeta(new Date());
            record.setDivergencia(0);
            record.setDivergenciaSituacao(1);
            record.setEnviado(0);
            record.setIdInventario((int) id);
            new CollectionDao(app).insert(record, db);
        }
        ((Globals) app).loadFrom(inventoryDao.findByUnit("123456", db));
        db.close();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ExportarColetaOnLine exportar(String cpf, String password) {
        ExportarColetaOnLine activity = Robolectric.buildActivity(ExportarColetaOnLine.class).setup().get();
        // With a null cpf the field keeps what the screen put there, which the success test
        // expects to be WebStubFixture.CPF.
        if (cpf != null) {
            ((EditText) activity.findViewById(R.id.cpf)).setText(cpf);
        }
        ((EditText) activity.findViewById(R.id.number)).setText(password);
        activity.findViewById(R.id.exportButton).performClick();
        // Running the looper lets the server's reply be handled before the test asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private int sentRows() {
        db.open();
        int sent = db.query("COLETA", "*", "WHERE ENVIADO = 1", "", "").getCount();
        db.close();
        return sent;
    }

    @Test
    public void sendsBothCollectionsAndMarksThemSent() {
        ExportarColetaOnLine activity = exportar(null, "segredo");

        // The server receives one request carrying both items in insertion order (item 1 is
        // 0000001003), with the CPF, the unit code and today's date as yyyyMMdd.
        assertEquals(1, server.getColetas().size());
        JsonObject sent = server.getColetas().get(0);
        assertEquals(WebStubFixture.CPF, sent.get("cpf").getAsString());
        assertEquals("123456", sent.get("coduorg").getAsString());
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), sent.get("data").getAsString());
        assertEquals("0000001003", sent.getAsJsonArray("itens").get(1).getAsJsonObject().get("patr").getAsString());
        assertEquals(2, sent.getAsJsonArray("itens").size());
        // After success both rows are flagged as sent, the toast gives the count and MainActivity
        // is started.
        assertEquals(2, sentRows());
        assertEquals(String.format("Exportação concluída!%n2 Bem(ns) exportado(s)!"), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusalsStopWithTheirMessageAndMarkNothing() {
        String cpfWarn = app.getString(R.string.cpf_warn);
        // Both CPFs are refused on the screen with cpf_warn before anything is sent.
        assertEquals(cpfWarn, ((EditText) exportar("111.111.111-11", "segredo").findViewById(R.id.cpf)).getError());
        assertEquals(cpfWarn, ((EditText) exportar("111.444.777-35", "segredo").findViewById(R.id.cpf)).getError());
        // An empty password sets "Informe a senha" on the password field.
        assertEquals("Informe a senha", ((EditText) exportar(null, "").findViewById(R.id.number)).getError());

        // A wrong password gets as far as the server and is refused there: its message is shown as
        // a toast, no screen starts, the server records no collection and no row is flagged.
        ExportarColetaOnLine activity = exportar(null, "errada");
        assertEquals("CPF ou senha inválidos", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertTrue(server.getColetas().isEmpty());
        assertEquals(0, sentRows());
    }
}
