package transformers;

import android.view.View;

// The leaving page shrinks into the background while the next one slides in over it.
public class ForegroundToBackgroundTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        float width = page.getWidth();
        float scale = Math.max(position > 0 ? 1f : 1f + position, 0.5f);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setTranslationX(position > 0 ? width * position : -width * position * 0.25f);
        if (position < 0) {
            page.setTranslationZ(-1f);
        }
    }
}
