/*
 * Shows one album's rows as a RecyclerView grid. Each row is read through getItem; a row whose id
 * is ITEM_ID_CAPTURE becomes the camera tile, and any other row a thumbnail whose check text comes
 * from the shared SelectedItemCollection. A tap on a thumbnail changes that selection in
 * onPhotoClicked, which then tells the check-state and media-click listeners in that order; a tap
 * on the camera tile only calls the capture listener. cellSize must be set before the first holder
 * is made.
 */
package app.picker;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnonor.lyricsvideomaker.R;

/**
 * The grid of an album: the camera tile (row id -1) and the photos. A tap on a photo picks it or,
 * if picked, lets it go; a photo that may not be picked shows why in a toast.
 */
public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final int VIEW_TYPE_CAPTURE = 1;
    static final int VIEW_TYPE_MEDIA = 2;

    public final Context context;
    public final SelectedItemCollection selection;
    public Cursor cursor;
    /** Width and height of a cell in pixels. */
    public int cellSize;
    public CheckStateListener checkStateListener;
    public OnMediaClickListener mediaClickListener;
    public OnPhotoCapture photoCapture;

    /** Told after the selection changed. */
    public interface CheckStateListener {
        void onUpdate();
    }

    /** Told after a photo was tapped, with the grid to show it again. */
    public interface OnMediaClickListener {
        void onMediaClick(MediaAdapter adapter);
    }

    /** Told when the camera tile is tapped. */
    public interface OnPhotoCapture {
        void capture();
    }

    public MediaAdapter(Context context, SelectedItemCollection selection) {
        this.context = context;
        this.selection = selection;
    }

    public void swapCursor(Cursor newCursor) {
        // Passing the same cursor again causes no redraw; passing null empties the grid.
        if (newCursor != cursor) {
            cursor = newCursor;
            notifyDataSetChanged();
        }
    }

    public ImageRequest getItem(int position) {
        // Moves the one shared cursor, so the cursor must be non-null and the position within its
        // count.
        cursor.moveToPosition(position);
        return ImageRequest.valueOf(cursor);
    }

    @Override
    public int getItemCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is read from each row, so the camera tile is found wherever its row sits.
        return getItem(position).isCapture() ? VIEW_TYPE_CAPTURE : VIEW_TYPE_MEDIA;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == VIEW_TYPE_CAPTURE ? R.layout.photo_capture_item : R.layout.media_grid_item;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // A cellSize of 0 would give zero-height cells.
        view.getLayoutParams().height = cellSize;
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ImageRequest item = getItem(position);
        if (item.isCapture()) {
            // Holders are recycled, so the click listener is set again on every bind to match the
            // row shown now.
            holder.itemView.setOnClickListener(v -> {
                if (photoCapture != null) {
                    photoCapture.capture();
                }
            });
            return;
        }
        ImageView thumbnail = holder.itemView.findViewById(R.id.media_thumbnail);
        TextView checkView = holder.itemView.findViewById(R.id.check_view);
        PickerConfig config = PickerConfig.Holder.INSTANCE;
        // Decodes at a share of the cell: cellSize 270 with thumbnailScale 0.5 asks for 135-pixel
        // squares.
        config.imageEngine.loadThumbnail(context, (int) (cellSize * config.thumbnailScale), thumbnail, item.uri);
        int checkedNum = selection.checkedNumOf(item);
        checkView.setSelected(checkedNum > 0);
        // Unpicked shows empty text. Picked shows its place in the selection (for example "3" for
        // the third pick) when countable, and a tick otherwise.
        checkView.setText(checkedNum == 0 ? "" : config.countable ? String.valueOf(checkedNum) : "\u2713");
        holder.itemView.setOnClickListener(v -> onPhotoClicked(item));
    }

    public void onPhotoClicked(ImageRequest item) {
        if (selection.isSelected(item)) {
            selection.remove(item);
        } else {
            ImageResult refusal = selection.isAcceptable(item);
            // A refused photo returns before any listener is told, because the selection did not
            // change.
            if (refusal != null) {
                Toast.makeText(context, refusal.message, Toast.LENGTH_SHORT).show();
                return;
            }
            selection.add(item);
        }
        if (checkStateListener != null) {
            checkStateListener.onUpdate();
        }
        if (mediaClickListener != null) {
            mediaClickListener.onMediaClick(this);
        }
    }
}
