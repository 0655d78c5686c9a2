/*
 * Shows song categories as RecyclerView cards, one per SongCategory in the list passed to the
 * constructor, which the adapter keeps and reads directly. Each bound card takes its background
 * color, name and a remotely loaded icon from its category. Each card also gets a
 * CategoryClickListener that remembers the row's position, so a tap can open that category's
 * songs.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.belnonor.lyricsvideomaker.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.model.SongCategory;

public class CategoriesAdapter extends RecyclerView.Adapter
{
    public ArrayList<SongCategory> categories;
    public Context context;

    public class CategoryViewHolder extends RecyclerView.ViewHolder
    {
        public CardView card;
        public ImageView icon;
        public TextView name;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            card = (CardView) itemView.findViewById(R.id.dCardMain);
            icon = (ImageView) itemView.findViewById(R.id.dCategoryIcon);
            name = (TextView) itemView.findViewById(R.id.dCategoryName);
        }
    }

    public CategoriesAdapter(ArrayList<SongCategory> categories, Context context) {
        this.categories = categories;
        this.context = context;
    }

    public int getItemCount() {
        return this.categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_songs_category, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        CategoryViewHolder mHolder = (CategoryViewHolder)holder;
        // The stored color string goes through Color.parseColor, which throws
        // IllegalArgumentException on a value it cannot parse.
        mHolder.card.setCardBackgroundColor(Color.parseColor(categories.get(position).getColor()));
        mHolder.name.setText(categories.get(position).name);
        // The category's icon field is a relative name appended to a fixed base address; Glide
        // then loads it asynchronously into the row's ImageView.
        String imageUrl =  "http://assets.example/" + categories.get(position).icon;
        Glide.with(context).load(imageUrl).into(mHolder.icon);
        mHolder.card.setCardBackgroundColor(Color.parseColor(categories.get(position).getColor()));
        // The listener keeps the bind-time position, so the categories list must not change
        // without a matching notify call, or a tap will read the wrong category.
        mHolder.itemView.setOnClickListener(new CategoryClickListener(this, position));
    }
}
