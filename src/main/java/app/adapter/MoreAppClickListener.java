package app.adapter;

import android.view.View;

import com.belnonor.lyricsvideomaker.activities.StartActivity;

public class MoreAppClickListener implements View.OnClickListener{
    public final MoreAppsAdapter adapter;
    public final int position;

    public MoreAppClickListener(MoreAppsAdapter a, int p) {
        adapter = a;
        position = p;
    }

    @Override
    public void onClick(final View v) {
        ((StartActivity.MoreAppClickHandler) adapter.listener).onAppClicked(position);
    }
}
