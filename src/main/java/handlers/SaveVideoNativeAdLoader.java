package handlers;

import android.view.View;

import com.belnonor.lyricsvideomaker.R;
import com.belnonor.lyricsvideomaker.activities.SaveVideoActivity;
import com.belnonor.lyricsvideomaker.nativetempltegoogle.TemplateView;

import templates.TemplateStyle;

public class SaveVideoNativeAdLoader implements u3.j_2.a_2 {

    public final SaveVideoActivity saveVideoActivity;

    public SaveVideoNativeAdLoader(SaveVideoActivity activity){
        saveVideoActivity = activity;
    }

    @Override
    public void a(u3.j_2 nativeAd) {
        TemplateStyle styles = new TemplateStyle();
        styles.backgroundColor = saveVideoActivity.backgroundColor;
        TemplateView template = saveVideoActivity.findViewById(R.id.my_template);
        saveVideoActivity.findViewById(R.id.dTextAdvertisment).setVisibility(View.GONE);
        template.setVisibility(View.VISIBLE);
        template.setStyles(styles);
        template.setNativeAd(nativeAd);
    }
}
