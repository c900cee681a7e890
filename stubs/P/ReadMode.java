// Stand-in for the Alien handheld RFID SDK's read modes; e: read continuously until stopped.
package P;

public enum ReadMode {
    e
}
