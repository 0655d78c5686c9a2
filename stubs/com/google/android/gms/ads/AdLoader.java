// Stand-in for Google Mobile Ads (not available on these machines): no ad ever fills.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

// Loads native ads: none ever arrives, the ad listener hears of the failure.
public class AdLoader {
    public final AdListener adListener;

    AdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    // Fails on the main thread after this call returns.
    public void loadAd(AdRequest request) {
        NoFill.report(() -> adListener);
    }

    public static class Builder {
        public final Context context;
        public final String adUnitId;
        public UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener;
        public AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener);
        }
    }
}
