/*
 * Builds the album list of the photo picker. AlbumLoader queries every image of the external media
 * store, newest first, and folds the rows into one cursor: the "All" album first, then one row per
 * folder. The LoaderManager hands that cursor to onLoadFinished, which passes it to the
 * AlbumCallbacks. onCreate must run before any loader starts, because onCreateLoader and both
 * result callbacks read the context and callbacks it stores.
 */
package app.picker;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.belnonor.lyricsvideomaker.R;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

/**
 * Loads the albums of the media store (the "All" album first, then one per folder) with the
 * screen's LoaderManager, and keeps which album is chosen across recreation.
 */
public class AlbumCollection implements LoaderManager.LoaderCallbacks<Cursor> {
    public static final String STATE_CURRENT_SELECTION = "state_current_selection";

    /**
     * Held weakly so a finished activity is not kept alive; once the reference is cleared, the
     * result callbacks do nothing.
     */
    public WeakReference<Context> context;
    public LoaderManager loaderManager;
    public AlbumCallbacks callbacks;
    /** Position of the chosen album in the album cursor. */
    public int currentSelection;

    public interface AlbumCallbacks {
        void onAlbumLoad(Cursor cursor);

        void onAlbumReset();
    }

    public void onCreate(FragmentActivity activity, AlbumCallbacks callbacks) {
        this.context = new WeakReference<>(activity);
        this.loaderManager = LoaderManager.getInstance(activity);
        this.callbacks = callbacks;
    }

    /**
     * A null bundle means a fresh start, so currentSelection keeps its value, which is 0 (the
     * "All" row) unless set before.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            currentSelection = savedInstanceState.getInt(STATE_CURRENT_SELECTION);
        }
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new AlbumLoader(context.get());
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // Results are dropped when the activity is gone or no receiver was set.
        if (context.get() != null && callbacks != null) {
            callbacks.onAlbumLoad(data);
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        if (context.get() != null && callbacks != null) {
            callbacks.onAlbumReset();
        }
    }

    /** Reads every photo, newest first, and counts them per folder. */
    public static class AlbumLoader extends CursorLoader {
        static final String[] PROJECTION = {MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

        public AlbumLoader(Context context) {
            super(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        }

        @Override
        public Cursor loadInBackground() {
            // The plain query result, newest first because of the DATE_MODIFIED DESC order; it may
            // be null.
            Cursor photos = super.loadInBackground();
            String[] columns = {"_id", Album.COLUMN_ID, Album.COLUMN_NAME, Album.COLUMN_COVER, Album.COLUMN_COUNT};
            MatrixCursor albums = new MatrixCursor(columns);
            // One row per folder in the order its newest photo comes: row id, id, name, cover, count.
            LinkedHashMap<String, Object[]> folders = new LinkedHashMap<>();
            String allCover = null;
            int total = 0;
            if (photos != null) {
                while (photos.moveToNext()) {
                    String cover = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            photos.getLong(0)).toString();
                    // Rows come newest first, so the first photo seen for a folder becomes its
                    // cover. Example: A in folder X, then B in Y, then C in X gives X (row id 1,
                    // cover A, count 2) and Y (row id 2, cover B, count 1).
                    Object[] folder = folders.get(photos.getString(1));
                    if (folder == null) {
                        // Row ids start at 1 because 0 belongs to the "All" row; the count starts
                        // at 0 and is raised just below.
                        folder = new Object[]{folders.size() + 1, photos.getString(1), photos.getString(2), cover, 0};
                        folders.put(photos.getString(1), folder);
                    }
                    folder[4] = (Integer) folder[4] + 1;
                    if (allCover == null) {
                        allCover = cover;
                    }
                    total++;
                }
                photos.close();
            }
            // The "All" row is always added first. With no photos it is the only row, with a null
            // cover and a count of 0; with the example above it has cover A and count 3.
            albums.addRow(new Object[]{0, Album.ALBUM_ID_ALL, getContext().getString(R.string.album_name_all),
                    allCover, total});
            for (Object[] folder : folders.values()) {
                albums.addRow(folder);
            }
            return albums;
        }
    }
}
