/*
 * VideoListFragment overrides every method; getSelectedCount returns 0 by default, so a screen
 * without a list reports no selection.
 */
package com.midavia.playerapp.orientation;

import androidx.fragment.app.Fragment;

import com.midavia.playerapp.model.MediaItem;

import java.util.ArrayList;

// What a player screen hands its orientation changes and its list commands to; by default none of them does anything
public abstract class OrientationHandler extends Fragment {
    /**
     * Takes a Configuration orientation constant, which VideoListFragment compares with
     * ORIENTATION_LANDSCAPE.
     */
    public void onOrientationChanged(int orientation) {
    }

    public void updateList(ArrayList<MediaItem> items) {
    }

    public void clearSelection() {
    }

    public int getSelectedCount() {
        return 0;
    }

    public void playSelected() {
    }

    public void shareSelected() {
    }

    public void deleteSelected() {
    }

    public void sortByNameAsc() {
    }

    public void sortByNameDesc() {
    }

    public void sortBySize() {
    }
}
