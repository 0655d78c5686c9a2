/*
 * Drives the lyric video preview: a ViewPager of eight background images moves to the next page
 * every 3.5 seconds while the chosen audio plays, and each page gets newly built lyric text views
 * animated according to the stored theme and text direction. Choices made through bottom sheets
 * and pickers (theme, text position, colors, font, page transformer) are written to PrefsUtil, and
 * the preview is then restarted, because slideshowRunnable reads those settings on every tick. On
 * a restart, stopSlideshow runs before playAudio: it drops pending slides and releases the player,
 * and playAudio then rebuilds both from slide 0. A rewarded ad can set a static watermark flag,
 * which is handed to SaveVideoActivity along with the settings.
 */
package com.belnonor.lyricsvideomaker.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ImageTransformAdapter;
import app.adapter.ThemeAdapter;
import app.bralarix.FontPickerDialog;
import app.bralarix.LoadingDialogFragment;
import app.bralarix.PickerHandler;
import app.bralarix.PickerState;
import app.bralarix.PrimaryDismissListener;
import app.bralarix.SecondaryDismissListener;

import com.airbnb.lottie.LottieAnimationView;
import com.belnonor.lyricsvideomaker.R;
import com.belnonor.lyricsvideomaker.utils.CustomViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import handlers.VideoEditingClickListener;
import handlers.VideoEditingDelayedTask;

import app.model.TransformItem;

import helpers.FlagView;
import helpers.LyricsTextRenderer;
import app.util.PrefsUtil;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;

import pl.droidsonroids.gif.GifImageView;

import transformers.AccordionTransformer;
import transformers.BackgroundToForegroundTransformer;
import transformers.BookFlipPageTransformer;
import transformers.CascadingPageTransformer;
import transformers.CubeInTransformer;
import transformers.CubeOutTransformer;
import transformers.DefaultTransformer;
import transformers.DepthPageTransformer;
import transformers.DrawFromBackTransformer;
import transformers.FadeOutTransformer;
import transformers.FanTransformer;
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
 * Acts as the click target for the controls registered in onCreate and in the position sheet, and
 * as the callback for the transform list, the theme list and the font picker, so every edit comes
 * back into the methods below.
 */
