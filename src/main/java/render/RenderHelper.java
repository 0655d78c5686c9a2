package render;

import android.graphics.Bitmap;

// The shared blur renderer (one instance, made by the arrange screen): blurs bitmaps on the CPU
// with three box blurs in a row, a close match of a Gaussian blur, reusing its pixel buffers
// from one photo to the next.
public class RenderHelper {
    public static RenderHelper instance;

    public int[] pixels = new int[0];
    public int[] work = new int[0];

    public synchronized void blur(Bitmap bitmap, int radius) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int box = Math.max(1, Math.round(radius / 3f));
        if (pixels.length < width * height) {
            pixels = new int[width * height];
            work = new int[width * height];
        }
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < 3; pass++) {
            // Each call blurs along the rows and writes them as columns: twice is across and down.
            blurRows(pixels, work, width, height, box);
            blurRows(work, pixels, height, width, box);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    // Averages every pixel of each row with its `box` neighbours on either side (edge pixels
    // repeated), writing row y of src as column y of dst.
    private static void blurRows(int[] src, int[] dst, int width, int height, int box) {
        int size = 2 * box + 1;
        int half = size / 2;
        for (int y = 0; y < height; y++) {
            int row = y * width;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -box; i <= box; i++) {
                int p = src[row + Math.min(Math.max(i, 0), width - 1)];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int x = 0; x < width; x++) {
                dst[x * height + y] = ((a + half) / size) << 24 | ((r + half) / size) << 16
                        | ((g + half) / size) << 8 | (b + half) / size;
                int in = src[row + Math.min(x + box + 1, width - 1)];
                int out = src[row + Math.max(x - box, 0)];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }
}
