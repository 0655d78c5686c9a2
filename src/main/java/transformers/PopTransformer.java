package transformers;

import android.view.View;

// The page shrinks to half size and pops out; the next one pops in at half size and grows.
public class PopTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        float offset = Math.abs(position);
        page.setTranslationX(-page.getWidth() * position);
        if (offset < 0.5f) {
            page.setScaleX(1f - offset);
            page.setScaleY(1f - offset);
        } else {
            page.setAlpha(0f);
        }
    }
}
