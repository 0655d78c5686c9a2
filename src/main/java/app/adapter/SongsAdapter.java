/*
 * Lists songs by lyrics name and partner, narrows them by a search string, and launches the
 * gallery picker once a song's audio has been chosen. It keeps two lists: allSongs is the full
 * source, and songs is the visible subset that filter rebuilds in place. Taps go to
 * SongClickListener, which calls back into openImagePicker after the user picks audio. That method
 * writes settings into the shared PickerConfig instance before starting SelectImageActivity for a
 * result.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belnonor.lyricsvideomaker.R;
import com.belnonor.lyricsvideomaker.gallery.SelectImageActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Locale;

import app.media.MimeType;
import app.media.SizeFilter;
import app.model.Song;
import app.picker.FileProviderHack;
import app.picker.PickerConfig;
import app.picker.PickerImageEngine;

public class SongsAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<Song> songs;
    public ArrayList<Song> allSongs;

    public class SongViewHolder extends RecyclerView.ViewHolder
    {
        public TextView partner;
        public TextView lyricsName;

        public SongViewHolder(View itemView) {
            super(itemView);
            partner = (TextView) itemView.findViewById(R.id.dSongPartner);
            lyricsName = (TextView) itemView.findViewById(R.id.dLyricsName);
        }
    }

    public SongsAdapter(Context context, ArrayList<Song> songs, ArrayList<Song> allSongs) {
        this.context = context;
        this.songs = songs;
        this.allSongs = allSongs;
    }

    public int getItemCount() {
        return this.songs.size();
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SongViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_song, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        SongViewHolder mHolder = (SongViewHolder)holder;
        // A partner that is null or the literal text "null", in any letter case, shows the
        // not_known string instead.
        if(songs.get(position).partner == null || songs.get(position).partner.equalsIgnoreCase("null"))
            mHolder.partner.setText(context.getResources().getString(R.string.not_known));
        else
            mHolder.partner.setText(songs.get(position).partner);
        // The listener keeps this bind-time position, so after filter changes songs every row must
        // be rebound, which notifyDataSetChanged does.
        mHolder.itemView.setOnClickListener(new SongClickListener(this, position));
        mHolder.lyricsName.setText(songs.get(position).lyricsName);
    }

    /**
     * Several config fields below are assigned more than once, and only the last assignment to
     * each counts when the picker reads them.
     */
    public void openImagePicker()
    {
        Activity activity = (Activity) this.context;
        WeakReference activityWeak = new WeakReference(activity);
        WeakReference fragmentWeak = new WeakReference(null);

        EnumSet<MimeType> enumSet = EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF, MimeType.BMP, MimeType.WEBP);
        // PickerConfig.Holder.INSTANCE is one shared object, so the values set here stay in place
        // for every later reader until something assigns them again.
        PickerConfig cfg = PickerConfig.Holder.INSTANCE;
        cfg.mimeTypes = null;
        cfg.mediaTypeExclusive = true;
        cfg.showSingleMediaType = false;

        cfg.themeId = R.style.Matisse_Zhihu;
        cfg.orientation = 0;
        cfg.countable = false;

        cfg.maxSelectable = 1;

        cfg.maxImageSelectable = 0;
        cfg.maxVideoSelectable = 0;

        // Setting filters to null here means the list created below holds only this call's
        // SizeFilter, instead of gaining one more filter on each call.
        cfg.filters = null;
        cfg.capture = false;
        cfg.captureStrategy = null;

        cfg.spanCount = 3;
        cfg.gridExpectedSize = 0;
        cfg.thumbnailScale = 0.5f;
        cfg.imageEngine = new PickerImageEngine();
        cfg.initialized = true;

        // These assignments override the ones above; the picker ends up with the JPEG, PNG, GIF,
        // BMP and WEBP types, counted selection, capture on and, after the later lines, up to 8
        // picks, portrait orientation and a 0.85 thumbnail scale.
        cfg.mimeTypes = enumSet;
        cfg.mediaTypeExclusive = false;
        cfg.orientation = -1;
        cfg.countable = true;
        cfg.capture = true;

        cfg.captureStrategy = new FileProviderHack(true, ".provider", "test");
        // Both limits were set to 0 above, so this check passes here and maxSelectable alone
        // governs the selection count.
        if (cfg.maxImageSelectable > 0 || cfg.maxVideoSelectable > 0)
        {
            throw new IllegalStateException("already set maxImageSelectable and maxVideoSelectable");
        }
        cfg.maxSelectable = 8;

        SizeFilter filter = new SizeFilter(320, 320, 5 * 1024 * 1024);
        if (cfg.filters == null)
        {
            cfg.filters = new ArrayList<>();
        }
        cfg.filters.add(filter);
        // The dimension resource is converted to whole pixels for the current screen density.
        cfg.gridExpectedSize = context.getResources().getDimensionPixelSize(R.dimen.grid_expected_size);
        cfg.orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        cfg.thumbnailScale = 0.85f;
        cfg.imageEngine = new PickerImageEngine();
        cfg.showSingleMediaType = true;
        cfg.originalEnabled = true;
        cfg.originalMaxSize = 10;
        cfg.autoHideToolbar = true;

        Activity activityNew = (Activity) activityWeak.get();
        if (activityNew != null)
        {
            Intent intent = new Intent(activityNew, SelectImageActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // setFlags replaces every flag set so far, leaving only FLAG_ACTIVITY_NEW_TASK on the
            // intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Fragment fragment = (Fragment) fragmentWeak.get();
            if (fragment != null)
            {
                fragment.startActivityForResult(intent, 23);
            }
            else
            {
                // The result comes back to this activity's onActivityResult under request code 23,
                // so the handler there has to match that value.
                activityNew.startActivityForResult(intent, 23);
            }
        }
        ((Activity) context).overridePendingTransition(R.anim.enter_anim_rtl,R.anim.exit_anim_rtl);
    }

    /**
     * Rebuilds the visible songs in place from allSongs, keeping songs whose lyrics name contains
     * the query without regard to case; a null query throws NullPointerException.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // songs and allSongs must be separate lists: if both referred to the same list, this clear
        // would also empty the source and leave nothing to refill from.
        songs.clear();
        // An empty query restores every song, in allSongs order.
        if (charText.length() == 0) {
            songs.addAll(allSongs);
        }
        else
        {
            for (Song song : allSongs)
            {
                // For example, "LOVE" becomes "love" and matches "Endless Love", since both sides
                // are lowercased with the default locale.
                if (song.lyricsName.toLowerCase(Locale.getDefault()).contains(charText))
                {
                    songs.add(song);
                }
            }
        }
        // A full refresh is needed because rows can be added, removed or reordered and every row's
        // listener position may change.
        notifyDataSetChanged();
    }
}
