/*
 * When the interstitial ad is closed, finishes SelectSongActivity only if its resultState is 0;
 * any other state keeps the screen open. Load and open events do nothing.
 */
package handlers;

import com.google.android.gms.ads.AdListener;

import com.belnonor.lyricsvideomaker.activities.SelectSongActivity;

public class SelectSongExitCallback extends AdListener {


    public final SelectSongActivity selectSongActivity;

    public SelectSongExitCallback(SelectSongActivity activity){
        selectSongActivity = activity;
    }

    @Override
    public void onAdClosed() {
        if (selectSongActivity.resultState == 0){
            selectSongActivity.finish();
        }
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdOpened() {
    }

}
