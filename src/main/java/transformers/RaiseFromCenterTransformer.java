package transformers;

import android.view.View;

// The next page rises from the centre of the screen over the current one, which stays still.
public class RaiseFromCenterTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        page.setTranslationX(-page.getWidth() * position);
        if (position > 0) {
            page.setScaleX(1f - position);
            page.setScaleY(1f - position);
        } else {
            page.setTranslationZ(-1f);
        }
    }
}
