/*
 * The list is kept by reference: MainActivity passes its folder map's list, and VideoListFragment
 * sorts and deletes in that same list.
 */
package com.midavia.playerapp.playback;

import com.midavia.playerapp.model.MediaItem;

import java.util.ArrayList;

// The open folder: its name and its videos
public class NowPlaying {
    private final String title;
    private final ArrayList<MediaItem> items;

    public NowPlaying(String title, ArrayList<MediaItem> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<MediaItem> getItems() {
        return items;
    }
}
