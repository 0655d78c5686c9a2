/*
 * Drives the save screen of a lyrics video. After the user names the output file in a dialog, it
 * moves through eight background images in a ViewPager and overlays lyric lines with
 * theme-specific animations. Meanwhile it saves JPEG snapshots of the video frame over and over.
 * Two main-thread handlers share the work: progressTask advances one page every five seconds and
 * fills the first progress bar, while captureTask saves snapshots until rendering stops. Once the
 * eighth page has run and a file name is known, BackgroundService is started with the audio path
 * and output file, and static updateProgress can then show the second stage. onStop halts the loop
 * and resets progress, and onResume can restart it from the first page.
 */
package com.belnonor.lyricsvideomaker.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belnonor.lyricsvideomaker.R;
import com.belnonor.lyricsvideomaker.service.BackgroundService;
import com.belnonor.lyricsvideomaker.utils.CustomViewPager;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import e6.FfmpegManager;
import f6.FfmpegLoadException;

import handlers.FfmpegStatusListener;
import handlers.SaveVideoAdListener;
import handlers.SaveVideoNativeAdLoader;
import handlers.SaveVideoProgressReceiver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;

import app.model.TransformItem;

import app.util.PrefsUtil;
import helpers.LyricsTextRenderer;


import transformers.AccordionTransformer;
import transformers.BackgroundToForegroundTransformer;
import transformers.BookFlipPageTransformer;
import transformers.CascadingPageTransformer;
import transformers.CubeInTransformer;
import transformers.CubeOutTransformer;
import transformers.DefaultTransformer;
import transformers.DepthPageTransformer;
import transformers.DrawFromBackTransformer;
import transformers.FanTransformer;
import transformers.FadeOutTransformer;
import transformers.FlipHorizontalTransformer;
import transformers.FlipVerticalTransformer;
import transformers.ForegroundToBackgroundTransformer;
import transformers.HingeTransformer;
import transformers.ParallaxPageTransformer;
import transformers.PopTransformer;
import transformers.RaiseFromCenterTransformer;
import transformers.RotateDownTransformer;
import transformers.RotateUpTransformer;
import transformers.StackTransformer;
import transformers.TabletTransformer;
import transformers.VerticalShutTransformer;
import transformers.WindmillTransformer;
import transformers.ZoomInTransformer;
import transformers.ZoomOutSlideTransformer;
import transformers.ZoomOutTransformer;

/**
 * The render is coordinated through shared flags rather than a state object. captureActive says
 * whether the screen is in the foreground, rendering says whether capture should continue,
 * processRunning stays true until the service is started, and saveNameChosen and finishedEarly
 * track whether the file name arrived before or after capture ended.
 */
public class SaveVideoActivity extends AppCompatActivity {
    /**
     * These views are static so that static updateProgress can reach them without an instance.
     * They point at the views of whichever instance ran onCreate most recently.
     */
    public static TextView percentText;
    /**
     * Set in onCreate to the latest created instance, so code holding only a class reference can
     * reach the running screen.
     */
    public static Activity instance;
    public static TextView renderText;
    public static ProgressBar secondProgressBar;
    public static TextView titleText;
    public static ProgressBar progressBar;
    /**
     * Registered in onCreate for the "sendNotificationUpdated" action and unregistered in
     * onDestroy; the two calls must stay paired.
     */
    public BroadcastReceiver notificationReceiver;
    /**
     * Runs progressTask. It is created in the constructor, so it posts to the looper of the thread
     * that built the activity; restartRender replaces it and the end of a render sets it to null.
     */
    public Handler mainHandler;
    /**
     * Runs captureTask; replaced and nulled at the same points as mainHandler.
     */
    public Handler captureHandler;
    /**
     * Lyric lines for the current page, as returned by LyricsTextRenderer. Callers walk at most
     * the first five entries and stop at the first null entry.
     */
    public TextView[] textViews;
    public LinearLayout waterMarkLayout, cancelLayout, doneLayout, lyricsLayout;
    public Animation swipeRight, swipeLeft, headIn, handComeLeft, handComeRight, arrowFadeInOut;
    public CustomViewPager viewPager;
    public ThemePagerAdapter adapter;
    public TextView descriptionText;
    public AppCompatButton backgroundButton;
    public Boolean leftToRight, saveNameChosen;
    public Boolean startPage, finishedEarly;
    public Boolean saveFlag, processRunning;
    public FfmpegManager ffmpegController;
    public RelativeLayout videoFrame;
    public Runnable captureTask, progressTask;
    /**
     * Read from preferences in onCreate. themeSelect and textDirection choose the lyric animation,
     * and imageTransform indexes transformItems to pick the page transition.
     */
    public int themeSelect, imageTransform, textDirection;
    /**
     * paused does double duty: it is the toggle that makes animation type 4 alternate direction,
     * and restartRender and the end of a render reset it to true.
     */
    public Boolean rendering, finished, captureActive, paused;
    /**
     * Number of pages shown in the current render; progressTask stops paging when it reaches 8.
     */
    public int tickCount;
    /**
     * Delay in milliseconds between snapshots. Handler treats a negative delay as zero, so each
     * capture is queued to run as soon as the looper is free.
     */
    public long captureDelay;
    /**
     * Index of the next page to show. progressTask reads it and then increments it, so after a
     * tick it is one past the page on screen.
     */
    public int pageIndex;
    public ColorDrawable backgroundColor;
    public RelativeLayout renderDialog;
    /**
     * Page transitions offered to the user. Each entry pairs a transformer class with a display
     * name, and onCreate instantiates the entry at position IMAGE_TRANSFORM by reflection. The
     * list holds 27 entries, so valid indexes are 0 to 26.
     */
    public ArrayList<TransformItem> transformItems = new ArrayList<>(Arrays.asList(
            new TransformItem(FadeOutTransformer.class, "Fade Out Transformation"),
            new TransformItem(PopTransformer.class, "Pop Transformation"),
            new TransformItem(ParallaxPageTransformer.class, "Parallax Page Transformer"),
            new TransformItem(DefaultTransformer.class, "Default Transformer"),
            new TransformItem(AccordionTransformer.class, "Accordion Transformer"),
            new TransformItem(BackgroundToForegroundTransformer.class, "Background To Foreground Transformer"),
            new TransformItem(DepthPageTransformer.class, "DepthPage Transformer"),
            new TransformItem(ForegroundToBackgroundTransformer.class, "Foreground To Background Transformer"),
            new TransformItem(CubeInTransformer.class, "Cube In Transformer"),
            new TransformItem(CubeOutTransformer.class, "Cube Out Transformer"),
            new TransformItem(FlipHorizontalTransformer.class, "Flip Horizontal Transformer"),
            new TransformItem(FlipVerticalTransformer.class, "Flip Vertical Transformer"),
            new TransformItem(RotateDownTransformer.class, "Rotate Down Transformer"),
            new TransformItem(RotateUpTransformer.class, "Rotate Up Transformer"),
            new TransformItem(StackTransformer.class, "Stack Transformer"),
            new TransformItem(TabletTransformer.class, "Tablet Transformer"),
            new TransformItem(ZoomInTransformer.class, "Zoom In Transformer"),
            new TransformItem(ZoomOutTransformer.class, "Zoom Out Transformer"),
            new TransformItem(ZoomOutSlideTransformer.class, "Zoom Out Slide Transformer"),
            new TransformItem(DrawFromBackTransformer.class, "Draw From Back Transformer"),
            new TransformItem(CascadingPageTransformer.class, "Cascading Page Transformer"),
            new TransformItem(BookFlipPageTransformer.class, "BookFlip Page Transformer"),
            new TransformItem(VerticalShutTransformer.class, "Vertical Shut Transformer"),
            new TransformItem(FanTransformer.class, "Fan Transformer"),
            new TransformItem(HingeTransformer.class, "Hinge Transformer"),
            new TransformItem(WindmillTransformer.class, "Windmill Transformer"),
            new TransformItem(RaiseFromCenterTransformer.class, "Raise From Center Transformer")
    ));
    /**
     * True until the first page tick of a render has posted captureTask, so the snapshot loop is
     * started once per render rather than once per page.
     */
    public Boolean captureStartPending;
    public int currentPage;
    /**
     * Suffix of the next snapshot file; it is advanced for each capture attempt and reset to 0 in
     * onStop so a restarted render overwrites from Image-0.
     */
    public int screenshotCount = 0;
    /**
     * Percentage of the paging stage, kept as a float because each page adds 12.5.
     */
    public float progress;
    /**
     * Destination .mp4 chosen in the save dialog. It stays null until the user confirms a name,
     * and both onResume and the end of a render check it before continuing.
     */
    public File outputFile;

