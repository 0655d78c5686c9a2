/*
 * When the interstitial closes, opens VideoEditingActivity with the saved image paths. It does so
 * only when SwapAndEditActivity has no pending tasks, at least one image path and a non-null
 * savedPaths; otherwise closing the ad does nothing.
 */
package handlers;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

import com.belnonor.lyricsvideomaker.R;
import com.belnonor.lyricsvideomaker.activities.SwapAndEditActivity;
import com.belnonor.lyricsvideomaker.activities.VideoEditingActivity;

public class SwapToEditingCallback extends AdListener {

    public final SwapAndEditActivity swapAndEditActivity;

    public SwapToEditingCallback(SwapAndEditActivity activity){
        swapAndEditActivity = activity;
    }

    @Override
    public void onAdClosed() {
        if (swapAndEditActivity.pendingTasks == 0
                && swapAndEditActivity.imagePaths.size() != 0
                && swapAndEditActivity.savedPaths != null){
            try {
                Intent intent = new Intent(swapAndEditActivity, VideoEditingActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // setFlags replaces the flags added above, which leaves the intent with
                // FLAG_ACTIVITY_NEW_TASK alone, the same single flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The paths go under the extra key patharray, and the screen change uses the
                // right-to-left enter and exit animations; any exception here is only printed.
                intent.putExtra("patharray", swapAndEditActivity.savedPaths);
                swapAndEditActivity.startActivity(intent);
                swapAndEditActivity.overridePendingTransition(R.anim.enter_anim_rtl, R.anim.exit_anim_rtl);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAdLoaded() {}

    @Override
    public void onAdOpened() {}

}
