package transformers;

import android.view.View;

// The pages are the sails of a windmill turning around the bottom centre of the screen.
public class WindmillTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        page.setTranslationX(-page.getWidth() * position);
        page.setPivotY(page.getHeight());
        page.setRotation(90f * position);
    }
}
