package handlers;

import android.view.View;

import com.belnonor.lyricsvideomaker.R;
import com.belnonor.lyricsvideomaker.activities.VideoShareActivity;
import com.belnonor.lyricsvideomaker.nativetempltegoogle.TemplateView;

import templates.TemplateStyle;

public class VideoShareNativeAdLoader implements u3.j_2.a_2 {

    public final VideoShareActivity videoShareActivity;

    public VideoShareNativeAdLoader(VideoShareActivity activity){
        videoShareActivity = activity;
    }

    @Override
    public void a(u3.j_2 nativeAd) {
        TemplateStyle styles = new TemplateStyle();
        styles.backgroundColor = videoShareActivity.overlayColor;
        TemplateView template = videoShareActivity.findViewById(R.id.my_template);
        videoShareActivity.findViewById(R.id.dTextAdvertisment).setVisibility(View.GONE);
        template.setVisibility(View.VISIBLE);
        template.setStyles(styles);
        template.setNativeAd(nativeAd);
    }
}
