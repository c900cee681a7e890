/*
 * Pairs an inventory id with a display name; toString returns the name, so any widget that renders
 * items through toString shows it. The one-argument constructor leaves the id null.
 */
package app.model;

public class InventoryOption {

    private Long id;
    private String name;

    public InventoryOption() {
    }

    public String getName() {
        return this.name;
    }

    public Long getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return this.name;
    }

    public InventoryOption(String name) {
        this.name = name;
    }

}
