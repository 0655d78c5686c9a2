/*
 * Lists the user's saved videos with a thumbnail, name and size, and wires each row to three
 * listeners. Tapping the row plays the video, the share button sends it and the delete button
 * removes it after confirmation. The listeners reach back into this adapter's public context,
 * videos and listener fields. DeleteVideoClickListener edits videos in place and uses listener to
 * report when the list becomes empty.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnonor.lyricsvideomaker.R;
import com.belnonor.lyricsvideomaker.activities.MyCreationActivity;

import java.util.ArrayList;

import com.bumptech.glide.Glide;
import app.model.MyCreation;

public class MyCreationAdapter extends RecyclerView.Adapter
{
    /**
     * Set from the context at construction and called when the last video has been deleted.
     */
    public EmptyListListener listener;
    public Context context;
    public ArrayList<MyCreation> videos;

    public static interface EmptyListListener {
        void onListEmpty();
    }

    public int getItemCount() {
        return this.videos.size();
    }

    public MyCreationAdapter(Context context, ArrayList<MyCreation> video) {
        this.context = context;
        this.videos = video;
        // The context must be a MyCreationActivity, since it is cast here to serve as the
        // EmptyListListener; any other context throws ClassCastException.
        this.listener =  (MyCreationActivity) this.context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyCreationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_creation, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        MyCreationViewHolder mHolder = (MyCreationViewHolder)holder;
        // Glide is given the video's local file path and draws a frame from it as the thumbnail.
        Glide.with(context).load(videos.get(position).path).into(mHolder.thumbnail);
        mHolder.name.setText(videos.get(position).name);
        mHolder.size.setText(videos.get(position).size);
        mHolder.name.setSelected(true);
        mHolder.itemView.setOnClickListener(new PlayVideoClickListener(this, position));
        mHolder.shareButton.setOnClickListener(new ShareVideoClickListener(this, position));
        // All three listeners keep the bind-time position, which is why a deletion rebinds the
        // rows that follow it.
        mHolder.deleteButton.setOnClickListener(new DeleteVideoClickListener(this, position));
    }

    public static class MyCreationViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView thumbnail;
        public TextView name;
        public TextView size;
        public LinearLayout shareButton;
        public LinearLayout deleteButton;

        public MyCreationViewHolder(View itemView) {
            super(itemView);
            size = (TextView) itemView.findViewById(R.id.dFileSize);
            name = (TextView) itemView.findViewById(R.id.dFileName);
            thumbnail = (ImageView) itemView.findViewById(R.id.dIcon);
            shareButton = (LinearLayout) itemView.findViewById(R.id.dShare);
            deleteButton = (LinearLayout) itemView.findViewById(R.id.dDelete);
        }
    }
}
