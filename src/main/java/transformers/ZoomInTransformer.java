package transformers;

import android.view.View;

// The view zooms into the leaving page, which grows and fades out to show the next page.
public class ZoomInTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        page.setTranslationX(-page.getWidth() * position);
        if (position < 0) {
            page.setScaleX(1f - position);
            page.setScaleY(1f - position);
            page.setAlpha(1f + position);
        } else {
            page.setTranslationZ(-1f);
        }
    }
}