    /**
     * Sets the start state before onCreate runs. Rendering is enabled, capture is allowed, and the
     * process counts as running. The two Runnables are built here so that they exist before any
     * lifecycle callback can post or remove them.
     */
    public SaveVideoActivity() {
        rendering = true;
        finished = false;
        captureActive = true;
        outputFile = null;
        paused = true;
        this.progress = 0;
        tickCount = 0;
        // A negative value makes snapshots run back-to-back instead of at a fixed interval.
        this.captureDelay = -100;
        mainHandler = new Handler();
        captureHandler = new Handler();
        processRunning = true;
        saveNameChosen = false;
        pageIndex = 0;
        finishedEarly = false;
        // One page tick. It clears the old animations, moves the pager, rebuilds the lyric views
        // for the new page, starts the theme animation, and on the first tick starts the snapshot
        // loop. It then advances progress and posts itself again in five seconds. After eight
        // ticks it tears down both loops and either starts the service or records that the name is
        // still missing.
        progressTask = new Runnable() {

            @Override
            public void run() {
                // Paging continues only while the screen is in the foreground and fewer than eight
                // pages have been shown. If captureActive is false, neither branch runs, the task
                // is not reposted, and the loop stays idle until restartRender.
                if (captureActive && tickCount < 8) {
                    // Each nested check guards the next index, so a null entry or a short array
                    // ends the clearing early without an exception.
                    if (textViews != null) {
                        if (textViews[0] != null) {
                            textViews[0].clearAnimation();
                            if (textViews.length > 1) {
                                if (textViews[1] != null) {
                                    textViews[1].clearAnimation();
                                    if (textViews.length > 2) {
                                        if (textViews[2] != null) {
                                            textViews[2].clearAnimation();
                                            if (textViews.length > 3) {
                                                if (textViews[3] != null) {
                                                    textViews[3].clearAnimation();
                                                    if (textViews.length > 4) {
                                                        if (textViews[4] != null) {
                                                            textViews[4].clearAnimation();
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Post-increment: the pager moves to the old index, and pageIndex - 1 below
                    // names that same page. On the first tick the pager shows page 0, pageIndex
                    // becomes 1, and lyrics for index 0 are created.
                    viewPager.setCurrentItem(pageIndex++, true);
                    // The previous page's lyric views are dropped before new ones are added, so
                    // lines from two pages never stack in the layout.
                    if (lyricsLayout.getChildCount() > 0) {
                        lyricsLayout.removeAllViews();
                        lyricsLayout.removeAllViewsInLayout();
                    }

                    // Only the first three views are hidden here; the array is replaced right
                    // after, so this affects the views just removed from the layout.
                    if (textViews != null) {
                        if (textViews[0] != null) {
                            textViews[0].setVisibility(View.GONE);
                            if (textViews.length > 1) {
                                if (textViews[1] != null) {
                                    textViews[1].setVisibility(View.GONE);
                                    if (textViews.length > 2) {
                                        if (textViews[2] != null) {
                                            textViews[2].setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    //reapply text effect
                    textViews = LyricsTextRenderer.createLyricViews(SaveVideoActivity.this, lyricsLayout, pageIndex - 1, 18.0F);
                    // Makes the first three new lyric views visible before their entry animation
                    // starts.
                    if (textViews != null) {
                        if (textViews[0] != null) {
                            textViews[0].setVisibility(View.VISIBLE);
                            if (textViews.length > 1) {
                                if (textViews[1] != null) {
                                    textViews[1].setVisibility(View.VISIBLE);
                                    if (textViews.length > 2) {
                                        if (textViews[2] != null) {
                                            textViews[2].setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Theme 0 uses the fade-in (type 0) for every text direction and for either
                    // value of leftToRight.
                    if (themeSelect == 0) {
                        if (textDirection == 0) {
                            if (leftToRight) {
                                playTextAnimation(0);
                            } else {
                                playTextAnimation(0);
                            }
                        } else if (textDirection == 1) {
                            playTextAnimation(0);
                        } else if (textDirection == 2) {
                            playTextAnimation(0);
                        } else if (textDirection == 3) {
                            playTextAnimation(0);
                        } else if (textDirection == 4) {
                            playTextAnimation(0);
                        } else if (textDirection == 5) {
                            playTextAnimation(0);
                        }
                    } else if (themeSelect == 1) {
                        // Theme 1 slides alternate lines in from one side. Type 1 uses
                        // handComeLeft and type 2 uses handComeRight. With direction 0 the side
                        // follows leftToRight, and directions 1 to 5 have a fixed side.
                        if (textDirection == 0) {
                            if (!leftToRight) {
                                playTextAnimation(2);
                            } else {
                                playTextAnimation(1);
                            }
                        } else if (textDirection == 1) {
                            playTextAnimation(1);
                        } else if (textDirection == 2) {
                            playTextAnimation(2);
                        } else if (textDirection == 3) {
                            playTextAnimation(1);
                        } else if (textDirection == 4) {
                            playTextAnimation(2);
                        } else if (textDirection == 5) {
                            playTextAnimation(2);
                        }
                    } else if (themeSelect == 2) {
                        playTextAnimation(3);
                    } else if (themeSelect == 3) {
                        playTextAnimation(4);
                    } else if (themeSelect == 4) {
                        playTextAnimation(5);
                    } else if (themeSelect == 5) {
                        playTextAnimation(6);
                    }
                    // Starts the snapshot loop on the first tick only. Because the loop reposts
                    // itself, later ticks leave it running.
                    if (captureStartPending) {
                        captureStartPending = false;
                        captureHandler.postDelayed(captureTask, captureDelay);
                    }
                    // Eight ticks of 12.5 reach exactly 100. For example, after the third tick
                    // progress is 37.5, the bar gets 37, and the label reads "(37%)".
                    tickCount++;
                    progress += 12.5;
                    progressBar.setProgress((int) progress);
                    // Past 100 the label is pinned to "(100%)", while the bar receives the
                    // truncated value.
                    if (progress >= 100) {
                        percentText.setText("(100%)");
                    } else {
                        int progressValue = (int) progress;
                        String progressText = "(" + progressValue + "%)";
                        percentText.setText(progressText);
                    }
                    System.gc();
                    // Next page in five seconds, so a full render of eight pages takes about forty
                    // seconds of paging after the first 100 ms post.
                    mainHandler.postDelayed(this, 5000);
                } else if (captureActive) {
                    rendering = false;
                    captureHandler.removeCallbacks(captureTask);
                    captureHandler.removeCallbacksAndMessages(null);
                    mainHandler.removeCallbacks(this);
                    mainHandler.removeCallbacksAndMessages(null);
                    // The handlers and captureTask are dropped once their queues are cleared.
                    // restartRender creates fresh handlers before posting again.
                    captureHandler = null;
                    mainHandler = null;
                    captureTask = null;
                    // If capture ended before a name was confirmed, finishedEarly tells the
                    // dialog's done button to start the service itself.
                    if (!saveNameChosen) {
                        // waiting for user to type it
                        finishedEarly = true;
                    } else {
                        // With a name known, the screen switches to stage two: processRunning goes
                        // false, which unlocks the background button, and saveFlag false is passed
                        // to the service.
                        if (outputFile != null) {
                            processRunning = false;
                            descriptionText.setVisibility(View.INVISIBLE);
                            backgroundButton.setEnabled(true);
                            backgroundButton.setTextColor(Color.WHITE);
                            backgroundButton.setText("Run in Background");
                            saveFlag = false;
                            startPage = true;
                            titleText.setText("Process Running (2/2) ");
                            // Android 8.0 and later require startForegroundService for a service
                            // started from the app. Both branches pass the same three extras:
                            // audio path, output File and save flag.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                try {
                                    Intent serviceIntent = new Intent(SaveVideoActivity.this, BackgroundService.class);

                                    serviceIntent.putExtra("audiopath", PrefsUtil.getInstance(SaveVideoActivity.this).getString("SELECTED_AUDIO_PATH"));
                                    serviceIntent.putExtra("OutputPath", outputFile);
                                    serviceIntent.putExtra("setSave", saveFlag);
                                    startForegroundService(serviceIntent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Intent serviceIntent = null;
                                try {
                                    serviceIntent = new Intent(SaveVideoActivity.this, BackgroundService.class);

                                    serviceIntent.putExtra("audiopath", PrefsUtil.getInstance(SaveVideoActivity.this).getString("SELECTED_AUDIO_PATH"));
                                    serviceIntent.putExtra("OutputPath", outputFile);
                                    serviceIntent.putExtra("setSave", saveFlag);
                                    startService(serviceIntent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                        }
                    }

                    // Leaves the swipe toggle in its start state for any later render.
                    paused = true;
                }
            }
        };
        // Saves one snapshot of the video frame and reposts itself while both captureActive and
        // rendering are true. The loop ends when the paging stage sets rendering false or onStop
        // sets captureActive false, and an exception from the snapshot does not stop the
        // reposting.
        captureTask = new Runnable() {
            @Override
            public void run() {
                try {
                    if (captureActive && rendering) {
                        try {
                            takeScreenShotOfView(videoFrame);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reposting with captureDelay keeps snapshots coming as fast as the main
                        // looper allows, between page ticks and animation frames.
                        captureHandler.postDelayed(this, captureDelay);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        saveFlag = true;
        currentPage = 0;
        captureStartPending = true;
    }

    /**
     * Static entry point for progress updates from outside the instance, using the static views.
     * When isCapturing is true, progress fills the first bar. Otherwise the first stage is shown
     * as complete and progress goes to the second bar and its label. Exceptions are printed, so a
     * call before onCreate has assigned the views does not crash.
     */
    public static void updateProgress(Boolean isCapturing, int progress) {
        try {
            if (isCapturing) {
                percentText.setText("(" + String.valueOf(progress) + "%)");
                progressBar.setProgress(progress);

            } else {
                // Stage two: the first bar and label are forced to 100 and the title switches to
                // "(2/2)" so a late capture update cannot leave stage one looking unfinished.
                renderText.setText("(" + String.valueOf(progress) + "%)");
                percentText.setText("(100%)");
                titleText.setText("Process Running (2/2) ");
                progressBar.setProgress(100);
                secondProgressBar.setProgress(progress);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the entry animation for the current lyric views. Type 0 fades in over 2.5 s, types 1
     * and 2 alternate a head-in with a side slide, type 3 runs the arrow fade, type 4 swipes, and
     * type 5 plays a 0.7 s rubber band. Types 1 to 4 reuse Animation objects loaded in onCreate,
     * so they must not run before those loads.
     */
    public void playTextAnimation(int type) {
        // In every branch, views are animated in index order and the chain stops at the first null
        // entry or the end of the array. At most five views are touched.
        if (type == 0) {
            // FadeIn
            if (textViews != null) {
                if (textViews[0] != null) {

                    YoYo.AnimationComposer composer = YoYo.with(Techniques.FadeIn);
                    composer.duration(2500L);
                    composer.playOn(textViews[0]);
                    if (textViews.length > 1) {
                        if (textViews[1] != null) {
                            composer = YoYo.with(Techniques.FadeIn);
                            composer.duration(2500L);
                            composer.playOn(textViews[1]);
                            if (textViews.length > 2) {
                                if (textViews[2] != null) {
                                    composer = YoYo.with(Techniques.FadeIn);
                                    composer.duration(2500L);
                                    composer.playOn(textViews[2]);
                                    if (textViews.length > 3) {
                                        if (textViews[3] != null) {
                                            composer = YoYo.with(Techniques.FadeIn);
                                            composer.duration(2500L);
                                            composer.playOn(textViews[3]);
                                            if (textViews.length > 4) {
                                                if (textViews[4] != null) {
                                                    composer = YoYo.with(Techniques.FadeIn);
                                                    composer.duration(2500L);
                                                    composer.playOn(textViews[4]);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else if (type == 1) {

            // Even indexes get headIn and odd indexes slide in from the left, so consecutive lines
            // enter differently.
            if (textViews != null) {
                if (textViews[0] != null) {
                    textViews[0].startAnimation(headIn);
                    if (textViews.length > 1) {
                        if (textViews[1] != null) {
                            textViews[1].startAnimation(handComeLeft);
                            if (textViews.length > 2) {
                                if (textViews[2] != null) {
                                    textViews[2].startAnimation(headIn);
                                    if (textViews.length > 3) {
                                        if (textViews[3] != null) {
                                            textViews[3].startAnimation(handComeLeft);
                                            if (textViews.length > 4) {
                                                if (textViews[4] != null) {
                                                    textViews[4].startAnimation(headIn);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else if (type == 2) {

            // Same pattern as type 1 with the slide coming from the right.
            if (textViews != null) {
                if (textViews[0] != null) {
                    textViews[0].startAnimation(headIn);
                    if (textViews.length > 1) {
                        if (textViews[1] != null) {
                            textViews[1].startAnimation(handComeRight);
                            if (textViews.length > 2) {
                                if (textViews[2] != null) {
                                    textViews[2].startAnimation(headIn);
                                    if (textViews.length > 3) {
                                        if (textViews[3] != null) {
                                            textViews[3].startAnimation(handComeRight);
                                            if (textViews.length > 4) {
                                                if (textViews[4] != null) {
                                                    textViews[4].startAnimation(headIn);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else if (type == 3) {

            // All lines share one arrowFadeInOut Animation object, so they run the same animation
            // together.
            if (textViews != null) {
                if (textViews[0] != null) {
                    textViews[0].startAnimation(arrowFadeInOut);
                    if (textViews.length > 1) {
                        if (textViews[1] != null) {
                            textViews[1].startAnimation(arrowFadeInOut);
                            if (textViews.length > 2) {
                                if (textViews[2] != null) {
                                    textViews[2].startAnimation(arrowFadeInOut);
                                    if (textViews.length > 3) {
                                        if (textViews[3] != null) {
                                            textViews[3].startAnimation(arrowFadeInOut);
                                            if (textViews.length > 4) {
                                                if (textViews[4] != null) {
                                                    textViews[4].startAnimation(arrowFadeInOut);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else if (type == 4) {
            // alternates between swiping left and swiping right on each call
            if (!paused) {
                // Called with paused false, this swipes left and leaves paused true, so the next
                // call swipes right. Because paused starts true, the first page of a render swipes
                // right, then left, then right.
                paused = true;

                if (textViews != null) {
                    if (textViews[0] != null) {
                        textViews[0].startAnimation(swipeLeft);
                        if (textViews.length > 1) {
                            if (textViews[1] != null) {
                                textViews[1].startAnimation(swipeLeft);
                                if (textViews.length > 2) {
                                    if (textViews[2] != null) {
                                        textViews[2].startAnimation(swipeLeft);
                                        if (textViews.length > 3) {
                                            if (textViews[3] != null) {
                                                textViews[3].startAnimation(swipeLeft);
                                                if (textViews.length > 4) {
                                                    if (textViews[4] != null) {
                                                        textViews[4].startAnimation(swipeLeft);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            } else {
                paused = false;

                if (textViews != null) {
                    if (textViews[0] != null) {
                        textViews[0].startAnimation(swipeRight);
                        if (textViews.length > 1) {
                            if (textViews[1] != null) {
                                textViews[1].startAnimation(swipeRight);
                                if (textViews.length > 2) {
                                    if (textViews[2] != null) {
                                        textViews[2].startAnimation(swipeRight);
                                        if (textViews.length > 3) {
                                            if (textViews[3] != null) {
                                                textViews[3].startAnimation(swipeRight);
                                                if (textViews.length > 4) {
                                                    if (textViews[4] != null) {
                                                        textViews[4].startAnimation(swipeRight);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else if (type == 5) {
            // RubberBand

            if (textViews != null) {
                if (textViews[0] != null) {

                    // Each view gets its own composer, since playOn is given one target per
                    // composer.
                    YoYo.AnimationComposer composer = YoYo.with(Techniques.RubberBand);
                    composer.duration(700L);
                    composer.playOn(textViews[0]);
                    if (textViews.length > 1) {
                        if (textViews[1] != null) {
                            composer = YoYo.with(Techniques.RubberBand);
                            composer.duration(700L);
                            composer.playOn(textViews[1]);
                            if (textViews.length > 2) {
                                if (textViews[2] != null) {
                                    composer = YoYo.with(Techniques.RubberBand);
                                    composer.duration(700L);
                                    composer.playOn(textViews[2]);
                                    if (textViews.length > 3) {
                                        if (textViews[3] != null) {
                                            composer = YoYo.with(Techniques.RubberBand);
                                            composer.duration(700L);
                                            composer.playOn(textViews[3]);
                                            if (textViews.length > 4) {
                                                if (textViews[4] != null) {
                                                    composer = YoYo.with(Techniques.RubberBand);
                                                    composer.duration(700L);
                                                    composer.playOn(textViews[4]);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Back is ignored until finished is true, because super is not called. Once finished, the
     * session is cleared and StartActivity opens, and finish() keeps this screen off the back
     * stack.
     */
    @Override
    public void onBackPressed() {
        if (finished) {
            SessionCleaner.clear();
            System.gc();
            startActivity(new Intent(this, StartActivity.class));
            finish();
        }
    }

    /**
     * Builds the screen and, unless the background flag is set, prepares animations, the pager and
     * progress bars. It then opens the save dialog, loads FFmpeg and requests a native ad. Capture
     * does not start here; it waits for a name from the dialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_video);

        // Published before the views load so other code can reach this instance during setup.
        instance = this;
        viewPager = findViewById(R.id.dViewpager);
        ImageView waterMark = findViewById(R.id.dWaterMark);

        waterMarkLayout = findViewById(R.id.dLinerWaterMark);
        lyricsLayout = findViewById(R.id.dLyricsText);
        titleText = findViewById(R.id.dTitle);
        progressBar = findViewById(R.id.dProgressBar);
        videoFrame = findViewById(R.id.dVideoframe);
        percentText = findViewById(R.id.dEffects);
        secondProgressBar = findViewById(R.id.dProgressBar1);
        renderText = findViewById(R.id.dRender);
        TextView editButton = findViewById(R.id.dEdit);
        descriptionText = findViewById(R.id.dDescription);
        backgroundButton = findViewById(R.id.dBackprocess);
        renderDialog = findViewById(R.id.dRenderDialog);
        // The watermark layout is only changed when the extra is present; without it the layout
        // keeps its XML visibility.
        if (getIntent().hasExtra("hideWaterMark")) {
            if (getIntent().getBooleanExtra("hideWaterMark", false)) {
                waterMarkLayout.setVisibility(View.GONE);
            } else {
                waterMarkLayout.setVisibility(View.VISIBLE);
            }
        }
        // Receives "sendNotificationUpdated" broadcasts while the activity exists; onDestroy
        // unregisters it.
        notificationReceiver = new SaveVideoProgressReceiver(this);
        registerReceiver(notificationReceiver, new IntentFilter("sendNotificationUpdated"));

        // PrefsUtil supplies the choices made on earlier screens; these four values steer the
        // animation and transition for the whole render.
        themeSelect = PrefsUtil.getInstance(this).getInt("THEME_SELECT");
        imageTransform = PrefsUtil.getInstance(this).getInt("IMAGE_TRANSFORM");
        textDirection = PrefsUtil.getInstance(this).getInt("TEXT_DIRECTION");
        leftToRight = PrefsUtil.getInstance(this).getBoolean("BOOLEAN_LEFT_RIGHT");
        // The flag is cleared on every creation, so the check below reads false and setup
        // continues past it.
        PrefsUtil.getInstance(this).putBoolean("FLAG_BACKGROUND_SERVICE", false);

        // Reads a static flag on VideoEditingActivity, so that screen's state decides whether the
        // removed-watermark view shows.
        if (VideoEditingActivity.isWatermarkRemoved) {
            findViewById(R.id.dWaterRemoved).setVisibility(View.GONE);
        }

        if (PrefsUtil.getInstance(this).getBoolean("FLAG_BACKGROUND_SERVICE", false)) {
            descriptionText.setVisibility(View.INVISIBLE);
            progressBar.setMax(100);
            secondProgressBar.setMax(100);
            renderDialog.setVisibility(View.VISIBLE);
            Drawable progressDrawable = progressBar.getProgressDrawable().mutate();
            progressDrawable.setColorFilter(getResources().getColor(R.color.background_color), PorterDuff.Mode.SRC_IN);
            progressBar.setProgressDrawable(progressDrawable);

            Drawable progressDrawable1 = secondProgressBar.getProgressDrawable().mutate();
            progressDrawable1.setColorFilter(getResources().getColor(R.color.background_color), PorterDuff.Mode.SRC_IN);
            secondProgressBar.setProgressDrawable(progressDrawable1);

            backgroundButton.setEnabled(true);
            backgroundButton.setTextColor(Color.WHITE);
            backgroundButton.setText("Run in Background");

            backgroundButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent setIntent;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                        setIntent = new Intent();
                    } else {

                        setIntent = new Intent();
                    }
                    setIntent.setAction(Intent.ACTION_MAIN);
                    setIntent.addCategory(Intent.CATEGORY_HOME);
                    startActivity(setIntent);
                }
            });

            return;
        }
        // Loaded once and reused by every call to playTextAnimation; a loaded Animation can be
        // started on many views.
        swipeRight = AnimationUtils.loadAnimation(this, R.anim.swipe_right);
        swipeLeft = AnimationUtils.loadAnimation(this, R.anim.swipe_left);
        headIn = AnimationUtils.loadAnimation(this, R.anim.head_in);
        handComeLeft = AnimationUtils.loadAnimation(this, R.anim.hand_come_left);
        handComeRight = AnimationUtils.loadAnimation(this, R.anim.hand_come_right);
        arrowFadeInOut = AnimationUtils.loadAnimation(this, R.anim.arrow_fadein_out);

        //Apply text effect
        LyricsTextRenderer.init();
        // Lyric views for page 0 are created up front so they exist before the first page tick
        // replaces them.
        textViews = LyricsTextRenderer.createLyricViews(this, lyricsLayout, pageIndex, 18.0F);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 8;
        // Clears anything queued on the constructor's handlers so no stale tick runs before the
        // dialog starts a render.
        mainHandler.removeCallbacksAndMessages(null);
        captureHandler.removeCallbacksAndMessages(null);

        //transform viewpager
        if (PrefsUtil.getInstance(this).getString("IMAGES_PATH") != null) {
            try {
                viewPager.setPageTransformer(true, transformItems.get(imageTransform).transformerClass.newInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // apply image on background
        if (PrefsUtil.getInstance(this).getString("IMAGES_PATH") != null) {
            // The adapter is attached only when images exist; restartRender attaches a new one at
            // each render start.
            adapter = new ThemePagerAdapter(this, getSupportFragmentManager());
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(currentPage);
        }

        progressBar.setMax(100);
        secondProgressBar.setMax(100);
        // mutate() gives each bar its own drawable so the color filter does not change other views
        // sharing the same drawable state.
        Drawable progressDrawable = progressBar.getProgressDrawable().mutate();
        progressDrawable.setColorFilter(getResources().getColor(R.color.background_color), PorterDuff.Mode.SRC_IN);
        progressBar.setProgressDrawable(progressDrawable);

        Drawable progressDrawable1 = secondProgressBar.getProgressDrawable().mutate();
        progressDrawable1.setColorFilter(getResources().getColor(R.color.background_color), PorterDuff.Mode.SRC_IN);
        secondProgressBar.setProgressDrawable(progressDrawable1);

        // Sends the user to the home screen while work continues. The click does nothing while
        // processRunning is true, so it only acts after stage one has handed off to the service.
        backgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (processRunning) {
                    return;
                }
                try {
                    processRunning = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Records in preferences that the user chose to run in the background, so code
                // reading this flag can tell.
                PrefsUtil.getInstance(SaveVideoActivity.this).putBoolean("BACKGROUND_SERVICE_INTENT", true);
                descriptionText.setVisibility(View.INVISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    Intent setIntent = new Intent();

                    setIntent.setAction(Intent.ACTION_MAIN);
                    setIntent.addCategory(Intent.CATEGORY_HOME);
                    startActivity(setIntent);
                } else {
                    Intent setIntent = new Intent();

                    setIntent.setAction(Intent.ACTION_MAIN);
                    setIntent.addCategory(Intent.CATEGORY_HOME);
                    startActivity(setIntent);
                }
            }
        });

        // Opens the file-name dialog, whose done button starts the render.
        prepareSave();

        titleText.setText("Process Running (1/2) ");

        // Reuses one FfmpegManager across activities through its static instance and creates it
        // only when none exists. Load failures are logged so the screen still opens.
        try {
            if (ffmpegController == null) {
                if (FfmpegManager.instance == null) {
                    FfmpegManager.instance = new FfmpegManager(this);
                }
                ffmpegController = FfmpegManager.instance;
            }
            ffmpegController.load(new FfmpegStatusListener(SaveVideoActivity.this));
        } catch (FfmpegLoadException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Log.d("FFMPEG START", "EXception no controlada : " + e);
        }


        // Requests one unified native ad; the loader and listener receive this activity so they
        // can act on the screen.
        AdLoader adLoader = null;
        String adUnitId = getResources().getString(R.string.admob_ad_unit_id);
        AdLoader.Builder builder = new AdLoader.Builder(this, adUnitId);
        SaveVideoNativeAdLoader nativeAdLoader = new SaveVideoNativeAdLoader(this);
        builder.forUnifiedNativeAd(nativeAdLoader);

        SaveVideoAdListener adListener = new SaveVideoAdListener(this);

        builder.withAdListener(adListener);

        adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Asks for the output file name with a suggested default. Done builds the .mp4 path and either
     * starts the service (capture already finished) or starts a render. Cancel closes the screen.
     * The dialog cannot be dismissed any other way.
     */
    public void showSaveDialog() {
        final Dialog dialog = new Dialog(SaveVideoActivity.this);
        // A window feature has to be requested before content is set, so this call must precede
        // setContentView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_save);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText fileNameText = dialog.findViewById(R.id.editText);
        doneLayout = dialog.findViewById(R.id.dLyoutDone);
        cancelLayout = dialog.findViewById(R.id.dLayoutCancel);
        // Produces 14 digits: day, month, four-digit year, hours, minutes and seconds.
        SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyyHHmmss");
        Time now = new Time(System.currentTimeMillis());
        // With a song name the suggestion is app name, song name and timestamp joined by
        // underscores; otherwise it is the timestamp alone.
        if (!TextUtils.isEmpty(PrefsUtil.getInstance(SaveVideoActivity.this).getString("SELECTED_SONG_NAME"))) {
            fileNameText.setText(getResources().getString(R.string.app_name) + "_" + PrefsUtil.getInstance(SaveVideoActivity.this).getString("SELECTED_SONG_NAME") + "_" + dateFormat.format(now));

        } else {
            fileNameText.setText(dateFormat.format(now));

        }
        doneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // An empty name keeps the dialog open and shows an error on the field instead.
                if (!TextUtils.isEmpty(fileNameText.getText().toString())) {
                    String outputStorageDir = PrefsUtil.getInstance(SaveVideoActivity.this).getString("CREATE_VIDEO_PATH");
                    String outputFileName = fileNameText.getText().toString() + ".mp4";
                    // The name is placed in the CREATE_VIDEO_PATH folder with ".mp4" appended; any
                    // extension the user typed stays in front of it.
                    File outputFile = new File(outputStorageDir, outputFileName);

                    SaveVideoActivity.this.outputFile = outputFile;
                    saveNameChosen = true;
                    // Capture has already ended without a name, so the service is started here
                    // with the same extras and state changes as at the end of progressTask.
                    if (finishedEarly) {
                        processRunning = false;
                        descriptionText.setVisibility(View.INVISIBLE);
                        backgroundButton.setEnabled(true);
                        backgroundButton.setTextColor(Color.WHITE);
                        backgroundButton.setText("Run in Background");
                        saveFlag = false;
                        startPage = true;
                        titleText.setText("Process Running (2/2) ");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                            Intent serviceIntent = new Intent(SaveVideoActivity.this, BackgroundService.class);

                            serviceIntent.putExtra("audiopath", PrefsUtil.getInstance(SaveVideoActivity.this).getString("SELECTED_AUDIO_PATH"));
                            serviceIntent.putExtra("OutputPath", SaveVideoActivity.this.outputFile);
                            serviceIntent.putExtra("setSave", saveFlag);
                            startForegroundService(serviceIntent);
                        } else {
                            Intent serviceIntent = new Intent(SaveVideoActivity.this, BackgroundService.class);

                            serviceIntent.putExtra("audiopath", PrefsUtil.getInstance(SaveVideoActivity.this).getString("SELECTED_AUDIO_PATH"));
                            serviceIntent.putExtra("OutputPath", SaveVideoActivity.this.outputFile);
                            serviceIntent.putExtra("setSave", saveFlag);
                            startService(serviceIntent);
                        }
                    } else {
                        // A render starts only when an image folder exists, the background flag is
                        // not set, and stage one has not yet handed off.
                        if (PrefsUtil.getInstance(SaveVideoActivity.this).getString("IMAGES_PATH") != null && !PrefsUtil.getInstance(SaveVideoActivity.this).getBoolean("FLAG_BACKGROUND_SERVICE", false)) {
                            if (processRunning) {
                                try {
                                    captureActive = true;
                                    rendering = true;
                                    captureStartPending = true;
                                    restartRender();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // The render panel is shown on every successful confirmation, whichever branch
                    // ran.
                    dialog.dismiss();
                    renderDialog.setVisibility(View.VISIBLE);

                } else {
                    fileNameText.setError("Enter Files Name ");
                }
            }
        });

        // Cancelling leaves the whole screen, because nothing can be saved without a name.
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                finish();

            }
        });
        // Back and outside taps are ignored, so the user must choose done or cancel.
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * One pager page showing one background image, read from the IMAGES_PATH folder by its page
     * number.
     */
    public static class ThemeImageFragment extends Fragment {
        /**
         * Maps 1-based page numbers to files: page 1 shows "0.jpg" and page 8 shows "7.jpg"; the
         * eight names match the adapter's count.
         */
        public String[] fileNames = new String[]{"0.jpg", "1.jpg", "2.jpg", "3.jpg", "4.jpg", "5.jpg", "6.jpg", "7.jpg"};
        public Context context;

        /**
         * Needed so the framework can recreate the fragment; onAttach then supplies the context.
         */
        public ThemeImageFragment() {
        }

        public ThemeImageFragment(Context context) {
            this.context = context;
        }

        // A page that the system restores is made without its context; its activity gives it.
        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            this.context = context;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // EXTRA_POSITION is 1-based, so the adapter must set arguments before the view is
            // created.
            int number = getArguments().getInt("EXTRA_POSITION");
            RelativeLayout fragmentContent = (RelativeLayout) inflater.inflate(R.layout.adapter_save_viewpager, container, false);
            ImageView imageView = fragmentContent.findViewById(R.id.dThemeImage);
            System.gc();
            try {

                // Example: position 3 reads fileNames[2], that is "2.jpg" in the IMAGES_PATH
                // folder. A number outside 1 to 8 throws and is caught below, and the page is
                // shown without an image.
                String photoPath = PrefsUtil.getInstance(context).getString("IMAGES_PATH") + "/" + fileNames[number - 1];
                Bitmap bitmap = null;
                try {
                    File f = new File(photoPath);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The image is decoded at full size with four bytes per pixel; no sampling is
                    // applied.
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    try (FileInputStream in = new FileInputStream(f)) {
                        bitmap = BitmapFactory.decodeStream(in, null, options);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If decoding failed, bitmap is null and the ImageView is left empty rather than
                // the page failing.
                imageView.setImageBitmap(bitmap);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return fragmentContent;
        }
    }

    /**
     * Starts a render from the first page. It sets up new handlers, resets pageIndex and the swipe
     * toggle, clears the lyrics, and attaches a new adapter at currentPage. The first page tick is
     * posted after 100 ms. tickCount, progress and screenshotCount are not reset here; they hold
     * their constructor values or the zeros set in onStop.
     */
    public void restartRender() {
        mainHandler = new Handler();
        captureHandler = new Handler();
        if (mainHandler != null && progressTask != null) {
            mainHandler.removeCallbacks(progressTask);
        }
        if (captureHandler != null && captureTask != null) {
            captureHandler.removeCallbacks(captureTask);
        }
        // The first tick then shows page 0 and builds its lyrics.
        pageIndex = 0;
        paused = true;
        if (lyricsLayout.getChildCount() > 0) {
            lyricsLayout.removeAllViews();
        }
        // A new adapter rebuilds the pages so the render starts from fresh fragments.
        adapter = new ThemePagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentPage);
        if (textViews != null) {
            if (textViews[0] != null) {
                textViews[0].clearAnimation();
                if (textViews.length > 1) {
                    if (textViews[1] != null) {
                        textViews[1].clearAnimation();
                        if (textViews.length > 2) {
                            if (textViews[2] != null) {
                                textViews[2].clearAnimation();
                                if (textViews.length > 3) {
                                    if (textViews[3] != null) {
                                        textViews[3].clearAnimation();
                                        if (textViews.length > 4) {
                                            if (textViews[4] != null) {
                                                textViews[4].clearAnimation();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The first tick waits 100 ms, giving the new adapter a chance to lay out before paging
        // and capture begin.
        if (mainHandler != null && progressTask != null) {
            mainHandler.postDelayed(progressTask, 100);
        }

    }

    /**
     * Called from onCreate; showing the name dialog is the only setup step.
     */
    public void prepareSave() {
        showSaveDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(notificationReceiver);
    }

    /**
     * Resumes a render that onStop interrupted. This applies only when the background flag is off,
     * stage one is still running, a name is set, and captureActive is false. The render restarts
     * from the first page rather than continuing.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!PrefsUtil.getInstance(this).getBoolean("FLAG_BACKGROUND_SERVICE", false)) {
            // Without an output file the render has not been started, so there is nothing to
            // resume.
            if (processRunning && outputFile != null) {
                if (!captureActive) {
                    try {
                        captureActive = true;
                        rendering = true;
                        captureStartPending = true;
                        restartRender();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    /**
     * Stops both loops when the screen is no longer visible during stage one. It clears animations
     * and zeroes tick, progress and snapshot counters, so a later onResume redoes the whole
     * render.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!PrefsUtil.getInstance(this).getBoolean("FLAG_BACKGROUND_SERVICE", false)) {
            if (processRunning) {
                try {
                    // Setting captureActive false makes any tick or capture that still runs do
                    // nothing, and it marks the render for onResume to restart.
                    captureActive = false;
                    if (mainHandler != null && progressTask != null) {
                        mainHandler.removeCallbacks(progressTask);
                    }
                    if (captureHandler != null && captureTask != null) {
                        captureHandler.removeCallbacks(captureTask);
                    }

                    if (textViews != null) {
                        if (textViews[0] != null) {
                            textViews[0].clearAnimation();
                            if (textViews.length > 1) {
                                if (textViews[1] != null) {
                                    textViews[1].clearAnimation();
                                    if (textViews.length > 2) {
                                        if (textViews[2] != null) {
                                            textViews[2].clearAnimation();
                                            if (textViews.length > 3) {
                                                if (textViews[3] != null) {
                                                    textViews[3].clearAnimation();
                                                    if (textViews.length > 4) {
                                                        if (textViews[4] != null) {
                                                            textViews[4].clearAnimation();
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Zeroing these lets restartRender reuse them: eight new ticks reach 100
                    // again, and snapshots overwrite from Image-0.
                    tickCount = 0;
                    this.progress = 0;
                    this.screenshotCount = 0;
                    progressBar.setProgress(0);
                    percentText.setText("(0%)");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Saves the current drawing of the given view as "Image-N.jpg" in the IMAGES_PATH folder.
     * Exceptions and OutOfMemoryError are caught and printed, so one failed frame does not stop
     * captureTask from reposting.
     */
    public void takeScreenShotOfView(View view) {

        try {
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The drawing cache holds the view's rendered pixels; caching is switched off again
            // once the bitmap is made.
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache(true);
            Bitmap bm = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
            FileOutputStream fos = null;
            // Snapshots go into the same folder the background pages are read from, numbered by
            // screenshotCount, which advances even if the write fails.
            String outputStorageDir = PrefsUtil.getInstance(SaveVideoActivity.this).getString("IMAGES_PATH");
            String fileName = "Image-" + (screenshotCount++) + ".jpg";
            try {
                fos = new FileOutputStream(new File(outputStorageDir, fileName));
                // JPEG at quality 100, the highest the encoder accepts.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            // The bitmap is recycled after writing so frequent snapshots release their pixel
            // memory.
            if (bm != null) {
                bm.recycle();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

    }

    /**
     * Supplies the eight background pages to the pager, creating a ThemeImageFragment with a
     * 1-based position for each index.
     */
    public final class ThemePagerAdapter extends FragmentPagerAdapter {
        public Context context;

        public ThemePagerAdapter(Context context, FragmentManager fragmentManager) {
            // With this behavior only the page on screen is resumed; the others stay started.
            super(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            try {
                Bundle args = new Bundle();
                // The position is stored 1-based, so page index 0 becomes EXTRA_POSITION 1 and the
                // fragment subtracts one to pick its file.
                args.putInt("EXTRA_POSITION", position + 1);
                Fragment f = new ThemeImageFragment(context);
                f.setArguments(args);
                return f;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public int getCount() {
            // Eight pages, matching the eight file names in ThemeImageFragment and the eight ticks
            // of progressTask.
            return 8;
        }
    }

}
