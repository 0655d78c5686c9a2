package app.picker;

import android.view.View;

/** Opens the album list under the tool bar when the album title is tapped. */
public class ShowAlbumsListener implements View.OnClickListener {
    public final AlbumsSpinner spinner;

    public ShowAlbumsListener(AlbumsSpinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onClick(View v) {
        spinner.popup.show();
    }
}
