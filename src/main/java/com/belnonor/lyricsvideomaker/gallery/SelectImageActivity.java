/*
 * Lets the user pick images from device albums, show the chosen ones in a thumbnail strip and pass
 * exactly eight of them to SwapAndEditActivity. AlbumCollection runs loader 1 for the album list
 * and hands each cursor to onAlbumLoad, which selects the saved album position and calls showAlbum
 * to put a fresh MediaSelectionFragment in dViewpager. Fragments reach the shared
 * SelectedItemCollection through provideSelectedItemCollection, and check changes come back
 * through onUpdate, which rebuilds the strip and the "(n / 8)" counter. All settings come from the
 * static PickerConfig.Holder.INSTANCE, and mediaLoader.currentSelection is saved and restored so
 * that recreation reopens the same album. When capture is enabled, a photo taken with the camera
 * ends the activity with that photo as its result.
 */
package com.belnonor.lyricsvideomaker.gallery;

import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.belnonor.lyricsvideomaker.R;
import com.belnonor.lyricsvideomaker.activities.SwapAndEditActivity;

import app.bralarix.ImageCountDialog;
import app.media.CameraCapture;
import app.media.MediaScanner;
import app.media.UriUtils;
import app.picker.Album;
import app.picker.AlbumCollection;
import app.picker.AlbumsAdapter;
import app.picker.AlbumsSpinner;
import app.picker.MediaAdapter;
import app.picker.MediaSelectionFragment;
import app.picker.SelectionListener;
import app.picker.ShowAlbumsListener;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import app.picker.ImageRequest;
import app.picker.SelectedItemCollection;
import app.picker.PickerConfig;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import selection.DeleteImageClickListener;
import selection.ImageDataLoadTask;

import androidx.fragment.app.FragmentTransaction;

