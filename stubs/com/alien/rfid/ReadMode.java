// Stand-in for the Alien handheld RFID SDK's read modes; CONTINUOUS: read continuously until stopped.
package com.alien.rfid;

public enum ReadMode {
    CONTINUOUS
}
