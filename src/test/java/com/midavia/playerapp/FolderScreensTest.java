/*
 * Drives the folder list and folder detail screens against a fake MediaStore provider that returns
 * four videos from a temporary directory: three in Movies and one in Camera. setUp resets the app
 * singletons, binds the video service, forces list view and grants storage permissions before it
 * registers the provider, so every test's MainActivity reads the same rows. openMovies is the
 * shared entry point: it checks the folder counts, taps Movies and builds FolderDetailActivity
 * from the intent MainActivity started. The list, titles and tap helpers then read and drive that
 * screen's RecyclerView. The tests check sorting, grid layout, the hand-off to PlaybackState,
 * selection mode, and sharing, playing and deleting selected videos.
 */
package com.midavia.playerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midavia.playerapp.kxUtil.ThemeManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FolderScreensTest {
    /**
     * TemporaryFolder gives each test fresh real files, so the delete test can check that files
     * are gone from disk.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test object is built, before setUp runs; resetSingletons clears this same
     * instance field by field rather than replacing it, so the reference stays valid.
     */
    final PlaybackState playbackState = PlaybackState.getInstance();
    /**
     * Kept so the delete test can look up files by name.
     */
    File movies;

    // Four videos in two folders, as the device's MediaStore holds them
    @Before
    public void setUp() throws Exception {
        // Runs first, so the service binding and the grid setting below act on a cleared
        // PlaybackState and a newly created ThemeManager.
        TestHost.resetSingletons();
        TestHost.bindVideoService();
        // List view is the starting layout that listOrGridAndTheSorts switches away from and back
        // to.
        ThemeManager.getInstance(app).setGridView(false);
        // Granted up front so MainActivity lists folders at once instead of starting the
        // permission requests that PlaybackTest exercises.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        movies = storage.newFolder("Movies");
        // The columns carry the MediaStore names; the provider returns this cursor whatever
        // projection, selection or sort order is asked for.
        MatrixCursor videos = new MatrixCursor(new String[]{"_id", "_data", "_display_name", "_size"});
        // Insertion order b, a, clip, C is the unsorted order, and sizes 300, 100, 50, 200 make
        // the size order differ from the name order.
        addVideo(videos, 1, movies, "b.mp4", 300);
        addVideo(videos, 2, movies, "a.mp4", 100);
        // Camera holds one video, which gives the second folder row "Camera (1)".
        addVideo(videos, 3, storage.newFolder("Camera"), "clip.mp4", 50);
        // The upper-case C shows that the A–Z sort ignores case: it yields a, b, C rather than C,
        // a, b.
        addVideo(videos, 4, movies, "C.mp4", 200);
        // These are static fields because Robolectric creates the provider instance itself;
        // deleted is cleared because it outlives each test.
        MediaProvider.videos = videos;
        MediaProvider.deleted.clear();
        // Registers the provider under the media authority, so the app's MediaStore queries and
        // deletes reach MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    // The device's MediaStore: the videos it holds, and the rows deleted from it
    public static class MediaProvider extends ContentProvider {
        /**
         * Every query receives this same cursor object.
         */
        static MatrixCursor videos;
        /**
         * Records each delete URI so a test can count the rows the app removed.
         */
        static final ArrayList<Uri> deleted = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return videos;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            deleted.add(uri);
            // Reports one row removed for every call, whatever the URI matches.
            return 1;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Writes a one-byte file at folder/name so the path in the _data column exists on disk, then
     * adds the row. The size column comes from the argument, not the file, so sorting by size
     * follows the sizes given here.
     */
    static void addVideo(MatrixCursor videos, long id, File folder, String name, long size) throws Exception {
        File file = new File(folder, name);
        Files.write(file.toPath(), new byte[1]);
        videos.addRow(new Object[]{id, file.getPath(), name, size});
    }

    // The main screen lists the folders; a tap on Movies opens its screen
    FolderDetailActivity openMovies() {
        // setup runs create, start and resume, and the asserts below show that the folder list is
        // already filled from the provider by then.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView folders = main.findViewById(R.id.folder_list);
        // The four videos are grouped by parent directory: Movies first with 3, then Camera with
        // 1.
        assertEquals(2, folders.getAdapter().getCount());
        assertEquals("Movies (3)", folders.getAdapter().getItem(0));
        assertEquals("Camera (1)", folders.getAdapter().getItem(1));
        // A null view at position 0 fires the list's item click listener for Movies; MainActivity
        // responds by starting an activity, which is captured next.
        folders.performItemClick(null, 0, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(FolderDetailActivity.class.getName(), open.getComponent().getClassName());
        // Built from the captured intent, so the detail screen receives whatever extras
        // MainActivity put in it.
        FolderDetailActivity folder = Robolectric.buildActivity(FolderDetailActivity.class, open).setup().get();
        // Lets posted work run so the RecyclerView has laid out its children.
        TestHost.idle();
        return folder;
    }

    static RecyclerView list(FolderDetailActivity folder) {
        return folder.findViewById(R.id.video_list);
    }

    /**
     * Reads titles from the attached child views, not from the adapter, so only rows laid out on
     * screen count; all three videos fit. The titles are joined by spaces and trimmed, e.g. "b.mp4
     * a.mp4 C.mp4".
     */
    static String titles(FolderDetailActivity folder) {
        StringBuilder titles = new StringBuilder();
        RecyclerView list = list(folder);
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.append(((TextView) list.getChildAt(i).findViewById(R.id.video_title)).getText()).append(' ');
        }
        return titles.toString().trim();
    }

    /**
     * position indexes the visible children. A long press starts selection; a plain click plays a
     * video, or toggles its selection once selection mode is on.
     */
    static void tap(FolderDetailActivity folder, int position, boolean longPress) {
        if (longPress) {
            list(folder).getChildAt(position).performLongClick();
        } else {
            list(folder).getChildAt(position).performClick();
        }
        // Idles so that delayed work posted by the click has run before the caller checks
        // anything.
        TestHost.idle();
    }

    @Test
    public void foldersAreListedAndOneOpensWithItsVideos() {
        FolderDetailActivity folder = openMovies();
        assertEquals("Movies", folder.getSupportActionBar().getTitle());
        // Unsorted, the rows keep the cursor order of Movies' files: b, a, C.
        assertEquals("b.mp4 a.mp4 C.mp4", titles(folder));
    }

    @Test
    public void listOrGridAndTheSorts() {
        FolderDetailActivity folder = openMovies();
        // The menu action sets the ThemeManager grid flag and swaps in a GridLayoutManager.
        shadowOf(folder).clickMenuItem(R.id.action_view_grid);
        TestHost.idle();
        assertTrue(ThemeManager.getInstance(app).isGridView());
        assertTrue(list(folder).getLayoutManager() instanceof GridLayoutManager);
        // A copy of the current configuration with only the orientation changed, passed straight
        // to the activity's handler.
        Configuration landscape = new Configuration(folder.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        folder.onConfigurationChanged(landscape);
        // In landscape the grid has four columns.
        assertEquals(4, ((GridLayoutManager) list(folder).getLayoutManager()).getSpanCount());
        shadowOf(folder).clickMenuItem(R.id.menu_sort_by_az);
        TestHost.idle();
        assertEquals("a.mp4 b.mp4 C.mp4", titles(folder));
        shadowOf(folder).clickMenuItem(R.id.menu_sort_by_za);
        TestHost.idle();
        assertEquals("C.mp4 b.mp4 a.mp4", titles(folder));
        shadowOf(folder).clickMenuItem(R.id.menu_sort_by_size);
        TestHost.idle();
        // The size sort is ascending: a (100), C (200), b (300).
        assertEquals("a.mp4 C.mp4 b.mp4", titles(folder));
        shadowOf(folder).clickMenuItem(R.id.action_view_list);
        TestHost.idle();
        assertFalse(list(folder).getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void tapPlaysAVideo() {
        FolderDetailActivity folder = openMovies();
        // Position 1 in the unsorted order is a.mp4.
        tap(folder, 1, false);
        assertEquals(PlayVideoActivity.class.getName(), shadowOf(folder).getNextStartedActivity().getComponent().getClassName());
        assertEquals("a.mp4", playbackState.currentItem.getTitle());
        // The queue becomes all three Movies videos, not only the tapped one.
        assertEquals(3, playbackState.queue.size());
    }

    @Test
    public void selectionCountsAndIsLeftByBackUpOrNoneSelected() {
        FolderDetailActivity folder = openMovies();
        // A long press on b enters selection mode with one item, and the title counts it.
        tap(folder, 0, true);
        assertEquals("1 video", folder.getSupportActionBar().getTitle());
        // Tapping C in selection mode adds it; the title has no plural form, so it reads "2
        // video".
        tap(folder, 2, false);
        assertEquals("2 video", folder.getSupportActionBar().getTitle());
        // Back leaves selection mode and restores the folder title without finishing the screen.
        folder.onBackPressed();
        assertFalse(playbackState.selectionMode);
        assertEquals("Movies", folder.getSupportActionBar().getTitle());
        assertFalse(folder.isFinishing());

        tap(folder, 1, true);
        // Up behaves like back while selecting.
        folder.onSupportNavigateUp();
        assertFalse(playbackState.selectionMode);
        assertFalse(folder.isFinishing());

        tap(folder, 1, true);
        // Tapping the only selected video again deselects it, and an empty selection ends
        // selection mode.
        tap(folder, 1, false);
        assertFalse(playbackState.selectionMode);
        assertEquals("Movies", folder.getSupportActionBar().getTitle());
    }

    @Test
    public void selectedVideosArePlayedSharedAndDeleted() {
        FolderDetailActivity folder = openMovies();
        // Selects a and C, at positions 1 and 2.
        tap(folder, 1, true);
        tap(folder, 2, false);
        shadowOf(folder).clickMenuItem(R.id.action_share);
        // Share starts a chooser whose EXTRA_INTENT holds a SEND_MULTIPLE intent with one stream
        // URI per selected video.
        Intent chooser = shadowOf(folder).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(2, share.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        // Play queues only the selected videos, starts at the first of them (a.mp4) and ends
        // selection mode.
        shadowOf(folder).clickMenuItem(R.id.action_play);
        assertEquals(PlayVideoActivity.class.getName(), shadowOf(folder).getNextStartedActivity().getComponent().getClassName());
        assertEquals("a.mp4", playbackState.currentItem.getTitle());
        assertEquals(2, playbackState.queue.size());
        assertFalse(playbackState.selectionMode);

        // Lets work posted by the play action run before selecting again.
        TestHost.idle();
        // Selects b and C, at positions 0 and 2.
        tap(folder, 0, true);
        tap(folder, 2, false);
        shadowOf(folder).clickMenuItem(R.id.action_delete);
        TestHost.idle();
        // Delete removes both files from disk and sends one MediaStore delete per video, which
        // leaves only a.mp4 in the list.
        assertFalse(new File(movies, "b.mp4").exists());
        assertFalse(new File(movies, "C.mp4").exists());
        assertTrue(new File(movies, "a.mp4").exists());
        assertEquals(2, MediaProvider.deleted.size());
        assertEquals("a.mp4", titles(folder));
        assertFalse(playbackState.selectionMode);
    }

    @Test
    public void goToPlayingOpensThePlayerOrSaysNothingPlays() {
        FolderDetailActivity folder = openMovies();
        // With no current item, the action shows a toast instead of opening the player.
        shadowOf(folder).clickMenuItem(R.id.action_go_to_playing);
        assertEquals(app.getString(R.string.no_video_playing), ShadowToast.getTextOfLatestToast());

        tap(folder, 0, false);
        // Discards the player intent from the tap, so the next read sees only what the menu action
        // started.
        shadowOf(folder).getNextStartedActivity();
        shadowOf(folder).clickMenuItem(R.id.action_go_to_playing);
        Intent player = shadowOf(folder).getNextStartedActivity();
        assertNotNull(player);
        assertEquals(PlayVideoActivity.class.getName(), player.getComponent().getClassName());
    }
}
