/*
 * Shows theme images loaded from Integer ids and marks the one whose index is stored under the
 * THEME_SELECT preference. Each bind loads the image with Glide, shows or hides the mark by
 * comparing the bound position with the stored index, and gives the image a ThemeClickListener for
 * that position. That listener saves a new index, calls ThemeSelectListener and refreshes the
 * adapter, so the next binds move the mark.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnonor.lyricsvideomaker.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import app.signature.UiModeSignature;
import app.util.PrefsUtil;

public class ThemeAdapter extends RecyclerView.Adapter {

    public ArrayList<Integer> themeIds;
    public Context context;
    public ThemeSelectListener listener;
    /**
     * Written by ThemeClickListener; binding reads the stored preference, not this field.
     */
    public int selectedPosition;

    public ThemeAdapter(ArrayList<Integer> themeIds, Context ctx, ThemeSelectListener listener) {
        this.themeIds = themeIds;
        this.context = ctx;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewholder, final int position) {
        final ThemeHolder holder = (ThemeHolder) viewholder;
        RequestManager requestManager = Glide.with(this.context);
        Integer themeId = themeIds.get(position);
        RequestBuilder<Drawable> requestBuilder = requestManager.asDrawable();
        // The cast picks the load(Object) overload instead of load(Integer).
        requestBuilder = requestBuilder.load((Object) themeId);
        // The signature becomes part of Glide's cache key, so a cached image is reused only when
        // the signature from forContext matches.
        requestBuilder.apply(RequestOptions.signatureOf(UiModeSignature.forContext(this.context))).into(holder.themeImage);

        // Exactly one row can match the stored index, so at most one mark is visible after a full
        // refresh.
        if (PrefsUtil.getInstance(this.context).getInt("THEME_SELECT") == position) {
            holder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            holder.selectedMark.setVisibility(View.GONE);
        }
        // The listener captures this position and holder, so it is replaced on every bind to
        // follow recycling.
        holder.themeImage.setOnClickListener(new ThemeClickListener(this, position, holder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ThemeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_themes, parent, false));
    }

    @Override
    public int getItemCount() {
        return themeIds.size();
    }

    /**
     * Gets the newly chosen index, called before the preference is written.
     */
    public interface ThemeSelectListener {
        void onThemeSelected(int position);
    }

    public class ThemeHolder extends RecyclerView.ViewHolder {

        public ImageView themeImage;
        public ImageView selectedMark;

        public ThemeHolder(View itemView) {
            super(itemView);
            themeImage = itemView.findViewById(R.id.dThemeImage);
            selectedMark = itemView.findViewById(R.id.dSelecter);
        }
    }
}
