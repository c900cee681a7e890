/*
 * Implements Connection for a Bluetooth reader, using the socket and device stored on the
 * application object. connect() either starts a reader thread on an already connected socket and
 * returns true, or starts a connect thread and returns false, in which case the result arrives
 * later on the handler. setHandler must be called before connect(), because both threads receive
 * the handler value when they are constructed.
 */
package app.bluetooth;

import app.device.Connection;

import android.app.Activity;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.widget.Toast;

import br.gov.tordetra.coletorsiads.Globals;

public class BluetoothReaderController implements Connection {
    private BluetoothReaderThread readerThread = null;
    private BluetoothConnectThread connectThread = null;
    private Handler handler;
    private Activity activity;

    public BluetoothReaderController(Activity activity){
        this.activity = activity;
    }

    @Override
    public boolean connect() {
        Globals g = (Globals) activity.getApplication();
        BluetoothSocket bluetoothSocket = g.bluetoothSocket;

        // A null socket and an unconnected socket take the same path, which is a new connect
        // thread to g.bluetoothDevice.
        if (bluetoothSocket != null) {
            if(!bluetoothSocket.isConnected()) {
                connectThread = new BluetoothConnectThread(g.bluetoothDevice, handler);
                connectThread.start();
                // false means the link is not ready yet, and the outcome arrives as
                // MESSAGE_CONNECTED or MESSAGE_CONNECT_FAILED on the handler.
                return false;
            } else {
                readerThread = new BluetoothReaderThread(g.bluetoothSocket, handler);
                readerThread.start();
                Toast.makeText(activity, "Dispositivo Ativo", Toast.LENGTH_LONG).show();
                return true;
            }
        } else {
            connectThread = new BluetoothConnectThread(g.bluetoothDevice, handler);
            connectThread.start();
            return false;
        }
    }

    @Override
    public void setHandler(Handler handler) {
    this.handler = handler;
    }

    @Override
    public void disconnect() {
        // Closing the reader thread's socket ends its read loop. This does nothing if connect()
        // never took the reader path.
        if (readerThread != null) {
            readerThread.close();
        }
    }


}
