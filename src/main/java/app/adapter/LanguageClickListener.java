/*
 * On a tap, saves the chosen language and moves on to category selection, but only while a network
 * connection is available; otherwise it shows a toast and stays on the screen.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.belnonor.lyricsvideomaker.activities.SelectLanguageActivity;
import com.belnonor.lyricsvideomaker.activities.SelectSongsCategoryActivity;

import app.util.DialogUtil;
import app.util.PrefsUtil;

public class LanguageClickListener implements View.OnClickListener{
    public final LanguageAdapter adapter;
    public final int position;

    public LanguageClickListener(LanguageAdapter a, int p) {
        adapter = a;
        position = p;
    }

    @Override
    public void onClick(final View v) {
        if (DialogUtil.isNetworkAvailable(adapter.context)) {
            // The id is stored as a string under "LANGUAGE", so readers must parse it back if they
            // need a number.
            PrefsUtil.getInstance(adapter.context).putString("LANGUAGE", String.valueOf(adapter.languages.get(position).id));
            // Finishing the language screen after the launch takes it off the back stack; the
            // adapter's context must be a SelectLanguageActivity for that cast to succeed.
            adapter.context.startActivity(new Intent(adapter.context, SelectSongsCategoryActivity.class));
            ((SelectLanguageActivity) adapter.context).finish();
            // Returning here keeps the toast for the offline case only.
            return;
        }
        Toast.makeText(adapter.context, "Please check your internet connection ...", Toast.LENGTH_LONG).show();
    }
}
