// Stand-in for Google Mobile Ads (not available on these machines): no ad ever fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

// A banner that stays empty.
public class AdView extends FrameLayout {
    public String adUnitId;
    public AdSize adSize;
    public AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    // Fails on the main thread after this call returns, to the listener set by then.
    public void loadAd(AdRequest request) {
        NoFill.report(() -> adListener);
    }
}