public class SelectImageActivity extends AppCompatActivity implements AlbumCollection.AlbumCallbacks, AdapterView.OnItemSelectedListener,
        MediaSelectionFragment.SelectionProvider, MediaAdapter.CheckStateListener, MediaAdapter.OnMediaClickListener, MediaAdapter.OnPhotoCapture {

    /** Told when the media scan of a captured photo has finished. */
    public interface ScanCompleteCallback extends MediaScanner.ScanCallback {
        void scanComplted();
    }

    /**
     * Points at the static PickerConfig.Holder.INSTANCE, not a copy. It is read throughout this
     * class, and onDestroy clears its onSelectedListener.
     */
    public PickerConfig selectionConfig;
    public AdView adView;
    public LinearLayout doneLayout,selectedImagesLayout;
    public HorizontalScrollView selectedScrollView;
    /**
     * Owns loader id 1 and holds currentSelection, the album row index that onAlbumLoad,
     * onItemSelected and onSaveInstanceState all read or write.
     */
    public final AlbumCollection mediaLoader = new AlbumCollection();
    public View viewPager ;
    public View emptyView ;
    public ArrayList<String> imagePaths;
    public TextView totalImageText;
    public boolean checkState;
    /**
     * Set only when selectionConfig.capture is true. capture() checks it for null, and
     * onActivityResult reads photoUri and currentPhotoPath from it.
     */
    public CameraCapture cameraCapture;
    /**
     * Built with this at field initialization, before onCreate runs. Its saved items are restored
     * by selectionHolder.onCreate in onCreate.
     */
    public SelectedItemCollection selectionHolder = new SelectedItemCollection(this);
    public FrameLayout adViewContainer;

    /**
     * Wraps the selected_album title view and its popup. Its listener is this activity, so
     * choosing an album calls onItemSelected.
     */
    public AlbumsSpinner albumTitleController;

    /**
     * Shared by the album popup and albumTitleController. It starts without a cursor; onAlbumLoad
     * swaps one in and onAlbumReset swaps it out.
     */
    public AlbumsAdapter imageCursorAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The config comes from PickerConfig.Holder.INSTANCE. Its theme must be applied before
        // super.onCreate and setContentView so that inflated views pick it up.
        this.selectionConfig = PickerConfig.Holder.INSTANCE;
        setTheme(selectionConfig.themeId);
        super.onCreate(savedInstanceState);
        // When initialized is off, the activity finishes with RESULT_CANCELED before any
        // layout or loader is set up.
        if (!selectionConfig.initialized) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setContentView(R.layout.activity_select_image);

        // -1 keeps the system's default orientation. Any other value is passed straight to
        // setRequestedOrientation.
        if (selectionConfig.orientation != -1) {
            setRequestedOrientation(selectionConfig.orientation);
        }
        // With capture set, a captureStrategy is required. Without one, onCreate throws instead of
        // failing later when the camera is used.
        if (this.selectionConfig.capture) {
            this.cameraCapture = new CameraCapture(this);
            if (this.selectionConfig.captureStrategy == null) {
                throw new RuntimeException("Don't forget to set CaptureStrategy.");
            }
            this.cameraCapture.storageConfig = this.selectionConfig.captureStrategy;
        }
        selectedImagesLayout = findViewById(R.id.layoutListItemSelect);
        selectedScrollView = findViewById(R.id.horizontalScrollView);
        totalImageText = findViewById(R.id.txtTotalImage);
        doneLayout = findViewById(R.id.dDone);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Tints the up arrow with the theme attribute album_element_color. The default of 0 is
        // transparent, so with SRC_IN the icon would vanish if the attribute were missing.
        Drawable navigationIcon = toolbar.getNavigationIcon();
        TypedArray ta = getTheme().obtainStyledAttributes(new int[]{R.attr.album_element_color});
        int color = ta.getColor(0, 0);
        ta.recycle();
        navigationIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);

        viewPager = findViewById(R.id.dViewpager);
        emptyView = findViewById(R.id.empty_view);


        // Paired with selectionHolder.onSaveInstanceState(outState) in onSaveInstanceState.
        selectionHolder.onCreate(savedInstanceState);

        // After recreation the saved flag is read back under the same "checkState" key that
        // onSaveInstanceState writes.
        if (savedInstanceState != null){
            checkState = savedInstanceState.getBoolean("checkState");
            // The strip and its count show the restored selection.
            onUpdate();
        }

        // Created with a null cursor. The album list only fills in once onAlbumLoad swaps in the
        // loader's cursor.
        imageCursorAdapter = new AlbumsAdapter(this, null, false);

        albumTitleController = new AlbumsSpinner(this);
        albumTitleController.listener = this;

        albumTitleController.selected = findViewById(R.id.selected_album);
        // Index 2 of getCompoundDrawables is the right-hand drawable of the title. It gets the
        // same album_element_color tint as the navigation icon.
        Drawable drawable = albumTitleController.selected.getCompoundDrawables()[2];
        TypedArray typedArray = albumTitleController.selected.getContext().getTheme().obtainStyledAttributes(new int[]{R.attr.album_element_color});
        int typedArrayColor = typedArray.getColor(0, 0);
        typedArray.recycle();
        drawable.setColorFilter(typedArrayColor, PorterDuff.Mode.SRC_IN);

        albumTitleController.selected.setVisibility(View.GONE);
        albumTitleController.selected.setOnClickListener(new ShowAlbumsListener(albumTitleController));

        // Pressing the title and dragging opens the popup. The popup is anchored under the
        // toolbar, not under the title view.
        albumTitleController.selected.setOnTouchListener(albumTitleController.popup.createDragToOpenListener(albumTitleController.selected));
        albumTitleController.popup.setAnchorView(findViewById(R.id.toolbar));

        albumTitleController.popup.setAdapter(imageCursorAdapter);
        albumTitleController.adapter = imageCursorAdapter;
        // Order matters here. Saved state is restored into mediaLoader before loader 1 starts, so
        // the first cursor callback moves to currentSelection. Loader id 1 is destroyed
        // again in onDestroy.
        this.mediaLoader.onCreate(this, this);
        this.mediaLoader.onRestoreInstanceState(savedInstanceState);
        mediaLoader.loaderManager.initLoader(1, null, mediaLoader);

        doneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("DD->LOad_Image_Path:::" + imagePaths);
                // The count comes from selectionHolder.items, which is also what the strip and
                // counter show. imagePaths is only printed here.
                int totalImages = selectionHolder.items.size();
                // Exactly 8 images are needed to continue; any other count shows the dialog
                if (totalImages == 0) {
                    System.out.println("DD->LOad_Image_Path_1:::" + imagePaths);
                    ImageCountDialog imageCountDialog = new ImageCountDialog();
                    imageCountDialog.setCancelable(false);
                    imageCountDialog.show(getSupportFragmentManager(), "");

                } else if (totalImages == 8) {
                    System.out.println("DD->LOad_Image_Path_2:::" + imagePaths);
                    try {
                        Intent intent = new Intent(SelectImageActivity.this, SwapAndEditActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The selection goes to SwapAndEditActivity as strings under the "IMAGE"
                        // extra.
                        intent.putStringArrayListExtra("IMAGE",selectionHolder.asListOfString());
                        startActivity(intent);
                        overridePendingTransition(R.anim.enter_anim_rtl, R.anim.exit_anim_rtl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ImageCountDialog imageCountDialog = new ImageCountDialog();
                    imageCountDialog.setCancelable(false);
                    imageCountDialog.show(SelectImageActivity.this.getSupportFragmentManager(), "");
                }
            }
        });

        adViewContainer = findViewById(R.id.ad_view_container);


        // Posting delays the ad setup until the container has been laid out, so getWidth in loadAd
        // can return a measured width instead of 0.
        adViewContainer.post(new Runnable() {
            @Override
            public void run() {
                initBannerAd(SelectImageActivity.this);
            }
        });

    }

    public static void initBannerAd(final SelectImageActivity activity) {
        activity.loadAd();
    }



    /**
     * Builds an anchored adaptive banner as wide as the container in dp. For example, a 1080 px
     * container at density 2.75 gives (int)(1080 / 2.75) = 392 dp. If the container still measures
     * 0, the full screen width in pixels is used instead.
     */
    public final void loadAd() {
        adView = new AdView(SelectImageActivity.this);
        adView.setAdUnitId(getString(R.string.admob_banner_ads));

        adViewContainer.removeAllViews();
        adViewContainer.addView(adView);

        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adViewContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);


        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);


        adView.loadAd(new AdRequest.Builder().build());


        // The dTextAdvertisment placeholder is hidden whether the ad loads or fails, so it never
        // stays on screen after a result.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                findViewById(R.id.dTextAdvertisment).setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                findViewById(R.id.dTextAdvertisment).setVisibility(View.GONE);

            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The selection is stored first through its own collection. The album index and check flag
        // are written under fixed keys that onCreate reads back.
        super.onSaveInstanceState(outState);
        selectionHolder.onSaveInstanceState(outState);
        // This key stores the album position, which mediaLoader.onRestoreInstanceState reads back
        // in onCreate.
        outState.putInt("state_current_selection", mediaLoader.currentSelection);
        outState.putBoolean("checkState", checkState);

    }


    @Override
    public void onMediaClick(MediaAdapter adapter) {
        // Only redraws the adapter's items; the selection itself is not changed here.
        adapter.notifyDataSetChanged();
        System.out.println("DD->CALL");
    }


    @Override
    public void onAlbumLoad(final Cursor cursor) {
        // The adapter gets the new cursor at once. The selection and album display are posted to
        // the main looper, so they run after this callback returns.
        imageCursorAdapter.swapCursor(cursor);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The cursor must sit on the saved position before Album.valueOf(cursor) reads the
                // album from it.
                cursor.moveToPosition(mediaLoader.currentSelection);
                albumTitleController.popup.setSelection(mediaLoader.currentSelection);
                albumTitleController.setSelection(mediaLoader.currentSelection);
                Album album = Album.valueOf(cursor);
                // This adds one to count when isAll() and capture is enabled. onItemSelected makes
                // the same adjustment, so keep the two in step.
                if (album.isAll() && PickerConfig.Holder.INSTANCE.capture) {
                    album.count += 1;
                }
                showAlbum(album);
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Storing the position here means it is saved by onSaveInstanceState and reused by the
        // next onAlbumLoad.
        mediaLoader.currentSelection = position;
        // The adapter's shared cursor is moved to the clicked row so that Album.valueOf reads that
        // row's album.
        imageCursorAdapter.getCursor().moveToPosition(position);
        Album album = Album.valueOf(imageCursorAdapter.getCursor());
        if (album.isAll() && PickerConfig.Holder.INSTANCE.capture) {
            album.count += 1;
        }
        showAlbum(album);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }




    @Override
    public void onAlbumReset() {
        // Drops the cursor when the loader is reset, so the list no longer reads from a closed
        // cursor.
        imageCursorAdapter.swapCursor(null);
    }

    @Override
    public SelectedItemCollection provideSelectedItemCollection() {
        // MediaSelectionFragment gets the same SelectedItemCollection instance from here, so its
        // checks and this strip share one selection.
        return selectionHolder;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow runs the same cancelled exit as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void showAlbum(Album album) {
        // The empty view shows only for an album where isAll() and count is 0. Otherwise a fresh
        // media fragment replaces the one in dViewpager, carrying the album under "extra_album".
        if (album.isAll() && album.count == 0) {
            viewPager.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            viewPager.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            MediaSelectionFragment media = new MediaSelectionFragment();
            Bundle args = new Bundle();
            args.putParcelable("extra_album", album);
            media.setArguments(args);
            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            mFragmentTransaction.replace(R.id.dViewpager, media, MediaSelectionFragment.class.getSimpleName());
            // commitAllowingStateLoss lets the swap happen even after onSaveInstanceState, because
            // showAlbum can run from a posted runnable. No exception is thrown, but the
            // replacement may be lost if the activity is recreated.
            mFragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When onCreate returned early because initialized was false, mediaLoader was never set
        // up, so loaderManager may be null here.
        androidx.loader.app.LoaderManager loaderManager = mediaLoader.loaderManager;
        if (loaderManager != null) {
            loaderManager.destroyLoader(1);
        }
        // Detaching the callbacks stops late loader results from reaching this destroyed activity.
        mediaLoader.callbacks = null;
        // selectionConfig lives in a static holder, so clearing its listener drops a reference that
        // would otherwise outlive this activity.
        selectionConfig.onSelectedListener = null;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called. It leaves through the back dispatcher, cancelled.
        setResult(RESULT_CANCELED);
        getOnBackPressedDispatcher().onBackPressed();
        // The same right-to-left animation pair used when moving forward is applied on exit.
        overridePendingTransition(R.anim.enter_anim_rtl, R.anim.exit_anim_rtl);
    }

    @Override
    public void onUpdate() {
        // Rebuilds the whole strip from scratch on each call. With three selected images, three
        // item views are added and the counter reads "(3 / 8)".
        int totalImages = selectionHolder.items.size();
        System.out.println("DD->" + selectionHolder.asList());
        List<ImageRequest> selectedImages = selectionHolder.asList();

        // Clearing first keeps the strip from showing thumbnails of images that were removed from
        // the selection.
        selectedImagesLayout.removeAllViews();

        for (int i = 0; i < selectedImages.size(); i++) {
            System.out.println("DD->" + UriUtils.getFilePath(getContentResolver(), selectedImages.get(i).uri));
            final ImageRequest selectedImage = selectedImages.get(i);


            // Inflated without a parent, so the item view gets its layout params when addView puts
            // it into selectedImagesLayout.
            View pView = View.inflate(this, R.layout.selected_image_item, null);

            ImageView imageView = pView.findViewById(R.id.dImage);
            ImageView imgBtnDelete = pView.findViewById(R.id.dBtnDelete);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // The launcher icon shows while loading and the round launcher icon on error.
            // DiskCacheStrategy.ALL caches both the source and the transformed image.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher_round)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

                // The image uri is set directly as the request's load model
                RequestBuilder<Drawable> requestBuilder = Glide.with(SelectImageActivity.this).asDrawable();
                requestBuilder = requestBuilder.load(selectedImage.uri);
                requestBuilder.apply(options).into(imageView);
                System.out.println("DD->1" + UriUtils.getFilePath(getContentResolver(), selectedImage.uri));
                // Each delete button holds its own ImageRequest, so a tap removes exactly that
                // image.
                imgBtnDelete.setOnClickListener( new DeleteImageClickListener(SelectImageActivity.this, selectedImage));

            selectedImagesLayout.addView(pView);
            // new Handler() binds to the looper of the thread calling onUpdate. A new
            // ImageDataLoadTask thread starts for each thumbnail, so n selected images start n
            // threads per update.
            Handler handler = new Handler();
            Thread thread = new Thread(new ImageDataLoadTask(SelectImageActivity.this, handler));
            thread.start();

            System.out.println("Image_data_load:::::" + imagePaths);
        }

        // The denominator 8 matches the exact count the done button requires.
        totalImageText.setText("(" + totalImages + " / 8)");
        SelectionListener onSelectionListener = selectionConfig.onSelectedListener;
        if (onSelectionListener != null) {
            // The selection listener is notified only while onSelectedListener is non-null;
            // onDestroy clears it.
            onSelectionListener.onSelected(selectionHolder.asListOfUri(), selectionHolder.asListOfString());
        }
    }


    @Override
    public void capture() {
        // With capture disabled, cameraCapture stays null and the request is ignored.
        if (cameraCapture != null) {
            // 24 is the camera capture request code handled in onActivityResult
            cameraCapture.startCapture(SelectImageActivity.this, 24);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and the activity stays open.
        if (resultCode != RESULT_OK) {
            return;
        }


        switch (requestCode) {
            // The single captured photo is returned under "extra_result_selection" as a Uri and
            // under "extra_result_selection_path" as a file path.
            case 24:

                Uri contentUri = cameraCapture.photoUri;
                String path = cameraCapture.currentPhotoPath;

                ArrayList<Uri> selected = new ArrayList<>();
                selected.add(contentUri);
                ArrayList<String> selectedPath = new ArrayList<>();
                selectedPath.add(path);

                Intent result = new Intent();
                result.putParcelableArrayListExtra("extra_result_selection", selected);
                result.putStringArrayListExtra("extra_result_selection_path", selectedPath);
                setResult(RESULT_OK, result);
                // Below Lollipop, the read and write grants on the capture Uri are revoked once
                // the photo has been taken.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    revokeUriPermission(contentUri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                // Scans the new file with the application context, so the scan can outlive this
                // activity. Its callback only logs when the scan finishes.
                new MediaScanner(getApplicationContext(), path, new ScanCompleteCallback() {
                    @Override
                    public void scanComplted() {
                        Log.i("SingleMediaScanner", "scan finish!");
                    }
                });

                // The activity ends at once with the result set above, without waiting for the
                // scan.
                finish();
                break;
        }
    }
}
