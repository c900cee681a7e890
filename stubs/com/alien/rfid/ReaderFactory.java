// Stand-in for the Alien handheld RFID SDK's entry point: getReader() opens the device's one
// built-in reader (the same one until it is closed).
package com.alien.rfid;

public class ReaderFactory {

    private static RfidReader reader = null;

    public static synchronized RfidReader getReader() throws ReaderException {
        if (reader == null || !reader.isOpen()) {
            reader = new RfidReader();
        }
        return reader;
    }
}
