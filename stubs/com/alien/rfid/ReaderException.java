// Stand-in for the Alien handheld RFID SDK's reader exception: an operation the reader refused.
package com.alien.rfid;

public class ReaderException extends Exception {

    public ReaderException(String message) {
        super(message);
    }
}
