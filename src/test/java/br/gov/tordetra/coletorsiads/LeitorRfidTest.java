package br.gov.tordetra.coletorsiads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.model.SpaceSeparatedRecord;
import com.alien.rfid.ReaderFactory;
import com.alien.rfid.RfidReader;

/** Modos 5/6: leitor RFID embutido (Alien H450) ou o serviço leitor por broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class LeitorRfidTest {
    private static final int GATILHO = KeyEvent.KEYCODE_F8;

    private static List<String> lidos(Coletar coletar) {
        List<String> lidos = new ArrayList<>();
        for (Object item : coletar.items) {
            lidos.add(((SpaceSeparatedRecord) item).getFirst());
        }
        return lidos;
    }

    /** "evento:dado" de cada broadcast enviado ao serviço leitor. */
    private static List<String> eventos() {
        List<String> eventos = new ArrayList<>();
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("serpro.siads.coletora".equals(i.getAction())) {
                eventos.add(i.getStringExtra("event") + ":" + i.getStringExtra("data"));
            }
        }
        return eventos;
    }

    private static void evento(String event, String data, String uuid) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("serpro.siads.coletor.app")
                .putExtra("event", event).putExtra("data", data).putExtra("uuid", uuid));
    }

    @Test
    public void alienLeEnquantoOGatilhoEstaPressionado() throws Exception {
        ShadowBuild.setManufacturer("Alien");
        ShadowBuild.setModel("ALR-H450");
        Coletar coletar = LeitorBluetoothTest.coletar(5);
        RfidReader reader = ReaderFactory.getReader();

        coletar.onKeyDown(GATILHO, new KeyEvent(KeyEvent.ACTION_DOWN, GATILHO));
        assertTrue(reader.isReading());
        // o módulo vê três etiquetas seguidas (uma delas de novo), na sua própria thread
        Thread modulo = new Thread(() -> {
            for (String epc : new String[] {"30303030303031323334", "30303030303035313530", "30303030303031323334",
                    "30303030303030343034"}) {
                reader.tagSeen(epc);
            }
        });
        modulo.start();
        modulo.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("0000001234", "0000005150", "0000000404"), lidos(coletar));

        coletar.onKeyUp(GATILHO, new KeyEvent(KeyEvent.ACTION_UP, GATILHO));
        assertFalse(reader.isReading());
        assertTrue(eventos().stream().noneMatch(e -> e.startsWith("startScan")));
    }

    @Test
    public void outrosEquipamentosUsamOServicoLeitor() throws Exception {
        Coletar coletar = LeitorBluetoothTest.coletar(6);
        assertTrue(eventos().contains("startConnection:1"));
        coletar.onKeyDown(GATILHO, new KeyEvent(KeyEvent.ACTION_DOWN, GATILHO));
        assertTrue(eventos().contains("startScan:" + GATILHO));

        evento("connected", "true", "u1");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LeitorBluetoothTest.connected(coletar.rfidButton));
        evento("onTagRead", "0000005150  ", "u2");
        evento("onTagRead", "0000006262", "u3");
        evento("onTagRead", "0000000404", "u4");
        evento("onTagRead", " 1234 ", "u5"); // mais curta que dez: completada com zeros
        shadowOf(Looper.getMainLooper()).idle();
        LeitorBluetoothTest.await(() -> coletar.items.size() == 4);
        assertEquals(new HashSet<>(Arrays.asList("0000005150", "0000006262", "0000000404", "0000001234")),
                new HashSet<>(lidos(coletar)));
        assertTrue(eventos().contains("ack:u2"));
    }
}
