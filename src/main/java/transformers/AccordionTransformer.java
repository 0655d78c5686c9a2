package transformers;

import android.view.View;

// The pages fold like an accordion: each is squeezed against its outer edge as it slides.
public class AccordionTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        page.setPivotX(position < 0 ? 0f : page.getWidth());
        page.setScaleX(position < 0 ? 1f + position : 1f - position);
    }
}
