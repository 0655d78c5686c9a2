package app.adapter;

import android.view.View;

import app.util.PrefsUtil;

public class ThemeClickListener implements View.OnClickListener {
    public final ThemeAdapter adapter;
    public final int position;
    public final ThemeAdapter.ThemeHolder holder;

    public ThemeClickListener(ThemeAdapter adapter, int i, ThemeAdapter.ThemeHolder holder) {
        this.adapter = adapter;
        this.position = i;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (this.position != PrefsUtil.getInstance(this.adapter.context).getInt("THEME_SELECT")) {
            ThemeAdapter lastObj = this.adapter;
            lastObj.selectedPosition = this.position;
            ThemeAdapter.ThemeHolder themeHolder = this.holder;
            themeHolder.selectedMark.setVisibility(View.VISIBLE);
            lastObj.listener.onThemeSelected(lastObj.selectedPosition);
            PrefsUtil.getInstance(this.adapter.context).putInt("THEME_SELECT", this.position);
            lastObj.notifyDataSetChanged();
        }
    }
}
