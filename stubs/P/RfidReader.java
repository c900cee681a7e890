// Stand-in for the Alien handheld RFID SDK's reader (the device's built-in module):
// b(listener, mode) starts reading, c() says whether it is reading, d() stops, a() closes.
// No radio here: tagSeen(data) is the module seeing a tag (called by a test or a device
// stand-in); while reading, the tag's data goes to the listener.
package P;

import data.DataListener;
import data.TagData;

public class RfidReader {

    private DataListener listener = null;
    private boolean open = true;

    public void a() {
        listener = null;
        open = false;
    }

    public void b(DataListener listener, ReadMode mode) throws ReaderException {
        if (!open) {
            throw new ReaderException("Leitor fechado");
        }
        this.listener = listener;
    }

    public boolean c() {
        return listener != null;
    }

    public void d() throws ReaderException {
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
