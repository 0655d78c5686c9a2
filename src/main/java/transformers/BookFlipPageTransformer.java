package transformers;

import android.view.View;

// The page turns over its left edge like a book page, showing the next page lying under it.
public class BookFlipPageTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        page.setTranslationX(-page.getWidth() * position);
        if (position < 0) {
            page.setPivotX(0f);
            page.setRotationY(90f * position);
        } else {
            page.setTranslationZ(-1f);
        }
    }
}
