package transformers;

import android.view.View;

// The pages stay in place and open like a fan of cards around the bottom left corner.
public class FanTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        page.setTranslationX(-page.getWidth() * position);
        page.setPivotX(0f);
        page.setPivotY(page.getHeight());
        page.setRotation(90f * position);
    }
}
