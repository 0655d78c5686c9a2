package transformers;

import android.view.View;

// The next page is drawn out from behind the leaving one, moving at half speed and growing.
public class DrawFromBackTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        if (position <= 0) {
            return;
        }
        float scale = 1f - 0.4f * position;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setTranslationX(-page.getWidth() * position * 0.5f);
        page.setTranslationZ(-1f);
    }
}
