package transformers;

import android.view.View;

// Parallax: the leaving page slides away at full speed over the next one, which follows at half speed.
public class ParallaxPageTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        if (position > 0) {
            page.setTranslationX(-page.getWidth() * position * 0.5f);
            page.setTranslationZ(-1f);
        }
    }
}
