package transformers;

import android.view.View;

// The leaving page slides away; the next one comes up from below, growing and fading in.
public class DepthPageTransformer extends BaseTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    protected void onTransform(View page, float position) {
        if (position <= 0) {
            return;
        }
        page.setAlpha(1f - position);
        page.setTranslationX(-page.getWidth() * position);
        float scale = MIN_SCALE + (1f - MIN_SCALE) * (1f - position);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setTranslationZ(-1f);
    }
}
