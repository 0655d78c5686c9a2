package selection;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.belnonor.lyricsvideomaker.gallery.SelectImageActivity;

import app.picker.ImageRequest;
import app.picker.MediaSelectionFragment;

/** The remove button of a photo in the selection strip: takes the photo out of the selection. */
public class DeleteImageClickListener implements View.OnClickListener {
    public final SelectImageActivity activity;
    public final ImageRequest image;

    public DeleteImageClickListener(SelectImageActivity activity, ImageRequest image) {
        this.activity = activity;
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        activity.selectionHolder.remove(image);
        // The grid shows the photo unchecked and renumbers the others; the strip is built again.
        Fragment grid = activity.getSupportFragmentManager()
                .findFragmentByTag(MediaSelectionFragment.class.getSimpleName());
        if (grid instanceof MediaSelectionFragment) {
            ((MediaSelectionFragment) grid).refreshMediaGrid();
        }
        activity.onUpdate();
    }
}
