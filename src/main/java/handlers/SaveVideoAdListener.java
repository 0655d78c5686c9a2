package handlers;

import android.view.View;

import com.belnonor.lyricsvideomaker.R;
import com.belnonor.lyricsvideomaker.activities.SaveVideoActivity;

public class SaveVideoAdListener extends s3.c_2 {

    public final SaveVideoActivity saveVideoActivity;

    public SaveVideoAdListener(SaveVideoActivity activity){
        saveVideoActivity = activity;
    }

    @Override
    public void b(int newState) {
        saveVideoActivity.findViewById(R.id.layout).setVisibility(View.GONE);
        saveVideoActivity.findViewById(R.id.dTextAdvertisment).setVisibility(View.GONE);
    }

}
