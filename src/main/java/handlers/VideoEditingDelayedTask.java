/*
 * A Runnable that, when run, calls the static VideoEditingActivity.refreshBannerAd for the
 * activity it was built with.
 */
package handlers;

import com.belnonor.lyricsvideomaker.activities.VideoEditingActivity;

public class VideoEditingDelayedTask implements Runnable {

    public final VideoEditingActivity videoEditingActivity;

    public VideoEditingDelayedTask(VideoEditingActivity activity){
        videoEditingActivity = activity;
    }

    @Override
    public void run() {
        VideoEditingActivity.refreshBannerAd(videoEditingActivity);
    }
}
