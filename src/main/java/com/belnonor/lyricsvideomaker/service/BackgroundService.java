/*
 * Renders a video from numbered images in a saved directory plus an audio track with FFmpeg,
 * reporting progress both in the save screen and in a notification. onStartCommand reads the
 * output path, audio path and save flag from the start intent into fields, loads the shared
 * FfmpegManager, posts a 0% notification, then one second later builds the command and hands it to
 * runFfmpegCommand. The execution listener turns FFmpeg status lines into percentages through
 * updateProgress, which builds the notification on its first call and reuses the builder
 * afterwards. On failure the partial output is deleted; once the video is saved it is
 * media-scanned, temporary files are cleared and the share screen opens, and then the service
 * stops itself.
 */
package com.belnonor.lyricsvideomaker.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.belnonor.lyricsvideomaker.R;
import com.belnonor.lyricsvideomaker.activities.SaveVideoActivity;
import com.belnonor.lyricsvideomaker.activities.VideoShareActivity;

import e6.FfmpegExecListener;
import e6.FfmpegLoadListener;
import e6.FfmpegManager;
import e6.VideoCommands;

import f6.FfmpegExecException;
import f6.FfmpegLoadException;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import app.util.PrefsUtil;

public class BackgroundService extends Service {
    /**
     * Target video file; any existing file at this path is deleted before rendering with extras,
     * and it is deleted again if FFmpeg fails.
     */
    public File outputFile;
    /**
     * Points at the process-wide FfmpegManager.instance once initFFmpeg has run; runFfmpegCommand
     * needs it non-null.
     */
    public FfmpegManager ffmpeg;
    /**
     * Set by checkForegroundSupport on each start; when true, progress goes through
     * startForeground with id 501 instead of a plain notification with id 500.
     */
    public Boolean useForeground = false;
    /**
     * Audio path from the "audiopath" extra; a missing extra becomes the string "null" through
     * String.valueOf.
     */
    public String audioPath;
    /**
     * Value of the "setSave" extra; null when the extra is absent.
     */
    public Boolean saveFlag = true;
    /**
     * The service itself, used as a Context by the callbacks and the delayed runnable.
     */
    public Context context = this;

