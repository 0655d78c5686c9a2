package transformers;

import android.view.View;

// The pages slide on an arc, turning around a point at their bottom centre.
public class RotateDownTransformer extends BaseTransformer {

    private static final float ROT_MOD = -15f;

    @Override
    protected void onTransform(View page, float position) {
        page.setPivotY(page.getHeight());
        page.setRotation(ROT_MOD * position * -1.25f);
    }
}
