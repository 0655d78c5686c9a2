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

import g.l_2;

import java.util.ArrayList;
import java.util.List;

import l6.i_2;
import l6.j_2;
import l6.k_2;

import s3.c_2;
import s3.e_2;
import s3.f_2;
import s3.g_2;

import selection.DeleteImageClickListener;
import selection.ImageDataLoadTask;

import u0.t_2;

public class SelectImageActivity extends l_2 implements l6.b_2.a_2, AdapterView.OnItemSelectedListener,
        j6.a_2.a_3, i6.b_2.c_2, i6.b_2.e_2, i6.b_2.f_2 {

    public k_2 selectionConfig;
    public g_2 adView;
    public LinearLayout doneLayout,selectedImagesLayout;
    public HorizontalScrollView selectedScrollView;
    public final l6.b_2 mediaLoader = new l6.b_2();
    public View viewPager ;
    public View emptyView ;
    public ArrayList<String> imagePaths;
    public TextView totalImageText;
    public boolean checkState;
    public m6.b_2 cameraCapture;
    public j_2 selectionHolder = new j_2(this);
    public FrameLayout adViewContainer;

    public n6.a_2 albumTitleController;

    public i6.a_2 imageCursorAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The config comes from the static holder k_2.b_2.a. Its theme must be applied before
        // super.onCreate and setContentView so that inflated views pick it up.
        this.selectionConfig = k_2.b_2.a;
        setTheme(selectionConfig.d);
        super.onCreate(savedInstanceState);
        // When the config flag q is off, the activity finishes with RESULT_CANCELED before any
        // layout or loader is set up.
        if (!selectionConfig.q) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setContentView(R.layout.activity_select_image);

        // A value of -1 leaves the orientation unchanged.
        if (selectionConfig.e != -1) {
            setRequestedOrientation(selectionConfig.e);
        }
        // With k set, a capture strategy in l is required. Without one, onCreate throws instead of
        // failing later when the camera is used.
        if (this.selectionConfig.k) {
            this.cameraCapture = new m6.b_2(this);
            if (this.selectionConfig.l == null) {
                throw new RuntimeException("Don't forget to set CaptureStrategy.");
            }
            this.cameraCapture.c = this.selectionConfig.l;
        }
        selectedImagesLayout = findViewById(R.id.layoutListItemSelect);
        selectedScrollView = findViewById(R.id.horizontalScrollView);
        totalImageText = findViewById(R.id.txtTotalImage);
        doneLayout = findViewById(R.id.dDone);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);

        g.a_2 actionBar = B();
        actionBar.d(false);
        actionBar.c(true);

        Drawable navigationIcon = toolbar.getNavigationIcon();
        // The theme attribute album_element_color tints the back arrow, falling back to 0 if it is
        // unset. The TypedArray must be recycled after reading.
        TypedArray ta = getTheme().obtainStyledAttributes(new int[]{R.attr.album_element_color});
        int color = ta.getColor(0, 0);
        ta.recycle();
        navigationIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);

        viewPager = findViewById(R.id.dViewpager);
        emptyView = findViewById(R.id.empty_view);


        // Paired with selectionHolder.b(outState) in onSaveInstanceState.
        selectionHolder.a(savedInstanceState);

        // checkState stays false on a fresh start.
        if (savedInstanceState != null){
            checkState = savedInstanceState.getBoolean("checkState");
        }

        imageCursorAdapter = new i6.a_2(this, null, false);

        albumTitleController = new n6.a_2(this);
        albumTitleController.d = this;

        albumTitleController.b = findViewById(R.id.selected_album);
        // Index 2 of getCompoundDrawables() is the right-hand drawable. It gets the same tint as
        // the navigation icon.
        Drawable drawable = albumTitleController.b.getCompoundDrawables()[2];
        TypedArray typedArray = albumTitleController.b.getContext().getTheme().obtainStyledAttributes(new int[]{R.attr.album_element_color});
        int typedArrayColor = typedArray.getColor(0, 0);
        typedArray.recycle();
        drawable.setColorFilter(typedArrayColor, PorterDuff.Mode.SRC_IN);

        albumTitleController.b.setVisibility(View.GONE);
        albumTitleController.b.setOnClickListener(new n6.b_2(albumTitleController));

        albumTitleController.b.setOnTouchListener(albumTitleController.c.a(albumTitleController.b));
        albumTitleController.c.t = findViewById(R.id.toolbar);

        albumTitleController.c.a(imageCursorAdapter);
        albumTitleController.a = imageCursorAdapter;
        // Order matters here. Saved state is restored into mediaLoader before loader 1 starts, so
        // the first cursor callback moves to the saved position in d. Loader id 1 is destroyed
        // again in onDestroy.
        this.mediaLoader.a(this, this);
        this.mediaLoader.a(savedInstanceState);
        mediaLoader.b.a(1, null, mediaLoader);

        doneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("DD->LOad_Image_Path:::" + imagePaths);
                int totalImages = selectionHolder.b.size();
                // Exactly 8 images are needed to continue; any other count shows the dialog
                if (totalImages == 0) {
                    System.out.println("DD->LOad_Image_Path_1:::" + imagePaths);
                    ImageCountDialog imageCountDialog = new ImageCountDialog();
                    imageCountDialog.f(false);
                    imageCountDialog.a(v(), "");

                } else if (totalImages == 8) {
                    System.out.println("DD->LOad_Image_Path_2:::" + imagePaths);
                    try {
                        Intent intent = new Intent(SelectImageActivity.this, SwapAndEditActivity.class);
                        // setFlags replaces whatever addFlags set, so the intent ends up with
                        // FLAG_ACTIVITY_NEW_TASK only.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putStringArrayListExtra("IMAGE",selectionHolder.a());
                        startActivity(intent);
                        overridePendingTransition(R.anim.enter_anim_rtl, R.anim.exit_anim_rtl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ImageCountDialog imageCountDialog = new ImageCountDialog();
                    imageCountDialog.f(false);
                    imageCountDialog.a(SelectImageActivity.this.v(), "");
                }
            }
        });

        adViewContainer = findViewById(R.id.ad_view_container);


        // Posting defers the ad setup until the container has been laid out, so getWidth() can
        // return its real width.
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



    public final void loadAd() {
        adView = new g_2(SelectImageActivity.this);
        adView.setAdUnitId(getString(R.string.admob_banner_ads));

        adViewContainer.removeAllViews();
        adViewContainer.addView(adView);

        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adViewContainer.getWidth();
        // If the container still has no width, the full screen width is used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // Pixels are converted to dp and truncated; for example, 1080 px at density 2.75 gives
        // 392.
        int adWidth = (int) (adWidthPixels / density);


        f_2 adSize = f_2.a(this, adWidth);
        adView.setAdSize(adSize);


        e_2.a_2 b = new e_2.a_2();
        e_2 adRequest = b.a();
        adView.a(adRequest);


        // The advertisement label is hidden on both callbacks, whether the ad loads or fails.
        adView.setAdListener(new c_2() {
            @Override
            public void M() {
                findViewById(R.id.dTextAdvertisment).setVisibility(View.GONE);
            }

            @Override
            public void a(s3.l_2 loadAdError) {
                findViewById(R.id.dTextAdvertisment).setVisibility(View.GONE);

            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        selectionHolder.b(outState);
        // This key stores the album position, which mediaLoader.a(savedInstanceState) reads back
        // in onCreate.
        outState.putInt("state_current_selection", mediaLoader.d);
        outState.putBoolean("checkState", checkState);

    }


    @Override
    public void a(i6.b_2 cursor) {
        cursor.a.b();
        System.out.println("DD->CALL");
    }


    @Override
    public void a(final Cursor cursor) {
        // The adapter gets the new cursor at once. Positioning and album display run later on the
        // main looper.
        imageCursorAdapter.swapCursor(cursor);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The cursor must sit on the saved position before l6.a_2.a(cursor) reads the
                // album from it.
                cursor.moveToPosition(mediaLoader.d);
                albumTitleController.c.f(mediaLoader.d);
                albumTitleController.a(SelectImageActivity.this, mediaLoader.d);
                l6.a_2 album = l6.a_2.a(cursor);
                // This adds one to e when d() holds and capture is enabled. onItemSelected makes
                // the same adjustment, so keep the two in step.
                if (album.d() && k_2.b_2.a.k) {
                    album.e += 1;
                }
                showAlbum(album);
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The chosen position is stored so onSaveInstanceState keeps it across recreation.
        mediaLoader.d = position;
        imageCursorAdapter.getCursor().moveToPosition(position);
        l6.a_2 album = l6.a_2.a(imageCursorAdapter.getCursor());
        if (album.d() && k_2.b_2.a.k) {
            album.e += 1;
        }
        showAlbum(album);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }




    @Override
    public void p() {
        // Drops the adapter's cursor once the loader no longer supplies one.
        imageCursorAdapter.swapCursor(null);
    }

    @Override
    public j_2 r() {
        return selectionHolder;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void showAlbum(l6.a_2 album) {
        // The empty view shows only for an album where d() holds and e is 0. Otherwise a fresh
        // media fragment replaces the one in dViewpager, carrying the album under "extra_album".
        if (album.d() && album.e == 0) {
            viewPager.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            viewPager.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            j6.a_2 media = new j6.a_2();
            Bundle args = new Bundle();
            args.putParcelable("extra_album", album);
            media.e(args);
            t_2 mFragmentTransaction = v().a();
            mFragmentTransaction.a(R.id.dViewpager, media, j6.a_2.class.getSimpleName(), 2);
            mFragmentTransaction.a();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        x0.a_2 loaderManager = mediaLoader.b;
        if (loaderManager != null) {
            // Destroys loader 1, which was started in onCreate.
            loaderManager.a(1);
        }
        mediaLoader.c = null;
        // selectionConfig lives in a static holder, so clearing v and r drops references that
        // would otherwise outlive this activity.
        selectionConfig.v = null;
        selectionConfig.r = null;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called. Leaving goes through f_4.a() with a cancelled result.
        setResult(RESULT_CANCELED);
        f_4.a();
        overridePendingTransition(R.anim.enter_anim_rtl, R.anim.exit_anim_rtl);
    }

    @Override
    public void n() {
        int totalImages = selectionHolder.b.size();
        System.out.println("DD->" + selectionHolder.b());
        List<i_2> selectedImages = selectionHolder.b();

        // The old item views are removed first so the strip always mirrors selectionHolder.
        selectedImagesLayout.removeAllViews();

        for (int i = 0; i < selectedImages.size(); i++) {
            System.out.println("DD->" + r6.e_2.a(this, selectedImages.get(i).d));
            final i_2 selectedImage = selectedImages.get(i);


            View pView = View.inflate(this, R.layout.selected_image_item, null);

            ImageView imageView = pView.findViewById(R.id.dImage);
            ImageView imgBtnDelete = pView.findViewById(R.id.dBtnDelete);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            j3.f_2 options = new j3.f_2()
                    .a()
                    .b(R.mipmap.ic_launcher)
                    .a(R.mipmap.ic_launcher_round)
                    .a(t2.k_2.a);

                // The image uri is set directly as the request's load model
                n2.j_2 requestBuilder = n2.b_2.b(SelectImageActivity.this).a(SelectImageActivity.this).c();
                requestBuilder.G = selectedImage.d;
                requestBuilder.M = true;
                requestBuilder.a(options).a(imageView);
                System.out.println("DD->1" + r6.e_2.a(SelectImageActivity.this, selectedImage.d));
                imgBtnDelete.setOnClickListener( new DeleteImageClickListener(SelectImageActivity.this, selectedImage));

            selectedImagesLayout.addView(pView);
            // new Handler() binds to the looper of the calling thread.
            Handler handler = new Handler();
            // A separate thread running ImageDataLoadTask starts for each selected image on every
            // rebuild.
            Thread thread = new Thread(new ImageDataLoadTask(SelectImageActivity.this, handler));
            thread.start();

            System.out.println("Image_data_load:::::" + imagePaths);
        }

        // The counter shows, for example, "(3 / 8)" for three selected images, with 8 being the
        // count the done button requires.
        totalImageText.setText("(" + totalImages + " / 8)");
        k6.b_2 onSelectionListener = selectionConfig.r;
        if (onSelectionListener != null) {
            // The selection listener is notified only while selectionConfig.r is non-null;
            // onDestroy clears it.
            onSelectionListener.a(selectionHolder.d(), selectionHolder.c());
        }
    }


    @Override
    public void s() {
        if (cameraCapture != null) {
            // 24 is the camera capture request code handled in onActivityResult
            cameraCapture.a(SelectImageActivity.this, 24);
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
            case 24:

                // The captured image is returned as a one-item uri list plus a matching one-item
                // path list, then the activity finishes.
                Uri contentUri = cameraCapture.d;
                String path = cameraCapture.e;

                ArrayList<Uri> selected = new ArrayList<>();
                selected.add(contentUri);
                ArrayList<String> selectedPath = new ArrayList<>();
                selectedPath.add(path);

                Intent result = new Intent();
                result.putParcelableArrayListExtra("extra_result_selection", selected);
                result.putStringArrayListExtra("extra_result_selection_path", selectedPath);
                setResult(RESULT_OK, result);
                // Below API 21, the read and write grants on contentUri are revoked here after the
                // result is set.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    revokeUriPermission(contentUri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                // Runs a media scan on the captured file path; completion is only logged.
                new m6.d_2(getApplicationContext(), path, new m6.d_2.a_2() {
                    @Override
                    public void a() {
                        Log.i("SingleMediaScanner", "scan finish!");
                    }
                });

                finish();
                break;
        }
    }
}
