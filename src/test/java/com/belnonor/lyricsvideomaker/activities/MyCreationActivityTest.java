/*
 * Exercises the screen that lists saved videos from the folder named by the CREATE_VIDEO_PATH
 * preference, and its size formatter. The list test writes three real MP4 files with different
 * sizes and modification times. It builds the activity and lays the RecyclerView out by hand so
 * that view holders exist. It then taps play, share and delete, checking the started intents, the
 * shared content URI and the files left on disk. The size test grows one temporary file to chosen
 * lengths and compares formatFileSize's text for each length.
 */
package com.belnonor.lyricsvideomaker.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.belnonor.lyricsvideomaker.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;
import java.util.Map;

import app.util.PrefsUtil;

@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {
    /**
     * JUnit creates this folder before each test and deletes it afterwards; only the size test
     * uses it.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    // A one-second MP4 made by Debian's ffmpeg; the frame size sets the file size.
    static File mp4(File dir, String name, String size, long mtime) throws Exception {
        File f = new File(dir, name);
        // ffmpeg's lavfi test source draws a one-second clip at 10 frames a second, so the three
        // frame sizes give three different file sizes for the size column to show.
        Process p = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i",
                "testsrc=size=" + size + ":duration=1:rate=10", "-pix_fmt", "yuv420p", f.getPath())
                .redirectErrorStream(true).start();
        // Draining the merged output to its end keeps ffmpeg from blocking on a full pipe before
        // waitFor returns.
        p.getInputStream().readAllBytes();
        // A non-zero exit, or no ffmpeg on the path, fails the test here rather than later on a
        // missing file.
        assertEquals(0, p.waitFor());
        // The time is set after the file is written, because writing it sets the current time; the
        // list's newest-first order rests on these values.
        assertTrue(f.setLastModified(mtime));
        return f;
    }

    // FileProvider keeps its roots in a static cache, while Robolectric gives each test new storage.
    @Before
    public void setUp() throws Exception {
        freshProviderRoots();
    }

    static void freshProviderRoots() throws Exception {
        // FileProvider's private static sCache keeps the parsed roots by authority; emptying it
        // makes the next URI be built against this test's storage paths.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    // The app's FileProvider answers for the content URI with the file's name and size.
    static void resolvesTo(Uri uri, File file) {
        assertEquals("content", uri.getScheme());
        assertEquals("com.belnonor.lyricsvideomaker.provider", uri.getAuthority());
        // The query goes through the resolver to the app's provider, which reports the display
        // name and size of the file the URI maps to; matching both proves the URI points at that
        // very file.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(file.getName(), c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(file.length(), c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    static void idle(RecyclerView list) {
        // Posted adapter work runs first, then an exact 1080 by 5000 measure and layout binds
        // every row, since findViewHolderForAdapterPosition returns null for a row that is not
        // laid out.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
    }

    static String text(RecyclerView list, int row, int id) {
        // Throws a NullPointerException if the row has not been laid out, so call idle on the list
        // first.
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void myCreationsListPlayShareAndDeleteAll() throws Exception {
        File dir = new File(PrefsUtil.getInstance(RuntimeEnvironment.getApplication()).getString("CREATE_VIDEO_PATH"));
        File images = new File(dir.getParentFile(), ".tempImages");
        File leftover = new File(images, "0.jpg");
        // createNewFile throws if the .tempImages folder is missing, so the folder must already
        // exist here; the screen is then expected to remove it along with this file.
        assertTrue(leftover.createNewFile());
        // Drops the milliseconds so the times survive file systems that keep whole seconds: 12345
        // becomes 12000.
        long now = System.currentTimeMillis() / 1000 * 1000;
        File small = mp4(dir, "a.mp4", "64x48", now - 20000);
        File big = mp4(dir, "b.mp4", "640x480", now);
        File mid = mp4(dir, "c.mp4", "320x240", now - 10000);
        // The times are now, now minus 10 s and now minus 20 s for b, c and a, so newest first is
        // big, mid, small.
        File[] newestFirst = {big, mid, small};

        ActivityController<MyCreationActivity> c = Robolectric.buildActivity(MyCreationActivity.class).setup();
        MyCreationActivity activity = c.get();
        RecyclerView list = activity.findViewById(R.id.dCreationRecycle);
        idle(list);
        assertFalse(images.exists());
        assertEquals(View.GONE, activity.findViewById(R.id.dVideoNotFound).getVisibility());
        assertEquals(3, list.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(newestFirst[i].getName(), text(list, i, R.id.dFileName));
            // Expected text is bytes divided by 1024, rounded half-even to two places, then a
            // double's own toString: 1500 bytes gives 1.4648 and then "1.46KB". This expects every
            // clip to fall in the KB range.
            BigDecimal kb = BigDecimal.valueOf(newestFirst[i].length() / 1024.0).setScale(2, RoundingMode.HALF_EVEN);
            assertEquals(kb.doubleValue() + "KB", text(list, i, R.id.dFileSize));
        }

        // Row 1 is mid, the second newest, so the player must receive its absolute path.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoShareActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(mid.getAbsolutePath(), play.getStringExtra("VideoPath"));
        assertTrue(play.getBooleanExtra("FlagBoolean", false));

        // Row 2 is small; its share button starts a chooser that wraps an intent whose
        // EXTRA_STREAM holds a content URI.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.dShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri uri = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        resolvesTo(uri, small);
        idle(list);

        // "No" keeps the video; "yes" deletes the first row each time until none is left.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dDelete).performClick();
        // "No" closes the dialog without deleting anything.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        assertTrue(big.exists());
        // left counts the remaining rows. Each round deletes row 0, which is newestFirst[3 -
        // left]: big, then mid, then small. The new row 0 is newestFirst[4 - left]. That row is
        // checked only while one remains.
        for (int left = 3; left > 0; left--) {
            File first = newestFirst[3 - left];
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dDelete).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.btn_yes).performClick();
            idle(list);
            assertFalse(dialog.isShowing());
            assertFalse(first.exists());
            assertEquals(left - 1, list.getAdapter().getItemCount());
            if (left > 1) {
                assertEquals(newestFirst[4 - left].getName(), text(list, 0, R.id.dFileName));
                assertEquals(View.GONE, activity.findViewById(R.id.dVideoNotFound).getVisibility());
            }
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dVideoNotFound).getVisibility());
        // Only the three videos were in the folder, so after the deletes it must be empty.
        assertEquals(0, dir.list().length);
    }

    static void sized(File f, long length) throws Exception {
        try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
            // setLength grows or truncates the file without writing its bytes, so one file can
            // take any length.
            r.setLength(length);
        }
    }

    @Test
    public void formatFileSizeUnits() throws Exception {
        // Only get() is called, so no lifecycle method runs; formatting needs the instance alone.
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).get();
        File f = tmp.newFile();
        // The lengths straddle each unit boundary. 1024 still shows Bytes and 1025 shows KB, so a
        // unit is chosen only above 1024 of the smaller one. 1491/1024 is 1.456, which shows as
        // 1.46. 1048575 bytes is 1023.999 KB, which rounds to 1024.0KB. 3L << 39 is 1.5 times
        // 2^40, which shows as 1.5TB.
        long[] lengths = {500, 1024, 1025, 1536, 1491, 1048575, 2L << 20, 1073741823, 3L << 30, 3L << 39};
        String[] shown = {"500.0Bytes", "1024.0Bytes", "1.0KB", "1.5KB", "1.46KB", "1024.0KB", "2.0MB",
                "1024.0MB", "3.0GB", "1.5TB"};
        for (int i = 0; i < lengths.length; i++) {
            sized(f, lengths[i]);
            assertEquals(shown[i], activity.formatFileSize(f));
        }
        // A device whose numbers take a decimal comma shows the same sizes.
        Locale locale = Locale.getDefault();
        // German formatting writes a decimal comma, yet the expected text keeps the dot.
        Locale.setDefault(Locale.GERMANY);
        try {
            sized(f, 1536);
            assertEquals("1.5KB", activity.formatFileSize(f));
        } finally {
            Locale.setDefault(locale);
        }
        // A directory and a file that does not exist both give "Unknown".
        assertEquals("Unknown", activity.formatFileSize(tmp.getRoot()));
        assertEquals("Unknown", activity.formatFileSize(new File(tmp.getRoot(), "missing.mp4")));
        f.delete();
    }
}
