// Stand-in for Google Mobile Ads (not available on these machines): NetworkExtras, the extras of
// one ad network, which an ad request keys by their class. A marker type: it declares nothing.
package com.google.android.gms.ads.mediation;

public interface NetworkExtras {
}
