/*
 * Pairs a ViewPager page transformer class with a name. It holds the class itself, not an instance
 * of it.
 */
package app.model;

import androidx.viewpager.widget.ViewPager;

public class TransformItem {
    public Class<? extends ViewPager.PageTransformer> transformerClass;
    public String name;

    public TransformItem(Class<? extends ViewPager.PageTransformer> transformerClass, String name) {
        this.transformerClass = transformerClass;
        this.name = name;
    }
}
