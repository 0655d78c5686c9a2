/*
 * Lists promoted apps by name and icon for StartActivity and reports taps by position to a
 * MoreAppsListener through MoreAppClickListener. Icons load through Glide tied to the activity. A
 * placeholder shows while an icon loads, and the launcher icon replaces it when a load fails.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnonor.lyricsvideomaker.R;
import com.belnonor.lyricsvideomaker.activities.StartActivity;

import java.util.ArrayList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import app.model.MoreApp;

public class MoreAppsAdapter extends RecyclerView.Adapter
{
    public MoreAppsListener listener;
    public StartActivity activity;
    public ArrayList<MoreApp> apps;

    public MoreAppsAdapter(StartActivity activity, ArrayList<MoreApp> apps, MoreAppsListener listener) {
        this.activity = activity;
        this.apps = apps;
        this.listener = listener;
    }

    public int getItemCount() {
        return this.apps.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MoreAppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.moreapp_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        MoreAppViewHolder mHolder = (MoreAppViewHolder)holder;
        mHolder.name.setText(apps.get(position).name);
        // A TextView set to marquee ellipsizing only scrolls while selected, so long names can
        // scroll instead of staying cut off.
        mHolder.name.setSelected(true);
        // centerCrop fills the ImageView and trims the overflow; the placeholder shows until the
        // image arrives; the error drawable replaces it on failure; AUTOMATIC lets Glide choose
        // what to keep in its disk cache based on the source.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.piclist_icon_default)
                .error(R.mipmap.ic_launcher_round)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        // Passing the activity ties each request to the activity's lifecycle, so Glide stops loads
        // when the activity is stopped or destroyed.
        Glide.with(activity).load(apps.get(position).icon).apply(options).into(mHolder.icon);
        mHolder.itemView.setOnClickListener(new MoreAppClickListener(this, position));
    }

    public class MoreAppViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView icon;
        public TextView name;

        public MoreAppViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.imgIcon);
            name = (TextView) itemView.findViewById(R.id.txtName);
        }
    }

    /**
     * Implemented by the host; receives the tapped row's index into apps.
     */
    public static interface MoreAppsListener {
        void onAppClick(int position);
    }
}
