package selection;

import android.os.Handler;

import com.belnonor.lyricsvideomaker.gallery.SelectImageActivity;

import java.util.ArrayList;
import java.util.List;

import app.media.UriUtils;
import app.picker.ImageRequest;

/**
 * Looks up the file paths of the selected photos off the main thread and hands them to the screen
 * (its imagePaths) through the handler. The selection is taken when the task is made.
 */
public class ImageDataLoadTask implements Runnable {
    public final SelectImageActivity activity;
    public final Handler handler;
    public final List<ImageRequest> images;

    public ImageDataLoadTask(SelectImageActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        this.images = activity.selectionHolder.asList();
    }

    @Override
    public void run() {
        final ArrayList<String> paths = new ArrayList<>();
        for (ImageRequest image : images) {
            paths.add(UriUtils.getFilePath(activity.getContentResolver(), image.uri));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                activity.imagePaths = paths;
            }
        });
    }
}
