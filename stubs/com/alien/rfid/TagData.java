// Stand-in for the Alien handheld RFID SDK's tag data: the data (EPC, in hex) of one tag read.
package com.alien.rfid;

public class TagData {

    private final String data;

    public TagData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
