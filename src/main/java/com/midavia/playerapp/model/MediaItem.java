/*
 * Immutable record of one MediaStore video: row id, display name, file path and size in bytes.
 * Without an equals override, lists find and remove items by reference.
 */
package com.midavia.playerapp.model;

public class MediaItem {
    private final long id;
    private final String title;
    private final String url;
    private final long size;

    public MediaItem(long id, String title, String url, long size) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.size = size;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public long getSize() {
        return size;
    }
}
