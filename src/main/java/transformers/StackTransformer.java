package transformers;

import android.view.View;

// The next pages wait stacked in place under the current one, which slides off the stack.
public class StackTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        if (position > 0) {
            page.setTranslationX(-page.getWidth() * position);
            page.setTranslationZ(-1f);
        }
    }
}
