package transformers;

import android.view.View;

// The page flips around its horizontal centre line to show the next page on its back.
public class FlipVerticalTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        float rotation = -180f * position;
        page.setTranslationX(-page.getWidth() * position);
        page.setAlpha(Math.abs(rotation) > 90f ? 0f : 1f);
        page.setRotationX(rotation);
    }
}
