/*
 * Lets the user reorder the photos passed in the launching intent by dragging them in a
 * three-column grid, then renders each one into a 720x1280 JPEG and passes the written paths to
 * VideoEditingActivity. onCreate sets up the adapter and ItemTouchHelper, and it also asks for an
 * interstitial ad. The done button starts ImageSaveTask, which shows a progress dialog and
 * processes the images off the main thread. When it finishes, it either shows the loaded ad or
 * opens the editor. For each image, the task rotates it by EXIF, crops a copy to cover the frame
 * and blurs it as a backdrop, then fits the rotated image on top. imagePaths is re-read from the
 * adapter before dragging and before saving, so the task works from the order shown on screen.
 */
package com.belnonor.lyricsvideomaker.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.renderscript.RenderScript;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ImageSwapAdapter;

import handlers.SwapToEditingCallback;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.belnonor.lyricsvideomaker.R;

import imaging.BitmapUtil;

import render.RenderHelper;

import touch.ItemMoveCallback;
import touch.StartDragListener;

import app.util.DialogUtil;
import app.util.PrefsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

public class SwapAndEditActivity extends AppCompatActivity
        implements ImageSwapAdapter.SwapListener, StartDragListener {
    public ImageView backButton;
    public ImageView doneButton;

    public ImageSwapAdapter adapter;
    public InterstitialAd interstitialAd;
    public ItemTouchHelper itemTouchHelper;
    public RecyclerView imagesRecycler;

    /**
     * Output frame in pixels, portrait: 720 wide by 1280 high. Images that go through the
     * blurred-canvas path are scaled to exactly this size.
     */
    public int outputHeight = 1280;
    public int outputWidth = 720;

    /**
     * Position in this list becomes the output file name, so the first image is written as 0.jpg,
     * the second as 1.jpg, and so on.
     */
    public ArrayList<String> imagePaths;
    public ArrayList<Bitmap> bitmaps = new ArrayList<>();

    public int pendingTasks;

    /**
     * Holds the absolute paths of the written files, in index order, and is sent to the editor as
     * "patharray". An image that throws before its file is created adds no entry, so this list can
     * be shorter than imagePaths while the file names keep their original index.
     */
    public ArrayList<String> savedPaths = new ArrayList<>();

    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        try {
            itemTouchHelper.startDrag(holder);
            imagePaths = adapter.imagePaths;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Hands back handling to the dispatcher, then plays the right-to-left transition.
        getOnBackPressedDispatcher().onBackPressed();
        overridePendingTransition(R.anim.enter_anim_rtl, R.anim.exit_anim_rtl);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrange_image);
        backButton = findViewById(R.id.dBack);
        doneButton = findViewById(R.id.dDone);
        imagesRecycler = findViewById(R.id.dRecycleImages);

        // The flag starts false each time this screen is created; onResume clears it again if it
        // was set.
        PrefsUtil.getInstance(this).putBoolean("SAVE_FILE_FLAG", false);
        // Paths come from the "IMAGE" extra, and this same list is given to the adapter below.
        imagePaths = getIntent().getStringArrayListExtra("IMAGE");

        // Create the shared render helper only once
        if (RenderHelper.instance == null) {
            RenderHelper.instance = new RenderHelper();
            RenderScript.create(this.getApplicationContext());
        }
        imagesRecycler.setHasFixedSize(true);
        // Puts a 12 px inset around every cell; see SpacingItemDecoration.
        imagesRecycler.addItemDecoration(new SpacingItemDecoration(12));
        imagesRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        this.adapter = new ImageSwapAdapter(this, imagePaths, this, this);
        imagesRecycler.setAdapter(this.adapter);
        // The helper is kept in a field because onStartDrag must call startDrag on it later.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemMoveCallback(adapter));
        this.itemTouchHelper = itemTouchHelper;
        itemTouchHelper.attachToRecyclerView(imagesRecycler);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the order as currently arranged in the grid so the saved files follow it.
                imagePaths = adapter.imagePaths;
                // With fewer than 8 paths only a toast appears and nothing is saved; 8 or more
                // start the save.
                if (imagePaths.size() < 8) {
                    Toast.makeText(getApplicationContext(), "please select 8 photos", Toast.LENGTH_SHORT).show();
                } else {
                    // The constructor does nothing with its argument, so null is passed.
                    new ImageSaveTask(null).execute();
                }
            }
        });

        // The ad is requested at creation so it has time to load while images are processed;
        // onPostExecute shows it only if isLoaded() is true by then.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interestial_ads));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new SwapToEditingCallback(this));
    }

    /**
     * Runs once per done-button press. onPreExecute and onPostExecute run on the UI thread, and
     * doInBackground runs on a worker thread.
     */
    public class ImageSaveTask extends AsyncTask<String, String, String> {
        public ImageSaveTask(SwapToEditingCallback swapToEditingCallback) {

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            try {
                DialogUtil.showProgress(SwapAndEditActivity.this);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception exception2) {
                    exception2.printStackTrace();
                }
            }
        }

        @Override
        public String doInBackground(String[] strings) {
            bitmaps.clear();
            bitmaps = new ArrayList<>();
            savedPaths = new ArrayList<>();
            // Makes the output folder and any missing parents; if the folder already exists,
            // nothing changes.
            new File(PrefsUtil.getInstance(SwapAndEditActivity.this).getString("IMAGES_PATH")).mkdirs();

            int index = 0;

            while(true)
            {
                int size = imagePaths.size();
                Bitmap rotatedBitmap = null;
                if (index >= size) {
                    return null;
                }
                try {
                    String imagePath = imagePaths.get(index);

                    Bitmap source = BitmapUtil.decodeBitmap(imagePaths.get(index), outputWidth);

                    // Rotate the image according to its EXIF orientation
                    try {
                        ExifInterface exif = new ExifInterface(imagePath);
                        // When the tag is missing, ORIENTATION_UNDEFINED comes back. That value
                        // and every value other than the three rotations (mirrored ones included)
                        // leave the matrix as identity.
                        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                        Matrix matrix = new Matrix();
                        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                            matrix.postRotate(90);
                        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                            matrix.postRotate(180);
                        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                            matrix.postRotate(270);
                        }

                        try {
                            // A 90 or 270 degree rotation swaps the dimensions; for example, a
                            // 960x720 bitmap comes out 720x960. The true flag asks for filtered
                            // sampling while transforming.
                            rotatedBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                                    matrix, true);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            rotatedBitmap = source;
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }

                    if (rotatedBitmap == null) {
                        rotatedBitmap = source;
                    }
                    // Returns a bitmap of exactly outputWidth x outputHeight, or null if drawing
                    // throws.
                    Bitmap croppedBitmap = SwapAndEditActivity.this.centerCropBitmap(rotatedBitmap, outputWidth, outputHeight);

                    // Draw the image over a blurred copy of the cropped bitmap
                    if (croppedBitmap != null) {
                        // The rotated image is the foreground, and the cropped copy becomes the
                        // blurred background it is drawn onto.
                        Bitmap canvasBitmap = SwapAndEditActivity.this.drawBlurredBackground(rotatedBitmap, croppedBitmap, outputWidth, outputHeight, SwapAndEditActivity.this);
                        if(canvasBitmap != null) {
                            // The canvas is already the output size, so this scale normally keeps
                            // the dimensions; false turns off filtering.
                            Bitmap scaledBitmap = Bitmap.createScaledBitmap(canvasBitmap, outputWidth, outputHeight, false);
                            // The name comes from the list index; for example, index 2 gives
                            // "2.jpg". Locale.US keeps the digits ASCII.
                            File file = new File(new File(PrefsUtil.getInstance(SwapAndEditActivity.this).getString("IMAGES_PATH")),
                                    String.format(Locale.US, "%d.jpg", index));
                            try {
                                // Output left from an earlier run under the same name is removed
                                // before writing.
                                if (file.exists()) {
                                    file.delete();
                                }
                                // The path is recorded before the write, so it stays in the list
                                // even if the write then throws IOException.
                                savedPaths.add(file.getAbsolutePath());
                                FileOutputStream fileOutputStream = new FileOutputStream(file);
                                // Written as JPEG at maximum quality (100).
                                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                                fileOutputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        else
                        {
                            // Used when blurring fails: the rotated image is written at its own
                            // size, without cropping or scaling.
                            File file = new File(new File(PrefsUtil.getInstance(SwapAndEditActivity.this).getString("IMAGES_PATH")),
                                    String.format(Locale.US, "%d.jpg", index));
                            try{
                                if (file.exists()) {
                                    file.delete();
                                }
                                savedPaths.add(file.getAbsolutePath());
                                FileOutputStream fileOutputStream = new FileOutputStream(file);
                                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                                fileOutputStream.close();
                            } catch (IOException e){
                                e.printStackTrace();
                            }
                        }
                    }

                    else {
                        // Used when cropping fails: the rotated image is written unchanged, as in
                        // the branch above.
                        File file = new File(new File(PrefsUtil.getInstance(SwapAndEditActivity.this).getString("IMAGES_PATH")),
                                String.format(Locale.US, "%d.jpg", index));
                        try{
                            if (file.exists())
                            {
                                file.delete();
                            }
                            savedPaths.add(file.getAbsolutePath());
                            FileOutputStream fileOutputStream = new FileOutputStream(file);
                            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                            fileOutputStream.close();
                        } catch (IOException e){
                            e.printStackTrace();
                        }
                    }

                    index++;

                } catch (Exception ex) {

                    try {
                        ex.printStackTrace();
                    } catch (Exception iOException) {
                        iOException.printStackTrace();
                    }
                    // A photo that can't be read is passed over; the loop goes on to the next.
                    index++;
                }
            }
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                if (DialogUtil.dialog != null && DialogUtil.dialog.isShowing()) {
                    DialogUtil.dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            pendingTasks = 0;

            if (interstitialAd != null && interstitialAd.isLoaded()) {
                SwapAndEditActivity.this.interstitialAd.show();
            } else if (imagePaths.size() == 0 || savedPaths == null) {

            }
            else {
                try {
                    Intent intent = new Intent(SwapAndEditActivity.this, VideoEditingActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The ArrayList is sent as a Serializable extra under "patharray".
                    intent.putExtra("patharray", savedPaths);
                    startActivity(intent);
                    overridePendingTransition(R.anim.enter_anim_rtl, R.anim.exit_anim_rtl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Gives the same inset on all four sides of each cell, so two neighbouring cells end up 2 ×
     * spacing apart, which is 24 px with the 12 used in onCreate.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int i = this.spacing;
            outRect.set(i, i, i, i);
        }
    }

    /**
     * Scales the bitmap to cover the whole frame and centres it, letting the canvas clip the
     * overflow. Example: 1080x1080 into 720x1280 gives scaleX 0.667 and scaleY 1.185, so the scale
     * is 1.185 and the image becomes 1280x1280 with left = (720 - 1280) / 2 = -280 and top = 0.
     * That keeps the middle 720 columns. If the bitmap is already the target size, the same object
     * is returned; if anything throws, null is returned.
     */
    public Bitmap centerCropBitmap(Bitmap bitmap, int outputWidth, int outputHeight) {
        try {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();

            // No changes needed if the bitmap is already the desired size
            if (bitmapWidth == outputWidth && bitmapHeight == outputHeight) {
                return bitmap;
            }

            // Calculate the scale and position to center the bitmap
            float scaleX = outputWidth / (float) bitmapWidth;
            float scaleY = outputHeight / (float) bitmapHeight;
            float scale = Math.max(scaleX, scaleY);

            float scaledWidth = scale * bitmapWidth;
            float scaledHeight = scale * bitmapHeight;
            float left = (outputWidth - scaledWidth) / 2.0f;
            float top = (outputHeight - scaledHeight) / 2.0f;

            RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);

            // Create the output bitmap
            Bitmap output = Bitmap.createBitmap(outputWidth, outputHeight, bitmap.getConfig());
            Canvas canvas = new Canvas(output);

            // Draw the center-cropped bitmap
            canvas.drawBitmap(bitmap, null, targetRect, null);

            return output;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Blurs the second bitmap (radius 25) and draws the first bitmap on top of it, fitted inside
     * the frame and centred. It first tries fitting by width. If that makes the image taller than
     * the frame, it fits by height and centres horizontally instead. It returns null on any
     * exception, and the caller then writes the rotated image on its own.
     */
    public Bitmap drawBlurredBackground(Bitmap bitmap, Bitmap blurredBitmap, int outputWidth, int outputHeight, Activity activity) {
        try {
            blurredBitmap = BitmapUtil.blurBitmap(blurredBitmap, 25, true, activity);

            // Create a canvas for the output bitmap
            Bitmap updatedBitmap = blurredBitmap;
            Canvas canvas = new Canvas(blurredBitmap);

            // Set up paint for scaling the bitmap
            Paint paint = new Paint();

            // Calculate the scale factor to fit bitmap within the blurred background
            float bitmapWidth = bitmap.getWidth();
            float bitmapHeight = bitmap.getHeight();
            float scaleX = outputWidth / bitmapWidth;
            float scaleY = outputHeight / bitmapHeight;
            float scale = scaleX;

            // Width-fit example: a 960x720 image gives scale 0.75 and a height of 540, so top =
            // (1280 - 540) / 2 = 370, with bands of blur above and below.
            float top = (outputHeight - bitmapHeight * scale) / 2.0f;
            float left;

            // Height-fit example: a 720x1600 image gives top = -160 with width-fit. Switching to
            // scale 0.8 gives a width of 576 and left = (720 - 576) / 2 = 72.
            if (top < 0) {
                left = (outputWidth - bitmapWidth * scaleY) / 2.0f;
                scale = scaleY;
                top = 0;
            } else {
                left = 0;
            }

            // Apply scaling to the matrix
            Matrix matrix = new Matrix();
            matrix.postTranslate(left, top);
            // Since postTranslate comes first and preScale is applied before it, each point is
            // scaled first and then shifted. That way left and top stay in output pixels.
            matrix.preScale(scale, scale);

            canvas.drawBitmap(bitmap, matrix, paint);

            // The blurred bitmap, now with the foreground drawn into it, is the result.
            return updatedBitmap;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (PrefsUtil.getInstance(this).getBoolean("SAVE_FILE_FLAG"))
        {
            PrefsUtil.getInstance(this).putBoolean("SAVE_FILE_FLAG", false);
        }
    }
}
