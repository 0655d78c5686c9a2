package transformers;

import android.view.View;

// Plain slide: the pages move side by side as ViewPager places them.
public class DefaultTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
    }
}
