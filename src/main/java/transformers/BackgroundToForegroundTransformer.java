package transformers;

import android.view.View;

// The leaving page slides away fast while the next one grows from the background behind it.
public class BackgroundToForegroundTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        float width = page.getWidth();
        float scale = Math.max(position < 0 ? 1f : 1f - position, 0.5f);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setTranslationX(position < 0 ? width * position : -width * position * 0.25f);
    }
}
