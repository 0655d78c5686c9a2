/*
 * Shows a list of image paths as numbered cards and keeps that list in step with drag moves and
 * removals. The constructor keeps the list passed in by reference, so every change made here also
 * shows in the caller's list. onCreateViewHolder inflates a SwapHolder, and onBindViewHolder loads
 * the image with Glide, writes the row number and attaches the listeners. onRowMoved, reached
 * through ImageEditCallback, and removeItem change imagePaths in place and then send the matching
 * RecyclerView notification so the rows on screen follow the list.
 */
package app.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnonor.lyricsvideomaker.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.util.ImageEditCallback;
import app.util.ImageListener;
import app.util.PrefsUtil;

public class ImageSwapAdapter extends RecyclerView.Adapter implements ImageEditCallback {

    public final ImageListener listener;
    public Activity activity;
    public int imageSize;
    public ArrayList<String> imagePaths;

    public ImageSwapAdapter(Activity activity, ArrayList<String> imagePaths, SwapListener dragListener, ImageListener listener) {
        this.activity = activity;
        this.imagePaths = imagePaths;
        this.listener = listener;
        // Full screen width in pixels, read once; every card is a third of it tall, so a
        // 1080-pixel-wide screen gives 360-pixel cards.
        imageSize = Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder,
                                 int position) {
        SwapHolder holder = (SwapHolder) viewHolder;
        Glide.with(this.activity).load(this.imagePaths.get(position)).into(holder.imageView);
        // Flag "8" is cleared the first time row 0 is bound while it is set, and later binds leave
        // it false.
        if (PrefsUtil.getBoolean(this.activity, "8") && (position == 0)) {
            PrefsUtil.putBoolean(this.activity, "8", Boolean.valueOf(false));
        }

        // Numbers are 1-based, so position 0 shows "1".
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(position + 1);
        holder.countView.setText(sb.toString());
        // Listeners are set again on every bind because a recycled holder can come back at a
        // different position.
        holder.imageView.setOnLongClickListener(new ReorderLongClickListener(this, holder));
        holder.imageView.setOnClickListener(new NoOpClickListener(this));
        holder.editView.setOnClickListener(new NoOpItemClickListener(this));
        holder.imageView.setOnTouchListener(new NoOpTouchListener(this));
        ViewGroup.LayoutParams layoutParam = holder.cardView.getLayoutParams();
        layoutParam.height = imageSize / 3;
        holder.cardView.setLayoutParams(layoutParam);
    }

    public void removeItem(int position) {
        try {
            this.imagePaths.remove(position);
            // After removing index 2 from five paths, four remain, so rows 2 and 3 are rebound and
            // their labels drop by one; an index out of range throws inside the try and is only
            // logged.
            notifyItemRangeRemoved(position, 1);
            notifyItemRangeChanged(position, this.imagePaths.size() - position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Only refreshes the list; the data itself is left untouched.
    public void clearAll() {
        try {
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        return new SwapHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_image_edit_swap, parent, false));
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    // Moves the dragged photo to where it is over now; the photos after it shift along.
    @Override
    public void onRowMoved(int fromPosition, int toPosition) {
        // remove returns the moved path, and inserting it at toPosition in the shortened list
        // gives the right place in both directions: moving 0 to 2 in [a, b, c] yields [b, c, a].
        this.imagePaths.add(toPosition, this.imagePaths.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Adds nothing to ImageListener.
     */
    public interface SwapListener extends ImageListener {
    }

    /**
     * Caches the views of one item_image_edit_swap row so a bind does no lookups.
     */
    public class SwapHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView countView;
        public ImageView editView;
        public LinearLayout cardView;

        public SwapHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.dImage);
            countView = itemView.findViewById(R.id.dCount);
            editView = itemView.findViewById(R.id.dEdit);
            cardView = itemView.findViewById(R.id.dMainCardView);

        }
    }
}
