/*
 * RecyclerView decoration that gives every item the same fixed left, top, right and bottom
 * offsets, in the units the caller passes, with the one-argument constructor using one value for
 * all four sides.
 */
package com.midavia.playerapp;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final Rect margins = new Rect();

    public SpaceItemDecoration(int margin) {
        this(margin, margin, margin, margin);
    }

    public SpaceItemDecoration(int left, int top, int right, int bottom) {
        margins.set(left, top, right, bottom);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Replaces whatever super wrote. Neighbours each add their own offset, so a margin of 8
        // leaves 16 between items and 8 at the outer edges.
        outRect.set(margins);
    }
}
