package handlers;

import android.view.View;

import com.belnonor.lyricsvideomaker.R;
import com.belnonor.lyricsvideomaker.activities.VideoShareActivity;

public class VideoShareAdCallback extends s3.c_2 {

    public final VideoShareActivity videoShareActivity;

    public VideoShareAdCallback(VideoShareActivity activity){
        videoShareActivity = activity;
    }

    @Override
    public void b(int newState) {
        videoShareActivity.findViewById(R.id.layout).setVisibility(View.GONE);
        videoShareActivity.findViewById(R.id.dTextAdvertisment).setVisibility(View.GONE);
    }

}
