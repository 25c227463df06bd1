/*
 * Holds one thumbnail's page, size and favorite flag as strings, with a debug string and a copy
 * constructor.
 */
package com.pelridor.pump.ppm.solution.net.data;

public class ThumbnailDataInfo {

    public String page;
    public String size;
    public String isFavorite;
    @Override
    public String toString() {
        return new StringBuffer().append("MeetingDetailInfoFile ( ").append(super.toString()).append("    ")
                .append("page = ").append(page).append("    ")
                .append("size = ").append(size).append("    ")
                .append("isFavorite = ").append(isFavorite).append("    ")
                .append(" )").toString();
    }

    /**
     * A no-argument constructor is needed because declaring the copy constructor removes the
     * default one.
     */
    public ThumbnailDataInfo() {
    }

    /**
     * Copies all three String fields from copyItem; a null copyItem throws NullPointerException.
     */
    public ThumbnailDataInfo(ThumbnailDataInfo copyItem) {
        this.page = copyItem.page;
        this.size = copyItem.size;
        this.isFavorite = copyItem.isFavorite;
    }
}
