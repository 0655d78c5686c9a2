/*
 * Tests the screen that orders the chosen photos. On done, it writes each photo as a 720 by 1280
 * JPEG slide named by its index into IMAGES_PATH, then opens VideoEditingActivity. photos writes
 * JPEGs of set sizes and colours into the cache folder, and open makes AsyncTasks run inline. The
 * tests read slide pixels to check order, blur, stripes and EXIF rotation. They also check the
 * toast when fewer than eight photos are given, that a missing photo is passed over, and that
 * slide names stay the same under an Arabic locale.
 */
package com.belnonor.lyricsvideomaker.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.*;
import android.os.Looper;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.belnonor.lyricsvideomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import app.util.PrefsUtil;

// J7: arrange the 8 photos, then done prepares the slides and opens the editor.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SwapAndEditActivityTest {
    /**
     * Width and height of each photo, by index; photo 3's stored 1000 by 600 shows as 600 by 1000
     * once its EXIF rotation is applied.
     */
    static final int[][] SIZES = {{1600, 900}, {800, 1200}, {500, 700}, {1000, 600}, {640, 480}, {1080, 1920}, {300, 300}, {1200, 1600}};

    // 0: white with thin black stripes (landscape); 1: red; 2: blue; 3: stored landscape, left red
    // and right blue, EXIF rotated 90 (shown portrait, red on top); the others grey.
    static ArrayList<String> photos(int count) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Bitmap b = Bitmap.createBitmap(SIZES[i][0], SIZES[i][1], Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            c.drawColor(i == 0 ? Color.WHITE : i == 1 || i == 3 ? Color.RED : i == 2 ? Color.BLUE : Color.GRAY);
            Paint p = new Paint();
            // Only photo 0 gets stripes: 8 px black bars every 16 px across its whole 1600 by 900,
            // drawn with the Paint's default black.
            for (int x = 0; i == 0 && x < 1600; x += 16) c.drawRect(x, 0, x + 8, 900, p);
            p.setColor(Color.BLUE);
            // Photo 3's right half, x 500 to 1000, turns blue over its red fill.
            if (i == 3) c.drawRect(500, 0, 1000, 600, p);
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                // JPEG shifts colours slightly, which is why assertColor allows a margin.
                b.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            if (i == 3) {
                ExifInterface exif = new ExifInterface(f.getPath());
                // The orientation tag is added after compress, which writes no EXIF, and
                // saveAttributes rewrites the file with it.
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
                exif.saveAttributes();
            }
            paths.add(f.getPath());
        }
        return paths;
    }

    static SwapAndEditActivity open(ArrayList<String> photos) {
        // Work that AsyncTasks would run in the background runs on the calling thread, so done's
        // slide writing ends within one looper idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return Robolectric.buildActivity(SwapAndEditActivity.class,
                new Intent().putStringArrayListExtra("IMAGE", photos)).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertColor(int expected, int pixel) {
        // A margin of 40 per channel covers JPEG error and scaling.
        assertEquals(Color.red(expected), Color.red(pixel), 40);
        assertEquals(Color.green(expected), Color.green(pixel), 40);
        assertEquals(Color.blue(expected), Color.blue(pixel), 40);
    }

    @Test
    public void dragFirstToThirdThenDoneWritesSlidesInThatOrder() throws Exception {
        ArrayList<String> photos = photos(8);
        // As a user reaches it: the songs screen has cleared the last video's slides folder.
        Robolectric.buildActivity(SelectSongActivity.class).setup();
        // The songs screen must have removed the slides folder before the photos are opened.
        assertFalse(new File(PrefsUtil.getInstance(RuntimeEnvironment.getApplication()).getString("IMAGES_PATH")).exists());
        SwapAndEditActivity a = open(new ArrayList<>(photos));
        RecyclerView grid = a.imagesRecycler;
        Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
        f.setAccessible(true);
        // The ItemTouchHelper callback is private, so it is read by reflection, and onMove is
        // called directly to stand for each drag step.
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) f.get(a.itemTouchHelper);
        RecyclerView.ViewHolder dragged = grid.findViewHolderForAdapterPosition(0);
        dragged.itemView.findViewById(R.id.dImage).performLongClick();
        // The dragged holder moves to position 1 and then to 2, leaving the order 1, 2, 0 at the
        // front.
        for (int to = 1; to <= 2; to++) {
            assertTrue(callback.onMove(grid, dragged, grid.findViewHolderForAdapterPosition(to)));
            idle();
        }
        assertEquals(Arrays.asList(photos.get(1), photos.get(2), photos.get(0)), a.adapter.imagePaths.subList(0, 3));

        a.doneButton.performClick();
        idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoEditingActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<String> slides = next.getStringArrayListExtra("patharray");
        Bitmap[] s = new Bitmap[8];
        for (int i = 0; i < 8; i++) {
            // Slide i must be named i.jpg inside the IMAGES_PATH folder.
            assertEquals(new File(PrefsUtil.getInstance(a).getString("IMAGES_PATH"), i + ".jpg").getPath(), slides.get(i));
            s[i] = BitmapFactory.decodeFile(slides.get(i));
            assertEquals(720, s[i].getWidth());
            assertEquals(1280, s[i].getHeight());
        }
        // Slide 0 is photo 1, which is red, and slide 1 is photo 2, which is blue.
        assertColor(Color.RED, s[0].getPixel(360, 640));
        assertColor(Color.BLUE, s[1].getPixel(360, 640));
        // The landscape photo: sharp stripes across the middle, its blurred copy (even grey) above.
        int min = 255, max = 0;
        // Slide 2 is the striped photo 0. Along row 640, x 300 to 419 crosses several 8 px bars,
        // so both near-black and near-white must appear. Row 100 must be an even grey of about
        // 128.
        for (int x = 300; x < 420; x++) {
            min = Math.min(min, Color.red(s[2].getPixel(x, 640)));
            max = Math.max(max, Color.red(s[2].getPixel(x, 640)));
            assertEquals(128, Color.red(s[2].getPixel(x, 100)), 40);
        }
        assertTrue(min < 50 && max > 205);
        // The EXIF-rotated photo stands upright: its left (red) on top, its right (blue) below.
        assertColor(Color.RED, s[3].getPixel(360, 300));
        assertColor(Color.BLUE, s[3].getPixel(360, 1000));
    }

    @Test
    public void doneWithSevenPhotosAsksForEight() throws Exception {
        SwapAndEditActivity a = open(photos(7));
        a.doneButton.performClick();
        idle();
        // Seven photos must give this toast and no next screen.
        assertEquals("please select 8 photos", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void anUnreadablePhotoIsPassedOver() throws Exception {
        ArrayList<String> photos = photos(8);
        // The first path names no file; the other seven photos are real.
        photos.set(0, "/no/such/photo.jpg");
        SwapAndEditActivity a = open(photos);
        a.doneButton.performClick();
        idle();
        assertNotNull(shadowOf(a).getNextStartedActivity());
        // The last saved slide is still written, so the run goes on past the unreadable photo.
        assertTrue(new File(a.savedPaths.get(7)).exists());
    }

    @Test
    public void slidesKeepTheirNamesWhereDigitsAreArabicIndic() throws Exception {
        ArrayList<String> photos = photos(8);
        Locale locale = Locale.getDefault();
        // The expected names are built by concatenation, which writes ASCII digits in any locale,
        // so this passes only if the activity's slide names keep ASCII digits under Arabic.
        Locale.setDefault(new Locale("ar"));
        try {
            SwapAndEditActivity a = open(photos);
            a.doneButton.performClick();
            idle();
            for (int i = 0; i < 8; i++) assertTrue(new File(PrefsUtil.getInstance(a).getString("IMAGES_PATH"), i + ".jpg").exists());
        } finally {
            // The default locale is shared by every test, so it is restored even when an assertion
            // fails.
            Locale.setDefault(locale);
        }
    }
}
