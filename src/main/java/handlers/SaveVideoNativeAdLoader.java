/*
 * Shows a loaded native ad in SaveVideoActivity's template view, styled with the activity's
 * backgroundColor, and hides the dTextAdvertisment label that held that spot.
 */
package handlers;

import android.view.View;

import com.belnonor.lyricsvideomaker.R;
import com.belnonor.lyricsvideomaker.activities.SaveVideoActivity;
import com.belnonor.lyricsvideomaker.nativetempltegoogle.TemplateView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import templates.TemplateStyle;

public class SaveVideoNativeAdLoader implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final SaveVideoActivity saveVideoActivity;

    public SaveVideoNativeAdLoader(SaveVideoActivity activity){
        saveVideoActivity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        TemplateStyle styles = new TemplateStyle();
        styles.backgroundColor = saveVideoActivity.backgroundColor;
        // The template is looked up by id on each call, so the current layout must contain
        // my_template. Styles are applied to the template before the ad is bound to it.
        TemplateView template = saveVideoActivity.findViewById(R.id.my_template);
        saveVideoActivity.findViewById(R.id.dTextAdvertisment).setVisibility(View.GONE);
        template.setVisibility(View.VISIBLE);
        template.setStyles(styles);
        template.setNativeAd(nativeAd);
    }
}
