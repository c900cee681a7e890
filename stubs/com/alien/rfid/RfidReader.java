// Stand-in for the Alien handheld RFID SDK's reader (the device's built-in module):
// startReading(listener, mode) starts reading, isReading() says whether it is reading,
// stopReading() stops, close() closes.
// No radio here: tagSeen(data) is the module seeing a tag (called by a test or a device
// stand-in); while reading, the tag's data goes to the listener.
package com.alien.rfid;

public class RfidReader {

    private DataListener listener = null;
    private boolean open = true;

    public void close() {
        listener = null;
        open = false;
    }

    public void startReading(DataListener listener, ReadMode mode) throws ReaderException {
        if (!open) {
            throw new ReaderException("Leitor fechado");
        }
        this.listener = listener;
    }

    public boolean isReading() {
        return listener != null;
    }

    public void stopReading() throws ReaderException {
        listener = null;
    }

    public boolean isOpen() {
        return open;
    }

    public void tagSeen(String data) {
        DataListener current = listener;
        if (current != null) {
            current.onData(new TagData(data));
        }
    }
}
