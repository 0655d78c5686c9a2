package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnonor.lyricsvideomaker.R;

import java.util.ArrayList;

import app.util.PrefsUtil;

public class ThemeAdapter extends RecyclerView.Adapter {

    public ArrayList<Integer> themeIds;
    public Context context;
    public ThemeSelectListener listener;
    public int selectedPosition;

    public ThemeAdapter(ArrayList<Integer> themeIds, Context ctx, ThemeSelectListener listener) {
        this.themeIds = themeIds;
        this.context = ctx;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewholder, final int i) {
        final ThemeHolder holder = (ThemeHolder) viewholder;
        n2.k_2 requestManager = n2.b_2.c(this.context);
        Integer themeId = themeIds.get(i);
        n2.j_2 requestBuilder = requestManager.c();
        requestBuilder.G = themeId;
        requestBuilder.M = true;
        requestBuilder.a(j3.f_2.b(m3.a_2.a(requestBuilder.B))).a(holder.themeImage);

        if (PrefsUtil.getInstance(this.context).getInt("THEME_SELECT") == i) {
            holder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            holder.selectedMark.setVisibility(View.GONE);
        }
        holder.themeImage.setOnClickListener(new ThemeClickListener(this, i, holder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        return new ThemeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_themes, parent, false));
    }

    @Override
    public int getItemCount() {
        return themeIds.size();
    }

    public interface ThemeSelectListener {
        void onThemeSelected(int i);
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
