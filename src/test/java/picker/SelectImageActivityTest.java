/*
 * Drives the gallery picker SelectImageActivity through its screens under Robolectric. setUp
 * registers a MediaProvider, writes ten photos into the shared Pictures folder, and fills the
 * PickerConfig singleton that the activity reads. The grid fills asynchronously, so the helpers
 * poll while idling the main looper, and they also tap grid cells and read TextViews. The tests
 * cover picking eight photos with renumbering after a deletion and a recreation, passing the paths
 * on in pick order, refusing photos the config rules out, and finishing at once when the config is
 * not initialized.
 */
package picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.providers.media.MediaProvider;
import com.belnonor.lyricsvideomaker.R;
import com.belnonor.lyricsvideomaker.activities.SwapAndEditActivity;
import com.belnonor.lyricsvideomaker.gallery.SelectImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.bralarix.ImageCountDialog;
import app.media.MimeType;
import app.media.SizeFilter;
import app.picker.FileProviderHack;
import app.picker.ImageRequest;
import app.picker.MediaAdapter;
import app.picker.MediaSelectionFragment;
import app.picker.PickerConfig;
import app.picker.PickerImageEngine;
import app.picker.SelectedItemCollection;

/**
 * The tall screen lets the grid lay out all its cells at once. shown and tap depend on this,
 * because a RecyclerView only has views for the cells it has laid out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1400dp")
public class SelectImageActivityTest {
    final List<String> photos = new ArrayList<>();
    /**
     * One shared instance for all tests: setUp rewrites its fields before each one, since tests
     * change mimeTypes and initialized.
     */
    final PickerConfig cfg = PickerConfig.Holder.INSTANCE;

    @Before
    public void setUp() throws Exception {
        // The media authority lets the activity's MediaStore queries reach a real provider that
        // indexes the files written below.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        for (int i = 0; i < 10; i++) {
            // Photo i is modified i minutes after photo 0, so p9 is the newest. Grid position k (1
            // to 10, after the camera tile) therefore shows photos.get(10 - k).
            photos.add(photo(pictures, "p" + i + ".jpg", 400, i));
        }
        // What SongsAdapter.openImagePicker leaves in the config.
        cfg.mimeTypes = EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF, MimeType.BMP, MimeType.WEBP);
        cfg.themeId = R.style.Matisse_Zhihu;
        cfg.orientation = 1;
        cfg.countable = true;
        cfg.capture = true;
        cfg.captureStrategy = new FileProviderHack(true, ".provider", "test");
        cfg.maxSelectable = 8;
        // The 320 x 320 minimum passes the 400-pixel photos and rejects the 100-pixel small.png in
        // refusesWhatTheConfigRulesOut.
        cfg.filters = new ArrayList<>(List.of(new SizeFilter(320, 320, 5 * 1024 * 1024)));
        cfg.gridExpectedSize = RuntimeEnvironment.getApplication().getResources()
                .getDimensionPixelSize(R.dimen.grid_expected_size);
        cfg.thumbnailScale = 0.85f;
        cfg.imageEngine = new PickerImageEngine();
        // Set last: closesWhenNotConfigured shows the activity finishes when this flag is false.
        cfg.initialized = true;
    }

    /** A square JPEG or PNG photo, modified i minutes after the first. */
    static String photo(File folder, String name, int side, int i) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        // Each step adds 0x15 to every channel. Even at i = 11 that is 0xE7, so no channel carries
        // into the next and each photo gets its own grey.
        bitmap.eraseColor(0xFF000000 | (i * 0x151515));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Only the order of these times matters: a fixed base plus i minutes.
        file.setLastModified(1_600_000_000_000L + i * 60_000L);
        return file.getAbsolutePath();
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Tries up to 500 times with 10 ms sleeps, about five seconds. Idling the main looper runs
        // the callbacks that background loading posts, and the final assert fails the test if the
        // condition never holds.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    static RecyclerView grid(SelectImageActivity activity) {
        MediaSelectionFragment fragment = (MediaSelectionFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MediaSelectionFragment.class.getSimpleName());
        // Null until the fragment is attached and has created its view, which is why callers poll
        // for it.
        return fragment == null || fragment.getView() == null ? null : fragment.recyclerView;
    }

    /** Waits for the "All" album's grid (camera tile + 10 photos) to be laid out. */
    static SelectImageActivity shown(ActivityController<SelectImageActivity> controller) throws Exception {
        SelectImageActivity activity = controller.get();
        // Eleven adapter items (camera tile plus ten photos) and eleven laid-out children, so
        // every position has a view holder for tap.
        await(() -> grid(activity) != null && grid(activity).getAdapter().getItemCount() == 11
                && grid(activity).getChildCount() == 11);
        return activity;
    }

    /** Taps the photo at the grid position (0 is the camera tile; newest photo first). */
    static void tap(SelectImageActivity activity, int position) {
        grid(activity).findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs the work the click posted, so the counters and strip are updated before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void picksEightPhotos() throws Exception {
        ActivityController<SelectImageActivity> controller =
                Robolectric.buildActivity(SelectImageActivity.class).setup();
        SelectImageActivity activity = shown(controller);
        assertEquals("All", text(activity, R.id.selected_album));
        LinearLayout list = new LinearLayout(activity);
        // Two albums: the combined "All" and the Pictures folder, each with the ten photos.
        assertEquals(2, activity.imageCursorAdapter.getCount());
        View all = activity.imageCursorAdapter.getView(0, null, list);
        View pictures = activity.imageCursorAdapter.getView(1, null, list);
        assertEquals("All 10", text(all, R.id.album_name) + " " + text(all, R.id.album_media_count));
        assertEquals("Pictures 10", text(pictures, R.id.album_name) + " " + text(pictures, R.id.album_media_count));
        // The test waits until this view is hidden before it starts tapping.
        await(() -> activity.findViewById(R.id.dTextAdvertisment).getVisibility() == View.GONE);

        for (int position = 1; position <= 3; position++) {
            // Positions 1 to 3 are p9, p8 and p7, picked as numbers 1, 2 and 3.
            tap(activity, position);
        }
        assertEquals("(3 / 8)", text(activity, R.id.txtTotalImage));
        LinearLayout strip = activity.findViewById(R.id.layoutListItemSelect);
        assertEquals(3, strip.getChildCount());
        // With countable set, each cell shows its pick number; position 2 was picked second.
        assertEquals("2", text(grid(activity).findViewHolderForAdapterPosition(2).itemView, R.id.check_view));
        // Deleting the first strip entry removes p9, so position 2 moves up to number 1 and the
        // counter drops to 2.
        strip.getChildAt(0).findViewById(R.id.dBtnDelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("(2 / 8)", text(activity, R.id.txtTotalImage));
        assertEquals(2, strip.getChildCount());
        assertEquals("1", text(grid(activity).findViewHolderForAdapterPosition(2).itemView, R.id.check_view));

        // Done with only 2 of 8 picked opens a dialog that asks for the full count. Pressing OK
        // closes it and keeps the selection.
        activity.findViewById(R.id.dDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ImageCountDialog dialog = (ImageCountDialog) activity.getSupportFragmentManager().findFragmentByTag("");
        assertEquals("Please Select Total 8 Images To make Lyrical Video ",
                text(dialog.dialog.getWindow().getDecorView(), R.id.dDescription));
        dialog.dialog.findViewById(R.id.dOK).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.dialog.isShowing());

        // After the deletion, positions 2 and 3 remain picked; tapping 1 and 4 to 8 appends them,
        // giving this order and 8 photos in all.
        int[] order = {2, 3, 1, 4, 5, 6, 7, 8};
        for (int position : new int[]{1, 4, 5, 6, 7, 8}) {
            tap(activity, position);
        }
        // The selection survives recreation: the new activity still shows 8 of 8.
        controller.recreate();
        SelectImageActivity recreated = shown(controller);
        assertEquals("(8 / 8)", text(recreated, R.id.txtTotalImage));
        recreated.findViewById(R.id.dDone).performClick();
        Intent next = shadowOf(recreated).getNextStartedActivity();
        assertEquals(SwapAndEditActivity.class.getName(), next.getComponent().getClassName());
        List<String> expected = new ArrayList<>();
        for (int position : order) {
            // For example, position 2 maps to photos.get(8), which is p8. The IMAGE extra must
            // list paths in pick order, not grid order.
            expected.add(photos.get(10 - position));
        }
        assertEquals(expected, next.getStringArrayListExtra("IMAGE"));

        recreated.onBackPressed();
        assertTrue(recreated.isFinishing());
        // Back finishes the picker with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(recreated).getResultCode());
    }

    @Test
    public void refusesWhatTheConfigRulesOut() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // These two files are the newest (i = 10 and 11), so they sort ahead of p9. The Pictures
        // album then holds 12 items.
        photo(pictures, "small.png", 100, 10);
        photo(pictures, "big.png", 400, 11);
        SelectImageActivity activity = Robolectric.buildActivity(SelectImageActivity.class).setup().get();
        await(() -> activity.imageCursorAdapter.getCount() == 2);
        activity.findViewById(R.id.selected_album).performClick();
        assertTrue(activity.albumTitleController.popup.isShowing());
        // Item 1 of the album popup is the Pictures folder, the second entry as in the first test.
        activity.albumTitleController.popup.performItemClick(1);
        // The folder's own album has no camera tile; newest first: big.png, small.png, p9 ...
        await(() -> "Pictures".equals(text(activity, R.id.selected_album)) && grid(activity) != null
                && grid(activity).getChildCount() == 12);
        MediaAdapter adapter = (MediaAdapter) grid(activity).getAdapter();

        tap(activity, 1);
        // Position 1 is small.png: the size filter shows a toast and nothing is picked.
        assertEquals("Pick a photo of at least 320 x 320 pixels", ShadowToast.getTextOfLatestToast());
        assertEquals("(0 / 8)", text(activity, R.id.txtTotalImage));

        // isAcceptable reads the config when it is called, so narrowing the types now applies to
        // this running activity. It returns null for an acceptable item and a result with a
        // message otherwise.
        cfg.mimeTypes = EnumSet.of(MimeType.PNG);
        SelectedItemCollection selection = activity.selectionHolder;
        assertNull(selection.isAcceptable(adapter.getItem(0)));
        // Position 0 is big.png (a PNG, accepted); position 2 is p9, a JPEG.
        assertEquals("This file type is not supported", selection.isAcceptable(adapter.getItem(2)).message);

        for (int position = 2; position <= 9; position++) {
            // add picks p9 to p2 without checking their type, which fills the selection to 8.
            selection.add(adapter.getItem(position));
        }
        // big.png passes the type check, so only the count limit refuses it here.
        assertEquals("You can pick at most 8 photos", selection.isAcceptable(adapter.getItem(0)).message);
    }

    @Test
    public void closesWhenNotConfigured() {
        cfg.initialized = false;
        // Only create runs: the activity finishes there, with RESULT_CANCELED, when initialized is
        // false.
        SelectImageActivity activity = Robolectric.buildActivity(SelectImageActivity.class).create().get();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
