// Stand-in for the Alien handheld RFID SDK's tag listener: receives each tag the reader reads.
package com.alien.rfid;

public interface DataListener {

    void onData(TagData tagData);
}
