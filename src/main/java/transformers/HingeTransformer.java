package transformers;

import android.view.View;

// The leaving page hangs from its top left corner and swings down, fading, over the next page.
public class HingeTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        page.setTranslationX(-page.getWidth() * position);
        if (position < 0) {
            page.setPivotX(0f);
            page.setPivotY(0f);
            page.setRotation(-90f * position);
            page.setAlpha(1f + position);
        } else {
            page.setTranslationZ(-1f);
        }
    }
}
