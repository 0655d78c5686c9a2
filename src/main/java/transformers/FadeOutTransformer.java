package transformers;

import android.view.View;

// The pages stay in place and cross-fade.
public class FadeOutTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        page.setTranslationX(-page.getWidth() * position);
        page.setAlpha(1f - Math.abs(position));
    }
}
