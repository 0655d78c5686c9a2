/*
 * Launches an external camera app to shoot a photo into a file made here, leaving the file path
 * and content URI in public fields for the caller to read when the result returns. startCapture
 * checks that a camera app exists, gets a timestamped target from createImageFile, wraps it with
 * FileProvider and starts the activity for a result. storageConfig must be set before
 * startCapture, since createImageFile reads it without a null check.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.picker.FileProviderHack;

public class CameraCapture {
    public final WeakReference<Activity> activityRef;
    public final WeakReference<Fragment> fragmentRef;
    public String currentPhotoPath;
    public FileProviderHack storageConfig;
    public Uri photoUri;

    public CameraCapture(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        this.fragmentRef = null;
    }


    public void startCapture(Context context, int requestCode) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app handles image capture, the method returns without launching or reporting
        // anything.
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // photoFile is null both when creation throws and when storage is not mounted, and in
            // either case no activity is started.
            if (photoFile != null) {
                currentPhotoPath = photoFile.getAbsolutePath();
                // The authority is the package name plus ".provider", so a provider must be
                // declared under exactly that authority.
                photoUri = FileProvider.getUriForFile(context,
                        context.getPackageName() + ".provider", photoFile);

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                // For older devices
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    // Older releases do not carry the intent's grant flag over to the EXTRA_OUTPUT
                    // URI, so each package able to handle the intent is given read and write
                    // access explicitly.
                    List<ResolveInfo> resInfoList = context.getPackageManager()
                            .queryIntentActivities(takePictureIntent,
                                    PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        context.grantUriPermission(packageName, photoUri,
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                                        Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                }

                // The only constructor sets fragmentRef to null, so the result is delivered to the
                // activity's onActivityResult with requestCode.
                if (fragmentRef != null) {
                    fragmentRef.get().startActivityForResult(takePictureIntent, requestCode);
                } else {
                    activityRef.get().startActivityForResult(takePictureIntent, requestCode);
                }

            }
        }
    }

    public final File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // Names are JPEG_ plus an eight-digit date, an underscore, a six-digit time and .jpg, so
        // two captures within the same second get the same file name.
        String imageFileName = String.format("JPEG_%s.jpg", timeStamp);
        File storageDir;
        if (storageConfig.usePublicDirectory) {
            storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // Create if it doesn't exist
            if (!storageDir.exists()) {
                storageDir.mkdirs();
            }
        } else {
            storageDir = activityRef.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }

        if (storageConfig.directoryName != null) {
            storageDir = new File(storageDir, storageConfig.directoryName);
            // Create if it doesn't exist
            if (!storageDir.exists()) {
                storageDir.mkdirs();
            }
        }

        File file = new File(storageDir, imageFileName);

        String storageState;
        // Mount state is read per file where the API allows it; before KitKat a file counts only
        // if its canonical path lies under the primary external storage root, otherwise it is
        // MEDIA_UNKNOWN.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            storageState = Environment.getExternalStorageState(file);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            storageState = Environment.getStorageState(file);
        } else {
            try {
                if (file.getCanonicalPath().startsWith(Environment.getExternalStorageDirectory().getCanonicalPath())) {
                    storageState = Environment.getExternalStorageState();
                } else {
                    storageState = Environment.MEDIA_UNKNOWN;
                }
            } catch (IOException e) {
                Log.w("EnvironmentCompat", "Failed to resolve canonical path: " + e);
                storageState = Environment.MEDIA_UNKNOWN;
            }
        }

        // Any state other than mounted yields null, which startCapture treats as no file.
        if (!Environment.MEDIA_MOUNTED.equals(storageState)) {
            return null;
        }

        return file;
    }
}
