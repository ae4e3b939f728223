package com.amolakbiyani;

/** A row of the hub's module list. */
public class RowItem {
    public String title, icon;
    public int imageId;

    public RowItem(String title, int imageId, String icon) {
        this.title = title;
        this.imageId = imageId;
        this.icon = icon;
    }

    @Override
    public String toString() {
        return title;
    }
}
