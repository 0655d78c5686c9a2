package transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Base of the page transformers: puts the page back at rest (so no effect of an earlier
 * transformer is left on it), hides pages that are off screen and hands the pages between
 * -1 and 1 to the effect.
 */
public abstract class BaseTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(1f);
        page.setTranslationX(0f);
        page.setTranslationY(0f);
        page.setTranslationZ(0f);
        page.setScaleX(1f);
        page.setScaleY(1f);
        page.setRotation(0f);
        page.setRotationX(0f);
        page.setRotationY(0f);
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight() * 0.5f);
        if (position <= -1f || position >= 1f) {
            page.setAlpha(0f);
            return;
        }
        onTransform(page, position);
    }

    // position: 0 = page fills the screen, -1 = gone to the left, 1 = waiting on the right
    protected abstract void onTransform(View page, float position);
}
