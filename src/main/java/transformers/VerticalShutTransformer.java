package transformers;

import android.view.View;

// The page shuts towards its horizontal centre line; the next one opens out of that line.
public class VerticalShutTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        float offset = Math.abs(position);
        page.setTranslationX(-page.getWidth() * position);
        if (offset < 0.5f) {
            page.setScaleY(1f - 2f * offset);
        } else {
            page.setAlpha(0f);
        }
    }
}
