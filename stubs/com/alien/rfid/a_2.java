// Stand-in for the Alien handheld RFID SDK's entry point: a() opens the device's one
// built-in reader (the same one until it is closed).
package com.alien.rfid;

import P.ReaderException;
import P.RfidReader;

public class a_2 {

    private static RfidReader reader = null;

    public static synchronized RfidReader a() throws ReaderException {
        if (reader == null || !reader.isOpen()) {
            reader = new RfidReader();
        }
        return reader;
    }
}
