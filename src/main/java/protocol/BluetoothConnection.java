package protocol;

import app.device.Connection;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import br.gov.tordetra.coletorsiads.Coletar;
import br.gov.tordetra.coletorsiads.Globals;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * Conexão RFCOMM (SPP) com o leitor HQ UHF escolhido (Globals.bluetoothDevice). O socket
 * conectado fica em Globals.bluetoothSocket, como o do leitor tipo 1; a conexão mais recente
 * é a da aplicação (Globals.getConnection()): os bytes recebidos vão para o seu LineReader e
 * o seu Handler recebe a mensagem 10 a cada chegada de dados. O botão Bluetooth do Coletar
 * mostra quando o leitor se conecta e quando a conexão cai.
 */
public class BluetoothConnection implements Connection {
    public static final int MESSAGE_DATA = 10;
    public static final int MESSAGE_CONNECTED = 11;
    public static final int MESSAGE_CONNECT_FAILED = 12;

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");

    private final Context context;
    private final Globals globals;
    private final LineReader lineReader = new LineReader();
    private Handler handler;
    private boolean connecting = false;

    public BluetoothConnection(Context context) {
        this.context = context;
        globals = (Globals) context.getApplicationContext();
        globals.setConnection(this);
    }

    public LineReader getLineReader() {
        return lineReader;
    }

    @Override
    public synchronized boolean connect() {
        BluetoothSocket socket = globals.bluetoothSocket;
        if (socket != null && socket.isConnected()) {
            return true;
        }
        if (!connecting) {
            connecting = true;
            final BluetoothDevice device = globals.bluetoothDevice;
            new Thread() {
                public void run() {
                    receive(device);
                }
            }.start();
        }
        return false;
    }

    private void receive(BluetoothDevice device) {
        BluetoothSocket socket;
        InputStream input;
        try {
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            input = socket.getInputStream();
        } catch (IOException e) {
            Log.e("BluetoothConnection", "conexão", e);
            synchronized (this) {
                connecting = false;
            }
            post(MESSAGE_CONNECT_FAILED);
            return;
        }
        globals.bluetoothSocket = socket;
        post(MESSAGE_CONNECTED);
        showConnected(true);

        byte[] buffer = new byte[1024];
        try {
            int count;
            while ((count = input.read(buffer)) != -1) {
                globals.getConnection().lineReader.append(buffer, count);
                post(MESSAGE_DATA);
            }
        } catch (IOException e) {
            Log.i("BluetoothConnection", "conexão encerrada");
        }
        if (globals.bluetoothSocket == socket) {
            showConnected(false);
        }
    }

    // Mostra no botão Bluetooth do Coletar se o leitor está conectado
    private void showConnected(final boolean connected) {
        if (context instanceof Coletar) {
            final Coletar coletar = (Coletar) context;
            coletar.runOnUiThread(new Runnable() {
                public void run() {
                    coletar.updateConnectionButtons(connected);
                }
            });
        }
    }

    // Avisa o Handler da conexão atual
    private void post(int what) {
        Handler target = globals.getConnection().handler;
        if (target != null) {
            target.obtainMessage(what).sendToTarget();
        }
    }

    /**
     * Envia um comando (CommandFrame) ao leitor conectado.
     */
    public void send(byte[] data) {
        BluetoothSocket socket = globals.bluetoothSocket;
        if (socket == null) {
            return;
        }
        try {
            socket.getOutputStream().write(data);
        } catch (IOException e) {
            Log.e("BluetoothConnection", "envio", e);
        }
    }

    @Override
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public synchronized void disconnect() {
        connecting = false;
        BluetoothSocket socket = globals.bluetoothSocket;
        if (socket != null) {
            globals.bluetoothSocket = null;
            try {
                socket.close();
            } catch (IOException e) {
                Log.e("BluetoothConnection", "encerramento", e);
            }
        }
    }
}
