/*
 * Shows the photos of one album as a grid. onViewCreated builds a MediaAdapter over the selection
 * the host activity provides, wires whichever adapter listeners the host implements, works out the
 * column count and cell size, then starts loader 2 with the fragment's arguments. The loader reads
 * the album from those arguments and queries its images newest first (all images for "All"). For
 * "All" with capture on, it puts a camera row ahead of them. onLoadFinished and onLoaderReset swap
 * the cursor into the adapter.
 */
package app.picker;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnonor.lyricsvideomaker.R;

/**
 * The photo grid of one album (argument "extra_album"). The host activity provides the selection
 * and, if it implements them, gets the grid's check, click and camera events.
 */
public class MediaSelectionFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    public static final String EXTRA_ALBUM = "extra_album";

    public MediaAdapter adapter;
    public RecyclerView recyclerView;

    /** The host activity keeps the selection all grids share. */
    public interface SelectionProvider {
        SelectedItemCollection provideSelectedItemCollection();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_media_selection, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerview);
        Object host = requireActivity();
        // The host must implement SelectionProvider, or this cast throws ClassCastException.
        adapter = new MediaAdapter(requireContext(), ((SelectionProvider) host).provideSelectedItemCollection());
        if (host instanceof MediaAdapter.CheckStateListener) {
            adapter.checkStateListener = (MediaAdapter.CheckStateListener) host;
        }
        if (host instanceof MediaAdapter.OnMediaClickListener) {
            adapter.mediaClickListener = (MediaAdapter.OnMediaClickListener) host;
        }
        if (host instanceof MediaAdapter.OnPhotoCapture) {
            adapter.photoCapture = (MediaAdapter.OnPhotoCapture) host;
        }
        PickerConfig config = PickerConfig.Holder.INSTANCE;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // With a wished cell width, the column count is the rounded ratio and never below 1. For
        // example, a 1080-pixel screen with gridExpectedSize 300 gives 3.6, so 4 columns.
        // Otherwise the fixed spanCount is used.
        int spanCount = config.gridExpectedSize > 0
                ? Math.max(1, Math.round(screenWidth / (float) config.gridExpectedSize)) : config.spanCount;
        // Integer division: 4 columns give 270-pixel cells, while 7 columns give 154, leaving 2
        // pixels of the width unused.
        adapter.cellSize = screenWidth / spanCount;
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), spanCount));
        recyclerView.setAdapter(adapter);
        // The arguments reach onCreateLoader as args, where the album is read. On recreation,
        // initLoader reuses the existing loader with id 2 instead of querying again.
        LoaderManager.getInstance(this).initLoader(2, getArguments(), this);
    }

    /** Shows the grid again, e.g. after a photo was taken out of the selection elsewhere. */
    public void refreshMediaGrid() {
        // Only rebinds rows from the current cursor without querying again, so it shows changed
        // check numbers but not new photos.
        adapter.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // The arguments must hold an Album under EXTRA_ALBUM; missing arguments make this throw.
        return new AlbumMediaLoader(requireContext(), args.getParcelable(EXTRA_ALBUM));
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        adapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // Dropping the cursor makes getItemCount return 0, so the grid empties.
        adapter.swapCursor(null);
    }

    /** The photos of an album, newest first; the "All" album starts with the camera tile if on. */
    public static class AlbumMediaLoader extends CursorLoader {
        static final String[] PROJECTION = {MediaStore.Images.Media._ID,
                MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.SIZE};
        public final Album album;

        public AlbumMediaLoader(Context context, Album album) {
            // "All" passes no filter, so every image matches; any other album keeps only rows
            // whose BUCKET_ID equals its id.
            super(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                    album.isAll() ? null : MediaStore.Images.Media.BUCKET_ID + "=?",
                    album.isAll() ? null : new String[]{album.id},
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            this.album = album;
        }

        @Override
        public Cursor loadInBackground() {
            Cursor photos = super.loadInBackground();
            // Other albums, and "All" with the camera off, get the plain query cursor.
            if (!album.isAll() || !PickerConfig.Holder.INSTANCE.capture) {
                return photos;
            }
            // The camera row uses the same columns, so the merged cursor keeps one column set for
            // ImageRequest.valueOf. It goes first, so the tile is at position 0.
            MatrixCursor camera = new MatrixCursor(PROJECTION);
            camera.addRow(new Object[]{ImageRequest.ITEM_ID_CAPTURE, "Capture", 0});
            return new MergeCursor(new Cursor[]{camera, photos});
        }
    }
}
