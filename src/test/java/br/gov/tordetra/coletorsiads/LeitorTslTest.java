package br.gov.tordetra.coletorsiads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import app.model.AssetRecord;
import app.model.SpaceSeparatedRecord;
import app.reader.InventoryController;
import app.siads.PrefsStore;
import com.uk.tsl.rfid.AsciiCommander;

/** Leitor BR-1128: o lado do leitor e o socket RFCOMM do Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class LeitorTslTest {
    private Globals g;
    private BluetoothDevice leitor;
    private ShadowBluetoothSocket socket;
    private BufferedReader enviado;

    @Before
    public void leitor() throws Exception {
        Banco.inventario("100", 2);
        g = Banco.carregar("100");
        shadowOf(g).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        leitor = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(leitor).setName("BR-1128");
        BluetoothSocket s = leitor.createRfcommSocketToServiceRecord(
                UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        socket = Shadow.extract(s);
        enviado = new BufferedReader(new InputStreamReader(socket.getOutputStreamSink()));
    }

    private Coletar coletar() throws Exception {
        PrefsStore.putIntPref(g, g.getString(R.string.pref_reader_type), 3);
        g.bluetoothDevice = leitor;
        Coletar c = Robolectric.buildActivity(Coletar.class).setup().get();
        esperar(enviado::ready);
        return c;
    }

    private void receber(String... linhas) throws Exception {
        OutputStream o = socket.getInputStreamFeeder();
        for (String l : linhas) {
            o.write((l + "\r\n").getBytes());
        }
        o.flush();
    }

    private static void esperar(Callable<Boolean> c) throws Exception {
        for (int i = 0; i < 300 && !c.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(c.call());
    }

    @Test
    public void etiquetaLidaPeloGatilhoEntraNaLista() throws Exception {
        Coletar c = coletar();
        assertTrue(enviado.readLine().matches("\\.fd LCMD \\d{6}"));
        String estado = enviado.readLine();
        assertTrue(estado, estado.matches("\\.iv LCMD \\d{6} -xon -non -o30 -ron -con -eon -dton"));
        receber("CS: " + estado, "OK:", "CS: .iv", "EP: 30303030303030303031", "OK:");
        esperar(() -> c.items.size() == 1);
        assertEquals("0000000001", ((SpaceSeparatedRecord) c.items.get(0)).getFirst());
    }

    @Test
    public void codigoDeBarrasAbreOBemComoNumeroDigitado() throws Exception {
        Coletar c = coletar();
        receber("BC: 2");
        esperar(() -> shadowOf(c).peekNextStartedActivity() != null);
        Intent aberta = shadowOf(c).getNextStartedActivity();
        assertEquals(VisualizarDadosColetados.class.getName(), aberta.getComponent().getClassName());
        assertEquals("0000000002", ((AssetRecord) aberta.getSerializableExtra("inventario")).getPatrimonio());
    }

    @Test
    public void inventarioSemEtiquetaAvisaMasORetornoDoComandoDeEstadoNao() throws Exception {
        List<Object> postado = new ArrayList<>();
        AsciiCommander a = new AsciiCommander(g);
        InventoryController ic = new InventoryController();
        ic.setAsciiCommander(a);
        ic.setHandler(new Handler(Looper.getMainLooper(), m -> postado.add(m.obj)));
        ic.setActive(true);
        a.connect(leitor);
        esperar(a::isConnected);
        ic.applyState();
        receber("CS: " + enviado.readLine(), "OK:", "CS: .iv", "OK:");
        esperar(() -> !postado.isEmpty());
        assertEquals(List.of("No transponders seen"), postado);
    }
}
