package com.belnonor.lyricsvideomaker.activities;

import android.app.Activity;

import com.belnonor.lyricsvideomaker.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

// The interstitial shown when a screen is left with back: it is shown once it loads, and the
// screen finishes when the ad is closed or when none could be loaded.
public class AdHelper {

    public static void showAd(final Activity activity) {
        final InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(R.string.admob_interestial_ads));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }

            @Override
            public void onAdClosed() {
                activity.finish();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                activity.finish();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
