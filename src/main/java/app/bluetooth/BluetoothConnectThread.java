/*
 * Opens an RFCOMM socket to a Bluetooth device on a background thread and reports the outcome
 * through the given Handler. The constructor creates the socket and leaves it null if creation
 * throws. run() blocks on connect, then posts either MESSAGE_CONNECTED carrying the connected
 * socket, or MESSAGE_CONNECT_FAILED after closing the socket.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;

import java.io.IOException;
import java.util.UUID;

public class BluetoothConnectThread extends Thread {
    /**
     * These codes go in Message.what, and the handler uses them to tell the two outcomes apart.
     */
    public static int MESSAGE_CONNECTED = 11;
    public static int MESSAGE_CONNECT_FAILED = 12;

    private final BluetoothSocket socket;
    private final BluetoothDevice device;
    private Handler handler = null;

    public BluetoothConnectThread(BluetoothDevice device, Handler handler) {
        this.device = device;
        this.handler = handler;
        BluetoothSocket tmp = null;
        try {
            UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
            tmp = device.createRfcommSocketToServiceRecord(uuid);
        } catch (IOException ex) { }
        // If socket creation failed, socket is null here, and run() reports that as a failed
        // connect instead of throwing.
        socket = tmp;
    }

    public void run() {
        if (socket == null) {
            handler.obtainMessage(MESSAGE_CONNECT_FAILED).sendToTarget();
            return;
        }
        try {
            // Connect the device through the socket. This will block
            // until it succeeds or throws an exception
            socket.connect();
        } catch (IOException connectException) {
            handler.obtainMessage(MESSAGE_CONNECT_FAILED).sendToTarget();

            try {
                socket.close();
            } catch (IOException closeException) { }
            return;
        }

        // This is reached only when connect() returned normally, and the receiver gets the open
        // socket as msg.obj.
        handler.obtainMessage(MESSAGE_CONNECTED, socket).sendToTarget();

    }

}
