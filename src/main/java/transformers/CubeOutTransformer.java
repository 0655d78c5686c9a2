package transformers;

import android.view.View;

// The pages are the outer faces of a turning cube.
public class CubeOutTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        page.setPivotX(position < 0 ? page.getWidth() : 0f);
        page.setRotationY(90f * position);
    }
}
