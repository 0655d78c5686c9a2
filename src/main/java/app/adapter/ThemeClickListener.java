/*
 * Handles a tap on one theme image. When the tapped position differs from the stored THEME_SELECT
 * index, it shows the mark on that holder, notifies the adapter's listener, saves the index and
 * then refreshes the whole adapter, so the row that was marked before hides its mark.
 */
package app.adapter;

import android.view.View;

import app.util.PrefsUtil;

public class ThemeClickListener implements View.OnClickListener {
    public final ThemeAdapter adapter;
    public final int position;
    public final ThemeAdapter.ThemeHolder holder;

    public ThemeClickListener(ThemeAdapter adapter, int position, ThemeAdapter.ThemeHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Tapping the theme that is already selected does nothing.
        if (this.position != PrefsUtil.getInstance(this.adapter.context).getInt("THEME_SELECT")) {
            ThemeAdapter themeAdapter = this.adapter;
            themeAdapter.selectedPosition = this.position;
            this.holder.selectedMark.setVisibility(View.VISIBLE);
            themeAdapter.listener.onThemeSelected(themeAdapter.selectedPosition);
            PrefsUtil.getInstance(this.adapter.context).putInt("THEME_SELECT", this.position);
            themeAdapter.notifyDataSetChanged();
        }
    }
}
