package transformers;

import android.view.View;

// The pages are the inner faces of a turning cube.
public class CubeInTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        page.setPivotX(position > 0 ? 0f : page.getWidth());
        page.setRotationY(-90f * position);
    }
}
