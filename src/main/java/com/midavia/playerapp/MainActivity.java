/*
 * Lists the device's video folders and opens one. Once permission is granted, the MediaStore video
 * rows are grouped by parent directory into folders. folderNames then fixes the order that list
 * positions index. A tap stores that folder's list as the NowPlaying folder before
 * FolderDetailActivity starts.
 */
package com.midavia.playerapp;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.midavia.playerapp.model.MediaItem;
import com.midavia.playerapp.playback.NowPlaying;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class MainActivity extends BasePlayerActivity {
    /**
     * Maps each folder path to its videos; insertion order keeps folders in the order their first
     * video came from the name-sorted query.
     */
    private final LinkedHashMap<String, ArrayList<MediaItem>> folders = new LinkedHashMap<>();
    private final ArrayList<String> folderNames = new ArrayList<>();
    ListView folderList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        folderList = findViewById(R.id.folder_list);
        folderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions match folderNames because the adapter labels were built from it in the
                // same order.
                String folder = folderNames.get(position);
                // The folder's own list is handed over, not a copy, so later sorting or deletion
                // through NowPlaying changes this map's list too.
                playbackState.nowPlaying = new NowPlaying(new File(folder).getName(), folders.get(folder));
                startActivity(new Intent(MainActivity.this, FolderDetailActivity.class));
            }
        });
        checkPermissionsAndStart();
    }

    @Override
    protected void onPermissionsGranted() {
        folders.clear();
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE};
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Video.Media.DISPLAY_NAME)) {
            while (cursor != null && cursor.moveToNext()) {
                // Column indexes follow the projection: 0 is the id, 1 the file path, 2 the
                // display name and 3 the size.
                String path = cursor.getString(1);
                String folder = new File(path).getParent();
                if (!folders.containsKey(folder)) {
                    folders.put(folder, new ArrayList<MediaItem>());
                }
                folders.get(folder).add(new MediaItem(cursor.getLong(0), cursor.getString(2), path, cursor.getLong(3)));
            }
        }
        folderNames.clear();
        folderNames.addAll(folders.keySet());
        ArrayList<String> labels = new ArrayList<>();
        for (String folder : folderNames) {
            // A folder named Camera holding three videos shows as Camera (3).
            labels.add(new File(folder).getName() + " (" + folders.get(folder).size() + ")");
        }
        folderList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
    }
}
