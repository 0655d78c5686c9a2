/*
 * Shows a loaded native ad in VideoShareActivity's my_template view, using the activity's
 * overlayColor as the background, and hides the dTextAdvertisment label.
 */
package handlers;

import android.view.View;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import com.belnonor.lyricsvideomaker.R;
import com.belnonor.lyricsvideomaker.activities.VideoShareActivity;
import com.belnonor.lyricsvideomaker.nativetempltegoogle.TemplateView;

import templates.TemplateStyle;

public class VideoShareNativeAdLoader implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final VideoShareActivity videoShareActivity;

    public VideoShareNativeAdLoader(VideoShareActivity activity){
        videoShareActivity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        TemplateStyle styles = new TemplateStyle();
        styles.backgroundColor = videoShareActivity.overlayColor;
        // The layout must contain my_template. Styles are set before the ad is bound, and the
        // template becomes visible only once an ad has actually arrived.
        TemplateView template = videoShareActivity.findViewById(R.id.my_template);
        videoShareActivity.findViewById(R.id.dTextAdvertisment).setVisibility(View.GONE);
        template.setVisibility(View.VISIBLE);
        template.setStyles(styles);
        template.setNativeAd(nativeAd);
    }
}
