/*
 * On any ad load failure, whatever the error code, hides SaveVideoActivity's ad layout and its
 * advertisement label, so no empty ad slot is left on the save screen.
 */
package handlers;

import android.view.View;

import com.belnonor.lyricsvideomaker.R;
import com.belnonor.lyricsvideomaker.activities.SaveVideoActivity;
import com.google.android.gms.ads.AdListener;

public class SaveVideoAdListener extends AdListener {

    public final SaveVideoActivity saveVideoActivity;

    public SaveVideoAdListener(SaveVideoActivity activity){
        saveVideoActivity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        saveVideoActivity.findViewById(R.id.layout).setVisibility(View.GONE);
        saveVideoActivity.findViewById(R.id.dTextAdvertisment).setVisibility(View.GONE);
    }

}
