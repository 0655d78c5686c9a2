package transformers;

import android.view.View;

// The next pages wait in a smaller cascade behind the current one, which swings away to the left.
public class CascadingPageTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        float width = page.getWidth();
        if (position <= 0) {
            page.setPivotY(page.getHeight());
            page.setRotation(45f * position);
            page.setTranslationX(width / 3f * position);
        } else {
            float scale = 1f - 0.2f * position;
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setTranslationX(-width * position + width * 0.1f * position);
            page.setTranslationZ(-1f);
        }
    }
}
