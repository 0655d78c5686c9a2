/*
 * Handles a tap on a song row by showing an AudioSelectionDialog that cannot be cancelled, built
 * from the song's lyrics name, audio size, URL and partner. When the dialog reports a selection,
 * the song's lyrics and name are saved to PrefsUtil. The adapter then opens the image picker, and
 * the dialog is dismissed last.
 */
package app.adapter;

import android.app.Dialog;
import android.view.View;

import com.belnonor.lyricsvideomaker.activities.SelectSongActivity;

import app.bralarix.AudioSelectionDialog;
import app.util.PrefsUtil;

public class SongClickListener implements View.OnClickListener{
    public final SongsAdapter adapter;
    public final int position;

    public SongClickListener(SongsAdapter a, int p) {
        adapter = a;
        position = p;
    }

    @Override
    public void onClick(final View v) {
        try {
            AudioSelectionDialog dialog = new AudioSelectionDialog(adapter.songs.get(position).lyricsName, adapter.songs.get(position).audioSize, adapter.songs.get(position).url, adapter.songs.get(position).partner, new AudioSelectionDialog.AudioSelectListener() {
                @Override
                public void onAudioSelected(Dialog audioSelectionDialog, String audio, String audName) {
                    try {
                        PrefsUtil.getInstance(adapter.context).putString("LYRICS", null);
                        PrefsUtil.getInstance(adapter.context).putString("LYRICS", adapter.songs.get(position).lyrics);
                        System.out.println("DD->" + adapter.songs.get(position).lyrics);
                        PrefsUtil.getInstance(adapter.context).putString("SELECTED_SONG_NAME", adapter.songs.get(position).lyricsName);
                        // openImagePicker rewrites the shared picker settings and launches
                        // SelectImageActivity; the dialog is closed only afterwards and only if it
                        // is still showing.
                        adapter.openImagePicker();
                        if (audioSelectionDialog != null && audioSelectionDialog.isShowing()) {
                            audioSelectionDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog.setCancelable(false);
            // The adapter's context must be a SelectSongActivity, whose support FragmentManager
            // hosts the dialog; otherwise the cast throws and the outer catch prints the
            // exception.
            dialog.show(((SelectSongActivity) adapter.context).getSupportFragmentManager(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
