package transformers;

import android.view.View;

// The pages slide while turned towards the middle of the screen, like tablets on a shelf.
public class TabletTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        page.setRotationY(-30f * position);
    }
}
