/*
 * resolve checks a picked photo in two steps: first its pixel size, read through
 * UriUtils.getImageSize, then the request's byte size. It returns an ImageResult holding the
 * message for the first check that fails, or null when the photo passes both.
 */
package app.media;

import android.content.Context;
import android.graphics.Point;

import com.belnonor.lyricsvideomaker.R;

import app.picker.ImageRequest;
import app.picker.ImageResult;

/** Refuses photos smaller than the least width and height, or larger than the most bytes. */
public class SizeFilter extends UriHandler {
    public final int minWidth;
    public final int minHeight;
    public final long maxSize;

    public SizeFilter(int minWidth, int minHeight, long maxSize) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxSize = maxSize;
    }

    @Override
    public ImageResult resolve(Context context, ImageRequest request) {
        Point size = UriUtils.getImageSize(context.getContentResolver(), request.uri);
        // Both sides must meet their minimum, so a single short side refuses the photo.
        if (size.x < minWidth || size.y < minHeight) {
            return new ImageResult(context.getString(R.string.error_image_size, minWidth, minHeight));
        }
        if (request.size > maxSize) {
            // The limit is shown in whole megabytes by integer division; 5,000,000 bytes gives 4.
            return new ImageResult(context.getString(R.string.error_file_size, maxSize / (1024 * 1024)));
        }
        return null;
    }
}
