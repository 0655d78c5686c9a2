/*
 * Lists image transform names as selectable labels and highlights the one whose index matches the
 * integer stored under "IMAGE_TRANSFORM" in PrefsUtil. Taps go through TransformClickListener,
 * which forwards the row position to the TransformListener given to the constructor. It then
 * rebinds every row, so the highlight is redrawn from the stored value.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnonor.lyricsvideomaker.R;

import java.util.ArrayList;

import app.model.TransformItem;
import app.util.PrefsUtil;

public class ImageTransformAdapter extends RecyclerView.Adapter
{
    public ArrayList<TransformItem> items;
    public Context context;
    public ArrayList<String> transforms;
    public static interface TransformListener {
        public void onItemSelected(int position);
    }
    public ImageTransformAdapter.TransformListener listener;


    /**
     * The row count comes from items while labels come from transforms, so transforms needs at
     * least as many entries as items or binding throws IndexOutOfBoundsException.
     */
    public int getItemCount() {
        return this.items.size();
    }

    public ImageTransformAdapter(Context c, ArrayList<TransformItem> items, TransformListener listener,ArrayList<String> transforms) {
        context = c;
        this.items = items;
        this.listener =  listener;
        this.transforms = transforms;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_transform, parent, false);
        return new TransformViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final TransformViewHolder mHolder = (TransformViewHolder)holder;
        mHolder.label.setText(transforms.get(position));
        // The selected index is read from preferences on every bind rather than held in the
        // adapter, so the stored IMAGE_TRANSFORM value alone decides which row is highlighted.
        if(PrefsUtil.getInstance(context).getInt("IMAGE_TRANSFORM") == position) {
            mHolder.label.setBackground(context.getResources().getDrawable(R.drawable.bg_selected_fonts));
        } else {
            mHolder.label.setBackground(context.getResources().getDrawable(R.drawable.bg_image_transform));
        }
        mHolder.itemView.setOnClickListener(new TransformClickListener(this, mHolder, position));
    }

    public class TransformViewHolder extends RecyclerView.ViewHolder
    {
        public TextView label;

        public TransformViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.dEffectName);
        }
    }
}
