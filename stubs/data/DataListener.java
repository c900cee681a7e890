// Stand-in for the Alien handheld RFID SDK's tag listener: receives each tag the reader reads.
package data;

public interface DataListener {

    void onData(TagData tagData);
}
