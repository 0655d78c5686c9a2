/*
 * Shrinks each page towards 0.85 as it leaves the centre, nudges it back inwards by the margin
 * that shrinking opens, and dims it along with its scale.
 */
package transformers;

import android.view.View;

// The pages shrink and dim a little as they slide, keeping close to each other.
public class ZoomOutSlideTransformer extends BaseTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    protected void onTransform(View page, float position) {
        float scale = Math.max(MIN_SCALE, 1f - Math.abs(position));
        float vertMargin = page.getHeight() * (1f - scale) / 2f;
        float horzMargin = page.getWidth() * (1f - scale) / 2f;
        page.setTranslationX(position < 0 ? horzMargin - vertMargin / 2f : -horzMargin + vertMargin / 2f);
        page.setScaleX(scale);
        page.setScaleY(scale);
        // Scale 0.85 to 1 maps onto alpha 0.5 to 1; at position 0.1 the scale is 0.9, which gives
        // alpha 0.5 + (0.05 / 0.15) × 0.5 ≈ 0.67.
        page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1f - MIN_SCALE) * (1f - MIN_ALPHA));
    }
}
