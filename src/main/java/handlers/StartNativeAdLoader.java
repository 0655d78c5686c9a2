/*
 * Shows a loaded native ad in StartActivity's my_template view, using the activity's
 * transparentBackground as its background color, and hides the dBannerLayout that occupied that
 * slot.
 */
package handlers;

import android.view.View;

import com.belnonor.lyricsvideomaker.R;
import com.belnonor.lyricsvideomaker.activities.StartActivity;
import com.belnonor.lyricsvideomaker.nativetempltegoogle.TemplateView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import templates.TemplateStyle;

public class StartNativeAdLoader implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final StartActivity startActivity;

    public StartNativeAdLoader(StartActivity activity){
        startActivity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        TemplateStyle styles = new TemplateStyle();
        styles.backgroundColor = startActivity.transparentBackground;
        TemplateView template = startActivity.findViewById(R.id.my_template);
        // The banner is hidden before the template is made visible, and the styles are applied
        // before the ad is bound to the template.
        startActivity.findViewById(R.id.dBannerLayout).setVisibility(View.GONE);
        template.setVisibility(View.VISIBLE);
        template.setStyles(styles);
        template.setNativeAd(nativeAd);
    }
}
