/*
 * Gives RecyclerView items click handling without the adapter wiring it. addTo registers an attach
 * listener that puts a click handler on each child view as it attaches and removes it when it
 * detaches.
 */
package com.midavia.playerapp.ads;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerClickHelper {
    private final RecyclerView recyclerView;
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(RecyclerView recyclerView, int position, View v);
    }

    private RecyclerClickHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // This overwrites any click listener already on the child's root view.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so one set after addTo still
                        // applies. The position is looked up then too, and is NO_POSITION when the
                        // view no longer has an adapter position.
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(RecyclerClickHelper.this.recyclerView,
                                    RecyclerClickHelper.this.recyclerView.getChildAdapterPosition(v), v);
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.setOnClickListener(null);
            }
        });
    }

    public static RecyclerClickHelper addTo(RecyclerView recyclerView) {
        return new RecyclerClickHelper(recyclerView);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }
}
