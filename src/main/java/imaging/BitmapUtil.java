package imaging;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import render.RenderHelper;

// Loading and blurring of the photos that become the slides.
public class BitmapUtil {

    // Decodes the image file at most `width` pixels wide (a wider image is scaled down to exactly
    // that width, keeping its aspect; a narrower one is left as it is). Null if it can't be read.
    public static Bitmap decodeBitmap(String path, int width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= width) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || bitmap.getWidth() <= width) {
            return bitmap;
        }
        int height = Math.max(1, Math.round(bitmap.getHeight() * width / (float) bitmap.getWidth()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    // Blurs the bitmap with a blur reaching about `radius` pixels. With canReuse the bitmap itself
    // is blurred when it can be written; otherwise (or if it can't) a blurred copy is returned.
    public static Bitmap blurBitmap(Bitmap bitmap, int radius, boolean canReuse, Activity activity) {
        Bitmap blurred = canReuse && bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (RenderHelper.instance == null) {
            RenderHelper.instance = new RenderHelper();
        }
        RenderHelper.instance.blur(blurred, radius);
        return blurred;
    }
}
