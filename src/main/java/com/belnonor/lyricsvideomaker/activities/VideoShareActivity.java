/*
 * Plays a finished video named by the "VideoPath" extra, with play and pause buttons, and lets the
 * user share it to chosen apps or any app through a FileProvider content URI. onCreate connects
 * the views, builds one ACTION_SEND intent that the per-app buttons reuse after setting a target
 * package, and requests a native ad. isPlaying and controlsVisible track playback and tap state,
 * and a delayed runnable on the handler resets controlsVisible. Leaving the screen pauses the
 * video and coming back restarts it. Back navigation depends on the "FlagBoolean" extra.
 */
package com.belnonor.lyricsvideomaker.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import handlers.VideoShareAdCallback;
import handlers.VideoShareNativeAdLoader;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.belnonor.lyricsvideomaker.R;

import java.io.File;

public class VideoShareActivity extends AppCompatActivity {
    public ImageView backButton;
    public ImageView homeButton;

    public LinearLayout facebookButton;

    public LinearLayout instagramButton;

    public LinearLayout moreAppsButton;
    public ImageView pauseButton;

    /**
     * Starts TRUE and only becomes FALSE when playback completes; the pause button does not change
     * it.
     */
    public Boolean isPlaying = Boolean.TRUE;

    public ImageView playButton;
    public Intent shareIntent;

    /**
     * Created during field initialisation, so it posts to the thread that builds the activity.
     */
    public Handler handler = new Handler();
    public ColorDrawable overlayColor;
    /**
     * Posted 2000 ms after a tap turns controls on; it only clears the flag.
     */
    public Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            VideoShareActivity.this.controlsVisible = Boolean.FALSE;
        }
    };

    public Boolean fromCreation;
    /**
     * The chained assignment sets both fromCreation and controlsVisible to FALSE; onCreate then
     * overwrites fromCreation from the intent.
     */
    public Boolean controlsVisible = fromCreation = Boolean.FALSE;

    public LinearLayout whatsappButton;

    public String videoPath;

    public VideoView videoView;

    /**
     * When the video ends, it cancels any pending hide, marks playback stopped and shows the play
     * button, so the next press calls videoView.start() again.
     */
    public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
        PlaybackCompletionListener() {
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            handler.removeCallbacks(hideControlsTask);
            isPlaying = Boolean.FALSE;
            playButton.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
        if (!this.fromCreation) {
            System.gc();
            try {
                if (SaveVideoActivity.instance != null) {
                    SaveVideoActivity.instance.finish();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Intent intent = new Intent(this, MyCreationActivity.class);
            // setFlags replaces any earlier flags, and the two addFlags calls then add to
            // CLEAR_TOP.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            intent.putExtra("activityback", true);
            startActivity(intent);
        }
        finish();
        overridePendingTransition(R.anim.enter_anim_rtl, R.anim.exit_anim_rtl);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_share);

        videoView = findViewById(R.id.dvideoView);
        RelativeLayout toolbarContent = findViewById(R.id.dToolbarContent);
        backButton = findViewById(R.id.dBack);
        homeButton = findViewById(R.id.dHome);
        playButton = findViewById(R.id.dPlay);
        pauseButton = findViewById(R.id.dPause);

        final LinearLayout shareLayout = findViewById(R.id.dShare);
        whatsappButton = findViewById(R.id.dWhatsapp);
        facebookButton = findViewById(R.id.dFacebook);
        instagramButton = findViewById(R.id.dInstagram);
        moreAppsButton = findViewById(R.id.dMoreApp);

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home opens StartActivity and finishes this screen.
                Intent main = new Intent(VideoShareActivity.this, StartActivity.class);
                startActivity(main);
                finish();
            }
        });

        // The extra must be present; if it is null, the File constructor throws a
        // NullPointerException.
        final String path = getIntent().getStringExtra("VideoPath");
        videoPath = new File(path).getAbsolutePath();

        // Defaults to false when the extra is absent, which sends back navigation to
        // MyCreationActivity.
        this.fromCreation = getIntent().getBooleanExtra("FlagBoolean", false);

        videoView.setVideoPath(new File(getIntent().getStringExtra("VideoPath")).getAbsolutePath());

        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps only toggle while isPlaying is true. Turning controls on schedules the
                // reset after 2000 ms, and turning them off cancels it.
                if (isPlaying) {
                    controlsVisible = !controlsVisible;
                    if (controlsVisible) {
                        handler.postDelayed(hideControlsTask, 2000);
                    } else {
                        handler.removeCallbacks(hideControlsTask);
                    }
                }
            }
        });

        videoView.setOnCompletionListener(new PlaybackCompletionListener());

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pauseButton.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                videoView.pause();
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPlaying = Boolean.TRUE;
                playButton.setVisibility(View.GONE);
                pauseButton.setVisibility(View.VISIBLE);
                videoView.start();
            }
        });

        // The authority must match a FileProvider declared for this package, and getUriForFile
        // throws IllegalArgumentException for a file outside its configured paths.
        String authority = getPackageName() + ".provider";
        final Uri uri = FileProvider.getUriForFile(this, authority, new File(this.videoPath));

        shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/mp4");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Make your own video using https://play.google.com/store/apps/details?id=" + getPackageName());
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI without storage permission.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        whatsappButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // setPackage changes the shared intent, so each app button overwrites the target
                // left by the previous one. If the app is not installed, startActivity throws
                // ActivityNotFoundException and a toast is shown.
                shareIntent.setPackage("com.whatsapp");
                try {
                    startActivity(shareIntent);
                    return;
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(VideoShareActivity.this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        });

        facebookButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shareIntent.setPackage("com.facebook.katana");
                try {
                    startActivity(shareIntent);
                    return;
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(VideoShareActivity.this, "FB have not been installed.", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        });

        instagramButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shareIntent.setPackage("com.instagram.android");
                try {
                    startActivity(shareIntent);
                    return;
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(VideoShareActivity.this, "instagram have not been installed.", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        });

        moreAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Replaces the shared intent with a fresh one that has no package set, so any
                    // app that handles a video/mp4 send can receive it. The app buttons then set
                    // their package on this new intent.
                    shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("video/mp4");
                    shareIntent.putExtra("android.intent.extra.TEXT", "Make your own video using https://play.google.com/store/apps/details?id=" + getPackageName());
                    shareIntent.putExtra("android.intent.extra.STREAM", uri);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(shareIntent);
                } catch(ActivityNotFoundException e2){
                    Toast.makeText(VideoShareActivity.this, "try again", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Native ad request; both the ad listener and the load listener are given this activity.
        final String adUnit = getResources().getString(R.string.admob_ad_unit_id);

        AdLoader.Builder admobLoader = new AdLoader.Builder(this, adUnit);
        VideoShareNativeAdLoader nativeListener = new VideoShareNativeAdLoader(this);
        admobLoader.forUnifiedNativeAd(nativeListener);
        VideoShareAdCallback adListener = new VideoShareAdCallback(this);
        admobLoader.withAdListener(adListener);
        AdLoader adLoader = admobLoader.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseButton.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        pauseButton.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.GONE);
        videoView.start();
    }
}
