package transformers;

import android.view.View;

// The pages slide on an arc, turning around a point at their top centre.
public class RotateUpTransformer extends BaseTransformer {

    private static final float ROT_MOD = -15f;

    @Override
    protected void onTransform(View page, float position) {
        page.setPivotY(0f);
        page.setRotation(ROT_MOD * position);
    }
}
