package protocol;

import android.bluetooth.BluetoothDevice;

/**
 * Avisos de uma conexão Bluetooth com o leitor.
 */
public interface BluetoothCallback {

    void onDeviceConnected(BluetoothDevice device);

    void onConnectionFailed(BluetoothDevice device, String message);

    void onDeviceDisconnected(BluetoothDevice device, String message);

    void onDataReceived(byte[] data);
}