public class VideoEditingActivity extends AppCompatActivity
        implements View.OnClickListener, ImageTransformAdapter.TransformListener, ThemeAdapter.ThemeSelectListener, FontPickerDialog.FontSelectListener {

    /**
     * Static, so it outlives a single instance of the screen; onCreate clears it, the reward
     * callback sets it, and openSaveVideo forwards it as hideWaterMark.
     */
    public static boolean isWatermarkRemoved = false;
    public Animation headInAnimation;
    public ImageView backButton;
    /**
     * Gate read by slideshowRunnable on each run. When it is false, the run only clears animations
     * and resets toggleState instead of advancing. The last page sets it false, so playback stays
     * stopped until a restart sets it true again.
     */
    public Boolean slideshowEnabled = Boolean.valueOf(true);
    public ImageView doneButton;
    public CustomViewPager viewPager;
    /**
     * Lyric views of the page now on screen, replaced on each page by the result of
     * LyricsTextRenderer.createLyricViews. Code in this class touches at most the first five
     * entries and checks the length and null before each one.
     */
    public TextView[] lyricTextViews;
    public LinearLayout colorLayout;
    public ThemePagerAdapter themePagerAdapter;
    public BottomSheetDialog bottomSheetDialog;
    /**
     * Drawable ids for the theme thumbnails that ThemeAdapter displays; onCreate adds six.
     */
    public ArrayList themeImageIds;
    public LinearLayout textColorLayout;
    public ImageView removeWatermarkButton;
    public FrameLayout waterRemovedLayout;
    public TextView nextText;
    public LinearLayout styleLayout;
    public LinearLayout positionLayout;
    public RelativeLayout directionCenterLayout;
    public RelativeLayout directionBottomRightLayout;
    public RelativeLayout directionBottomLeftLayout;
    public RelativeLayout directionTopRightLayout;
    public RelativeLayout directionTopLeftLayout;
    public RelativeLayout directionRandomLayout;
    public RecyclerView themeRecyclerView;
    public RecyclerView effectRecyclerView;
    public LinearLayout imageTransformLayout;
    public BottomSheetDialog imageTransformDialog;
    public ImageView closeTransformButton;
    public LinearLayout themeLayout;
    public AdView bannerAdView;
    /**
     * stopSlideshow replaces this with a new Handler after removing its callbacks, so code should
     * read the field when it posts rather than keep its own reference.
     */
    public Handler slideHandler = new Handler();
    public Boolean isAudioPlaying = Boolean.valueOf(true);
    public LottieAnimationView playPauseAnimation;
    /**
     * Chooses the swipe direction for animation type 4. playAudio sets it true, so the first
     * swiped page goes right, the second left, and so on alternately.
     */
    public Boolean toggleState = Boolean.valueOf(true);
    public MediaPlayer mediaPlayer;
    public Animation swipeLeftAnimation;
    public Animation swipeRightAnimation;
    /**
     * Zero-based index of the next pager page to show. slideshowRunnable shows this page and then
     * increments it, and lyrics are built for the new value minus one, which is the same page.
     */
    public int slideIndex = 0;
    public Animation handComeLeftAnimation;
    public Animation handComeRightAnimation;
    public Animation arrowFadeInAnimation;
    /**
     * Page transformer choices listed in the transform sheet. The position passed to
     * onItemSelected indexes this list and is saved as IMAGE_TRANSFORM. Index 0 is
     * FadeOutTransformer, which matches the transformer onCreate installs while it resets
     * IMAGE_TRANSFORM to 0.
     */
    public ArrayList<TransformItem> transformItems = new ArrayList<TransformItem>(
            Arrays.<TransformItem>asList(new TransformItem[]{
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
                    new TransformItem(RaiseFromCenterTransformer.class, "Raise From Center Transformer")}));
    /**
     * Labels handed to ImageTransformAdapter together with transformItems. Both lists hold the
     * same 27 names in the same order, so an entry added to one must go in at the same index in
     * the other.
     */
    public ArrayList<String> transformNames = new ArrayList<String>(
            Arrays.<String>asList(new String[]{
                    "Fade Out Transformation",
                    "Pop Transformation",
                    "Parallax Page Transformer",
                    "Default Transformer",
                    "Accordion Transformer",
                    "Background To Foreground Transformer",
                    "DepthPage Transformer",
                    "Foreground To Background Transformer",
                    "Cube In Transformer",
                    "Cube Out Transformer",
                    "Flip Horizontal Transformer",
                    "Flip Vertical Transformer",
                    "Rotate Down Transformer",
                    "Rotate Up Transformer",
                    "Stack Transformer",
                    "Tablet Transformer",
                    "Zoom In Transformer",
                    "Zoom Out Transformer",
                    "Zoom Out Slide Transformer",
                    "Draw From Back Transformer",
                    "Cascading Page Transformer",
                    "BookFlip Page Transformer",
                    "Vertical Shut Transformer",
                    "Fan Transformer",
                    "Hinge Transformer",
                    "Windmill Transformer",
                    "Raise From Center Transformer"}));
    public LinearLayout lyricsLayout;
    public FrameLayout adContainer;
    public PickerState lockDialogBuilder;
    public LoadingDialogFragment watchAdDialog;
    /**
     * Created on demand by loadRewardedAd; resume, pause and destroy are forwarded to it only
     * while it is non-null.
     */
    public RewardedVideoAd rewardAdController;
    /**
     * Runs the reward flow started from showRewardDialog. A finished load shows the ad at once,
     * the reward hides the watermark layer, and a failed load closes the waiting dialog. The open,
     * start, leave and complete callbacks do nothing.
     */
    public RewardedVideoAdListener rewardListener = new RewardedVideoAdListener() {
        @Override
        public void onRewardedVideoAdOpened() {

        }

        @Override
        public void onRewardedVideoStarted() {

        }

        @Override
        public void onRewardedVideoAdLeftApplication() {

        }

        @Override
        public void onRewardedVideoCompleted() {

        }

        @Override
        public void onRewardedVideoAdLoaded() {
            // Showing the ad as soon as the load finishes means the user needs no second tap;
            // showRewardedAd also closes the loading dialog.
            showRewardedAd();
        }

        @Override
        public void onRewarded(RewardItem rewardItem) {
            // The static flag is set here, before the close callback runs, so that
            // onRewardedVideoAdClosed can pick the success message.
            isWatermarkRemoved = true;
            waterRemovedLayout.setVisibility(View.GONE);
        }

        @Override
        public void onRewardedVideoAdClosed() {
            if (isWatermarkRemoved) {
                Toast.makeText(VideoEditingActivity.this, "Removed", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(VideoEditingActivity.this, "Remove watermark to Watch Full Video", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            // Keeps the flag false so the saved video keeps its watermark, and closes the
            // non-cancelable loading dialog so the screen can be used again.
            isWatermarkRemoved = false;
            Toast.makeText(VideoEditingActivity.this, "Try again..", Toast.LENGTH_SHORT).show();
            watchAdDialog.dismiss();
        }
    };

    /**
     * Static entry point that rebuilds the banner for a given instance by delegating to
     * loadBannerAd.
     */
    public static void refreshBannerAd(VideoEditingActivity activity) {
        activity.loadBannerAd();
    }

    /**
     * Restarts the preview from the first page with the current settings. Setting the adapter
     * again returns the pager to page 0. stopSlideshow then drops pending slides and releases the
     * player, and playAudio starts both over. Swapping the last two steps would release the player
     * that playAudio had just started. Exceptions are printed and swallowed.
     */
    public void resetSlideshow() {
        try {
            this.slideshowEnabled = Boolean.valueOf(false);
            this.viewPager.setAdapter(this.themePagerAdapter);
            this.slideshowEnabled = Boolean.valueOf(true);
            try {
                stopSlideshow();
            } catch (Exception e) {
                e.printStackTrace();
            }
            playAudio();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Hands the stored theme, text direction and left-right flag, plus the watermark state, to
     * SaveVideoActivity, then finishes this screen so that going back does not return to the
     * editor. Garbage collection is requested first. If starting the activity throws, finish is
     * skipped and the editor stays open.
     */
    public void openSaveVideo() {
        try {
            System.runFinalization();
            Runtime.getRuntime().gc();
            System.gc();
            startActivity(new Intent(this, SaveVideoActivity.class)
                    .putExtra("SthemeSelect", PrefsUtil.instance(this).getInt("THEME_SELECT"))
                    .putExtra("STextDirection", PrefsUtil.instance(this).getInt("TEXT_DIRECTION"))
                    .putExtra("aBooleanLeftRight", PrefsUtil.instance(this).getBoolean("BOOLEAN_LEFT_RIGHT"))
                    .putExtra("hideWaterMark", isWatermarkRemoved)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the running preview. It removes every pending message from the handler, swaps in a new
     * Handler, releases the player and clears animations on up to five lyric views. The released
     * player cannot be reused, which is why playAudio builds a new one.
     */
    public void stopSlideshow() {
        try {
            slideHandler.removeCallbacks(slideshowRunnable);
            slideHandler.removeCallbacksAndMessages(null);
            slideHandler = null;
            slideHandler = new Handler();
            mediaPlayer.release();
            try {
                if (lyricTextViews == null && lyricTextViews[0] == null) {

                } else {
                    // The nested checks stop at the first missing view, so on a page with two
                    // views only indexes 0 and 1 are cleared.
                    lyricTextViews[0].clearAnimation();
                    if (lyricTextViews.length > 1 && lyricTextViews[1] != null) {
                        lyricTextViews[1].clearAnimation();
                        if (lyricTextViews.length > 2 && lyricTextViews[2] != null) {
                            lyricTextViews[2].clearAnimation();
                            if (lyricTextViews.length > 3 && lyricTextViews[3] != null) {
                                lyricTextViews[3].clearAnimation();
                                if (lyricTextViews.length > 4 && lyricTextViews[4] != null) {
                                    lyricTextViews[4].clearAnimation();
                                    return;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e2) {
                try {
                    e2.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Starts a new run of the preview: the page index goes back to 0, the swipe toggle is reset,
     * the first slide is posted, and audio starts from the saved SELECTED_AUDIO_PATH. An existing
     * player is rewound and restarted. If that throws IllegalStateException, as a player already
     * released by stopSlideshow may, the catch creates a new one. A null player is created after
     * the try. Each new player gets a completion listener.
     */
    public void playAudio() {
        try {
            this.slideIndex = 0;
            this.toggleState = Boolean.valueOf(true);
            // The first page follows 100 ms later, and the runnable posts the later ones every
            // 3500 ms, so eight pages take about 100 + 7 × 3500 = 24,600 ms.
            this.slideHandler.postDelayed(this.slideshowRunnable, 100);
            // The play button is hidden during playback. It comes back when the audio completes or
            // when the screen pauses or stops.
            this.playPauseAnimation.setVisibility(View.INVISIBLE);
            try {
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.seekTo(0);
                    this.mediaPlayer.start();
                    return;
                }
            } catch (IllegalStateException illegalStateException) {
                illegalStateException.printStackTrace();
                try {
                    // MediaPlayer.create returns null when it cannot prepare the source. start
                    // then throws and the catch prints it, while the slides already posted keep
                    // running without audio.
                    this.mediaPlayer = MediaPlayer.create(this, Uri.parse(PrefsUtil.instance(this).getString("SELECTED_AUDIO_PATH")));
                    System.out.println("Video_Selected_Audio_Path1SELECTED_AUDIO_PATH");
                    this.mediaPlayer.start();
                    // When the track ends, the slides are stopped even if pages remain, and the
                    // play button returns so the user can restart from the first page.
                    this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            try {
                                VideoEditingActivity videoEditingActivity = VideoEditingActivity.this;
                                videoEditingActivity.isAudioPlaying = Boolean.valueOf(!videoEditingActivity.isAudioPlaying.booleanValue());
                                try {
                                    VideoEditingActivity.this.stopSlideshow();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                VideoEditingActivity.this.playPauseAnimation.setVisibility(View.VISIBLE);
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
                return;
            }
            try {
                this.mediaPlayer = MediaPlayer.create(this, Uri.parse(PrefsUtil.instance(this).getString("SELECTED_AUDIO_PATH")));
                System.out.println("Video_Selected_Audio_Path" + Uri.parse(PrefsUtil.instance(this).getString("SELECTED_AUDIO_PATH")));
                this.mediaPlayer.start();
                // Same completion handling as in the recovery path above: stop the slides and show
                // the play button when the audio ends.
                this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        try {
                            VideoEditingActivity videoEditingActivity = VideoEditingActivity.this;
                            videoEditingActivity.isAudioPlaying = Boolean.valueOf(!videoEditingActivity.isAudioPlaying.booleanValue());
                            try {
                                VideoEditingActivity.this.stopSlideshow();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            VideoEditingActivity.this.playPauseAnimation.setVisibility(View.VISIBLE);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                });
            } catch (Exception e5) {
                e5.printStackTrace();
            }
        } catch (Exception e22) {
            e22.printStackTrace();
        }
    }

    /**
     * Always closes the loading dialog first. The ad is shown only if the controller exists and
     * reports it as loaded; otherwise the call only dismisses the dialog.
     */
    public void showRewardedAd() {
        watchAdDialog.dismiss();
        if (rewardAdController != null &&
                rewardAdController.isLoaded()) {
            rewardAdController.show();
        }
    }

    /**
     * Shows an ad through AdHelper and sets the right-to-left transition. super.onBackPressed is
     * not called here, so this method alone does not close the screen.
     */
    @Override
    public void onBackPressed() {
        AdHelper.showAd(this);
        overridePendingTransition(R.anim.enter_anim_rtl, R.anim.exit_anim_rtl);
    }

    /**
     * Stores the font in LyricsTextRenderer's static typeface field, which all lyric views built
     * afterwards share. It then restarts the preview so each page's views are built after the
     * change, and closes the picker.
     */
    @Override
    public void onFontSelected(Dialog dialog, Typeface font) {
        LyricsTextRenderer.typeface = font;
        resetSlideshow();
        dialog.dismiss();
    }

    /**
     * Fills the transform sheet built in onCreate with a new vertical adapter over transformItems
     * and transformNames, wires its close button and shows it. A selection comes back through
     * onItemSelected, which also closes the sheet.
     */
    public final void showImageTransformDialog() {
        effectRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ImageTransformAdapter adapter = new ImageTransformAdapter(this, this.transformItems, this, this.transformNames);
        effectRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        closeTransformButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoEditingActivity.this.imageTransformDialog.dismiss();
            }
        });
        imageTransformDialog.show();
    }

    /**
     * Binds the views, prepares the transform sheet, resets theme and transform to 0 in prefs,
     * loads the animations, builds the first page's lyric views and the pager, and starts
     * playback, all before the click listeners are attached. The static watermark flag is cleared
     * so that a reward from an earlier screen does not carry over.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_editing);
        isWatermarkRemoved = false;
        final RelativeLayout dToolbarContent = findViewById(R.id.dToolbarContent);
        this.backButton = findViewById(R.id.dBack);
        this.doneButton = findViewById(R.id.dDone);
        this.viewPager = findViewById(R.id.dViewpager);
        LinearLayout linearLayout = findViewById(R.id.dLinerWaterMark);
        ImageView waterMarkImage = findViewById(R.id.dWaterMark);
        this.lyricsLayout = findViewById(R.id.dLyricsText);
        this.themeLayout = findViewById(R.id.dTheme);
        this.colorLayout = findViewById(R.id.dColor);
        this.textColorLayout = findViewById(R.id.dTextColor);
        this.removeWatermarkButton = findViewById(R.id.dRemoveWaterMArk);
        this.waterRemovedLayout = findViewById(R.id.dWaterRemoved);
        this.removeWatermarkButton.setOnClickListener(new VideoEditingClickListener(this));

        this.nextText = findViewById(R.id.dNext);
        this.styleLayout = findViewById(R.id.dStyle);
        this.positionLayout = findViewById(R.id.dPosition);
        this.imageTransformLayout = findViewById(R.id.dImageTransform);
        this.playPauseAnimation = findViewById(R.id.dPlayPause);
        // Built once here and reused by showImageTransformDialog. Its recycler and close button
        // are looked up now, so the sheet layout must contain dRecycleEffect and
        // dCloseBottomSheet.
        this.imageTransformDialog = new BottomSheetDialog(this, 0);
        this.imageTransformDialog.setContentView(R.layout.dialog_image_transform);
        this.effectRecyclerView = this.imageTransformDialog.findViewById(R.id.dRecycleEffect);
        this.closeTransformButton = this.imageTransformDialog.findViewById(R.id.dCloseBottomSheet);
        this.imageTransformDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Each editor session starts from theme 0 and transformer 0, whatever was saved before;
        // slideshowRunnable reads THEME_SELECT on every page.
        PrefsUtil.instance(this).putInt("THEME_SELECT", 0);
        PrefsUtil.instance(this).putInt("IMAGE_TRANSFORM", 0);
        this.adContainer = findViewById(R.id.ad_view_container);
        adContainer.post(new VideoEditingDelayedTask(this));

        getIntent().getStringArrayListExtra("patharray");
        this.swipeRightAnimation = AnimationUtils.loadAnimation(this, R.anim.swipe_right);
        this.swipeLeftAnimation = AnimationUtils.loadAnimation(this, R.anim.swipe_left);
        this.headInAnimation = AnimationUtils.loadAnimation(this, R.anim.head_in);
        this.handComeLeftAnimation = AnimationUtils.loadAnimation(this, R.anim.hand_come_left);
        this.handComeRightAnimation = AnimationUtils.loadAnimation(this, R.anim.hand_come_right);
        this.arrowFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.arrow_fadein_out);

        // First-run hint pointing at the theme button
        if (PrefsUtil.isFlagSet(this, "9")) {
            TapTarget tapTarget = TapTarget.forView(this.themeLayout, "Choose Lyrical Theme",
                    "Click here to set new lyrical theme to Create your video");
            tapTarget.outerCircleColor(R.color.target_view_white);
            tapTarget.outerCircleAlpha(0.96f);
            tapTarget.targetCircleColor(R.color.app_tranparent);
            tapTarget.titleTextSize(22);
            tapTarget.titleTextColor(R.color.blue);
            tapTarget.descriptionTextColor(R.color.blue);
            tapTarget.descriptionTextColor(R.color.brown);
            tapTarget.descriptionTextSize(18);
            tapTarget.titleTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/bold_font.ttf"));
            tapTarget.drawShadow(true);
            tapTarget.cancelable(true);
            tapTarget.descriptionTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/regular_font1.ttf"));
            tapTarget.drawShadow(true);
            tapTarget.cancelable(true);
            tapTarget.tintTarget(false);
            tapTarget.transparentTarget(false);
            tapTarget.targetRadius(30);
            TapTargetView.showFor(this, tapTarget, new TapTargetView.Listener());
            // Clearing the flag right after the hint is shown limits it to one appearance. The
            // Listener passed is the library's base class with no overrides.
            PrefsUtil.setFlag(this, "9", Boolean.valueOf(false));
        }
        String loadImage = PrefsUtil.instance(this).getString("IMAGES_PATH") + "/0.jpg";
        BitmapFactory.Options options = new BitmapFactory.Options();
        BitmapFactory.decodeFile(loadImage, options).recycle();
        // The shared renderer is reset and given the default font before any lyric view is built.
        // createLyricViews then builds page 0's views, with 18.0f passed as the size.
        LyricsTextRenderer.init();
        LyricsTextRenderer.typeface = Typeface.createFromAsset(getAssets(), "fonts/default_font.ttf");
        this.lyricTextViews = LyricsTextRenderer.createLyricViews(this, this.lyricsLayout, this.slideIndex, 18.0f);
        this.themePagerAdapter = new ThemePagerAdapter(this, getSupportFragmentManager());
        // Reverse drawing order is false for this first transformer, while onItemSelected passes
        // true for the ones the user picks.
        this.viewPager.setPageTransformer(false, new FadeOutTransformer());
        this.viewPager.setAdapter(this.themePagerAdapter);
        // startPosition is 0. Instance fields are assigned before onCreate runs, so the pager
        // opens on the first page even though the field is declared further down.
        this.viewPager.setCurrentItem(this.startPosition);

        // The first slide is posted on the main thread 100 ms ahead, so it runs only after
        // onCreate has returned and the listeners below are in place.
        playAudio();
        this.themeImageIds = new ArrayList();
        this.themeImageIds.add(Integer.valueOf(R.drawable.theme_1));
        this.themeImageIds.add(Integer.valueOf(R.drawable.theme_2));
        this.themeImageIds.add(Integer.valueOf(R.drawable.theme_3));
        this.themeImageIds.add(Integer.valueOf(R.drawable.theme_4));
        this.themeImageIds.add(Integer.valueOf(R.drawable.theme_5));
        this.themeImageIds.add(Integer.valueOf(R.drawable.theme_6));

        // Every control here routes to onClick, which tells them apart by view id.
        this.colorLayout.setOnClickListener(this);
        this.textColorLayout.setOnClickListener(this);
        this.styleLayout.setOnClickListener(this);
        this.positionLayout.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.doneButton.setOnClickListener(this);
        this.nextText.setOnClickListener(this);
        this.themeLayout.setOnClickListener(this);
        this.imageTransformLayout.setOnClickListener(this);
        this.playPauseAnimation.setOnClickListener(this);
    }

    // Shows the next slide with freshly rendered lyrics and reschedules itself until the last slide
    public Runnable slideshowRunnable = new Runnable() {
        // Each tick runs in this order: clear running animations, move the pager, drop the
        // previous lyric views, build new ones for the page just shown, pick an animation from
        // THEME_SELECT and TEXT_DIRECTION, then either stop after the last page or reschedule in
        // 3500 ms. When the gate is closed, the tick only resets toggleState and does not
        // reschedule.
        @Override
        public void run() {
            try {
                if (!(VideoEditingActivity.this.lyricTextViews == null && VideoEditingActivity.this.lyricTextViews[0] == null)) {
                    VideoEditingActivity.this.lyricTextViews[0].clearAnimation();
                    if (VideoEditingActivity.this.lyricTextViews.length > 1 && VideoEditingActivity.this.lyricTextViews[1] != null) {
                        VideoEditingActivity.this.lyricTextViews[1].clearAnimation();
                        if (VideoEditingActivity.this.lyricTextViews.length > 2 && VideoEditingActivity.this.lyricTextViews[2] != null) {
                            VideoEditingActivity.this.lyricTextViews[2].clearAnimation();
                            if (VideoEditingActivity.this.lyricTextViews.length > 3 && VideoEditingActivity.this.lyricTextViews[3] != null) {
                                VideoEditingActivity.this.lyricTextViews[3].clearAnimation();
                                if (VideoEditingActivity.this.lyricTextViews.length > 4 && VideoEditingActivity.this.lyricTextViews[4] != null) {
                                    VideoEditingActivity.this.lyricTextViews[4].clearAnimation();
                                }
                            }
                        }
                    }
                }
                if (VideoEditingActivity.this.slideshowEnabled.booleanValue()) {
                    // Example: with slideIndex 3, the pager moves to page 3, slideIndex becomes 4,
                    // and lyrics are built for 4 − 1 = 3, the same page.
                    int currentIndex = VideoEditingActivity.this.slideIndex;
                    VideoEditingActivity.this.slideIndex = currentIndex + 1;
                    VideoEditingActivity.this.viewPager.setCurrentItem(currentIndex, true);
                    if (VideoEditingActivity.this.lyricsLayout.getChildCount() > 0) {
                        // Emptying the container means the new page's views are not added beside
                        // the old ones.
                        VideoEditingActivity.this.lyricsLayout.removeAllViews();
                        VideoEditingActivity.this.lyricsLayout.removeAllViewsInLayout();
                    }

                    if (!(VideoEditingActivity.this.lyricTextViews == null && VideoEditingActivity.this.lyricTextViews[0] == null)) {
                        VideoEditingActivity.this.lyricTextViews[0].setVisibility(View.GONE);
                        if (VideoEditingActivity.this.lyricTextViews.length > 1 && VideoEditingActivity.this.lyricTextViews[1] != null) {
                            VideoEditingActivity.this.lyricTextViews[1].setVisibility(View.GONE);
                            if (VideoEditingActivity.this.lyricTextViews.length > 2 && VideoEditingActivity.this.lyricTextViews[2] != null) {
                                VideoEditingActivity.this.lyricTextViews[2].setVisibility(View.GONE);
                            }
                        }
                    }
                    // The two-element array is replaced at once by the renderer's result, so the
                    // array's length is whatever createLyricViews returns.
                    VideoEditingActivity.this.lyricTextViews = new TextView[2];
                    VideoEditingActivity.this.lyricTextViews = LyricsTextRenderer.createLyricViews(VideoEditingActivity.this, VideoEditingActivity.this.lyricsLayout, VideoEditingActivity.this.slideIndex - 1, 18.0f);

                    if (!(VideoEditingActivity.this.lyricTextViews == null && VideoEditingActivity.this.lyricTextViews[0] == null)) {
                        VideoEditingActivity.this.lyricTextViews[0].setVisibility(View.VISIBLE);
                        if (VideoEditingActivity.this.lyricTextViews.length > 1 && VideoEditingActivity.this.lyricTextViews[1] != null) {
                            VideoEditingActivity.this.lyricTextViews[1].setVisibility(View.VISIBLE);
                            if (VideoEditingActivity.this.lyricTextViews.length > 2 && VideoEditingActivity.this.lyricTextViews[2] != null) {
                                VideoEditingActivity.this.lyricTextViews[2].setVisibility(View.VISIBLE);

                            }
                        }
                    }

                    // Theme and direction are read fresh on every tick, so a preference changed by
                    // a picker affects the next page even without a restart.
                    int currentTheme = PrefsUtil.instance(VideoEditingActivity.this).getInt("THEME_SELECT", 0);
                    PrefsUtil.instance(VideoEditingActivity.this).getInt("IMAGE_TRANSFORM", 0);

                    int textDirection = PrefsUtil.instance(VideoEditingActivity.this).getInt("TEXT_DIRECTION", 0);
                    int id = PrefsUtil.instance(VideoEditingActivity.this).getInt("THEME_SELECT", 7);
                    boolean leftToRight = PrefsUtil.instance(VideoEditingActivity.this).getBoolean("BOOLEAN_LEFT_RIGHT");

                    // Theme 0 uses the 2500 ms fade-in for every direction from 0 to 6; other
                    // direction values start no animation.
                    if (currentTheme == 0) {
                        switch (textDirection) {
                            case 0:
                                if (leftToRight) {
                                    VideoEditingActivity.this.animateLyricText(0);
                                    break;
                                } else {
                                    VideoEditingActivity.this.animateLyricText(0);
                                    break;
                                }
                            case 1:
                                VideoEditingActivity.this.animateLyricText(0);
                                break;
                            case 2:
                                VideoEditingActivity.this.animateLyricText(0);
                                break;
                            case 3:
                                VideoEditingActivity.this.animateLyricText(0);
                                break;
                            case 4:
                                VideoEditingActivity.this.animateLyricText(0);
                                break;
                            case 5:
                                VideoEditingActivity.this.animateLyricText(0);
                                break;
                            case 6:
                                VideoEditingActivity.this.animateLyricText(0);
                                break;
                            default:
                                break;
                        }
                    } else if (currentTheme == 1) {
                        switch (textDirection) {
                            case 0:
                                if (leftToRight) {
                                    VideoEditingActivity.this.animateLyricText(1);
                                    break;
                                } else {
                                    VideoEditingActivity.this.animateLyricText(2);
                                    break;
                                }
                            case 1:
                                VideoEditingActivity.this.animateLyricText(1);
                                break;
                            case 2:
                                VideoEditingActivity.this.animateLyricText(2);
                                break;
                            case 3:
                                VideoEditingActivity.this.animateLyricText(1);
                                break;
                            case 4:
                                VideoEditingActivity.this.animateLyricText(2);
                                break;
                            case 5:
                                VideoEditingActivity.this.animateLyricText(2);
                                break;
                            case 6:
                                VideoEditingActivity.this.animateLyricText(2);
                                break;
                            default:
                                break;
                        }
                    } else if (currentTheme == 2) {

                        VideoEditingActivity.this.animateLyricText(3);
                    } else if (currentTheme == 3) {

                        VideoEditingActivity.this.animateLyricText(4);
                    } else if (currentTheme == 4) {

                        VideoEditingActivity.this.animateLyricText(5);
                    } else if (currentTheme == 5) {

                        VideoEditingActivity.this.animateLyricText(6);
                    } else if (id == 6) {
                        Toast.makeText(VideoEditingActivity.this, "Text6", Toast.LENGTH_SHORT).show();
                        VideoEditingActivity.this.animateLyricText(7);
                    }
                    // Stop rule: getCount is 8, so the eighth tick, which shows page 7, leaves
                    // slideIndex at 8. It is reset to 0, the gate closes and nothing is
                    // rescheduled, so playback then needs a restart.
                    if (VideoEditingActivity.this.slideIndex == VideoEditingActivity.this.themePagerAdapter.getCount()) {

                        VideoEditingActivity.this.slideIndex = 0;
                        VideoEditingActivity.this.slideshowEnabled = Boolean.valueOf(false);
                        return;
                    }
                    VideoEditingActivity.this.slideHandler.postDelayed(VideoEditingActivity.this.slideshowRunnable, 3500L);
                    return;
                }
                // Reached only when the gate was closed. It resets the swipe toggle so the next
                // run starts with a right swipe.
                VideoEditingActivity.this.toggleState = Boolean.valueOf(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Page the pager opens on in onCreate; this class keeps it at 0.
     */
    public int startPosition = 0;

    /**
     * Starts one animation style on each lyric view of the current page, up to five. Types 0 and 5
     * use the YoYo library (2500 ms fade-in and 700 ms rubber band); types 1 to 4 use the XML
     * animations loaded in onCreate. A missing view at any index ends the chain, so later views
     * stay still. Values outside 0 to 5 start nothing.
     */
    public void animateLyricText(int type) {
        if (type == 0) {
            if (!(this.lyricTextViews == null && this.lyricTextViews[0] == null)) {
                YoYo.AnimationComposer fadeIn0 = YoYo.with(Techniques.FadeIn);
                fadeIn0.duration(2500L);
                fadeIn0.playOn(this.lyricTextViews[0]);
                if (this.lyricTextViews.length > 1 && this.lyricTextViews[1] != null) {
                    YoYo.AnimationComposer fadeIn1 = YoYo.with(Techniques.FadeIn);
                    fadeIn1.duration(2500L);
                    fadeIn1.playOn(this.lyricTextViews[1]);
                    if (this.lyricTextViews.length > 2 && this.lyricTextViews[2] != null) {
                        YoYo.AnimationComposer fadeIn2 = YoYo.with(Techniques.FadeIn);
                        fadeIn2.duration(2500L);
                        fadeIn2.playOn(this.lyricTextViews[2]);
                        if (this.lyricTextViews.length > 3 && this.lyricTextViews[3] != null) {
                            YoYo.AnimationComposer fadeIn3 = YoYo.with(Techniques.FadeIn);
                            fadeIn3.duration(2500L);
                            fadeIn3.playOn(this.lyricTextViews[3]);
                            if (this.lyricTextViews.length > 4 && this.lyricTextViews[4] != null) {
                                YoYo.AnimationComposer fadeIn4 = YoYo.with(Techniques.FadeIn);
                                fadeIn4.duration(2500L);
                                fadeIn4.playOn(this.lyricTextViews[4]);
                            }
                        }
                    }
                }
            }
        } else if (type == 1) {
            if (!(this.lyricTextViews == null && this.lyricTextViews[0] == null)) {
                // Type 1 alternates by line: even indexes get head_in and odd indexes get
                // hand_come_left. Type 2 below does the same with hand_come_right.
                this.lyricTextViews[0].startAnimation(this.headInAnimation);
                if (this.lyricTextViews.length <= 1 || this.lyricTextViews[1] == null) {
                    return;
                }
                this.lyricTextViews[1].startAnimation(this.handComeLeftAnimation);
                if (this.lyricTextViews.length <= 2 || this.lyricTextViews[2] == null) {
                    return;
                }
                this.lyricTextViews[2].startAnimation(this.headInAnimation);
                if (this.lyricTextViews.length <= 3 || this.lyricTextViews[3] == null) {
                    return;
                }
                this.lyricTextViews[3].startAnimation(this.handComeLeftAnimation);
                if (this.lyricTextViews.length <= 4 || this.lyricTextViews[4] == null) {
                    return;
                }
                this.lyricTextViews[4].startAnimation(this.headInAnimation);
            }
        } else if (type == 2) {
            if (!(this.lyricTextViews == null && this.lyricTextViews[0] == null)) {
                this.lyricTextViews[0].startAnimation(this.headInAnimation);
                if (this.lyricTextViews.length <= 1 || this.lyricTextViews[1] == null) {
                    return;
                }
                this.lyricTextViews[1].startAnimation(this.handComeRightAnimation);
                if (this.lyricTextViews.length <= 2 || this.lyricTextViews[2] == null) {
                    return;
                }
                this.lyricTextViews[2].startAnimation(this.headInAnimation);
                if (this.lyricTextViews.length <= 3 || this.lyricTextViews[3] == null) {
                    return;
                }
                this.lyricTextViews[3].startAnimation(this.handComeRightAnimation);
                if (this.lyricTextViews.length <= 4 || this.lyricTextViews[4] == null) {
                    return;
                }
                this.lyricTextViews[4].startAnimation(this.headInAnimation);
            }
        } else if (type == 3) {
            if (!(this.lyricTextViews == null && this.lyricTextViews[0] == null)) {
                this.lyricTextViews[0].startAnimation(this.arrowFadeInAnimation);
                if (this.lyricTextViews.length <= 1 || this.lyricTextViews[1] == null) {
                    return;
                }
                this.lyricTextViews[1].startAnimation(this.arrowFadeInAnimation);
                if (this.lyricTextViews.length <= 2 || this.lyricTextViews[2] == null) {
                    return;
                }
                this.lyricTextViews[2].startAnimation(this.arrowFadeInAnimation);
                if (this.lyricTextViews.length <= 3 || this.lyricTextViews[3] == null) {
                    return;
                }
                this.lyricTextViews[3].startAnimation(this.arrowFadeInAnimation);
                if (this.lyricTextViews.length <= 4 || this.lyricTextViews[4] == null) {
                    return;
                }
                this.lyricTextViews[4].startAnimation(this.arrowFadeInAnimation);
            }
        } else if (type == 4) {
            // Alternates the swipe direction on every call
            if (!this.toggleState.booleanValue()) {
                // A false toggle flips to true and swipes left; the else branch flips it to false
                // and swipes right, so consecutive pages alternate direction.
                this.toggleState = Boolean.valueOf(true);
                if (!(this.lyricTextViews == null && this.lyricTextViews[0] == null)) {
                    this.lyricTextViews[0].startAnimation(this.swipeLeftAnimation);
                    if (this.lyricTextViews.length <= 1 || this.lyricTextViews[1] == null) {
                        return;
                    }
                    this.lyricTextViews[1].startAnimation(this.swipeLeftAnimation);
                    if (this.lyricTextViews.length <= 2 || this.lyricTextViews[2] == null) {
                        return;
                    }
                    this.lyricTextViews[2].startAnimation(this.swipeLeftAnimation);
                    if (this.lyricTextViews.length <= 3 || this.lyricTextViews[3] == null) {
                        return;
                    }
                    this.lyricTextViews[3].startAnimation(this.swipeLeftAnimation);
                    if (this.lyricTextViews.length <= 4 || this.lyricTextViews[4] == null) {
                        return;
                    }
                    this.lyricTextViews[4].startAnimation(this.swipeLeftAnimation);
                }
            } else {
                this.toggleState = Boolean.valueOf(false);
                if (!(this.lyricTextViews == null && this.lyricTextViews[0] == null)) {
                    this.lyricTextViews[0].startAnimation(this.swipeRightAnimation);
                    if (this.lyricTextViews.length <= 1 || this.lyricTextViews[1] == null) {
                        return;
                    }
                    this.lyricTextViews[1].startAnimation(this.swipeRightAnimation);
                    if (this.lyricTextViews.length <= 2 || this.lyricTextViews[2] == null) {
                        return;
                    }
                    this.lyricTextViews[2].startAnimation(this.swipeRightAnimation);
                    if (this.lyricTextViews.length <= 3 || this.lyricTextViews[3] == null) {
                        return;
                    }
                    this.lyricTextViews[3].startAnimation(this.swipeRightAnimation);
                    if (this.lyricTextViews.length <= 4 || this.lyricTextViews[4] == null) {
                        return;
                    }
                    this.lyricTextViews[4].startAnimation(this.swipeRightAnimation);
                }
            }
        } else if (type == 5) {
            if (!(this.lyricTextViews == null && this.lyricTextViews[0] == null)) {
                YoYo.AnimationComposer rubberBand0 = YoYo.with(Techniques.RubberBand);
                rubberBand0.duration(700L);
                rubberBand0.playOn(this.lyricTextViews[0]);
                if (this.lyricTextViews.length > 1 && this.lyricTextViews[1] != null) {
                    YoYo.AnimationComposer rubberBand1 = YoYo.with(Techniques.RubberBand);
                    rubberBand1.duration(700L);
                    rubberBand1.playOn(this.lyricTextViews[1]);
                    if (this.lyricTextViews.length > 2 && this.lyricTextViews[2] != null) {
                        YoYo.AnimationComposer rubberBand2 = YoYo.with(Techniques.RubberBand);
                        rubberBand2.duration(700L);
                        rubberBand2.playOn(this.lyricTextViews[2]);
                        if (this.lyricTextViews.length > 3 && this.lyricTextViews[3] != null) {
                            YoYo.AnimationComposer rubberBand3 = YoYo.with(Techniques.RubberBand);
                            rubberBand3.duration(700L);
                            rubberBand3.playOn(this.lyricTextViews[3]);
                            if (this.lyricTextViews.length > 4 && this.lyricTextViews[4] != null) {
                                YoYo.AnimationComposer rubberBand4 = YoYo.with(Techniques.RubberBand);
                                rubberBand4.duration(700L);
                                rubberBand4.playOn(this.lyricTextViews[4]);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Dispatches by view id. Back and done are compared with the bound views' ids; color, text
     * color and style with layout ids; and the position choices, transform, play/pause and theme
     * through switch cases on R ids. The done action sits in the final else, because the chain
     * first tests that the id is not done's.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        PrefsUtil.instance(this).getInt("TEXT_DIRECTION");
        if (id == this.backButton.getId()) {
            try {
                stopSlideshow();
            } catch (Exception e) {
                e.printStackTrace();
            }
            onBackPressed();
        } else if (id != this.doneButton.getId()) {
            // Theme 3, the alternating swipe, ignores text direction, so the position sheet is
            // refused with a toast there. Any other theme gets a new sheet each time.
            if (id == this.positionLayout.getId()) {
                if (PrefsUtil.instance(this).getInt("THEME_SELECT") != 3) {
                    this.bottomSheetDialog = new BottomSheetDialog(this, 0);
                    this.bottomSheetDialog.setContentView(R.layout.bottom_lyrics_pos_dialog);
                    ((ImageView) this.bottomSheetDialog.findViewById(R.id.dCloseBottomSheet)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            VideoEditingActivity.this.bottomSheetDialog.dismiss();
                        }
                    });
                } else if (PrefsUtil.instance(this).getInt("THEME_SELECT") == 3) {
                    Toast.makeText(getApplicationContext(), "can't change text direction in this theme", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    this.bottomSheetDialog = new BottomSheetDialog(this, 0);
                    this.bottomSheetDialog.setContentView(R.layout.bottom_lyrics_pos_dialog);
                    ((ImageView) this.bottomSheetDialog.findViewById(R.id.dCloseBottomSheet)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            VideoEditingActivity.this.bottomSheetDialog.dismiss();
                        }
                    });
                }
                // The six position views are looked up in the sheet just built and handed to this
                // same onClick, where the switch below maps them to TEXT_DIRECTION codes 0 to 5.
                this.directionBottomRightLayout = this.bottomSheetDialog.findViewById(R.id.dDirectionBottomRight);
                this.directionTopLeftLayout = this.bottomSheetDialog.findViewById(R.id.dDirectionTopLeft);
                this.directionCenterLayout = this.bottomSheetDialog.findViewById(R.id.dDirectionCenter);
                this.directionTopRightLayout = this.bottomSheetDialog.findViewById(R.id.dDirectionTopRight);
                this.directionBottomLeftLayout = this.bottomSheetDialog.findViewById(R.id.dDirectionBottomLeft);
                this.directionRandomLayout = this.bottomSheetDialog.findViewById(R.id.dDirectionRandom);
                this.directionRandomLayout.setOnClickListener(this);
                this.directionTopLeftLayout.setOnClickListener(this);
                this.directionTopRightLayout.setOnClickListener(this);
                this.directionBottomLeftLayout.setOnClickListener(this);
                this.directionBottomRightLayout.setOnClickListener(this);
                this.directionCenterLayout.setOnClickListener(this);
                this.bottomSheetDialog.show();
            } else if (id == this.nextText.getId()) {
                PrefsUtil.instance(this).getInt("TEXT_DIRECTION");
                try {
                    stopSlideshow();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                openSaveVideo();
            } else if (id == R.id.dColor) {
                try {
                    ColorPickerDialog.Builder alertDialogBuilder = new ColorPickerDialog.Builder(this, 4);
                    alertDialogBuilder.setTitle("Text Background Color");
                    if (alertDialogBuilder.getColorPickerView() != null) {
                        // Lets the picker library remember the last choice under this name,
                        // separate from the text color picker's "textcolor", so each dialog
                        // reopens on its own color.
                        alertDialogBuilder.getColorPickerView().setPreferenceName("background");
                    }
                    alertDialogBuilder.attachAlphaSlideBar(false);
                    ColorEnvelopeListener okListener = new ColorEnvelopeListener() {
                        @Override
                        public void onColorSelected(ColorEnvelope color, boolean isLed) {
                            try {
                                // Saves the picked color, then its half-opacity form under
                                // TEXT_BG_COLOR: the low 24 bits are kept and the alpha byte
                                // becomes 0x80, so opaque red 0xFFFF0000 is stored as 0x80FF0000.
                                PrefsUtil.instance(VideoEditingActivity.this).putInt("COLOR", color.getColor());

                                try {
                                    VideoEditingActivity.this.stopSlideshow();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Same color at half opacity
                                PrefsUtil.instance(VideoEditingActivity.this).putInt("TEXT_BG_COLOR", (color.getColor() & 0xffffff) | 0x80000000);
                                // Restarts by hand instead of through resetSlideshow. The lyric
                                // container is also emptied, so no view in the old color remains
                                // before playAudio posts the first page.
                                VideoEditingActivity.this.slideshowEnabled = Boolean.valueOf(false);
                                VideoEditingActivity.this.viewPager.setAdapter(VideoEditingActivity.this.themePagerAdapter);
                                VideoEditingActivity.this.lyricsLayout.removeAllViews();
                                VideoEditingActivity.this.lyricsLayout.removeAllViewsInLayout();
                                VideoEditingActivity.this.slideshowEnabled = Boolean.valueOf(true);
                                VideoEditingActivity.this.playAudio();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    };
                    alertDialogBuilder.setPositiveButton("Done", okListener);
                    alertDialogBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    alertDialogBuilder.getColorPickerView().setFlagView(new FlagView(this, R.layout.flag_layout));
                    alertDialogBuilder.show();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            } else if (id == R.id.dTextColor) {
                try {
                    ColorPickerDialog.Builder alertDialogBuilder = new ColorPickerDialog.Builder(this, 4);
                    alertDialogBuilder.setTitle("Text Color");
                    if (alertDialogBuilder.getColorPickerView() != null) {
                        alertDialogBuilder.getColorPickerView().setPreferenceName("textcolor");
                    }
                    ColorEnvelopeListener okListener = new ColorEnvelopeListener() {
                        @Override
                        public void onColorSelected(ColorEnvelope color, boolean isLed) {
                            try {
                                // Text color goes through resetSlideshow, which leaves the lyric
                                // container as it is; the next page builds new views anyway.
                                PrefsUtil.instance(VideoEditingActivity.this).putInt("TEXT_COLOR", color.getColor());
                                VideoEditingActivity.this.resetSlideshow();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    alertDialogBuilder.setPositiveButton("Done", okListener);
                    alertDialogBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    alertDialogBuilder.getColorPickerView().setFlagView(new FlagView(this, R.layout.flag_layout));
                    alertDialogBuilder.show();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            } else if (id == R.id.dStyle) {
                try {
                    // The chosen font returns through onFontSelected, together with the dialog to
                    // close.
                    new FontPickerDialog(this, this).show(getSupportFragmentManager(), "");
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
            } else {
                switch (id) {
                    // Each position stores its TEXT_DIRECTION code, restarts the preview and
                    // closes the sheet: random 0, top-left 1, center 2, bottom-left 3,
                    // bottom-right 4, top-right 5. Only theme 1 animates differently by code.
                    case R.id.dDirectionBottomLeft:
                        try {
                            PrefsUtil.instance(this).putInt("TEXT_DIRECTION", 3);
                            resetSlideshow();
                            this.bottomSheetDialog.dismiss();
                            return;
                        } catch (Exception e6) {
                            e6.printStackTrace();
                            return;
                        }
                    case R.id.dDirectionBottomRight:
                        try {
                            PrefsUtil.instance(this).putInt("TEXT_DIRECTION", 4);
                            resetSlideshow();
                            this.bottomSheetDialog.dismiss();
                            return;
                        } catch (Exception e7) {
                            e7.printStackTrace();
                            return;
                        }
                    case R.id.dDirectionCenter:
                        try {
                            PrefsUtil.instance(this).putInt("TEXT_DIRECTION", 2);
                            resetSlideshow();
                            this.bottomSheetDialog.dismiss();
                            return;
                        } catch (Exception e8) {
                            e8.printStackTrace();
                            return;
                        }
                    case R.id.dDirectionRandom:
                        try {
                            PrefsUtil.instance(this).putInt("TEXT_DIRECTION", 0);
                            resetSlideshow();
                            this.bottomSheetDialog.dismiss();
                            return;
                        } catch (Exception e9) {
                            e9.printStackTrace();
                            return;
                        }
                    case R.id.dDirectionTopLeft:
                        try {
                            PrefsUtil.instance(this).putInt("TEXT_DIRECTION", 1);
                            resetSlideshow();
                            this.bottomSheetDialog.dismiss();
                            return;
                        } catch (Exception e10) {
                            e10.printStackTrace();
                            return;
                        }
                    case R.id.dDirectionTopRight:
                        try {
                            PrefsUtil.instance(this).putInt("TEXT_DIRECTION", 5);
                            resetSlideshow();
                            this.bottomSheetDialog.dismiss();
                            return;
                        } catch (Exception e11) {
                            e11.printStackTrace();
                            return;
                        }
                    default:
                        // Ids not matched by the first switch fall through to this second one;
                        // unknown ids return without any action.
                        switch (id) {
                            case R.id.dImageTransform:
                                try {
                                    showImageTransformDialog();
                                    return;
                                } catch (Exception e12) {
                                    e12.printStackTrace();
                                    return;
                                }
                            // Play/pause always restarts from the first page instead of resuming,
                            // because stopSlideshow has already released the player.
                            case R.id.dPlayPause:

                                resetSlideshow();
                                return;
                            case R.id.dTheme:
                                try {
                                    Boolean singleSelection = Boolean.valueOf(false);
                                    // The theme sheet gets a new horizontal ThemeAdapter over the
                                    // six thumbnails each time. bottomSheetDialog is shared with
                                    // the position sheet, and onThemeSelected dismisses whichever
                                    // sheet was assigned last.
                                    this.bottomSheetDialog = new BottomSheetDialog(this, 0);
                                    this.bottomSheetDialog.setContentView(R.layout.bomttom_selecte_theme_dialog);
                                    this.themeRecyclerView = this.bottomSheetDialog.findViewById(R.id.dRecycleThemes);
                                    ((ImageView) this.bottomSheetDialog.findViewById(R.id.dCloseBottomSheet)).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            VideoEditingActivity.this.bottomSheetDialog.dismiss();
                                        }
                                    });
                                    this.themeRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                                    this.themeRecyclerView.setAdapter(new ThemeAdapter(this.themeImageIds, getApplicationContext(), this));
                                    this.bottomSheetDialog.show();
                                    return;
                                } catch (Exception e13) {
                                    e13.printStackTrace();
                                    return;
                                }
                            default:
                                return;
                        }
                }
            }

        } else {
            try {
                stopSlideshow();
            } catch (Exception e14) {
                e14.printStackTrace();
            }
            openSaveVideo();
        }
    }

    /**
     * Applies transformer number position. It closes the sheet, stops playback, saves the index,
     * builds the transformer by reflection, sets the adapter again so the pager restarts at page
     * 0, and plays again. The transformer class needs an accessible no-argument constructor; if
     * newInstance fails, the previous transformer stays in place.
     */
    @Override
    public void onItemSelected(int position) {

        if (this.imageTransformDialog.isShowing()) {
            this.imageTransformDialog.dismiss();
        }
        Boolean isEnabled = Boolean.valueOf(false);
        Boolean enableSlideshow = Boolean.valueOf(true);
        try {
            stopSlideshow();
        } catch (Exception e) {
            e.printStackTrace();
        }
        PrefsUtil.instance(this).putInt("IMAGE_TRANSFORM", position);
        this.slideshowEnabled = isEnabled;
        try {
            this.viewPager.setPageTransformer(true, this.transformItems.get(position).transformerClass.newInstance());
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        this.viewPager.setAdapter(this.themePagerAdapter);
        this.slideshowEnabled = enableSlideshow;
        playAudio();
        this.playPauseAnimation.setVisibility(View.INVISIBLE);
    }

    /**
     * Forwards each lifecycle step to the rewarded ad when one has been created.
     */
    @Override
    public void onResume() {
        if (rewardAdController != null) {
            rewardAdController.resume(this);
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (rewardAdController != null) {
            rewardAdController.destroy(this);
        }
        super.onDestroy();
    }

    /**
     * Leaving the screen releases the audio, stops the slides and shows the play button. onResume
     * does not restart playback; the user restarts it with play.
     */
    @Override
    public void onPause() {
        if (rewardAdController != null) {
            rewardAdController.pause(this);
        }
        super.onPause();
        try {
            mediaPlayer.release();

            this.isAudioPlaying = Boolean.valueOf(false);
            try {
                stopSlideshow();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.playPauseAnimation.setVisibility(View.VISIBLE);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Repeats onPause's teardown after super.onStop; by then onPause has normally already released
     * the player and stopped the slides.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            mediaPlayer.release();
            this.isAudioPlaying = Boolean.valueOf(false);
            try {
                stopSlideshow();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.playPauseAnimation.setVisibility(View.VISIBLE);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Decodes a whole image file at full size as ARGB_8888, and the try-with-resources closes the
     * stream. Any failure, including a missing file, is printed and returns null, which the caller
     * passes on to setImageBitmap.
     */
    public Bitmap loadBitmap(String name) {
        try {
            File imgFile = new File(name);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            try (FileInputStream in = new FileInputStream(imgFile)) {
                return BitmapFactory.decodeStream(in, null, opts);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Replaces any banner in the container with a new adaptive one sized to the container's width
     * in dp. Example: a container 1080 px wide at density 2.625 gives 1080 / 2.625 ≈ 411 dp.
     */
    public final void loadBannerAd() {
        this.bannerAdView = new AdView(this);
        this.bannerAdView.setAdUnitId(getString(R.string.admob_banner_ads));
        this.adContainer.removeAllViews();
        this.adContainer.addView(this.bannerAdView);
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();

        // The width is 0 before layout; the screen width in pixels is used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

        this.bannerAdView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();

        this.bannerAdView.loadAd(adRequest);

        // The listener is attached after loadAd. Both outcomes, loaded or failed, hide the
        // dTextAdvertisment label.
        this.bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                VideoEditingActivity.this.findViewById(R.id.dTextAdvertisment).setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                VideoEditingActivity.this.findViewById(R.id.dTextAdvertisment).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the lock dialog from a PickerState. WATCH starts loading a rewarded ad and shows a
     * non-cancelable loading dialog, which the ad callbacks close; CANCEL does nothing further.
     * Title and message are applied only when set, and this method sets neither, so those views
     * keep whatever the layout or PickerState gives them.
     */
    public void showRewardDialog() {
        this.lockDialogBuilder = new PickerState(this);
        this.lockDialogBuilder.imageResId = R.drawable.lock_unlock;
        this.lockDialogBuilder.cancelable = true;
        this.lockDialogBuilder.negativeText = "CANCEL";
        this.lockDialogBuilder.positiveText = "WATCH";
        this.lockDialogBuilder.okHandler = new PickerHandler() {
            @Override
            public void onAction() {
                // Loading starts before the waiting dialog is shown. The loaded and failed
                // callbacks dismiss watchAdDialog, so the field is assigned right here in the same
                // handler.
                VideoEditingActivity.this.loadRewardedAd();
                VideoEditingActivity.this.watchAdDialog = new LoadingDialogFragment();
                VideoEditingActivity.this.watchAdDialog.setCancelable(false);
                VideoEditingActivity.this.watchAdDialog.show(VideoEditingActivity.this.getFragmentManager(), "");
            }
        };
        this.lockDialogBuilder.cancelHandler = new PickerHandler() {
            @Override
            public void onAction() {
            }
        };
        Dialog dialog = new Dialog(this.lockDialogBuilder.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(this.lockDialogBuilder.cancelable);
        dialog.setContentView(R.layout.ad_dialog_custom);
        TextView titleView = dialog.findViewById(R.id.title);
        TextView messageView = dialog.findViewById(R.id.message);
        Button negativeButton = dialog.findViewById(R.id.negativeBtn);
        Button positiveButton = dialog.findViewById(R.id.positiveBtn);
        ((GifImageView) dialog.findViewById(R.id.gifImageView)).setImageResource(this.lockDialogBuilder.imageResId);
        String title = this.lockDialogBuilder.title;
        if (title != null) {
            titleView.setText(title);
        }
        String message = this.lockDialogBuilder.message;
        if (message != null) {
            messageView.setText(message);
        }
        String positiveText = this.lockDialogBuilder.positiveText;
        if (positiveText != null) {
            positiveButton.setText(positiveText);
            // A custom color must be a string that Color.parseColor accepts, and the button
            // background must be a GradientDrawable for the cast to hold.
            if (this.lockDialogBuilder.positiveColor != null) {
                ((GradientDrawable) positiveButton.getBackground()).setColor(Color.parseColor(this.lockDialogBuilder.positiveColor));
            }
            // The button listeners receive both the PickerState and the dialog; the handlers set
            // above live in that PickerState.
            positiveButton.setOnClickListener(new PrimaryDismissListener(this.lockDialogBuilder, dialog));
        } else {
            positiveButton.setVisibility(View.GONE);
        }
        String negativeText = this.lockDialogBuilder.negativeText;
        if (negativeText != null) {
            negativeButton.setText(negativeText);
            negativeButton.setOnClickListener(new SecondaryDismissListener(this.lockDialogBuilder, dialog));
            if (this.lockDialogBuilder.negativeColor != null) {
                ((GradientDrawable) negativeButton.getBackground()).setColor(Color.parseColor(this.lockDialogBuilder.negativeColor));
            }
        } else {
            negativeButton.setVisibility(View.GONE);
        }
        dialog.show();
    }

    /**
     * Items 0 to 6 stop playback, store the item as THEME_SELECT and start over from page 0. Any
     * other item only hides the play button and closes the sheet. The pager is not set again here,
     * but the first tick moves it to page 0.
     */
    @Override
    public void onThemeSelected(int item) {
        Boolean isEnabled = Boolean.valueOf(false);
        Boolean enableSlideshow = Boolean.valueOf(true);
        if (item == 0) {
            try {
                stopSlideshow();
            } catch (Exception e) {
                e.printStackTrace();
            }
            PrefsUtil.instance(this).putInt("THEME_SELECT", 0);
        } else if (item == 1) {
            try {
                stopSlideshow();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            PrefsUtil.instance(this).putInt("THEME_SELECT", 1);
        } else if (item == 2) {
            try {
                stopSlideshow();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            PrefsUtil.instance(this).putInt("THEME_SELECT", 2);
        } else if (item == 3) {
            try {
                stopSlideshow();
            } catch (Exception e4) {
                e4.printStackTrace();
            }
            PrefsUtil.instance(this).putInt("THEME_SELECT", 3);
        } else if (item == 4) {
            try {
                stopSlideshow();
            } catch (Exception e5) {
                e5.printStackTrace();
            }
            PrefsUtil.instance(this).putInt("THEME_SELECT", 4);
        } else if (item == 5) {
            try {
                stopSlideshow();
            } catch (Exception e6) {
                e6.printStackTrace();
            }
            PrefsUtil.instance(this).putInt("THEME_SELECT", 5);
        } else if (item == 6) {
            try {
                stopSlideshow();
            } catch (Exception e7) {
                e7.printStackTrace();
            }
            PrefsUtil.instance(this).putInt("THEME_SELECT", 6);
        } else {
            this.playPauseAnimation.setVisibility(View.INVISIBLE);
            this.bottomSheetDialog.dismiss();
            return;
        }
        this.slideshowEnabled = isEnabled;
        this.slideshowEnabled = enableSlideshow;
        playAudio();
        this.playPauseAnimation.setVisibility(View.INVISIBLE);
        this.bottomSheetDialog.dismiss();
    }

    /**
     * Gets the shared rewarded video instance, starts loading the ad unit named by the
     * rewored_video string and attaches rewardListener, which shows the ad once it is ready.
     */
    public void loadRewardedAd() {
        rewardAdController = MobileAds.getRewardedVideoAdInstance(this);
        rewardAdController.loadAd(getString(R.string.rewored_video),
                new AdRequest.Builder().build());
        rewardAdController.setRewardedVideoAdListener(rewardListener);
    }

    /**
     * Supplies the eight background pages, and slideshowRunnable uses getCount as its stop point.
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is resumed.
     */
    public final class ThemePagerAdapter extends FragmentPagerAdapter {
        public Context context;

        public ThemePagerAdapter(Context context, FragmentManager fragmentManager) {
            super(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.context = context;
        }

        @Override
        public int getCount() {
            return 8;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            // Stored one-based: page 0 carries 1, and ThemeImageFragment subtracts 1 to pick
            // 0.jpg, so page 7 shows 7.jpg. getCount and imageFileNames must stay the same length.
            bundle.putInt("EXTRA_POSITION", position + 1);
            Fragment fragment = new ThemeImageFragment(this.context);
            fragment.setArguments(bundle);
            return fragment;
        }

    }

    /**
     * One background page, which loads IMAGES_PATH/<n>.jpg through the host activity's loadBitmap.
     * The context is cast to VideoEditingActivity, so the fragment works only inside that
     * activity. The empty constructor lets the system recreate it.
     */
    public static class ThemeImageFragment extends Fragment {
        public String[] imageFileNames = new String[]{"0.jpg", "1.jpg", "2.jpg", "3.jpg", "4.jpg", "5.jpg", "6.jpg", "7.jpg"};
        public Context context;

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
            // The argument is required: without EXTRA_POSITION, getInt gives 0, the index becomes
            // −1, and the array access throws. The catch below handles that, leaving the page
            // without an image.
            int position = getArguments().getInt("EXTRA_POSITION");
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_viewpager, container, false);
            ImageView themeImageView = layout.findViewById(R.id.dThemeImage);
            System.gc();
            try {
                String path;
                path = PrefsUtil.instance(this.context).getString("IMAGES_PATH");
                path = path + "/" + this.imageFileNames[position - 1];
                path = path.toString();
                Bitmap previewImage = ((VideoEditingActivity) this.context).loadBitmap(path.toString());
                path.toString();
                themeImageView.setImageBitmap(previewImage);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return layout;
        }
    }

}
