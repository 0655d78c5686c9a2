/*
 * Tests BitmapUtil's decoding and blurring on real JPEG files and bitmaps. NATIVE graphics mode
 * lets Robolectric encode, decode and draw real pixels. The jpeg helper writes a blank photo of a
 * given size to the app's cache folder, and decodeBitmap reads it back with a target width. The
 * blur test compares pixels on both sides of a black-white edge in a copied blur and an in-place
 * blur.
 */
package imaging;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

// The rules the slides rest on: photos decoded down to the slide width, and a real blur.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilTest {
    /**
     * Only the dimensions matter, so the bitmap is left all zero. Naming the file by its size
     * keeps the files of different sizes apart.
     */
    static String jpeg(int width, int height) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), width + "x" + height + ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getPath();
    }

    @Test
    public void decodeScalesWiderPhotosDownToTheWidthOnly() throws Exception {
        Bitmap wide = BitmapUtil.decodeBitmap(jpeg(2000, 1000), 720);
        assertEquals(720, wide.getWidth());
        // A 2000 x 1000 photo scaled to width 720 keeps its aspect ratio: 1000 * 720 / 2000 = 360.
        assertEquals(360, wide.getHeight());
        Bitmap narrow = BitmapUtil.decodeBitmap(jpeg(400, 300), 720);
        // A photo narrower than the target width keeps its size and is never scaled up.
        assertEquals(400, narrow.getWidth());
        assertEquals(300, narrow.getHeight());
        assertNull(BitmapUtil.decodeBitmap("/no/such/photo.jpg", 720));
    }

    @Test
    public void blurSoftensAnEdgeAndLeavesFlatAreas() {
        Bitmap b = Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        // A default Paint fills with black, so columns 0 to 99 are black and columns 100 to 199
        // stay white.
        new Canvas(b).drawRect(0, 0, 100, 50, new Paint());
        // With false the blur goes to a new bitmap, and the black pixel checked below shows the
        // input is left as it was.
        Bitmap copy = BitmapUtil.blurBitmap(b, 25, false, null);
        assertNotSame(b, copy);
        assertEquals(Color.BLACK, b.getPixel(99, 25));
        int left = Color.red(copy.getPixel(95, 25)), edge = Color.red(copy.getPixel(100, 25)), right = Color.red(copy.getPixel(105, 25));
        // The red channel must rise strictly from column 95 through 100 to 105, so the edge turns
        // into a gradient.
        assertTrue(left > 0 && left < edge && edge < right && right < 255);
        assertEquals(0, Color.red(copy.getPixel(10, 25)));
        // Columns 10 and 190 lie 90 pixels from the edge and keep their pure values.
        assertEquals(255, Color.red(copy.getPixel(190, 25)));
        // With true the blur is done in place and the same bitmap comes back, matching the copy
        // pixel for pixel at the edge.
        assertSame(b, BitmapUtil.blurBitmap(b, 25, true, null));
        assertEquals(copy.getPixel(100, 25), b.getPixel(100, 25));
    }
}
