/*
 * Robolectric tests for importing a unit's inventory online from the SiadsStubServer that
 * WebStubFixture starts in a temporary folder and that is stopped after each test. importar fills
 * the unit, CPF and password, clicks import and runs the main looper so the reply is handled, and
 * the outcome is read from the latest toast, the next started screen and the database.
 */
package br.gov.tordetra.coletorsiads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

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

import app.database.LocalDatabase;
import app.model.UnitRecord;
import app.store.InventoryDao;
import siadsws.SiadsStubServer;

@RunWith(RobolectricTestRunner.class)
public class ImportarInventarioOnLineTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private SiadsStubServer server;

    @Before
    public void setUp() throws Exception {
        server = WebStubFixture.start(folder.getRoot());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ImportarInventarioOnLine importar(String unit, String cpf, String password) {
        ImportarInventarioOnLine activity = Robolectric.buildActivity(ImportarInventarioOnLine.class).setup().get();
        ((EditText) activity.findViewById(R.id.web_unit)).setText(unit);
        ((EditText) activity.findViewById(R.id.cpf)).setText(cpf);
        ((EditText) activity.findViewById(R.id.web_password)).setText(password);
        activity.findViewById(R.id.web_import_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void importsTheUnitsInventoryWithItsAssets() {
        // The CPF is typed with punctuation. The stored inventory is then checked for
        // WebStubFixture.CPF as its collector and for a total of 3 assets.
        ImportarInventarioOnLine activity = importar("123456", "529.982.247-25", "segredo");

        assertEquals("Inventário 123456 - Almoxarifado Central importado com sucesso!", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        LocalDatabase db = new LocalDatabase(RuntimeEnvironment.getApplication());
        db.open();
        UnitRecord unit = new InventoryDao(RuntimeEnvironment.getApplication()).findByUnit("123456", db);
        assertEquals(WebStubFixture.CPF, unit.getCpfColetor());
        assertEquals(3, unit.getTotal());
        db.close();
    }

    @Test
    public void refusalsComeBackAsTheScreensMessage() {
        // A wrong password and a unit without an open inventory each come back as the server's
        // message in a toast.
        importar("123456", WebStubFixture.CPF, "errada");
        assertEquals("CPF ou senha inválidos", ShadowToast.getTextOfLatestToast());
        importar("999", WebStubFixture.CPF, "segredo");
        assertEquals("Não há inventário aberto para a UORG 999", ShadowToast.getTextOfLatestToast());

        // The first of these two imports succeeds, so the second is refused as already imported;
        // the test depends on this order.
        importar("123456", WebStubFixture.CPF, "segredo");
        importar("123456", WebStubFixture.CPF, "segredo");
        assertEquals("O inventário já foi importado", ShadowToast.getTextOfLatestToast());
    }
}
