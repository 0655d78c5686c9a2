/*
 * On any ad load failure, regardless of error code, hides VideoShareActivity's ad layout and its
 * advertisement label, so the share screen shows no empty ad area.
 */
package handlers;

import android.view.View;

import com.google.android.gms.ads.AdListener;

import com.belnonor.lyricsvideomaker.R;
import com.belnonor.lyricsvideomaker.activities.VideoShareActivity;

public class VideoShareAdCallback extends AdListener {

    public final VideoShareActivity videoShareActivity;

    public VideoShareAdCallback(VideoShareActivity activity){
        videoShareActivity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        videoShareActivity.findViewById(R.id.layout).setVisibility(View.GONE);
        videoShareActivity.findViewById(R.id.dTextAdvertisment).setVisibility(View.GONE);
    }

}
