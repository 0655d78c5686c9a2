package app.util;

import androidx.recyclerview.widget.RecyclerView;

// Told by a photo's long press (ReorderLongClickListener) to start dragging that photo's card.
public interface ImageListener {
    void onStartDrag(RecyclerView.ViewHolder holder);
}
