package handlers;

import android.view.View;

import com.belnonor.lyricsvideomaker.R;
import com.belnonor.lyricsvideomaker.activities.StartActivity;
import com.belnonor.lyricsvideomaker.nativetempltegoogle.TemplateView;

import templates.TemplateStyle;

public class StartNativeAdLoader implements u3.j_2.a_2 {

    public final StartActivity startActivity;

    public StartNativeAdLoader(StartActivity activity){
        startActivity = activity;
    }

    @Override
    public void a(u3.j_2 nativeAd) {
        TemplateStyle styles = new TemplateStyle();
        styles.backgroundColor = startActivity.transparentBackground;
        TemplateView template = startActivity.findViewById(R.id.my_template);
        startActivity.findViewById(R.id.dBannerLayout).setVisibility(View.GONE);
        template.setVisibility(View.VISIBLE);
        template.setStyles(styles);
        template.setNativeAd(nativeAd);
    }
}