    /**
     * Null until the first updateProgress call builds it; later calls and runFfmpegCommand only
     * change its text and progress.
     */
    public NotificationCompat.Builder notificationBuilder;
    /**
     * Fetched in the same first updateProgress call that creates the builder, so code guarded by a
     * non-null builder uses it to cancel or repost.
     */
    public NotificationManager notificationManager;
    /**
     * Last start intent, passed to stopService once the video is saved; null when the system
     * restarted the service without an intent.
     */
    public Intent serviceIntent;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only through start intents.
        return null;
    }

    /**
     * Shows progressValue (0 to 100) for either the photo-effects stage (isEffect true, step 1/2)
     * or the rendering stage (step 2/2), first forwarding it to SaveVideoActivity and then to the
     * notification; every exception is caught and printed, so a progress update never interrupts
     * rendering.
     */
    public void updateProgress(int progressValue, Boolean isEffect) {
        try {
            // Wrapped on its own so a failure here still lets the notification update below.
            SaveVideoActivity.updateProgress(isEffect, progressValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String CHANNEL_ID = getString(R.string.app_name);
        Notification notification;
        try {
            // Fast path: once the builder exists only its text and progress change, and reposting
            // under the same id replaces the earlier notification instead of adding another.
            if (!(notificationBuilder == null)) {
                if (isEffect) {
                    notificationBuilder.setContentText("Photo Effects Applying (1/2) ");
                } else {
                    notificationBuilder.setContentText("Video Rendering (2/2)");
                }
                notificationBuilder.setProgress(100, progressValue, false);
                PrefsUtil.getInstance(this).setFlag("FLAG_BACKGROUND_SERVICE", false);
                notification = notificationBuilder.build();

                if (useForeground) {
                    startForeground(501, notification);
                } else {
                    notificationManager.notify(500, notification);
                }
                return;
            }

            try {
                Intent notificationIntent = new Intent(this.getApplicationContext(), SaveVideoActivity.class);
                notificationIntent.putExtra("mBackBoolean", false);
                // Tapping the notification opens SaveVideoActivity with "mBackBoolean" set to
                // false.
                PendingIntent pendingIntent = PendingIntent.getActivity
                        (context, 0, notificationIntent, 0);

                // The two builders differ only in the accent color set from Android O onward.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setAutoCancel(false)
                            .setProgress(100, progressValue, false)
                            .setContentIntent(pendingIntent)
                            .setColor(ContextCompat.getColor(getApplicationContext(), R.color.notification_color))
                            .setOngoing(true)
                            .setPriority(NotificationCompat.PRIORITY_MAX);
                } else {
                    notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setAutoCancel(false)
                            .setProgress(100, progressValue, false)
                            .setContentIntent(pendingIntent)
                            .setOngoing(true)
                            .setPriority(NotificationCompat.PRIORITY_MAX);
                }

                if (isEffect) {
                    notificationBuilder.setContentText("Photo Effects Applying (1/2) ");
                } else {
                    notificationBuilder.setContentText("Video Rendering (2/2)");
                }

                // Kept in the field so later calls, onFailure and onVideoSaved can repost or
                // cancel through it.
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // From Android O a notification must belong to a channel; the channel id is
                    // the app name, matching the builder, and low importance keeps updates silent.
                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                            "name",
                            NotificationManager.IMPORTANCE_LOW);

                    notificationManager.createNotificationChannel(channel);
                }

                notification = notificationBuilder.build();

                try {
                    // Foreground uses id 501 and the plain path id 500, so cancel(500) later only
                    // removes the latter; the foreground one goes with stopForeground(true).
                    if (useForeground) {
                        startForeground(501, notification);
                    } else {
                        notificationManager.notify(500, notification);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Points ffmpeg at the single static FfmpegManager, creating it with the application context
     * on first use, then loads it; load results are only logged and load exceptions are caught, so
     * callers carry on even when loading fails.
     */
    public final void initFFmpeg() {
        try {
            if (ffmpeg == null) {
                Context applicationContext = getApplicationContext();
                if (FfmpegManager.instance == null) {
                    FfmpegManager.instance = new FfmpegManager(applicationContext);
                }
                ffmpeg = FfmpegManager.instance;
            }
            ffmpeg.load(new FfmpegLoadListener() {
                @Override
                public void onLoadSuccess() {
                    Log.d("TAG", "FFMPEG START ffmpeg : correct Loaded");
                }

                @Override
                public void onLoadError() {
                    Log.d("TAG", "FFMPEG START EXception no controlada : ");
                }
            });
        } catch (FfmpegLoadException e2) {
            e2.printStackTrace();
        } catch (Exception e) {
            String message = "EXception no controlada : " + e;
            Log.d("TAG", "FFMPEG START " + message);
        }
    }

    /**
     * Foreground mode depends only on API level: Android O (26) and later use startForeground.
     */
    public void checkForegroundSupport() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            useForeground = true;
        } else {
            useForeground = false;
        }
    }

    /**
     * Runs on each startService call: with extras it reads the job into fields, without them it
     * reuses the fields of an earlier start in this same instance; either way it prepares FFmpeg,
     * posts a 0% rendering notification and schedules the FFmpeg run one second later, printing
     * any exception.
     */
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        try {
            serviceIntent = intent;
            checkForegroundSupport();
            // Marks in preferences that a background render is active.
            PrefsUtil.getInstance(context).setBoolean("FLAG_BACKGROUND_SERVICE", true);
            if (intent != null && intent.getExtras() != null) {
                // String.valueOf turns a missing extra into the path "null" rather than failing.
                outputFile = new File(String.valueOf(intent.getExtras().get("OutputPath")));
                System.out.println("Video_savepath_1:::" + outputFile);
                audioPath = String.valueOf(intent.getExtras().get("audiopath"));
                System.out.println("Video_saveaudioPAth_1:::" + audioPath);
                // A value of another type throws ClassCastException, caught by the outer catch
                // before FFmpeg is started.
                saveFlag = (Boolean) intent.getExtras().get("setSave");
                System.out.println("Video_savebool_1:::" + saveFlag);
                // Removes any earlier output so FFmpeg writes a fresh file.
                if (outputFile.exists()) {
                    outputFile.delete();
                }

                initFFmpeg();
                ffmpeg.prepare();
                updateProgress(0, false);
                // The Handler binds to the calling thread, the main thread for onStartCommand, so
                // the runnable runs there after 1000 ms.
                new android.os.Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                try {
                                    // "Image-%d.jpg" is a numbered-file pattern for FFmpeg's image
                                    // input inside the IMAGES_PATH directory; the plain directory
                                    // on the next line is used only to count files.
                                    File inputFiles = new File(PrefsUtil.getInstance(context).getString("IMAGES_PATH"), "Image-%d.jpg");
                                    File inputImages = new File(PrefsUtil.getInstance(context).getString("IMAGES_PATH"));
                                    File[] imagesFiles = inputImages.listFiles();
                                    // The file count is divided by 30, e.g. 90 images give 3.0 and
                                    // 100 give 3.333; listFiles returns null for a missing
                                    // directory, and the resulting exception is caught below.
                                    float framerate = (float) (imagesFiles.length / 30d);
                                    // Formats with at most two decimals and a dot whatever the
                                    // device locale: 3.0 becomes "3" and 3.333 becomes "3.33".
                                    String value = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(framerate);
                                    Log.d("framerate ===>>>", imagesFiles.length + "   Framerate" + framerate + " get Value ==>>>" + value);
                                    runFfmpegCommand(VideoCommands.buildCommand(value, inputFiles.getAbsolutePath(), audioPath, outputFile.getAbsolutePath()),
                                            outputFile.getAbsolutePath());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 1000);


                System.gc();
                // The default start mode lets the system restart the service with a null intent,
                // which the else branch handles.
                return super.onStartCommand(intent, flags, startId);
            } else {
                // Reached on a restart with a null intent or on a start intent without extras.
                Toast.makeText(getApplicationContext(), "Cant Get Data", Toast.LENGTH_SHORT).show();
                // A restart without data has no video to make.
                if (outputFile == null) {
                    stopSelf();
                    return super.onStartCommand(intent, flags, startId);
                }

                // Same pipeline as above, reusing outputFile and audioPath from the earlier start;
                // the output file is not deleted first here.
                initFFmpeg();
                ffmpeg.prepare();
                updateProgress(0, false);
                new android.os.Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                try {
                                    File inputFiles = new File(PrefsUtil.getInstance(context).getString("IMAGES_PATH"), "Image-%d.jpg");
                                    File inputImages = new File(PrefsUtil.getInstance(context).getString("IMAGES_PATH"));
                                    File[] imagesFiles = inputImages.listFiles();
                                    float framerate = (float) (imagesFiles.length / 30d);
                                    String value = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(framerate);
                                    Log.d("framerate ===>>>", imagesFiles.length + "   Framerate" + framerate + " get Value ==>>>" + value);
                                    runFfmpegCommand(VideoCommands.buildCommand(value, inputFiles.getAbsolutePath(), audioPath, outputFile.getAbsolutePath()),
                                            outputFile.getAbsolutePath());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 1000);


                System.gc();
                return super.onStartCommand(intent, flags, startId);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when an exception skipped both returns above.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Runs command through FFmpeg and reacts to its callbacks; outputPath is captured by the
     * listener for cleanup, media scanning and the share screen, and an FfmpegExecException is
     * only printed.
     */
    public void runFfmpegCommand(String[] command, String outputPath) {
        if (!(notificationBuilder == null)) {
            // Switches an existing notification to the rendering stage before the first progress
            // update arrives.
            notificationBuilder.setContentText("Video Rendering (2/2)");
        }
        try {
            ffmpeg.execute(command, new FfmpegExecListener() {
                @Override
                public void onStart() {
                    System.out.println("Video_FFmpg_Start:" + outputPath);
                    Log.e("TAG", "BackGround FFMPEG -->>> " + "onStart" + "  ==>>");
                }

                // Turns an FFmpeg status line into a percentage; lines without "fps" are only
                // logged.
                @Override
                public void onProgress(String message) {
                    System.out.println("Video_FFmpg_Process:" + message);
                    Log.d("TAG", "==>>>>> " + message);
                    String substring = message;

                    // The processed frame count sits between the 6-char prefix and "fps"
                    int fpsIndex = message.indexOf("fps");
                    if (fpsIndex != -1) {
                        substring = message.substring(6, fpsIndex);
                        try {
                            String perValue = "0.0";
                            // Spaces are stripped before parsing; text that is not a number throws
                            // and is caught below, leaving the progress unchanged.
                            float frameCount = Float.parseFloat(substring.replace(" ", ""));
                            Log.e("s", String.valueOf(frameCount));
                            // A zero count is skipped, so this path never reposts 0%.
                            if (!(frameCount == 0)) {
                                perValue = String.valueOf(frameCount);
                                float value = 100.0f;
                                // percent is frameCount / 600 * 100, that is frameCount / 6: 150
                                // frames give 25 and 600 give 100, larger counts go past 100, and
                                // the int cast truncates, so 25.5 becomes 25.
                                float percent = Float.parseFloat(perValue) / (value * 6) * value;
                                Log.e("pervalue", String.valueOf(percent));
                                updateProgress((int) (percent), false);
                            }
                        } catch (Exception e) {
                            Log.e("TAG", "error " + e.getMessage());
                        }
                    }

                    Log.e("TAG", "BackGround FFMPEG -->>> " + "onProcess" + "  ==>>" + substring);
                }

                // Deletes any partial output, removes the notification and stops the service.
                @Override
                public void onFailure(String message) {
                    System.out.println("Video_FFmpg_Fail:" + message);
                    Log.e("TAG", "BackGround FFMPEG -->>> " + "onFailure" + "  ==>>" + message);
                    File file = new File(outputPath);
                    if (file.exists()) {
                        file.delete();
                    }
                    if (!(notificationBuilder == null)) {
                        // Removes only the id-500 notification; the foreground one is removed by
                        // stopForeground(true) next.
                        notificationManager.cancel(500);
                    }
                    stopForeground(true);
                    stopSelf();
                }

                // Only logged; the work for a finished video happens in onVideoSaved.
                @Override
                public void onSuccess(String message) {
                    System.out.println("Video_FFmpg_Sucess:" + message);
                    Log.e("TAG", "BackGround FFMPEG -->>> " + "onSuccess" + "  ==>>" + message);
                }

                // Finishes a successful render: registers the file with the media scanner so
                // galleries can list it, clears temporary files, opens VideoShareActivity for the
                // new video, then removes the notification and stops the service.
                @Override
                public void onVideoSaved() {
                    Toast.makeText(context, "Video is Saved", Toast.LENGTH_SHORT).show();
                    try {
                        // scanFile returns at once; the scan result is only logged when it
                        // completes.
                        MediaScannerConnection.scanFile(getApplicationContext(),
                                new String[]{outputPath}, null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {
                                        Log.v("MediaScanWork", "file " + path + " was scanned seccessfully: " + uri);
                                    }
                                });
                        VideoCommands.clearTemp(context);
                        System.gc();
                        PrefsUtil.getInstance(context).setBoolean("BACKGROUND_SERVICE_INTENT", false);
                        Intent intent = new Intent(context, VideoShareActivity.class);
                        intent.putExtra("VideoPath", outputPath);
                        intent.putExtra("adsBoolean", true);
                        intent.putExtra("rateas", true);
                        // NEW_TASK is needed to start an activity from a service context, and with
                        // CLEAR_TASK the share screen replaces the app's existing task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        if (!(notificationBuilder == null)) {
                            notificationManager.cancel(500);
                        }
                        // serviceIntent is null after a restart without an intent, in which case
                        // stopSelf alone ends the service.
                        if (serviceIntent != null) {
                            stopService(serviceIntent);
                        }
                        stopForeground(true);
                        stopSelf();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (FfmpegExecException e2) {
            e2.printStackTrace();
        }
    }

}
