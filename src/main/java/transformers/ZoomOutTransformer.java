package transformers;

import android.view.View;

// The leaving page zooms out into the centre of the screen, uncovering the next page.
public class ZoomOutTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        page.setTranslationX(-page.getWidth() * position);
        if (position < 0) {
            page.setScaleX(1f + position);
            page.setScaleY(1f + position);
        } else {
            page.setTranslationZ(-1f);
        }
    }
}
