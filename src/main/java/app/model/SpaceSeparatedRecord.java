/*
 * Splits a line on single spaces into its first three tokens; InventoryListAdapter reads the first
 * as the patrimony.
 */
package app.model;

import java.io.Serializable;

public class SpaceSeparatedRecord implements Serializable {

    public String first;
    public String second;
    public String third;

    public SpaceSeparatedRecord(String value) {
        // "123 A B" gives "123", "A", "B"; fewer than three tokens throws
        // ArrayIndexOutOfBoundsException.
        this.first = value.split(" ")[0];
        this.second = value.split(" ")[1];
        this.third = value.split(" ")[2];
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

}
