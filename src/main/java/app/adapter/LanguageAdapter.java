/*
 * Shows one flag image per Language and hands a tapped row's position to LanguageClickListener.
 * The flag is not stored in the model; it is looked up by resource name each time a row is bound.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnonor.lyricsvideomaker.R;

import java.util.ArrayList;

import app.model.Language;

public class LanguageAdapter extends RecyclerView.Adapter
{
    public Context context;
    public ArrayList<Language> languages;

    public int getItemCount() {
        return this.languages.size();
    }

    public LanguageAdapter(ArrayList<Language> languages, Context context, ArrayList<Integer> imageId) {
        this.languages = languages;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LanguageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_language, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        LanguageViewHolder mHolder = (LanguageViewHolder)holder;
        // The drawable is found by name: a language named "English" resolves to "lan_english"
        // among this package's drawables. getIdentifier returns 0 when no such resource exists, so
        // each language needs a matching lan_ drawable.
        mHolder.flag.setImageResource(context.getResources().getIdentifier(new StringBuilder().append("lan_").append(languages.get(position).name.toLowerCase()).toString(), "drawable", context.getPackageName()));
        // The listener keeps this bind-time position to index into languages on tap.
        mHolder.itemView.setOnClickListener(new LanguageClickListener(this, position));
    }

    public class LanguageViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView flag;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            flag = (ImageView) itemView.findViewById(R.id.dLangaugeItem);
        }
    }
}
