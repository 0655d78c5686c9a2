/*
 * Fills each row of the album list. newView inflates an empty row; bindView gets the cursor
 * already moved to that row, reads the album from it, and sets the name, photo count and cover
 * thumbnail.
 */
package app.picker;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.belnonor.lyricsvideomaker.R;

/** The list of albums: cover, name and number of photos of each row of the album cursor. */
public class AlbumsAdapter extends CursorAdapter {

    public AlbumsAdapter(Context context, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.album_list_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Album album = Album.valueOf(cursor);
        ((TextView) view.findViewById(R.id.album_name)).setText(album.displayName);
        ((TextView) view.findViewById(R.id.album_media_count)).setText(String.valueOf(album.count));
        ImageView cover = view.findViewById(R.id.album_cover);
        // An album without a cover URI starts no thumbnail load; the size passed is the cover
        // dimension in pixels, which the engine uses as a square.
        if (album.coverUri != null) {
            PickerConfig.Holder.INSTANCE.imageEngine.loadThumbnail(context,
                    context.getResources().getDimensionPixelSize(R.dimen.album_cover_size), cover, album.coverUri);
        }
    }
}
