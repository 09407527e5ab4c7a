package com.midenor.apps.datamodel;

/**
 * A picture file shown by ErasedImageAdapter, with its selection state.
 */
public class Image {

    private final String path;
    private boolean selected = false;

    public Image(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
