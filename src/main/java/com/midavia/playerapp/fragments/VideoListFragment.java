/*
 * Shows the videos of the open folder as a list or a two-column grid and turns taps into playback
 * or selection. The item list is the NowPlaying folder's own list, so sorts and deletions here
 * change it in place, while the playback queue is always a copy. A long press switches the shared
 * playbackState into selection mode. After that, taps toggle items, and the host activity's menu
 * commands act on the selection.
 */
package com.midavia.playerapp.fragments;

import android.content.ContentUris;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midavia.playerapp.BasePlayerActivity;
import com.midavia.playerapp.PlayVideoActivity;
import com.midavia.playerapp.PlaybackState;
import com.midavia.playerapp.R;
import com.midavia.playerapp.SpaceItemDecoration;
import com.midavia.playerapp.kxUtil.ThemeManager;
import com.midavia.playerapp.model.MediaItem;
import com.midavia.playerapp.orientation.OrientationHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class VideoListFragment extends OrientationHandler {
    private final PlaybackState playbackState = PlaybackState.getInstance();
    /**
     * Holds the selected items in the order they were picked; MediaItem does not override equals,
     * so contains and remove match by reference.
     */
    private final ArrayList<MediaItem> selected = new ArrayList<>();
    /**
     * Starts empty so the adapter has a list when no folder is open.
     */
    private ArrayList<MediaItem> items = new ArrayList<>();
    private RecyclerView recyclerView;
    private final VideoAdapter adapter = new VideoAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_list, container, false);
        recyclerView = view.findViewById(R.id.video_list);
        if (playbackState.nowPlaying != null) {
            items = playbackState.nowPlaying.getItems();
        }
        if (ThemeManager.getInstance(requireContext()).isGridView()) {
            // The grid manager is set before onOrientationChanged runs, because that method only
            // acts on a GridLayoutManager.
            recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
            recyclerView.addItemDecoration(new SpaceItemDecoration(8));
            onOrientationChanged(getResources().getConfiguration().orientation);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        }
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // The null check also covers calls that arrive before the view exists. Portrait keeps two
        // columns and landscape uses four.
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(orientation == Configuration.ORIENTATION_LANDSCAPE ? 4 : 2);
        }
    }

    @Override
    public void updateList(ArrayList<MediaItem> items) {
        this.items = items;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearSelection() {
        selected.clear();
        adapter.notifyDataSetChanged();
        requireActivity().invalidateOptionsMenu();
    }

    @Override
    public int getSelectedCount() {
        return selected.size();
    }

    private void play(ArrayList<MediaItem> queue, MediaItem first) {
        // The queue is copied so later sorting, deletion or selection changes do not reorder it.
        // History is cleared so that previous steps back through the queue rather than through an
        // older session.
        playbackState.queue = new ArrayList<>(queue);
        playbackState.history.clear();
        // VideoService's onStartCommand starts playback only when currentItem differs from the
        // item it is playing.
        playbackState.currentItem = first;
        startActivity(new Intent(requireContext(), PlayVideoActivity.class));
    }

    @Override
    public void playSelected() {
        // Needs at least one selected item. The queue follows pick order: picking C and then A
        // plays C first, then A.
        play(selected, selected.get(0));
    }

    @Override
    public void shareSelected() {
        ArrayList<Uri> uris = new ArrayList<>();
        for (MediaItem item : selected) {
            uris.add(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, item.getId()));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("video/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        startActivity(Intent.createChooser(intent, null));
    }

    @Override
    public void deleteSelected() {
        for (MediaItem item : selected) {
            // The file and then its MediaStore row are deleted, and the item is removed by
            // reference from the shared folder list.
            new File(item.getUrl()).delete();
            requireContext().getContentResolver().delete(
                    ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, item.getId()), null, null);
            items.remove(item);
        }
        selected.clear();
        // The host must be a BasePlayerActivity; it is told about the shortened list and the
        // emptied selection.
        BasePlayerActivity activity = (BasePlayerActivity) requireActivity();
        activity.onPlaylistChanged(items);
        activity.onSelectionChanged();
    }

    private void sort(Comparator<MediaItem> comparator) {
        // Sorts the shared list in place; the selection survives because it holds the same
        // objects. Sizes sort ascending, so items of 5, 1 and 3 bytes end up as 1, 3, 5.
        Collections.sort(items, comparator);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void sortByNameAsc() {
        sort((a, b) -> a.getTitle().compareToIgnoreCase(b.getTitle()));
    }

    @Override
    public void sortByNameDesc() {
        sort((a, b) -> b.getTitle().compareToIgnoreCase(a.getTitle()));
    }

    @Override
    public void sortBySize() {
        sort((a, b) -> Long.compare(a.getSize(), b.getSize()));
    }

    class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // This is an anonymous subclass because RecyclerView.ViewHolder is abstract; the child
            // views are looked up again on each bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final MediaItem item = items.get(position);
            ((TextView) holder.itemView.findViewById(R.id.video_title)).setText(item.getTitle());
            ((TextView) holder.itemView.findViewById(R.id.video_size)).setText(Formatter.formatFileSize(holder.itemView.getContext(), item.getSize()));
            holder.itemView.setBackgroundColor(selected.contains(item) ? Color.LTGRAY : Color.TRANSPARENT);
            holder.itemView.setOnClickListener(v -> {
                // Outside selection mode, a tap plays the whole list starting at the tapped item.
                if (!playbackState.selectionMode) {
                    play(items, item);
                    return;
                }
                // remove returns false when the item was not selected, so one tap adds the item
                // and the next tap removes it.
                if (!selected.remove(item)) {
                    selected.add(item);
                }
                // The position is read at click time because the bound position may have changed.
                notifyItemChanged(holder.getAdapterPosition());
                ((BasePlayerActivity) requireActivity()).onSelectionChanged();
            });
            holder.itemView.setOnLongClickListener(v -> {
                playbackState.selectionMode = true;
                if (!selected.contains(item)) {
                    selected.add(item);
                }
                notifyItemChanged(holder.getAdapterPosition());
                ((BasePlayerActivity) requireActivity()).onSelectionChanged();
                requireActivity().invalidateOptionsMenu();
                // Returning true consumes the press, so the click listener does not also fire.
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
