// Stand-in for Google Mobile Ads (not available on these machines): no ad ever fills.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

// Reports a load's failure on the main thread after the load call returns, to the listener set by
// then.
final class NoFill {
    static void report(Supplier<AdListener> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener target = listener.get();
            if (target != null) {
                target.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }
}
