/*
 * Pairs a text label with an image resource id; ImageListAdapter reads both to fill each row.
 */
package app.adapters;

public class ImageItem {

    private String label;
    private int imageRes;

    public ImageItem(String label, int imageRes) {
        this.label = label;
        this.imageRes = imageRes;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getLabel() {
        return label;
    }
}
