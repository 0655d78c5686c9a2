/*
 * Sends every click on the view it is attached to into VideoEditingActivity.showRewardDialog,
 * whichever view was clicked.
 */
package handlers;

import android.view.View;

import com.belnonor.lyricsvideomaker.activities.VideoEditingActivity;

public class VideoEditingClickListener implements View.OnClickListener {

    public final VideoEditingActivity videoEditingActivity;

    public VideoEditingClickListener(VideoEditingActivity activity){
        videoEditingActivity = activity;
    }

    @Override
    public void onClick(View v) {
        videoEditingActivity.showRewardDialog();
    }
}
