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
import java.util.List;

import P.RfidReader;
import app.model.SpaceSeparatedRecord;

/** Modos 5/6: leitor RFID embutido (Alien H450) ou o serviço leitor por broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class LeitorRfidTest {
    private static final int GATILHO = KeyEvent.KEYCODE_F8;

    private static String first(Coletar coletar) {
        return ((SpaceSeparatedRecord) coletar.items.get(0)).getFirst();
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
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alienLeEnquantoOGatilhoEstaPressionado() throws Exception {
        ShadowBuild.setManufacturer("Alien");
        ShadowBuild.setModel("ALR-H450");
        Coletar coletar = LeitorBluetoothTest.coletar(5);
        RfidReader reader = com.alien.rfid.a_2.a();

        coletar.onKeyDown(GATILHO, new KeyEvent(KeyEvent.ACTION_DOWN, GATILHO));
        assertTrue(reader.c());
        reader.tagSeen("30303030303031323334");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0000001234", first(coletar));

        coletar.onKeyUp(GATILHO, new KeyEvent(KeyEvent.ACTION_UP, GATILHO));
        assertFalse(reader.c());
        assertTrue(eventos().stream().noneMatch(e -> e.startsWith("startScan")));
    }

    @Test
    public void outrosEquipamentosUsamOServicoLeitor() throws Exception {
        Coletar coletar = LeitorBluetoothTest.coletar(6);
        assertTrue(eventos().contains("startConnection:1"));
        coletar.onKeyDown(GATILHO, new KeyEvent(KeyEvent.ACTION_DOWN, GATILHO));
        assertTrue(eventos().contains("startScan:" + GATILHO));

        evento("connected", "true", "u1");
        assertTrue(LeitorBluetoothTest.connected(coletar.rfidButton));
        evento("onTagRead", "0000001234  ", "u2");
        LeitorBluetoothTest.await(() -> coletar.items.size() == 1);
        assertEquals("0000001234", first(coletar));
        assertTrue(eventos().contains("ack:u2"));
    }
}
